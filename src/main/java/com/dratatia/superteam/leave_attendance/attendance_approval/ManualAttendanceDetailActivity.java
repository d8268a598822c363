/*
 * Shows one manual attendance request passed in through the launching intent and lets the approver
 * accept or reject it. onCreate reads the request, then Init binds the views, sets the font and
 * image options, and fills the labels. The accept and reject handlers both lead into
 * approveAttendance, which calls the REST API with values saved in shared preferences and reacts
 * to the reply. The data field set in onCreate is read by every later step, so it must be filled
 * before Init and the click handlers run.
 */
package com.dratatia.superteam.leave_attendance.attendance_approval;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.dataObjs.AttendanceHistoryModel;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONObject;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ManualAttendanceDetailActivity extends BaseActivity {
    ImageLoader                         imageLoader = ImageLoader.getInstance();
    /**
     * The request being shown, read from the intent's "data" extra in onCreate. Its user and
     * attendance ids are what accept and reject send.
     */
    AttendanceHistoryModel              data;
    /**
     * options draws the picture with rounded corners of radius 150 and the default_image
     * placeholder. options1 draws with no rounding and the empty_profilepic placeholder.
     */
    DisplayImageOptions                 options,options1;

    @InjectView(R.id.tvType)                TextView      tvAttendanceType;
    @InjectView(R.id.tvDescription)         TextView      tvApprovalReason;
    @InjectView(R.id.tvUserName)            TextView      tvUserName;
    @InjectView(R.id.tvDate)                TextView      tvDate;

    @InjectView(R.id.btn_acceptApproval)    Button        acceptApprovalBtn;
    @InjectView(R.id.btn_rejectApproval)    Button        rejectApprovalBtn;

    @InjectView(R.id.imgWhite)              ImageView     imgWhite;
    @InjectView(R.id.imgLogo)               ImageView     imgLogo;
    @InjectView(R.id.tvContactImg)          TextView      tvContactImg;
    @InjectView(R.id.edt_comment)           EditText   			edt_comment;

    private TransparentProgressDialog	pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvaldetail);
        data = (AttendanceHistoryModel) getIntent().getSerializableExtra("data");
        Init();
    }
    private void Init() {
        // Must run before any bound field is used. It fills the fields and attaches the accept,
        // reject and back click handlers.
        ButterKnife.inject(this);
        pd = new TransparentProgressDialog(this,R.drawable.progressdialog,false);
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), font);

        edt_comment.setVisibility(View.GONE);
        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(150))
                .showImageOnLoading(R.drawable.default_image)
                .resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_profilepic)
                .resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.empty_profilepic)
                .showImageOnFail(R.drawable.empty_profilepic).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The shared loader is set up with default settings here, before the first displayImage
        // call below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // An empty uri makes each view show its options' empty-uri placeholder until a real image
        // is loaded.
        imageLoader.displayImage("",imgWhite,options1);
        imageLoader.displayImage("",imgLogo,options);

        try {

            tvUserName.setText(""+data.getUserName());
            tvContactImg.setText(""+data.getUserName().toUpperCase());
            imageLoader.displayImage(""+data.getImageUrl(),imgLogo,options);
            // A url longer than four characters counts as a real picture and hides the name text.
            // For an empty url, which has length 0, the name text stays visible.
            if (data.getImageUrl().length()>4){
                tvContactImg.setVisibility(View.GONE);
            }else{
                tvContactImg.setVisibility(View.VISIBLE);
            }

            // The match ignores case, so "full" or "FULL" also give Full Day. Every other value,
            // including an empty string, is labelled Half Day.
            if (data.getIsManualAttendance().equalsIgnoreCase("Full")){
                tvAttendanceType.setText("Full Day");
            }else{
                tvAttendanceType.setText("Half Day");
            }
            tvDate.setText(""+Util.dateFormatWithGMT(data.getRequestDate()));
            tvApprovalReason.setText(""+data.getReason());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @OnClick(R.id.btn_acceptApproval)
    void acceptApproval(){
        if(Util.isOnline(ManualAttendanceDetailActivity.this)){
            // Accept and reject differ only in the third argument, which is sent as the text
            // "true" or "false".
            approveAttendance(data.getUserId(),data.getAttendanceID(),"true");
        }else{
            toast(getResources().getString(R.string.network_error));
        }
    }
    @OnClick(R.id.btn_rejectApproval)
    void rejectApproval(){
        if(Util.isOnline(ManualAttendanceDetailActivity.this)){
            approveAttendance(data.getUserId(),data.getAttendanceID(),"false");
        }else{
            toast(getResources().getString(R.string.network_error));
        }
    }
    @OnClick(R.id.rlBack)
    void backPress(){
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);

    }

    /**
     * Shows the progress dialog, then posts the decision together with the company id, user id and
     * token read from shared preferences. The callback decides what happens next.
     */
    private void approveAttendance(String user_id,String id,String isApproved) {
        if(Util.isOnline(this)){
            if(pd!=null)
                pd.show();
            RestClient.getTeamWork().approveAttendance(user_id,id,isApproved,"false","",Util.ReadSharePrefrence(ManualAttendanceDetailActivity.this, "company_id"),Util.ReadSharePrefrence(ManualAttendanceDetailActivity.this, "user_id"),Util.ReadSharePrefrence(ManualAttendanceDetailActivity.this, "token"), new Callback<Response>() {
                @Override
                public void success(Response response, Response responseSocial) {
                    try {
                        // Success is decided by the status that Util.readStatus reads from the
                        // response. The message and the token check come from the JSON body.
                        HashMap<String, String> hashMap = Util.readStatus(response);
                        String status = hashMap.get("status");
                        boolean isSuccess = status.equals("Success");
                        String responseBody = Util.getString(response.getBody().in());
                        JSONObject responseArr = new JSONObject(responseBody);

                        // An expired session logs the user out through TeamWorkApplication, and
                        // handling of the reply stops here.
                        if (responseArr.optString("status").equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(ManualAttendanceDetailActivity.this);
                            return;
                        }

                        // On success the screen closes with the back animation. On any other
                        // status the message is shown and the screen stays open, so the user can
                        // try again.
                        if (isSuccess) {
                            toast(responseArr.getString("message"));
                            finish();
                            overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);

                        } else {
                            toast(responseArr.getString("message"));
                        }
                        pd.dismiss();
                    } catch (Exception e) {
                        Log.d("", "Exception: " + e);
                        pd.dismiss();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    pd.dismiss();
                }
            });
        } else {
            toast(Constant.network_error);
        }
    }

}
