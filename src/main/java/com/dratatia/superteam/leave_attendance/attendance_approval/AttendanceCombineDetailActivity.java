/*
 * Shows one attendance request passed in the launching Intent and lets the approver accept or
 * reject it. onCreate reads the serialized AttendanceHistoryModel into data, and Init binds the
 * views, sets the font and image options, then fills each view from data. All later handlers read
 * that same data field. Tapping a check-in or check-out photo opens the full-screen viewer at once
 * when a local copy is found; otherwise it first runs DownloadFile behind the shared progress
 * dialog pd. Accept and reject both go through approveAttendance, which posts the decision with
 * Retrofit and closes the screen when the status is Success.
 */
package com.dratatia.superteam.leave_attendance.attendance_approval;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.DisplayFullscreenImage;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttendanceCombineDetailActivity extends BaseActivity {

    /**
     * Each injected field is filled by the generated injector when Init calls ButterKnife.inject,
     * and is null before that call.
     */
    @InjectView(R.id.tvInAddress)
    TextView tvInAddress;
    @InjectView(R.id.tvOutAddress)
    TextView tvOutAddress;
    @InjectView(R.id.tvDate)
    TextView tvDate;
    @InjectView(R.id.tvInTime)
    TextView tvInTime;
    @InjectView(R.id.tvOutTime)
    TextView tvOutTime;
    @InjectView(R.id.tvTitle)
    TextView tvType;
    @InjectView(R.id.tvUserName)
    TextView tvUserName;
    @InjectView(R.id.imgWhite)
    ImageView imgWhite;
    @InjectView(R.id.imgLogo)
    ImageView imgLogo;
    @InjectView(R.id.tvContactImg)
    TextView tvContactImg;
    @InjectView(R.id.llViewImage)
    LinearLayout llViewImage;
    @InjectView(R.id.rlViewCheckInImg)
    RelativeLayout rlViewCheckInImg;
    @InjectView(R.id.imgCheckIn)
    ImageView imgCheckIn;
    @InjectView(R.id.rlViewCheckOutImg)
    RelativeLayout rlViewCheckOutImg;
    @InjectView(R.id.imgCheckOut)
    ImageView imgCheckOut;
    @InjectView(R.id.tvInTimeTitle)
    TextView tvInTimeTitle;
    @InjectView(R.id.tvOutTimeTitle)
    TextView tvOutTimeTitle;
    @InjectView(R.id.tvInRemark)
    TextView tvInRemark;
    @InjectView(R.id.tvOutRemark)
    TextView tvOutRemark;
    /**
     * Shared progress dialog, created in Init. It is shown before a photo download or an approval
     * call and dismissed when that work completes.
     */
    private TransparentProgressDialog pd;
    /**
     * Rounded display with default_image placeholders, used for imgLogo and both attendance
     * photos.
     */
    DisplayImageOptions options;
    /**
     * Unrounded display with empty_profilepic placeholders, used only for imgWhite.
     */
    DisplayImageOptions options1;
    /**
     * Process-wide Universal Image Loader instance. Init initialises it before any displayImage
     * call.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The request being shown. Init and every handler call its getters without checking it for
     * null.
     */
    AttendanceHistoryModel data;



    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_attendance_detail);
        // The caller must put an AttendanceHistoryModel under the "data" key, because Init reads
        // from it straight away.
        data=(AttendanceHistoryModel)getIntent().getSerializableExtra("data");
        // Init has to run after setContentView, since the injector looks up views in the inflated
        // layout.
        Init();
        }
    /**
     * Binds views, builds the image options, then renders data into the views. The address and
     * heading blocks test the text of tvInTime and tvOutTime, so both time views must be filled
     * before those blocks run.
     */
    private void Init() {
        ButterKnife.inject(this);
        pd = new TransparentProgressDialog(this, R.drawable.progressdialog,false);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        // set default font for the Activity tree
        ViewGroup rootView = (ViewGroup)findViewById(android.R.id.content).getRootView();
        // The font is applied from the window's root view down, so text views across the whole
        // activity get the Montserrat face.
        Util.setAppFont(rootView, tf);
        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(150))
                .showImageOnLoading(R.drawable.default_image)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_profilepic)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.empty_profilepic)
                .showImageOnFail(R.drawable.empty_profilepic).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Initialisation runs on each onCreate and must come before the first displayImage call
        // below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // An empty URI makes the loader show the option set's showImageForEmptyUri placeholder.
        // imgLogo is loaded again with the real image URL further down.
        imageLoader.displayImage("", imgWhite, options1);
        imageLoader.displayImage("", imgLogo, options);
        // Both update times present gives "CheckInOut Request". Only a check-in update gives
        // "CheckIn Request". Every other case, including both empty, gives "CheckOut Request".
        // Example: updateTimeIn "x" and updateTimeOut "" produce "CheckIn Request".
        if(data.getUpdateTimeIn().length()>0&&data.getUpdateTimeOut().length()>0){
            tvType.setText("CheckInOut Request");
        }else if(data.getUpdateTimeIn().length()>0){
            tvType.setText("CheckIn Request");
        }else{
            tvType.setText("CheckOut Request");
        }
        // An updated check-in time takes priority over the recorded one and is shown in the
        // pending colour. Otherwise the recorded TimeIN is shown in black.
        if(data.getUpdateTimeIn().length()>0){
            tvInTime.setText(""+Util.gmtToLocalTime(""+data.getUpdateTimeIn()));
            tvInTime.setTextColor(getResources().getColor(R.color.pending));
        }else{
            tvInTime.setText(""+Util.gmtToLocalTime(""+data.getTimeIN()));
            tvInTime.setTextColor( getResources().getColor(R.color.black));
        }
        // Same rule for check-out: an updated time in the pending colour, else the recorded
        // TimeOut in black.
        if(data.getUpdateTimeOut().length()>0){
            tvOutTime.setText(""+Util.gmtToLocalTime(""+data.getUpdateTimeOut()));
            tvOutTime.setTextColor(getResources().getColor(R.color.pending));
        }else{
            tvOutTime.setText(""+Util.gmtToLocalTime(""+data.getTimeOut()));
            tvOutTime.setTextColor( getResources().getColor(R.color.black));
        }




        // With an empty request date, tvDate keeps the text the layout gave it.
        if(data.getRequestDate().length()>0) {
            String RequestDate = (Util.dateFormatWithGMT("" + data.getRequestDate()));
            tvDate.setText(RequestDate);
        }
        tvUserName.setText(""+data.getUserName());
        // The upper-cased user name is a text fallback that shows in place of the avatar.
        tvContactImg.setText(""+data.getUserName().toUpperCase());
        imageLoader.displayImage(""+data.getImageUrl(), imgLogo, options);
        // A URL of four characters or fewer counts as absent, so the text fallback stays visible.
        // Example: an empty URL has length 0, so tvContactImg is VISIBLE.
        if(data.getImageUrl().length()>4){
            tvContactImg.setVisibility(View.GONE);
        }else{
            tvContactImg.setVisibility(View.VISIBLE);
        }

        // The photo strip appears when at least one photo URL passes the same length test. A
        // missing side is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if(data.getCheckInPhotoURL().length()>4||data.getCheckOutPhotoURL().length()>4){
            llViewImage.setVisibility(View.VISIBLE);
            if(data.getCheckInPhotoURL().length()>4){
                rlViewCheckInImg.setVisibility(View.VISIBLE);
                imageLoader.displayImage(""+data.getCheckInPhotoURL(), imgCheckIn, options);
            }else{
                rlViewCheckInImg.setVisibility(View.INVISIBLE);
            }
            if(data.getCheckOutPhotoURL().length()>4){
                rlViewCheckOutImg.setVisibility(View.VISIBLE);
                imageLoader.displayImage(""+data.getCheckOutPhotoURL(), imgCheckOut, options);
            }else{
                rlViewCheckOutImg.setVisibility(View.INVISIBLE);
            }
        }else{
            llViewImage.setVisibility(View.GONE);
        }

        // For check-in attendance type 4, only the address is shown, with setText. Any other type
        // appends the client name and then the address, and only when tvInTime has text. That text
        // depends on what Util.gmtToLocalTime returned above.
        if(data.getCheckInAttendanceType()==4){
            if(data.getCheckInAddress()!=null&&data.getCheckInAddress().length()>0){
                tvInAddress.setText("CheckIn Add: \n"+data.getCheckInAddress());
            }
        }else{
            if(tvInTime.getText().length()>0){
                if(data.getClientName()!=null&&data.getClientName().length()>0){
                    tvInAddress.append(""+data.getClientName()+"\n \n");
                }
                if(data.getCheckInAddress()!=null&&data.getCheckInAddress().length()>0){
                    tvInAddress.append("CheckIn Add: \n"+data.getCheckInAddress());
                }
                }
        }
        // Remarks are written only when non-null and non-empty; otherwise each remark view keeps
        // its layout text.
        if(data.getCheckInRemarks()!=null&&data.getCheckInRemarks().length()>0){
            tvInRemark.setText("CheckIn Remark: \n"+data.getCheckInRemarks());
        }
        if(data.getCheckOutRemarks()!=null&&data.getCheckOutRemarks().length()>0){
            tvOutRemark.setText("CheckOut Remark: \n"+data.getCheckOutRemarks());
        }

            // Mirrors the check-in block, but uses getCheckOutClientName and tests the text of
            // tvOutTime.
            if(data.getCheckOutAttendanceType()==4){
                if(data.getCheckOutAddress()!=null&&data.getCheckOutAddress().length()>0){
                    tvOutAddress.setText("CheckOut Add: \n"+data.getCheckOutAddress());
                }
            }else{
                if(tvOutTime.getText().length()>0){
                    if(data.getCheckOutClientName()!=null&&data.getCheckOutClientName().length()>0){
                        tvOutAddress.append(data.getCheckOutClientName()+"\n \n");
                    }
                    if(data.getCheckOutAddress()!=null&&data.getCheckOutAddress().length()>0){
                        tvOutAddress.append("CheckOut Add: \n"+data.getCheckOutAddress());
                    }
                }
            }

        // Each time heading is hidden with INVISIBLE when its time text is empty, which keeps its
        // space in the layout.
        if(tvInTime.getText().length()>0){
            tvInTimeTitle.setVisibility(View.VISIBLE);
        }else{
            tvInTimeTitle.setVisibility(View.INVISIBLE);
        }
        if(tvOutTime.getText().length()>0){
            tvOutTimeTitle.setVisibility(View.VISIBLE);
        }else{
            tvOutTimeTitle.setVisibility(View.INVISIBLE);
        }
    }
   /**
    * After the default back handling, plays the same exit animation as backButton.
    */
   @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }
    /**
     * Handles the rlBack view wired by the injector. It closes the screen with the same exit
     * animation as onBackPressed.
     */
    @OnClick(R.id.rlBack)
    void backButton(){
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    /**
     * new File(url).getName() takes the part after the last slash. Example: ".../photos/a.jpg"
     * gives "a.jpg", which is passed through Util.getFilename and looked up under the app folder
     * on external storage. If that file exists, the viewer opens at once. Otherwise pd is shown
     * and DownloadFile starts, and its onPostExecute opens the viewer instead. Either way, the
     * viewer receives the remote URL.
     */
    @OnClick(R.id.rlViewCheckInImg)
    void viewCheckInImage(){
        File file = new File(data.getCheckInPhotoURL());
        String fileExtension = file.getName().substring(file.getName().lastIndexOf(".") + 1);

        File afile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ Constant.AppNameSuper+"/" + Util.getFilename(file.getName()));
        if(afile.exists()){
            Intent intent = new Intent(AttendanceCombineDetailActivity.this, DisplayFullscreenImage.class);
            intent.putExtra("URLURI", data.getCheckInPhotoURL());
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
        }else{
            if (pd!=null) {
                pd.show();
            }
            new DownloadFile(data.getCheckInPhotoURL()).execute();
        }
    }
    /**
     * Same flow as viewCheckInImage, using the check-out photo URL.
     */
    @OnClick(R.id.rlViewCheckOutImg)
    void viewCheckOutImage(){
        File file = new File(data.getCheckOutPhotoURL());
        String fileExtension = file.getName().substring(file.getName().lastIndexOf(".") + 1);

        File afile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ Constant.AppNameSuper+"/" + Util.getFilename(file.getName()));
        if(afile.exists()){
            Intent intent = new Intent(AttendanceCombineDetailActivity.this, DisplayFullscreenImage.class);
            intent.putExtra("URLURI", data.getCheckOutPhotoURL());
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
        }else{
            if (pd!=null) {
                pd.show();
            }
            new DownloadFile(data.getCheckOutPhotoURL()).execute();
        }
    }
    /**
     * Background task that fetches one URL with a plain GET into Constant.storageDirectory, then
     * opens the full-screen viewer on the UI thread. Every path through doInBackground returns
     * "done", so onPostExecute opens the viewer whether or not the download succeeded.
     */
    public class DownloadFile extends AsyncTask<String, Void, String> {
        String urlDownload;

        public DownloadFile(String urlDownload) {
            this.urlDownload = urlDownload;
        }

        @Override
        protected void onPreExecute() {
            Log.v("DOWNLOAD", "Wait for downloading url : " + urlDownload);
        }
        @Override
        protected String doInBackground(String... params) {
            try
            {
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
                pairs.add(new BasicNameValuePair("UserID", "" + Util.ReadSharePrefrence(AttendanceCombineDetailActivity.this, "user_id")));
                pairs.add(new BasicNameValuePair("TokenID", "" + Util.ReadSharePrefrence(AttendanceCombineDetailActivity.this, "token")));

                URL url = new URL(urlDownload);
                Log.w("DOWNLOAD", "URL TO CALL : " + url.toString());

                // setDoOutput(false) keeps this a GET with no body. connect sends the request
                // before the target file is opened.
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoOutput(false);
                httpURLConnection.connect();

                // mkdir creates only the last directory, so the parent of
                // Constant.storageDirectory must already exist.
                File filePath = new File(Constant.storageDirectory);
                if(!filePath.exists()){
                    filePath.mkdir();
                }

                // The file is named by Util.getFileNameFromUrl. FileOutputStream opens without
                // append, so an existing file with that name is overwritten.
                File file = new File(filePath, Util.getFileNameFromUrl(new URL(urlDownload)));
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                InputStream inputStream = httpURLConnection.getInputStream();
                // getContentLength is -1 when the server sends no length. The value is used only
                // in the progress log.
                int totalSize = httpURLConnection.getContentLength();
                int downloadedSize = 0;

                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // read returns -1 at end of stream, which ends the loop, and each chunk of up to
                // 1024 bytes is written as it arrives. Example: a 2500-byte body takes at least
                // three reads, and downloadedSize ends at 2500.
                while ((bufferLength = inputStream.read(buffer)) > 0)
                {
                    fileOutputStream.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;

                    Log.w("DOWNLOAD", "progress " + downloadedSize + " / " + totalSize);
                }

                fileOutputStream.close();
                return "done";
            }
            catch (MalformedURLException e)
            {
                // Each failure is only logged and returns the same "done" as success, so
                // onPostExecute cannot tell the two apart.
                e.printStackTrace();
                return "done";
            }
            catch (ProtocolException e)
            {
                e.printStackTrace();
                return "done";
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return "done";
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return "done";
            }
        }
        private void publishProgress(int i) {
            Log.v("DOWNLOAD", "PROGRESS ... " + i);
        }
        /**
         * Runs on the UI thread. It dismisses pd if it is showing, then opens the viewer with the
         * remote URL under the same "URLURI" extra as the direct path. The URL is parsed again for
         * the log line; if that parse throws, the catch below skips opening the viewer.
         */
        @Override
        protected void onPostExecute(String s) {
            if(pd!=null&&pd.isShowing()){
                pd.dismiss();
            }

            Log.e("", "=================== onPostExecute =======================");

            if(s.equals("done"))
            {
                try
                {
                    Log.e("", "======== File name: " + Util.getFileNameFromUrl(new URL(urlDownload)));
                    Intent intent = new Intent(AttendanceCombineDetailActivity.this, DisplayFullscreenImage.class);
                    intent.putExtra("URLURI", urlDownload);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
                }
                catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends "true" as the decision when the device is online; otherwise only shows the network
     * error toast.
     */
    @OnClick(R.id.btn_acceptApproval)
    void AcceptApprovals(){
        if (Util.isOnline(this)) {
            approveAttendance(data.getUserId(),data.getAttendanceID(), "true");
        } else {
            toast(getResources().getString(R.string.network_error));
        }

    }
    /**
     * Sends "false" as the decision, under the same online check as AcceptApprovals.
     */
    @OnClick(R.id.btn_rejectApproval)
    void RejectApprovals() {
        if (Util.isOnline(this)) {
            approveAttendance(data.getUserId(),data.getAttendanceID(), "false");
        } else {
            toast(getResources().getString(R.string.network_error));
        }


    }
    /**
     * Posts the request's user and attendance IDs and the decision string, plus the fixed values
     * "false" and "". It also sends the company ID, user ID and token read from shared
     * preferences. pd stays up until the callback dismisses it.
     */
    private void approveAttendance(String UserId, String strAttendanceID,final String isAccepted) {
        if (Util.isOnline(this)) {
            if (pd != null) {
                pd.show();
            }
            RestClient.getTeamWork().approveAttendance(UserId, strAttendanceID, isAccepted, "false","",Util.ReadSharePrefrence(this, "company_id"), Util.ReadSharePrefrence(this, "user_id"),
                    Util.ReadSharePrefrence(this, "token"), new Callback<Response>() {
                        @Override
                        public void success(Response response, Response response2) {
                            try {
                                // The Success check uses Util.readStatus on the response. The body
                                // is then read separately and parsed as JSON for the token check
                                // and the message.
                                Map<String, String> map = Util.readStatus(response);
                                boolean status = map.get("status").equals("Success");
                                String stringResponse = Util.getString(response.getBody().in());
                                JSONObject jsonObject = new JSONObject(stringResponse);
                                // A JSON status of "Invalid Token" logs the user out through
                                // TeamWorkApplication.LogOutClear. It skips both the message toast
                                // and the finish.
                                if (jsonObject.optString("status").equals("Invalid Token")) {
                                    TeamWorkApplication.LogOutClear(AttendanceCombineDetailActivity.this);
                                } else {

                                    // Only a Success status closes the screen. Any other status
                                    // shows the server message and leaves the request open for
                                    // another attempt.
                                    if (status) {
                                        toast(jsonObject.getString("message"));
                                        finish();
                                        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
                                    } else {
                                        toast(jsonObject.getString("message"));
                                    }
                                    pd.dismiss();
                                }
                            } catch (Exception ex) {
                                // Any error while reading the response is logged and the dialog
                                // dismissed, with no toast. This includes a missing status key,
                                // which makes map.get return null, and a missing message field.
                                Log.d("", "Exception: " + ex);
                                pd.dismiss();
                            }

                        }

                        // Network or HTTP failures are printed and the dialog dismissed, with no
                        // message to the user.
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
