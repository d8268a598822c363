/*
 * Shows one travel check-in or check-out request so an admin can approve or reject it. onCreate
 * injects the views and builds the progress dialog, then Init reads the member JSON from the
 * "data" extra and the TransactionId extra and, when online, starts GetDetails, which posts those
 * values and passes the returned data object to setData to fill the screen. setData records the
 * request type and the photo URLs that viewCheckInOutImage uses to open a photo directly when a
 * local copy exists or after DownloadFile fetches it. The accept and reject buttons run
 * ApproveAttendance, which updates the local status through ApprovalsDAO and closes the screen;
 * the shared pd dialog is shown before each network task and dismissed when it finishes.
 */
package com.dratatia.superteam.admin;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.DisplayFullscreenImage;
import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.task.database.ApprovalsDAO;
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

public class TravelApprovalDetailActivity extends BaseActivity {

    @InjectView(R.id.tvAddress)
    TextView tvAddress;
    @InjectView(R.id.tvDate)
    TextView tvDate;
    @InjectView(R.id.tvTime)
    TextView tvTime;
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

    @InjectView(R.id.rlViewCheckInOutImg)
    RelativeLayout rlViewCheckInOutImg;

    @InjectView(R.id.imgCheckInOut)
    ImageView imgCheckInOut;

    @InjectView(R.id.tvRemarks)
    TextView tvRemarks;
    @InjectView(R.id.tvTimeTitle)
    TextView tvTimeTitle;

    /**
     * Created in onCreate before Init, so GetDetails.onPreExecute can already show it; whichever
     * task finishes dismisses it.
     */
    private TransparentProgressDialog pd;
    Intent intent;

    /**
     * Values read from the "data" extra: attendanceId, firstName, lastName and picture go into the
     * details request, and userID becomes MemberID in the approval request.
     */
    String strJson;
    String attendanceId;
    String firstName;
    String lastName;
    String picture;
    int userID;
    /**
     * Sent with both requests and used as the key when ApprovalsDAO updates the stored status.
     */
    String transactionId;
    /**
     * Set by setData from the response's Type; it selects which photo URL viewCheckInOutImage
     * opens.
     */
    String attendanceType;
    /**
     * options draws rounded images with the default_image placeholder for imgLogo and the
     * check-in/out photo; options1 draws plain images with the empty_profilepic placeholder for
     * imgWhite.
     */
    DisplayImageOptions options;
    DisplayImageOptions options1;
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Start empty so the length checks in viewCheckInOutImage see no photo until setData stores
     * URLs from a response.
     */
    String checkInImageURL = "";
    String checkOutImageURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_approval);
        // Views must be injected before Init runs, because Init writes to imgWhite and imgLogo.
        ButterKnife.inject(this);
        pd = new TransparentProgressDialog(this, R.drawable.progressdialog, false);
        Init();
    }

    private void Init() {
        intent = getIntent();
        // If the "data" extra is missing or not JSON, the parse below throws and the catch logs
        // it; the member fields keep their defaults (null, and 0 for userID) and the details
        // request is still sent with them.
        strJson = intent.getStringExtra("data");
        transactionId = intent.getStringExtra("TransactionId");
        Typeface mTypeface = Typeface.createFromAsset(getAssets(),"fonts/montserrat_regular.otf");
        // Starts from the root view so the font reaches every view in the window, not just the
        // content layout.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Util.setAppFont(contentView, mTypeface);

        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(150))
                .showImageOnLoading(R.drawable.default_image)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_profilepic)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.empty_profilepic)
                .showImageOnFail(R.drawable.empty_profilepic)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The loader is initialised here, before the displayImage calls below, which depend on it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // An empty URI makes each view show the empty-URI placeholder from its options until a
        // real image is loaded.
        imageLoader.displayImage("", imgWhite, options1);
        imageLoader.displayImage("", imgLogo, options);

        try {
            JSONObject obj = new JSONObject(strJson);
            attendanceId = obj.optString("AttendanceID");
            firstName = obj.optString("FirstName");
            lastName = obj.optString("LastName");
            picture = obj.optString("Picture");
            // optInt gives 0 when ID is absent or not a number.
            userID = obj.optInt("ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a connection only a toast appears and the screen keeps its placeholders; no
        // retry is scheduled.
        if (Util.isOnline(this)) {
            new GetDetails().execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same exit animation as the back button handler.
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @OnClick(R.id.rlBack)
    void backButton() {
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @OnClick(R.id.btn_acceptApproval)
    void AcceptApprovals() {
        if (Util.isOnline(this)) {
            // The string "true" is sent as the Approve value and, on success, is stored locally as
            // status 2.
            new ApproveAttendance("true").execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @OnClick(R.id.btn_rejectApproval)
    void RejectApprovals() {
        if (Util.isOnline(this)) {
            // The string "false" is sent as the Approve value and, on success, is stored locally
            // as status 3.
            new ApproveAttendance("false").execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Fills the screen from the data object of the details response. Any parse failure, including
     * an Address value that is not itself a JSON object, jumps to the catch and leaves every later
     * step undone, so the order of these steps decides what still appears: the type, remarks, date
     * and time are set before the address, while the name, picture and photo row come after it.
     */
    public void setData(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);

            attendanceType = "" + object.optString("Type");

            // Only the exact type "CheckOut" uses the out-time labels and CheckOutRemarks; any
            // other type, including an empty one, is shown as a check-in.
            if (attendanceType.equals("CheckOut")) {
                tvType.setText("CheckOut Request" + "\n" + "" + object.optString("TravelType"));
                tvTimeTitle.setText("OUT TIME");
                // An empty remark leaves tvRemarks with whatever text the layout gives it.
                if (object.optString("CheckOutRemarks") != null
                        && object.optString("CheckOutRemarks").length() > 0) {
                    tvRemarks.setText("Remark: " + object.optString("CheckOutRemarks"));
                }
            } else {
                tvType.setText("CheckIn Request" + "\n" + "" + object.optString("TravelType"));
                tvTimeTitle.setText("IN TIME");
                if (object.optString("CheckInRemarks") != null
                        && object.optString("CheckInRemarks").length() > 0) {
                    tvRemarks.setText("Remark: " + object.optString("CheckInRemarks"));
                }
            }

            // Date and Time are converted from GMT for display only when present; an empty value
            // leaves the layout text unchanged.
            if (object.optString("Date").length() > 0) {
                String gmtDate = Util.dateFormatWithGMT("" + object.optString("Date"));
                tvDate.setText(gmtDate);
            }
            if (object.optString("Time").length() > 0) {
                tvTime.setText("" + Util.gmtToLocalTime("" + object.optString("Time")));
            }

            // Address holds a JSON object serialised as a string, so it is parsed a second time to
            // read travelAddress.
            String add = "" + object.optString("Address");
            JSONObject jo = new JSONObject(add);
            tvAddress.setText("" + jo.optString("travelAddress"));
            // The response uses lowercase firstName and lastName keys, unlike the capitalised keys
            // Init reads from the extra.
            tvUserName.setText(object.optString("firstName") + " " + object.optString("lastName"));

            // The upper-cased first name is a text fallback over the picture; it is hidden only
            // when picture is longer than 4 characters, e.g. "a.png" (5) hides it while "" keeps
            // it visible.
            tvContactImg.setText("" + object.optString("firstName").toUpperCase());
            imageLoader.displayImage("" + object.optString("picture"), imgLogo, options);
            if (object.optString("picture").length() > 4) {
                tvContactImg.setVisibility(View.GONE);
            } else {
                tvContactImg.setVisibility(View.VISIBLE);
            }

            checkInImageURL = object.optString("checkInPhotoURL");
            checkOutImageURL = object.optString("checkOutPhotoURL");

            // The photo row appears if either URL is longer than 4 characters, but only the URL
            // that matches the request type is loaded into imgCheckInOut; a check-out request that
            // has only a check-in photo shows the row with nothing loaded.
            if (checkInImageURL.length() > 4 || checkOutImageURL.length() > 4) {
                rlViewCheckInOutImg.setVisibility(View.VISIBLE);
                if (attendanceType.equals("CheckOut")) {
                    if (checkOutImageURL.length() > 4) {
                        imageLoader.displayImage("" + checkOutImageURL, imgCheckInOut, options);
                    }
                } else {
                    if (checkInImageURL.length() > 4) {
                        imageLoader.displayImage("" + checkInImageURL, imgCheckInOut, options);
                    }
                }
            } else {
                rlViewCheckInOutImg.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the photo for the current request type in DisplayFullscreenImage. It checks external
     * storage for a file in the Constant.AppNameSuper folder, named by Util.getFilename of the
     * URL's last segment; if that file exists the viewer opens at once with the URL, otherwise pd
     * is shown and DownloadFile fetches the image and opens the viewer afterwards. Only the exact
     * types "CheckIn" and "CheckOut" react, and only when the matching URL is longer than 4
     * characters.
     */
    @OnClick(R.id.rlViewCheckInOutImg)
    void viewCheckInOutImage() {
        if (attendanceType.equals("CheckIn")) {
            if (checkInImageURL.length() > 4) {
                File file=new File(checkInImageURL);
                String ext=file.getName().substring(file.getName().lastIndexOf(".")+1);

                File sdCard = Environment.getExternalStorageDirectory();
                File files = new File(sdCard.getAbsolutePath() + "/" + Constant.AppNameSuper
                        + "/" + Util.getFilename(file.getName()));

            if (files.exists()) {
                Intent imageIntent = new Intent(TravelApprovalDetailActivity.this,
                        DisplayFullscreenImage.class);
                imageIntent.putExtra("URLURI", checkInImageURL);
                startActivity(imageIntent);
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
            } else {
                // The dialog is shown here because DownloadFile does not show it itself;
                // DownloadFile.onPostExecute dismisses it.
                if (pd != null) {
                    pd.show();
                }
                final DownloadFile downloadFile = new DownloadFile(checkInImageURL);
                downloadFile.execute();
                }
            }
        } else if (attendanceType.equals("CheckOut")) {
            // Same lookup as the check-in branch, but for checkOutImageURL.
            if (checkOutImageURL.length() > 4) {
                File file=new File(checkOutImageURL);
                String ext=file.getName().substring(file.getName().lastIndexOf(".")+1);

                File sdCard = Environment.getExternalStorageDirectory();
                File files = new File(sdCard.getAbsolutePath() + "/" + Constant.AppNameSuper
                        + "/" + Util.getFilename(file.getName()));

                if (files.exists()) {
                Intent imageIntent = new Intent(TravelApprovalDetailActivity.this,
                        DisplayFullscreenImage.class);
                imageIntent.putExtra("URLURI", checkOutImageURL);
                startActivity(imageIntent);
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
            } else {
                if (pd != null) {
                    pd.show();
                }
                final DownloadFile downloadFile = new DownloadFile(checkOutImageURL);
                downloadFile.execute();
            }
        }
        }
    }

    /**
     * Posts the member values from the extra to getTravelCheckInOutDetails off the main thread and
     * routes the reply by its status field.
     */
    class GetDetails extends AsyncTask<Void, String, String> {

        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                List<NameValuePair> tempParams = new ArrayList<>(2);
                tempParams.add(new BasicNameValuePair("TransactionID", transactionId));

                tempParams.add(new BasicNameValuePair("AttendanceID", attendanceId));
                tempParams.add(new BasicNameValuePair("FirstName", firstName));
                tempParams.add(new BasicNameValuePair("LastName", lastName));
                tempParams.add(new BasicNameValuePair("Picture", picture));

                Log.i("Params:", "" + tempParams);
                response = Util.makeServiceCall(Constant.URL_TEAMWORKS + "getTravelCheckInOutDetails",
                        1, tempParams, TravelApprovalDetailActivity.this,
                        TravelApprovalDetailActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // response stays null if makeServiceCall threw; onPostExecute then fails to parse it,
            // the catch logs the error, and the placeholders remain.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }
            try {
                JSONObject jObject = new JSONObject(result);
                String code = jObject.optString("status");
                // "Invalid Token" logs the user out through LogOutClear, "Success" passes the
                // nested data string to setData, and any other status shows the server's message;
                // if message is missing, getString throws and the catch logs it.
                if (code.equals("Invalid Token")) {
                    TeamWorkApplication.LogOutClear(TravelApprovalDetailActivity.this);
                } else if (code.equals("Success")) {
                    String data = jObject.optString("data");
                    setData(data);
                } else {
                    Toast.makeText(TravelApprovalDetailActivity.this,
                            "" + jObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Sends the admin's decision for this attendance to approveAttendance; actionName holds "true"
     * or "false" and is sent unchanged as the Approve value.
     */
    class ApproveAttendance extends AsyncTask<Void, String, String> {

        String response;
        int index;
        String actionName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.show();
            }
        }

        public ApproveAttendance(String value) {
            actionName = value;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                List<NameValuePair> params1 = new ArrayList<>(2);
                params1.add(new BasicNameValuePair("MemberID", "" + userID));
                params1.add(new BasicNameValuePair("AttendanceID", attendanceId));
                // AdminID is read from the "user_id" shared preference; IsPermanentLocation and
                // ClientID are always sent as "true" and "0".
                params1.add(new BasicNameValuePair("AdminID", "" + Util.ReadSharePrefrence(
                        TravelApprovalDetailActivity.this, "user_id")));
                params1.add(new BasicNameValuePair("TransactionID", "" + transactionId));
                params1.add(new BasicNameValuePair("Approve", "" + actionName));
                params1.add(new BasicNameValuePair("IsPermanentLocation", "true"));
                params1.add(new BasicNameValuePair("ClientID", "0"));

                Log.e("params1", ">>" + params1);
                response = Util.makeServiceCall(Constant.URL_TEAMWORKS + "approveAttendance",
                        2, params1, TravelApprovalDetailActivity.this,
                        TravelApprovalDetailActivity.this);
                Log.e("", "** response is:- " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }
            try {
                JSONObject jObject = new JSONObject(result);
                String code = jObject.optString("status");
                // The message toast appears for every reply that parses, before the status is
                // checked; a missing message makes getString throw, which skips the status
                // handling.
                Toast.makeText(TravelApprovalDetailActivity.this, "" + jObject.getString("message"),
                        Toast.LENGTH_LONG).show();
                if (code.equals("Success")) {
                    // Maps the decision to the stored status: "true" gives 2, "false" gives 3, and
                    // any other string stays 1. The row keyed by transactionId is updated before
                    // the screen closes.
                    int status = 1;

                    if (actionName.equals("true"))
                        status = 2;
                    else if (actionName.equals("false"))
                        status = 3;

                    new ApprovalsDAO(TravelApprovalDetailActivity.this).updateStatus(status, transactionId);

                    finish();
                    overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);

                } else if (code.equals("Fail")) {
                    write("reload", "1");
                    finish();
                    overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Background Async task to download file
     */
    public class DownloadFile extends AsyncTask<String, Void, String> {

        /**
         * Both the address that is fetched and the URI handed to DisplayFullscreenImage.
         */
        String urlDownload;


        public DownloadFile(String urlToDownload) {
            urlDownload = urlToDownload;
        }

        @Override
        protected void onPreExecute() {
            Log.v("DOWNLOAD","Wait for downloading url : "+urlDownload);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count = 0;
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>(2);
                params.add(new BasicNameValuePair("UserID", "" +
                        Util.ReadSharePrefrence(TravelApprovalDetailActivity.this, "user_id")));
                params.add(new BasicNameValuePair("TokenID", "" +
                        Util.ReadSharePrefrence(TravelApprovalDetailActivity.this, "token")));
                URL url = new URL(urlDownload);
                Log.w("DOWNLOAD","URL TO CALL : "+url.toString());
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);

                urlConnection.connect();
                File SDCardRoot = new File(Constant.storageDirectory);
                // mkdir creates only the last directory level, so this relies on its parent
                // already existing.
                if (!SDCardRoot.exists()) {
                    SDCardRoot.mkdir();
                }
                File file = new File(SDCardRoot, Util.getFileNameFromUrl(new URL(urlDownload)));

                FileOutputStream fileOutput = new FileOutputStream(file);
                InputStream inputStream = urlConnection.getInputStream();
                // getContentLength is -1 when the server sends no length; it is used only in the
                // progress log.
                int totalSize = urlConnection.getContentLength();
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    count += bufferLength;
                    Log.w("DOWNLOAD","progress "+count+" / "+totalSize);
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
            // Every path returns "done", including after a caught exception, so onPostExecute
            // opens the viewer even when nothing was saved.
            return "done";
        }
        /**
         * Logs download progress
         */
        private void publishProgress(int progress) {
           Log.v("DOWNLOAD","PROGRESS ... "+progress);
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Dismisses the dialog that viewCheckInOutImage showed before it started this task;
            // the isShowing check avoids dismissing a dialog that is already closed.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            Log.e("","=================== onPostExecute =======================");
            if (file_url.equals("done")) {
                try {
                    // The file name is only logged here; a MalformedURLException from new URL
                    // skips the viewer launch, and the catch logs it.
                    Log.e("","======== File name: "+ Util.getFileNameFromUrl(new URL(urlDownload)));
                    Intent imageIntent = new Intent(
                            TravelApprovalDetailActivity.this,
                            DisplayFullscreenImage.class);
                    imageIntent.putExtra("URLURI", urlDownload);
                    startActivity(imageIntent);
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
