package com.dratatia.superteam.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.geofence_implmntsn.GeoFenceLogsHistoryActivity;
import com.dratatia.superteam.live_tracking.LiveTrackingHistoryList;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of users (listraw_user) with a name filter. In mode 2 (reporting members for leave) a tap
 * shows that member's leaves from the server, with buttons to the member's geofence logs and
 * live-tracking sessions of today.
 */
public class UserListAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<User> all;
	private final ArrayList<User> shown = new ArrayList<User>();
	private final int mode;
	private final ImageLoader imageLoader = ImageLoader.getInstance();

	public UserListAdapter(Activity activity, ArrayList<User> users, int mode) {
		this.activity = activity;
		this.all = new ArrayList<User>(users);
		this.mode = mode;
		shown.addAll(users);
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
		}
	}

	/** Keeps the users whose full name contains the text (case ignored). */
	public void filter(String text) {
		shown.clear();
		for (User user : all) {
			if ((user.getFirstName() + " " + user.getLastName()).toLowerCase().contains(text.toLowerCase())) {
				shown.add(user);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public User getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.listraw_user, parent, false);
		}
		final User user = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(user.getFirstName() + " " + user.getLastName());
		((TextView) row.findViewById(R.id.tvName)).setText("");
		((TextView) row.findViewById(R.id.desc)).setText(user.getEmailID());
		((TextView) row.findViewById(R.id.mobile)).setText(user.getMobileNo1());
		row.findViewById(R.id.rlCall).setVisibility(View.INVISIBLE);
		imageLoader.displayImage(user.getPicture(), (ImageView) row.findViewById(R.id.img));
		if (mode == 2) {
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new MemberLeaves(user).execute();
				}
			});
		}
		return row;
	}

	/** Loads the member's leaves (getLeaveHistory) and lists them in a dialog. */
	class MemberLeaves extends AsyncTask<Void, Void, String> {

		final User user;

		MemberLeaves(User user) {
			this.user = user;
		}

		@Override
		protected String doInBackground(Void... voids) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("MemberID", "" + user.getUserID()));
			return Util.makeServiceCall(Constant.URL_TEAMWORKS + "getLeaveHistory", 1, params, activity, activity);
		}

		@Override
		protected void onPostExecute(String result) {
			ArrayList<String> rows = new ArrayList<String>();
			try {
				JSONObject json = new JSONObject(result);
				if (json.optString("status").equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(activity);
					return;
				}
				JSONArray leaves = json.getJSONObject("data").getJSONArray("leaves");
				for (int i = 0; i < leaves.length(); i++) {
					JSONObject leave = leaves.getJSONObject(i);
					rows.add(activity.getString(R.string.leave_row_desc, leave.optString("type"), leave.optString("leaveDay"),
							leave.optString("status")) + "\n" + activity.getString(R.string.leave_row_dates,
							leave.optString("date"), leave.optString("endDate")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (rows.isEmpty()) {
				rows.add(activity.getString(R.string.no_leaves));
			}
			new AlertDialog.Builder(activity)
					.setTitle(user.getFirstName() + " " + user.getLastName())
					.setItems(rows.toArray(new String[0]), null)
					.setPositiveButton(android.R.string.ok, null)
					.setNeutralButton(R.string.entry_geofence_logs, open(GeoFenceLogsHistoryActivity.class))
					.setNegativeButton(R.string.entry_live_tracking_history, open(LiveTrackingHistoryList.class))
					.show();
		}

		/** Opens a screen of this member with the extras it reads: UserId, UserName and date (yyyy/MM/dd). */
		DialogInterface.OnClickListener open(final Class<?> screen) {
			return (dialog, which) -> activity.startActivity(new Intent(activity, screen).putExtra("UserId", "" + user.getUserID())
					.putExtra("UserName", user.getFirstName() + " " + user.getLastName())
					.putExtra("date", new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
		}
	}
}
