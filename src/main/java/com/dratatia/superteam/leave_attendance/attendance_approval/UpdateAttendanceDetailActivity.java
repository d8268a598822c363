/*
 * Shows one attendance-correction request received through the intent and lets the approver accept
 * or reject it. onCreate reads the serialized AttendanceHistoryModel into data. Init then binds
 * views, applies the font, builds two image option sets and fills the old and new times, user,
 * date, reason and photo views from data. Accept and reject both go through approveAttendance with
 * "true" or "false" and close the screen when the reply reports success. Tapping a photo area
 * either opens the fullscreen viewer directly or first fetches the photo with DownloadFile. The
 * shared progress dialog pd is shown before network work and dismissed in the callbacks.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateAttendanceDetailActivity extends BaseActivity {

    /**
     * The request under review, set once in onCreate. Init and every click handler read it, so the
     * "data" extra must be present before any of them run.
     */
    AttendanceHistoryModel data;
    @InjectView(R.id.tvNewTimeOut)
    TextView tvNewTimeOut;
    @InjectView(R.id.tvNewTimeIn)
    TextView tvNewTimeIn;
    @InjectView(R.id.tvOldTimeIn)
    TextView tvOldTimeIn;
    @InjectView(R.id.tvOldTimeOut)
    TextView tvOldTimeOut;
    @InjectView(R.id.tvNewTimeOutTitle)
    TextView tvNewTimeOutTitle;
    @InjectView(R.id.tvOldTimeOutTitle)
    TextView tvOldTimeOutTitle;
    @InjectView(R.id.tvDate)
    TextView tvDate;
    @InjectView(R.id.tvDescription)
    TextView tvReason;
    @InjectView(R.id.imgWhite)
    ImageView imgWhite;
    @InjectView(R.id.imgLogo)
    ImageView imgLogo;
    @InjectView(R.id.tvContactImg)
    TextView tvContactImg;
    @InjectView(R.id.tvUserName)
    TextView tvUserName;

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
    /**
     * options rounds corners with radius 150 and falls back to default_image. options1 has no
     * displayer and falls back to empty_profilepic.
     */
    DisplayImageOptions options,options1;
    ImageLoader imageLoader = ImageLoader.getInstance();

    private TransparentProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because ButterKnife.inject inside Init looks the views up in
        // this content view.
        setContentView(R.layout.activity_updatetime_deatil);
        data = (AttendanceHistoryModel) getIntent().getSerializableExtra("data");
        Init();
    }

    private void Init() {
        // Must run before any annotated field is touched; until then they are all null.
        ButterKnife.inject(UpdateAttendanceDetailActivity.this);
        pd = new TransparentProgressDialog(this, R.drawable.progressdialog, false);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        // Applies the Montserrat typeface to the whole view tree under the window root, not just
        // this layout's widgets.
        ViewGroup contentView = ((ViewGroup) findViewById(android.R.id.content).getRootView());
        Util.setAppFont(contentView, tf);

        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(150))
                .showImageOnLoading(R.drawable.default_image)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_profilepic)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.empty_profilepic)
                .showImageOnFail(R.drawable.empty_profilepic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        try {
            // The old and new columns both start from the recorded times, and the blocks below may
            // override only the new column. A null from any getter ends the whole block in the
            // catch, leaving later views as the layout set them.
            if (data.getTimeIN().length() > 0) {
                tvOldTimeIn.setText(Util.gmtToLocalTime(data.getTimeIN() + ""));
                tvNewTimeIn.setText(Util.gmtToLocalTime(data.getTimeIN() + ""));
            }
            if (data.getTimeOut().length() > 0) {
                tvOldTimeOut.setText(Util.gmtToLocalTime(data.getTimeOut() + ""));
                tvNewTimeOut.setText(Util.gmtToLocalTime(data.getTimeOut() + ""));
            }
            // Precedence for the new check-in time: UpdateTimeIn if non-empty. Otherwise, only
            // when the check-in approval state is true, NewTimeIn, then TimeIN. For example, with
            // UpdateTimeIn empty, state true and NewTimeIn set, NewTimeIn is shown. With state
            // false, the value copied from TimeIN above stays.
            if (data.getUpdateTimeIn().length() > 0) {
                tvNewTimeIn.setText(Util.gmtToLocalTime(data.getUpdateTimeIn() + ""));
            }else {
                if (data.getCheckInApprovalState()){
                    if (data.getNewTimeIn().length() > 0) {
                        tvNewTimeIn.setText(Util.gmtToLocalTime(data.getNewTimeIn() + ""));
                    }else{
                        if (data.getTimeIN().length() > 0) {
                            tvNewTimeIn.setText(Util.gmtToLocalTime(data.getTimeIN() + ""));
                        }
                    }
                }

            }
            // Same precedence for check-out: UpdateTimeOut, then, only when the check-out approval
            // state is true, NewTimeOut, then TimeOut.
            if (data.getUpdateTimeOut().length() > 0) {
                tvNewTimeOut.setText(Util.gmtToLocalTime(data.getUpdateTimeOut() + ""));
            } else {
                if (data.getCheckOutApprovalState()){
                    if (data.getNewTimeOut().length() > 0) {
                        tvNewTimeOut.setText(Util.gmtToLocalTime(data.getNewTimeOut() + ""));
                    }else {
                        if (data.getTimeOut().length() > 0) {
                            tvNewTimeOut.setText(Util.gmtToLocalTime(data.getTimeOut() + ""));
                        }
                    }
                }
            }

            // Colour marks each new time by its approval state: black when true, yellow when
            // false.
            if (data.getCheckInApprovalState()){
                tvNewTimeIn.setTextColor(getResources().getColor(R.color.black));
            }else {
                tvNewTimeIn.setTextColor(getResources().getColor(R.color.yellow));
            }
            if (data.getCheckOutApprovalState()){
                tvNewTimeOut.setTextColor(getResources().getColor(R.color.black));
            }else {
                tvNewTimeOut.setTextColor(getResources().getColor(R.color.yellow));
            }

            tvUserName.setText("" + data.getUserName());
            // The contact view holds the whole upper-cased name. It is hidden below whenever the
            // user has an image URL.
            tvContactImg.setText("" + data.getUserName().toUpperCase());
            if(data.getRequestDate().length() > 0) {
                tvDate.setText(Util.dateFormatWithGMT(data.getRequestDate() + ""));
            }
            tvReason.setText("" + data.getReason());
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
            // An empty URI makes the loader show its empty-URI drawable: empty_profilepic for
            // imgWhite and default_image for imgLogo. The next line then replaces imgLogo with the
            // user's image.
            imageLoader.displayImage("", imgWhite, options1);
            imageLoader.displayImage("", imgLogo, options);
            imageLoader.displayImage(data.getImageUrl()+"", imgLogo, options);
            // Here and for the photos below, a length above 4 is the test for a usable URL, so ""
            // or a very short string counts as absent. With "", the initials view stays visible.
            if (data.getImageUrl().length() > 4) {
                tvContactImg.setVisibility(View.GONE);
            } else {
                tvContactImg.setVisibility(View.VISIBLE);
            }

            // The photo strip appears if either photo exists. A missing photo is set INVISIBLE
            // rather than GONE, so its slot still takes layout space beside the other.
            if (data.getCheckInPhotoURL().length() > 4 || data.getCheckOutPhotoURL().length() > 4){
                llViewImage.setVisibility(View.VISIBLE);

                if (data.getCheckInPhotoURL().length() > 4) {
                    rlViewCheckInImg.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(""+data.getCheckInPhotoURL(), imgCheckIn, options);
                } else {
                    rlViewCheckInImg.setVisibility(View.INVISIBLE);
                }

                if (data.getCheckOutPhotoURL().length() > 4) {
                    rlViewCheckOutImg.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(""+data.getCheckOutPhotoURL(), imgCheckOut, options);
                } else {
                    rlViewCheckOutImg.setVisibility(View.INVISIBLE);
                }
            }else{
                llViewImage.setVisibility(View.GONE);
            }

            // The titles follow the text actually placed in the views above, so a check-out time
            // left empty hides its title.
            if (tvNewTimeOut.getText().length() > 0){
                tvNewTimeOutTitle.setVisibility(View.VISIBLE);
            }else{
                tvNewTimeOutTitle.setVisibility(View.GONE);
            }

            if (tvOldTimeOut.getText().length() > 0){
                tvOldTimeOutTitle.setVisibility(View.VISIBLE);
            }else{
                tvOldTimeOutTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accept sends "true"; rejection sends "false". The online check is repeated inside
     * approveAttendance.
     */
    @OnClick(R.id.btn_acceptApproval)
    void AcceptApprovals() {
        if (Util.isOnline(this))
            approveAttendance(data.getUserId(),data.getAttendanceID(), "true" );
        else
            toast(getResources().getString(R.string.network_error));
    }

    @OnClick(R.id.btn_rejectApproval)
    void RejectApprovals() {
        if (Util.isOnline(this))
            approveAttendance(data.getUserId(), data.getAttendanceID(), "false");
        else
            toast(getResources().getString(R.string.network_error));

    }

    /**
     * Closes with the same exit animation used by the system back handler below.
     */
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
     * First looks for a local copy named after the URL's last path segment under external storage
     * plus AppNameSuper. If found, the viewer opens with the remote URL in "URLURI". Otherwise the
     * progress dialog shows and DownloadFile fetches the photo, then opens the viewer itself.
     */
    @OnClick(R.id.rlViewCheckInImg)
    void viewCheckInImage() {

        // The URL string is treated as a path only to take its last segment as a file name.
        File tempFile = new File(data.getCheckInPhotoURL());
        String tempExtension = tempFile.getName().substring(tempFile.getName().lastIndexOf(".") + 1);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constant.AppNameSuper + "/" + Util.getFilename(tempFile.getName()));

        if (file.exists()) {
            Intent intent = new Intent(UpdateAttendanceDetailActivity.this, DisplayFullscreenImage.class);
            intent.putExtra("URLURI", data.getCheckInPhotoURL());
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
        } else {
            if (pd != null) pd.show();
            new DownloadFile(data.getCheckInPhotoURL()).execute();
        }
    }

    /**
     * Mirror of viewCheckInImage, using the check-out photo URL.
     */
    @OnClick(R.id.rlViewCheckOutImg)
    void viewCheckOutImage() {

        File tempFile = new File(data.getCheckOutPhotoURL());
        String tempExtension = tempFile.getName().substring(tempFile.getName().lastIndexOf(".") + 1);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constant.AppNameSuper + "/" + Util.getFilename(tempFile.getName()));

        if (file.exists()) {
            Intent intent = new Intent(UpdateAttendanceDetailActivity.this, DisplayFullscreenImage.class);
            intent.putExtra("URLURI", data.getCheckOutPhotoURL());
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
        } else {
            if (pd != null)
                pd.show();
            new DownloadFile(data.getCheckOutPhotoURL()).execute();
        }
    }
    /**
     * Downloads one URL into Constant.storageDirectory on a background thread, then opens the
     * fullscreen viewer on the UI thread. The URL comes from the constructor; arguments passed to
     * execute are not read.
     */
    public class DownloadFile extends AsyncTask<String, Void, String> {
        String urlDownload = "";

        public DownloadFile(String urlDownload) {
            //constructor for setting internal variable url
            this.urlDownload = urlDownload;
        }

        @Override
        protected void onPreExecute() {
            Log.v("DOWNLOAD", "Wait for downloading url : " + urlDownload);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("UserID", "" + Util.ReadSharePrefrence(UpdateAttendanceDetailActivity.this, "user_id")));
                nameValuePairs.add(new BasicNameValuePair("TokenID", "" + Util.ReadSharePrefrence(UpdateAttendanceDetailActivity.this, "token")));


                URL url = new URL(urlDownload);
                Log.w("DOWNLOAD", "URL TO CALL : " + url.toString());

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");
                connection.setDoOutput(false);

                connection.connect();

                // mkdir creates only the last directory level, so the parent of storageDirectory
                // must already exist.
                File folder = new File(Constant.storageDirectory);
                if (!folder.exists()) {
                    folder.mkdir();
                }

                // The file name comes from the URL. A file of the same name is overwritten,
                // because FileOutputStream truncates it.
                File fileDownload = new File(folder, Util.getFileNameFromUrl(new URL(urlDownload)));
                FileOutputStream fileOutput = new FileOutputStream(fileDownload);
                InputStream inputStream = connection.getInputStream();

                // this is the total size of the download
                int totalSize = connection.getContentLength();
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                int downloadedSize = 0;

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;

                    Log.w("DOWNLOAD", "progress " + downloadedSize + " / " + totalSize);
                }
                fileOutput.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "done" is returned on every path, including after a caught exception, so
            // onPostExecute goes on to open the viewer in each case.
            return "done";
        }

        private void publishProgress(int i) {
            Log.v("DOWNLOAD", "PROGRESS ... " + i);
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog that the click handler showed before the download started.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            Log.e("", "=================== onPostExecute =======================");
            if (result.equals("done")) {
                //open file
                try {
                    // The URL is parsed again only for this log line. A MalformedURLException here
                    // skips opening the viewer.
                    Log.e("", "======== File name: " + Util.getFileNameFromUrl(new URL(urlDownload)));
                    Intent intent = new Intent(UpdateAttendanceDetailActivity.this, DisplayFullscreenImage.class);
                    intent.putExtra("URLURI", urlDownload);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Sends the employee id, attendance id and approval flag, fixed "false" and "" values, and the
     * company id, user id and token from shared preferences. pd is shown before the call and
     * dismissed in the callbacks.
     */
    private void approveAttendance(String EmpID, String AttendanceId, String isApproved) {
        if (Util.isOnline(this)) {
            if (pd != null)
                pd.show();
            RestClient.getTeamWork().approveAttendance(EmpID, AttendanceId,isApproved, "false", "", Util.ReadSharePrefrence(UpdateAttendanceDetailActivity.this, "company_id"), Util.ReadSharePrefrence(UpdateAttendanceDetailActivity.this, "user_id"), Util.ReadSharePrefrence(UpdateAttendanceDetailActivity.this, "token"), new Callback<Response>() {
                @Override
                public void success(Response result, Response response) {
                    try {
                        // Success is read through Util.readStatus, and the body is then read again
                        // as JSON to get the status text and the message to show.
                        boolean status = (Util.readStatus(result).get("status").equals("Success"));
                        String str = Util.getString(result.getBody().in());
                        JSONObject reader = new JSONObject(str);
                        String message = reader.optString("status");
                        // An "Invalid Token" status logs the user out instead of showing a
                        // message.
                        if (message.equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(UpdateAttendanceDetailActivity.this);
                        } else {
                            // On success the screen closes; on a failed status it stays open, so
                            // the approver can try again.
                            if (status) {
                                toast(reader.getString("message"));
                                finish();
                                overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
                            } else {
                                toast(reader.getString("message"));
                            }
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        Log.d("", "Exception: " + e);
                        pd.dismiss();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    // On a transport or conversion failure, the only action is dismissing the
                    // dialog; no message is shown.
                    error.printStackTrace();
                    pd.dismiss();
                }
            });
        } else
            toast(Constant.network_error);
    }
}
