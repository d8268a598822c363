package com.dratatia.superteam.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.admin.ApprovalMaxHourActivity;
import com.dratatia.superteam.admin.CustomerVendorApprovalActivity;
import com.dratatia.superteam.admin.TravelApprovalDetailActivity;
import com.dratatia.superteam.dataObjs.Approval;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Rows of the approver's inbox (ApprovalsFragmentTM). A pending attendance request (5 manual, 33
 * time update, 45 check-in and 161 check-out at a client/vendor) is approved or rejected in the row
 * through approveAttendance, with "always allow" sent as IsPermanentLocation. A travel check-in or
 * check-out (45/161 with IsTravel 1) opens TravelApprovalDetailActivity, a max working hours
 * request (26) ApprovalMaxHourActivity, a customer/vendor change (39)
 * CustomerVendorApprovalActivity and an expense (57) the expense, fetched by
 * MYApprovalListAdapter.getExpenseForTransaction. Status colours as in MYApprovalListAdapter.
 */
public class ApprovalListAdapter extends BaseAdapter {

	public static final int TYPE_MANUAL_ATTENDANCE = 5;
	public static final int TYPE_MAX_WORKING_HOUR = 26;
	public static final int TYPE_UPDATE_ATTENDANCE_TIME = 33;
	public static final int TYPE_CUSTOMER_VENDOR = 39;
	public static final int TYPE_CHECKIN_CLIENT_VENDOR = 45;
	public static final int TYPE_EXPENSE = 57;
	public static final int TYPE_CHECKOUT_CLIENT_VENDOR = 161;

	private Activity mContext;
	private ArrayList<Approval> data;
	/** The rows as given, which filter() picks from. */
	private ArrayList<Approval> dataTemp = new ArrayList<Approval>();
	private LayoutInflater inflater;
	private ProgressBar progressBar;
	private ApprovalsDAO approvalsDAO;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ApprovalListAdapter(Activity context, ArrayList<Approval> data, ProgressBar progressBar) {
		this.mContext = context;
		this.data = data;
		this.progressBar = progressBar;
		this.inflater = LayoutInflater.from(context);
		this.approvalsDAO = new ApprovalsDAO(context);
		this.dataTemp.addAll(data);
		options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(100))
				.showImageOnLoading(R.drawable.default_image).showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.listraw_approval, parent, false);
			Util.setAppFont((ViewGroup) vi, Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf"));
		}
		final Approval approval = data.get(position);
		TextView tvName = (TextView) vi.findViewById(R.id.tvName);
		ImageView imgUser = (ImageView) vi.findViewById(R.id.imgvwUser);
		ImageView imgColor = (ImageView) vi.findViewById(R.id.imgColor);
		RelativeLayout rlApprove = (RelativeLayout) vi.findViewById(R.id.rlApprove);
		RelativeLayout rlReject = (RelativeLayout) vi.findViewById(R.id.rlReject);
		RelativeLayout rlAlwaysAllow = (RelativeLayout) vi.findViewById(R.id.rlAlwaysAllow);
		final CheckBox checkBox = (CheckBox) vi.findViewById(R.id.checkbox);

		String title = "" + approval.getTitle();
		((TextView) vi.findViewById(R.id.title)).setText(title);
		tvName.setText(title.toUpperCase(Locale.getDefault()));
		((TextView) vi.findViewById(R.id.desc)).setText("" + approval.getDescription());
		((TextView) vi.findViewById(R.id.tvDate)).setText(Util.gmtToLocalTime("" + approval.getTime()));
		String image = approval.getImage();
		imageLoader.displayImage(image == null ? "" : image, imgUser, options);
		tvName.setVisibility(image != null && image.length() > 4 ? View.GONE : View.VISIBLE);

		int status = approval.getStatus();
		imgColor.setVisibility(View.VISIBLE);
		if (status == 1) {
			imgColor.setBackgroundResource(R.drawable.pending_color);
		} else if (status == 2) {
			imgColor.setBackgroundResource(R.drawable.approved_color);
		} else if (status == 3) {
			imgColor.setBackgroundResource(R.drawable.rejected_color);
		} else if (status == 4) {
			imgColor.setBackgroundResource(R.drawable.offline_color);
		} else {
			imgColor.setVisibility(View.GONE);
		}

		int type = type(approval);
		JSONObject json = json(approval);
		boolean inRow = status == 1 && isAttendance(type) && json.optInt("IsTravel") != 1;
		rlApprove.setVisibility(inRow ? View.VISIBLE : View.GONE);
		rlReject.setVisibility(inRow ? View.VISIBLE : View.GONE);
		// "Always allow" makes a client/vendor location permanent, so it is offered for those check-ins only.
		boolean allow = inRow && (type == TYPE_CHECKIN_CLIENT_VENDOR || type == TYPE_CHECKOUT_CLIENT_VENDOR);
		rlAlwaysAllow.setVisibility(allow ? View.VISIBLE : View.GONE);
		checkBox.setVisibility(allow ? View.VISIBLE : View.GONE);
		checkBox.setChecked(false);

		rlApprove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ApproveAttendance(approval, "true", checkBox.isChecked()).execute();
			}
		});
		rlReject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ApproveAttendance(approval, "false", false).execute();
			}
		});
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(approval);
			}
		});
		return vi;
	}

	/** Opens the detail screen of a pending request that is decided there. */
	void open(Approval approval) {
		if (approval.getStatus() != 1) {
			return;
		}
		int type = type(approval);
		Intent intent = null;
		if (type == TYPE_MAX_WORKING_HOUR) {
			intent = new Intent(mContext, ApprovalMaxHourActivity.class);
			intent.putExtra("desc", approval.getDescription());
		} else if (type == TYPE_CUSTOMER_VENDOR) {
			intent = new Intent(mContext, CustomerVendorApprovalActivity.class);
		} else if ((type == TYPE_CHECKIN_CLIENT_VENDOR || type == TYPE_CHECKOUT_CLIENT_VENDOR)
				&& json(approval).optInt("IsTravel") == 1) {
			intent = new Intent(mContext, TravelApprovalDetailActivity.class);
		} else if (type == TYPE_EXPENSE) {
			new MYApprovalListAdapter(mContext, new ArrayList<Approval>(), progressBar).getExpenseForTransaction(approval.getTransactionID());
		}
		if (intent != null) {
			intent.putExtra("TransactionId", approval.getTransactionID());
			intent.putExtra("data", approval.getData());
			mContext.startActivity(intent);
		}
	}

	static boolean isAttendance(int type) {
		return type == TYPE_MANUAL_ATTENDANCE || type == TYPE_UPDATE_ATTENDANCE_TIME
				|| type == TYPE_CHECKIN_CLIENT_VENDOR || type == TYPE_CHECKOUT_CLIENT_VENDOR;
	}

	static int type(Approval approval) {
		try {
			return Integer.parseInt(approval.getType());
		} catch (Exception e) {
			return 0;
		}
	}

	static JSONObject json(Approval approval) {
		try {
			return new JSONObject(approval.getData());
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** Shows the rows whose name or time contains the text (all rows for empty text). */
	public void filter(String charText) {
		String text = charText == null ? "" : charText.toLowerCase(Locale.getDefault());
		data.clear();
		for (Approval approval : dataTemp) {
			if (text.length() == 0 || ("" + approval.getTitle()).toLowerCase(Locale.getDefault()).contains(text)
					|| ("" + approval.getTime()).contains(text)) {
				data.add(approval);
			}
		}
		notifyDataSetChanged();
	}

	/** Approves ("true") or rejects ("false") an attendance request, then marks the row 2 or 3. */
	class ApproveAttendance extends AsyncTask<Void, String, String> {

		final Approval approval;
		final String approve;
		final boolean permanent;

		ApproveAttendance(Approval approval, String approve, boolean permanent) {
			this.approval = approval;
			this.approve = approve;
			this.permanent = permanent;
		}

		@Override
		protected void onPreExecute() {
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			JSONObject json = json(approval);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("MemberID", approval.getId()));
			pairs.add(new BasicNameValuePair("AttendanceID", json.optString("AttendanceID")));
			pairs.add(new BasicNameValuePair("AdminID", Util.ReadSharePrefrence(mContext, "user_id")));
			pairs.add(new BasicNameValuePair("TransactionID", approval.getTransactionID()));
			pairs.add(new BasicNameValuePair("Approve", approve));
			pairs.add(new BasicNameValuePair("IsPermanentLocation", permanent ? "true" : "false"));
			pairs.add(new BasicNameValuePair("ClientID", json.optString("ClientVendorID")));
			return Util.makeServiceCall(Constant.URL_TEAMWORKS + "approveAttendance", 2, pairs, mContext, mContext);
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}
				Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
				if (status.equals("Success")) {
					int newStatus = approve.equals("true") ? 2 : 3;
					approvalsDAO.updateStatus(newStatus, approval.getTransactionID());
					approval.setStatus(newStatus);
					notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
