package com.dratatia.superteam.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.dataObjs.AttendanceHistoryModel;
import com.dratatia.superteam.leave_attendance.AttendanceDetailForSAActivity;
import com.dratatia.superteam.leave_attendance.attendance_approval.AttendanceCombineDetailActivity;
import com.dratatia.superteam.leave_attendance.attendance_approval.ManualAttendanceDetailActivity;
import com.dratatia.superteam.leave_attendance.attendance_approval.UpdateAttendanceDetailActivity;
import com.dratatia.superteam.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Rows of attendance records (listraw_user): name, in/out times or the leave, total time.
 * Mode 0 (attendance lists) opens the read-only record; mode 1 (approvals list) opens the
 * approval screen that fits the record: manual, updated times, or check-in/out.
 */
public class AttendanceHistoryAdminAdapterNew extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<AttendanceHistoryModel> all;
	private final ArrayList<AttendanceHistoryModel> shown = new ArrayList<AttendanceHistoryModel>();
	private final int mode;
	private final ImageLoader imageLoader = ImageLoader.getInstance();

	public AttendanceHistoryAdminAdapterNew(Activity activity, ArrayList<AttendanceHistoryModel> list, int mode) {
		this.activity = activity;
		this.all = new ArrayList<AttendanceHistoryModel>(list);
		this.mode = mode;
		shown.addAll(list);
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
		}
	}

	/** Keeps the rows whose user name contains the text (case ignored); "" shows all. */
	public void filter(String text) {
		shown.clear();
		for (AttendanceHistoryModel model : all) {
			if (model.getUserName().toLowerCase().contains(text.toLowerCase())) {
				shown.add(model);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public AttendanceHistoryModel getItem(int position) {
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
		final AttendanceHistoryModel model = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(model.getUserName());
		((TextView) row.findViewById(R.id.tvName)).setText("");
		row.findViewById(R.id.rlCall).setVisibility(View.INVISIBLE);
		String desc;
		if (model.getTimeIN().length() > 0) {
			desc = activity.getString(R.string.att_in_out, Util.gmtToLocalTime(model.getTimeIN()),
					Util.gmtToLocalTime(model.getTimeOut()));
		} else if (model.getLeaveType().length() > 0) {
			desc = activity.getString(R.string.att_on_leave, model.getLeaveType());
		} else if (model.getIsManualAttendance().length() > 0) {
			desc = activity.getString(R.string.att_manual, model.getIsManualAttendance());
		} else {
			desc = activity.getString(R.string.att_absent);
		}
		((TextView) row.findViewById(R.id.desc)).setText(desc);
		((TextView) row.findViewById(R.id.mobile)).setText(model.getTotalTime());
		imageLoader.displayImage(model.getImageUrl(), (ImageView) row.findViewById(R.id.img));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(model);
			}
		});
		return row;
	}

	private void open(AttendanceHistoryModel model) {
		Intent intent;
		if (mode == 0) {
			// Only a record with a check-in has something to show.
			if (model.getTimeIN().length() == 0) {
				return;
			}
			intent = new Intent(activity, AttendanceDetailForSAActivity.class);
		} else {
			Class<?> screen;
			if (model.getIsManualAttendance().length() > 0) {
				screen = ManualAttendanceDetailActivity.class;
			} else if (model.getUpdateTimeIn().length() > 0 || model.getUpdateTimeOut().length() > 0) {
				screen = UpdateAttendanceDetailActivity.class;
			} else {
				screen = AttendanceCombineDetailActivity.class;
			}
			intent = new Intent(activity, screen);
		}
		intent.putExtra("data", model);
		activity.startActivity(intent);
	}
}
