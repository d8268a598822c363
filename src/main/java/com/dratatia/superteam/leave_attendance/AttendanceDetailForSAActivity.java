/*
 * Shows one attendance record, passed in as a serialized extra: its check-in and check-out times,
 * type labels and addresses, the user's name and avatar, and any check-in or check-out photos.
 * onCreate inflates the layout and calls Init, which binds the views, sets up the image loader and
 * fills every view from the record. Tapping a photo looks for a stored copy on external storage.
 * If one is found, the full-screen viewer opens at once; otherwise the progress dialog is shown
 * and DownloadFile runs, and its onPostExecute dismisses the dialog and opens the viewer.
 */
package com.dratatia.superteam.leave_attendance;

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

import com.dratatia.superteam.DisplayFullscreenImage;
import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.dataObjs.AttendanceHistoryModel;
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

public class AttendanceDetailForSAActivity extends BaseActivity {

	@InjectView(R.id.tvInAddress) TextView tvInAddress;
	@InjectView(R.id.tvOutAddress) TextView tvOutAddress;
	@InjectView(R.id.tvDate) TextView tvDate;
	@InjectView(R.id.tvInTime) TextView tvInTime;
	@InjectView(R.id.tvOutTime) TextView tvOutTime;
	@InjectView(R.id.tvTitle) TextView tvType;
	@InjectView(R.id.tvUserName) TextView tvUserName;
	@InjectView(R.id.imgWhite) ImageView imgWhite;
	@InjectView(R.id.imgLogo) ImageView imgLogo;
	@InjectView(R.id.tvContactImg) TextView tvContactImg;
	@InjectView(R.id.llViewImage) LinearLayout llViewImage;
	@InjectView(R.id.rlViewCheckInImg) RelativeLayout rlViewCheckInImg;
	@InjectView(R.id.imgCheckIn) ImageView imgCheckIn;
	@InjectView(R.id.rlViewCheckOutImg) RelativeLayout rlViewCheckOutImg;
	@InjectView(R.id.imgCheckOut) ImageView imgCheckOut;
	@InjectView(R.id.tvInTimeTitle) TextView tvInTimeTitle;
	@InjectView(R.id.tvOutTimeTitle) TextView tvOutTimeTitle;
	@InjectView(R.id.linarBtn) LinearLayout linarBtn;

	/**
	 * Set from the intent's "data" extra before Init runs; Init and both photo handlers
	 * dereference it, so the extra must be present.
	 */
	AttendanceHistoryModel data;
	/**
	 * options draws images with rounded corners of radius 150 and uses the default image as
	 * placeholder; options1 uses the empty profile picture and no rounding.
	 */
	DisplayImageOptions options,options1;
	/**
	 * Shown before a photo download starts and dismissed in DownloadFile.onPostExecute.
	 */
	private TransparentProgressDialog pd;

	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_attendance_detail);

		data = (AttendanceHistoryModel)getIntent().getSerializableExtra("data");

		Init();
	}

	private void Init(){
		// Must run before any use of the view fields below, which stay null until ButterKnife sets
		// them.
		ButterKnife.inject(this);

		pd = new TransparentProgressDialog(this, R.drawable.progressdialog, false);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
		Util.setAppFont((ViewGroup)findViewById(android.R.id.content).getRootView(), font);

		linarBtn.setVisibility(View.GONE);
		tvType.setVisibility(View.GONE);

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

		// The loader is a process-wide singleton that must be initialised before any displayImage
		// call, so every display call below depends on this line running first.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		// With a blank URI, each view shows its options' empty-URI placeholder until the real
		// avatar is requested further down.
		imageLoader.displayImage("", imgWhite, options1);
		imageLoader.displayImage("", imgLogo, options);

		// Type code 0 gives "Auto CheckIn" only when the new or the original in-time string is
		// non-empty. Codes 1 to 4 map to fixed labels, and any other code hides the label. For
		// example, type 0 with both times empty hides it, and type 3 shows "Customer CheckIn".
		if(data.getCheckInAttendanceType() == 0){
			if((data.getNewTimeIn() != null && data.getNewTimeIn().length() > 0)
					|| (data.getTimeIN() != null && data.getTimeIN().length() > 0)){
				tvInTimeTitle.setText("Auto CheckIn");
			}else{
				tvInTimeTitle.setVisibility(View.INVISIBLE);
			}
		}else if (data.getCheckInAttendanceType() == 1){
			tvInTimeTitle.setText("Office CheckIn");
		}else if (data.getCheckInAttendanceType() == 2){
			tvInTimeTitle.setText("Vendor CheckIn");
		}else if (data.getCheckInAttendanceType() == 3){
			tvInTimeTitle.setText("Customer CheckIn");
		}else if (data.getCheckInAttendanceType() == 4){
			tvInTimeTitle.setText("Travel CheckIn");
		} else{
			tvInTimeTitle.setVisibility(View.INVISIBLE);
		}


		// Same mapping for the check-out label, using the new and original out-times.
		if(data.getCheckOutAttendanceType() == 0){
			if((data.getNewTimeOut() != null && data.getNewTimeOut().length() > 0)
					|| (data.getTimeOut() != null && data.getTimeOut().length() > 0)){
				tvOutTimeTitle.setText("Auto CheckOut");
			}else{
				tvOutTimeTitle.setVisibility(View.INVISIBLE);
			}
		}else if (data.getCheckOutAttendanceType() == 1){
			tvOutTimeTitle.setText("Office CheckOut");
		}else if (data.getCheckOutAttendanceType() == 2){
			tvOutTimeTitle.setText("Vendor CheckOut");
		}else if (data.getCheckOutAttendanceType() == 3){
			tvOutTimeTitle.setText("Customer CheckOut");
		}else if (data.getCheckOutAttendanceType() == 4){
			tvOutTimeTitle.setText("Travel CheckOut");
		} else{
			tvOutTimeTitle.setVisibility(View.INVISIBLE);
		}

		// The new in-time, when non-empty, is shown instead of the original one; either value is
		// converted from GMT to local time before display.
		if(data.getNewTimeIn().length() > 0){
			tvInTime.setText(""+Util.gmtToLocalTime(""+data.getNewTimeIn()));
			tvInTime.setTextColor(getResources().getColor(R.color.black));
		}else{
			tvInTime.setText(""+Util.gmtToLocalTime(""+data.getTimeIN()));
			tvInTime.setTextColor(getResources().getColor(R.color.black));
		}

		if(data.getNewTimeOut().length() > 0){
			tvOutTime.setText(""+Util.gmtToLocalTime(""+data.getNewTimeOut()));
			tvOutTime.setTextColor(getResources().getColor(R.color.black));
		}else{
			tvOutTime.setText(""+Util.gmtToLocalTime(""+data.getTimeOut()));
			tvOutTime.setTextColor(getResources().getColor(R.color.black));
		}

		// The date is set only when the request date string is non-empty; otherwise the layout's
		// own text remains.
		if(data.getRequestDate().length() > 0){
			String satrtdate = Util.dateFormatWithGMT(""+data.getRequestDate());
			tvDate.setText(satrtdate);
		}

		tvUserName.setText(""+data.getUserName());

		// The upper-cased name stands in for the avatar. It is hidden when the image URL is longer
		// than 4 characters, as any full URL is, and stays visible for an empty one.
		tvContactImg.setText(""+data.getUserName().toUpperCase());
		imageLoader.displayImage(""+data.getImageUrl(), imgLogo, options);
		if(data.getImageUrl().length() > 4){
			tvContactImg.setVisibility(View.GONE);
		}else{
			tvContactImg.setVisibility(View.VISIBLE);
		}

		// The photo row appears if at least one photo URL is longer than 4 characters. A missing
		// photo's slot is made INVISIBLE rather than GONE, so its space stays reserved in the row.
		if(data.getCheckInPhotoURL().length() > 4 || data.getCheckOutPhotoURL().length() > 4){
			llViewImage.setVisibility(View.VISIBLE);
			if(data.getCheckInPhotoURL().length() > 4){
				rlViewCheckInImg.setVisibility(View.VISIBLE);
				imageLoader.displayImage(""+data.getCheckInPhotoURL(), imgCheckIn, options);
			}else{
				rlViewCheckInImg.setVisibility(View.INVISIBLE);
			}

			if(data.getCheckOutPhotoURL().length() > 4){
				rlViewCheckOutImg.setVisibility(View.VISIBLE);
				imageLoader.displayImage(""+data.getCheckOutPhotoURL(), imgCheckOut, options);
			}else{
				rlViewCheckOutImg.setVisibility(View.INVISIBLE);
			}
		}else{
			llViewImage.setVisibility(View.GONE);
		}

		// For types 1 and 4, the labelled address replaces the text. For any other type, and only
		// when an in-time was shown, the client name and then the address are appended. For
		// example, name N and address A give "N\n \nCheckIn Add: \nA".
		if(data.getCheckInAttendanceType() == 1 || data.getCheckInAttendanceType() == 4){
			// Office or travel check-in: address only
			if(data.getCheckInAddress() != null && data.getCheckInAddress().length() > 0){
				tvInAddress.setText("CheckIn Add: \n" + data.getCheckInAddress());
			}
		} else{
			if(tvInTime.getText().length() > 0){
				if(data.getClientName() != null && data.getClientName().length() > 0){
					tvInAddress.append(data.getClientName() + "\n \n");
				}
				if(data.getCheckInAddress() != null && data.getCheckInAddress().length() > 0){
					tvInAddress.append("CheckIn Add: \n" + data.getCheckInAddress());
				}
			}
		}
		// Same rules for check-out, using the check-out client name and address.
		if(data.getCheckOutAttendanceType() == 1 || data.getCheckOutAttendanceType() == 4){
			// Office or travel check-out: address only
			if(data.getCheckOutAddress() != null && data.getCheckOutAddress().length() > 0){
				tvOutAddress.setText("CheckOut Add: \n" + data.getCheckOutAddress());
			}
		} else{
			if(tvOutTime.getText().length() > 0){
				if(data.getCheckOutClientName() != null && data.getCheckOutClientName().length() > 0){
					tvOutAddress.append(data.getCheckOutClientName() + "\n \n");
				}
				if(data.getCheckOutAddress() != null && data.getCheckOutAddress().length() > 0){
					tvOutAddress.append("CheckOut Add: \n" + data.getCheckOutAddress());
				}
			}
		}

		// Runs after the address blocks, so a side with no displayed time ends with an empty
		// address and title, even where type 1 or 4 set an address above.
		if(tvOutTime.getText().toString().length() == 0){
			tvOutAddress.setText("");
			tvOutTimeTitle.setText("");
		}
		if(tvInTime.getText().toString().length() == 0){
			tvInAddress.setText("");
			tvInTimeTitle.setText("");
		}
	}

	/**
	 * After closing, plays the same exit animation as the back button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.hold_top,R.anim.exit_in_left);
	}

	@OnClick(R.id.rlBack)
	void backButton(){
		finish();
		overridePendingTransition(R.anim.hold_top,R.anim.exit_in_left);
	}

	/**
	 * Derives a file name from the URL's last path segment with Util.getFilename and checks for it
	 * under the app folder on external storage. If the file exists, the viewer opens at once with
	 * the photo URL; otherwise the progress dialog is shown and DownloadFile fetches the photo,
	 * opening the viewer when it completes.
	 */
	@OnClick(R.id.rlViewCheckInImg)
	void viewCheckInImage(){
		File f = new File(data.getCheckInPhotoURL());
		String  fileName = f.getName().substring(f.getName().lastIndexOf(".")+1);
		boolean status = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constant.AppNameSuper + "/" + Util.getFilename(f.getName())).exists();
		if(status){
			Intent intent = new Intent(AttendanceDetailForSAActivity.this, DisplayFullscreenImage.class);
			intent.putExtra("URLURI", data.getCheckInPhotoURL());
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_bottom,R.anim.hold_bottom);
		}
		else{
			if(pd != null){
				pd.show();
			}
			new DownloadFile(data.getCheckInPhotoURL()).execute();
		}
	}

	/**
	 * Mirrors viewCheckInImage, using the check-out photo URL.
	 */
	@OnClick(R.id.rlViewCheckOutImg)
	void viewCheckOutImage(){
		File f = new File(data.getCheckOutPhotoURL());
		String  fileName = f.getName().substring(f.getName().lastIndexOf(".")+1);
		boolean status = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constant.AppNameSuper + "/" + Util.getFilename(f.getName())).exists();
		if(status){
			Intent intent = new Intent(AttendanceDetailForSAActivity.this, DisplayFullscreenImage.class);
			intent.putExtra("URLURI", data.getCheckOutPhotoURL());
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_bottom,R.anim.hold_bottom);
		}
		else{
			if(pd != null){
				pd.show();
			}
			new DownloadFile(data.getCheckOutPhotoURL()).execute();
		}
	}

	/**
	 * Fetches one photo URL on a background thread into Constant.storageDirectory, then dismisses
	 * the progress dialog and opens the viewer on the UI thread. Only the URL given to the
	 * constructor is used; the varargs passed to execute are ignored, and both handlers call
	 * execute with none.
	 */
	public class DownloadFile extends AsyncTask<String, Void, String> {
		String urlDownload;
		public DownloadFile(String url){
			this.urlDownload = url;
		}
		@Override
		protected void onPreExecute() {
			Log.v("DOWNLOAD", "Wait for downloading url : " + urlDownload);
		}

		@Override
		protected String doInBackground(String... f_url) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>(2);
				params.add(new BasicNameValuePair("UserID", ""+ Util.ReadSharePrefrence(AttendanceDetailForSAActivity.this, "user_id")));
				params.add(new BasicNameValuePair("TokenID", ""+ Util.ReadSharePrefrence(AttendanceDetailForSAActivity.this, "token")));

				URL url = new URL(urlDownload);
				Log.w("DOWNLOAD", "URL TO CALL : " +url.toString());
				HttpURLConnection c = (HttpURLConnection) url.openConnection();
				c.setRequestMethod("GET");
				c.setDoOutput(false);
				c.connect();

				// mkdir creates only the last folder level, so the parent of
				// Constant.storageDirectory must already exist.
				File folder = new File(Constant.storageDirectory);
				if (!folder.exists()){
					folder.mkdir();
				}

				File storageFile = new File(folder, Util.getFileNameFromUrl(new URL(urlDownload)));

				FileOutputStream f = new FileOutputStream(storageFile);

				// might be -1: server did not report the length
				InputStream in = c.getInputStream();
				int lenghtOfFile = c.getContentLength();
				byte[] buffer = new byte[1024];
				int len1 = 0;
				int total = 0;
				// Copies in chunks of up to 1024 bytes until read returns -1 at end of stream,
				// with total counting the bytes written. For example, a 2500-byte body takes three
				// reads of 1024, 1024 and 452.
				while ((len1 = in.read(buffer)) > 0) {
					f.write(buffer, 0, len1);
					total += len1;
					Log.w("DOWNLOAD", "progress " + total + " / " + lenghtOfFile);
				}
				f.close();
				return "done";
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "done";
		}

		private void publishProgress(int i) {
			Log.v("DOWNLOAD", "PROGRESS ... " + i);
		}

		/**
		 * Runs on the UI thread after doInBackground, so dismissing the dialog and starting the
		 * viewer are allowed here. The viewer receives the remote URL, not the stored file path.
		 * If building the URL for the log line throws, the viewer is not opened.
		 */
		@Override
		protected void onPostExecute(String result) {
			if(pd != null && pd.isShowing()){
				pd.dismiss();
			}
			Log.e("", "=================== onPostExecute =======================");
			if (result.equals("done")) {
				try {
					Log.e("", "======== File name: " + Util.getFileNameFromUrl(new URL(urlDownload)));
					Intent intent = new Intent(AttendanceDetailForSAActivity.this, DisplayFullscreenImage.class);
					intent.putExtra("URLURI", urlDownload);
					startActivity(intent);
					overridePendingTransition(R.anim.enter_from_bottom,R.anim.hold_bottom);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
