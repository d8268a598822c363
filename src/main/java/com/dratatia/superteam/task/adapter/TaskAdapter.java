package com.dratatia.superteam.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.task.model.TaskModel;

import java.util.ArrayList;

/**
 * Rows of the task lists: name, description, type and status, and the end time. The lists hand it
 * their own list and call notifyDataSetChanged after refilling it.
 */
public class TaskAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<TaskModel> list;

	public TaskAdapter(Context mContext, ArrayList<TaskModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).taskID;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.listraw_task, parent, false);
		}
		TaskModel model = list.get(position);
		((TextView) view.findViewById(R.id.tvTaskName)).setText(model.name);
		((TextView) view.findViewById(R.id.tvTaskDescription)).setText(model.description);
		((TextView) view.findViewById(R.id.tvTaskType)).setText(model.taskType + " - " + model.status);
		((TextView) view.findViewById(R.id.tvTaskEndTime)).setText(model.endTime == null ? "" : model.endTime);
		return view;
	}
}
