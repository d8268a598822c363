package com.dratatia.superteam.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.dataObjs.LeaveHistoryModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Read-only rows of leaves (listraw_user): the user's name (when showUser), the leave type and
 * day, the dates and the status.
 */
public class LeaveStatusOfUsersAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<LeaveHistoryModel> list;
	private final boolean showUser;
	private final ImageLoader imageLoader = ImageLoader.getInstance();

	public LeaveStatusOfUsersAdapter(Activity activity, ArrayList<LeaveHistoryModel> list, boolean showUser) {
		this.activity = activity;
		this.list = list;
		this.showUser = showUser;
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LeaveHistoryModel getItem(int position) {
		return list.get(position);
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
		LeaveHistoryModel leave = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(showUser ? leave.getUserName() : leave.getLeaveType());
		((TextView) row.findViewById(R.id.tvName)).setText("");
		((TextView) row.findViewById(R.id.desc)).setText(activity.getString(R.string.leave_row_desc,
				leave.getLeaveType(), leave.getLeaveDay(), leave.getLeaveStatus()));
		((TextView) row.findViewById(R.id.mobile)).setText(activity.getString(R.string.leave_row_dates,
				leave.getStartDate(), leave.getEndDate()));
		row.findViewById(R.id.rlCall).setVisibility(View.INVISIBLE);
		ImageView img = (ImageView) row.findViewById(R.id.img);
		if (showUser) {
			imageLoader.displayImage(leave.getImageUrl(), img);
		} else {
			img.setVisibility(View.GONE);
		}
		return row;
	}
}
