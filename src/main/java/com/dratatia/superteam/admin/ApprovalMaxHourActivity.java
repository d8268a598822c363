/*
 * Shows one max-working-hour request, taken from JSON in the launching intent's "data" extra, and
 * sends the admin's accept or reject decision to the server. Init parses that JSON into
 * jsonObject, fills the name, date, check-in and check-out times and formatted total hours, and
 * keeps the object so ApproveMaxHour can later read MemberID, Date and CompanyID from it. Accept
 * and reject first check connectivity, then run ApproveMaxHour with "true" or "false". When the
 * server answers "Success", the local approvals row is set to status 2 or 3 and the screen closes.
 * When it answers "Invalid Token", the session is cleared instead.
 */
package com.dratatia.superteam.admin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/***
 *  Shows a max working hour approval request and lets it be accepted or rejected.
 */

public class ApprovalMaxHourActivity extends BaseActivity {

	String TAG = getClass().getSimpleName();
	
	/**
	 * These fields are filled by the companion injector's inject and set back to null by its
	 * reset.
	 */
	@InjectView(R.id.tvUserName) TextView tvUserName;
	@InjectView(R.id.tvDate) TextView tvDate;
	@InjectView(R.id.btn_acceptApproval) Button acceptApprovalBtn;
	@InjectView(R.id.btn_rejectApproval) Button rejectApprovalBtn;
	@InjectView(R.id.tvDescription) TextView tvDescription;
	@InjectView(R.id.tvContactImg) TextView tvContactImg;
	@InjectView(R.id.imgWhite) ImageView imgWhite;
	@InjectView(R.id.imgLogo) ImageView imgLogo;
	@InjectView(R.id.tvCheckInTime) TextView tvCheckInTime;
	@InjectView(R.id.tvCheckOutTime) TextView tvCheckOutTime;
	@InjectView(R.id.tvTotalWorkingHours) TextView tvTotalWorkingHours;
	
	private Intent intent;
	/**
	 * transactionID comes from the "TransactionId" extra and is used both as a request parameter
	 * and as the key for the local status update.
	 */
	private String transactionID,date,userId;
	/**
	 * options draws the logo with rounded corners and the default_image placeholder, while
	 * options1 uses the empty_profilepic placeholder for imgWhite.
	 */
	DisplayImageOptions options,options1;
	private TransparentProgressDialog pd;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the parsed "data" extra, shared between Init and ApproveMaxHour; it stays null if
	 * parsing fails.
	 */
	private JSONObject jsonObject;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_max_hour);
		// The dialog is created before Init so ApproveMaxHour can show and dismiss it on any later
		// click.
		pd=new TransparentProgressDialog(this, R.drawable.progressdialog, false);
		Init();
	}
	
	private void Init() {
		
		intent=getIntent();
		transactionID=intent.getStringExtra("TransactionId");
		String data = intent.getStringExtra("data");
		String description = intent.getStringExtra("desc");
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
		ViewGroup root = (ViewGroup) findViewById(android.R.id.content).getRootView();
		Util.setAppFont(root, tf);
		// RoundedBitmapDisplayer(150) rounds corners with a radius of 150 pixels, and RGB_565
		// stores each pixel in two bytes with no alpha.
		options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(150))
				.showImageOnLoading(R.drawable.default_image)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		options1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_profilepic)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.empty_profilepic).showImageOnFail(R.drawable.empty_profilepic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// The loader must be initialised before any displayImage call, otherwise Universal Image
		// Loader throws.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// An empty URI makes the loader show each options set's empty-URI placeholder at once,
		// before the real picture is requested.
		imageLoader.displayImage("",imgWhite, options1);
		imageLoader.displayImage("",imgLogo, options);
		
		// Any exception is logged and the rest of the fields are left as they were, so a failure
		// partway leaves later views unfilled.
		try{
			jsonObject = new JSONObject(data);
			tvUserName.setText(jsonObject.optString("FirstName")+" "+jsonObject.optString("LastName"));
			
			// The upper-cased first name is a text fallback shown over the image area when there
			// is no picture.
			tvContactImg.setText(""+jsonObject.optString("FirstName").toUpperCase());
			imageLoader.displayImage(""+jsonObject.optString("Picture"), imgLogo,options);
			
			// A Picture value of more than four characters counts as present and hides the text.
			// For example, a missing key ("") or a JSON null ("null", four characters) keeps the
			// first name visible.
			if (jsonObject.optString("Picture").length()>4) {
				tvContactImg.setVisibility(View.GONE);
			}else {
				tvContactImg.setVisibility(View.VISIBLE);
			}
			
			// Only the formatted copy is displayed; the raw Date string is sent to the server
			// later.
			date = Util.dateFormatWithGMT(""+jsonObject.optString("Date"));
			tvDate.setText(""+date);
			tvCheckInTime.setText("CheckIn : " + "\n" + Util.gmtToLocalTime(jsonObject.optString("CheckInTime")));
			tvCheckOutTime.setText("CheckOut : " + "\n" +Util.gmtToLocalTime(jsonObject.optString("CheckOutTime")));
			// WorkingHour is read as minutes, with 0 when the key is missing or not numeric.
			tvTotalWorkingHours.setText("Total Working Hours" + ": \n" + getFormattedWorkingHour(jsonObject.optInt("WorkingHour")));
			tvDescription.setText(description);
		}catch (Exception e) { Log.e(TAG, "Init: "+e.getMessage(), e.getCause()); }
		
	}
//==========================================================ACCEPT APPROVALS==============================================================================================//
	@OnClick(R.id.btn_acceptApproval)
	void acceptApproval(){

		// When offline, only a toast is shown and no request is made.
		boolean isOnline = Util.isOnline(ApprovalMaxHourActivity.this);
		if (isOnline){

			// "true" travels to the server as the Approve value and later selects local status 2.
			new ApproveMaxHour("true").execute();
		}else{

			Toast.makeText(ApprovalMaxHourActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}
//==========================================================REJECT APPROVALS==============================================================================================//
	@OnClick(R.id.btn_rejectApproval)
	void rejectApproval(){

		boolean isOnline = Util.isOnline(ApprovalMaxHourActivity.this);
		if (isOnline){

			new ApproveMaxHour("false").execute();
		}else{
			Toast.makeText(ApprovalMaxHourActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}
//=================================================================ON BACK PRESS FROM ACTIVITY=======================================================================//
	@OnClick(R.id.rlBack)
	void backPress(){
		// Uses the same exit animation as the system back path below.
		this.finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}

	@Override
	public void onBackPressed() {
		// The transition override after finishing gives the system back key the same slide-out as
		// the rlBack area.
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}
//===================================================================APPROVE TRANSACTIONS APPROVALS ==================================================================//
	class ApproveMaxHour extends AsyncTask<Void, String, String>{

		/**
		 * response stays null if the request throws, and that null is what onPostExecute receives.
		 */
		String response,approvaStatus;

		public ApproveMaxHour(String approvaStatus){
			this.approvaStatus = approvaStatus;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try{
				// The capacity of 2 is only a starting size; seven pairs are added. CompanyID
				// appears twice, once from preferences and once from the request JSON, and both
				// pairs are sent.
				List<NameValuePair> params1 = new ArrayList<NameValuePair>(2);
				params1.add(new BasicNameValuePair("UserID", "" + Util.ReadSharePrefrence(ApprovalMaxHourActivity.this, "user_id")));
				params1.add(new BasicNameValuePair("MemberID", "" + jsonObject.getString("MemberID")));
				params1.add(new BasicNameValuePair("CompanyID", "" + Util.ReadSharePrefrence(ApprovalMaxHourActivity.this, "company_id")));
				params1.add(new BasicNameValuePair("Date", "" + jsonObject.getString("Date")));
				params1.add(new BasicNameValuePair("TransactionID", "" + transactionID));
				params1.add(new BasicNameValuePair("CompanyID", "" + jsonObject.getString("CompanyID")));
				params1.add(new BasicNameValuePair("Approve", "" + approvaStatus));

				Log.e("params1",">>"+params1);
				// The endpoint URL is Constant.URL_TEAMWORKS with "approveRejectMaxWorkingHour"
				// appended.
				response = Util.makeServiceCall(Constant.URL_TEAMWORKS + "approveRejectMaxWorkingHour", 2, params1, ApprovalMaxHourActivity.this,ApprovalMaxHourActivity.this);
				Log.e(TAG, "** response is:- "+response);
			}catch (Exception e) { Log.e(TAG, "doInBackground: ", e.getCause()); }

			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog is dismissed before parsing, so it closes even when the result is null or
			// invalid and the parse below throws.
			if (pd != null)
				pd.dismiss();

			try {

				// This local jsonObject holds the server reply and shadows the activity's request
				// data.
				JSONObject jsonObject= new JSONObject(result);
				String status=jsonObject.optString("status");
				// An "Invalid Token" reply clears the session through LogOutClear and shows no
				// message.
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(ApprovalMaxHourActivity.this);

				}else {

					// Every other status shows the server's message. If "message" is missing,
					// getString throws and the success handling is skipped.
					Toast.makeText(ApprovalMaxHourActivity.this, ""+jsonObject.getString("message"), Toast.LENGTH_LONG).show();

					if (status.equals("Success")) {

						// Status mapping: it starts at 1, "true" gives 2 and "false" gives 3. Only
						// those two strings are ever passed in, so 1 is never stored from here.
						int approvalStatus = 1;
						if (approvaStatus.equals("true")) {
							approvalStatus = 2;
						} else if (approvaStatus.equals("false")) {
							approvalStatus = 3;
						}
						// The local row is updated before the screen closes, using the same
						// transactionID that was sent to the server.
						new ApprovalsDAO(ApprovalMaxHourActivity.this).updateStatus(approvalStatus, transactionID);
						ApprovalMaxHourActivity.this.finish();
						overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);

					} }}catch(Exception e){ e.printStackTrace();}}}

	/**
	 * Splits minutes into hours and the remainder: 135 becomes "2:15". Minutes are not
	 * zero-padded, so 125 becomes "2:5", and zero or negative input gives "0:0".
	 */
	private String getFormattedWorkingHour(int minutes) {
		int hrs = 0, mins = 0;
		if (minutes > 0) {
			hrs = minutes / 60;
			mins = minutes - (hrs * 60);
		}
		return hrs + ":" + mins;
	}

}
