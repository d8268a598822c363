package com.dratatia.superteam.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/** Rows of a task's attachments: the file name of each path or URL. */
public class AttachmentAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<String> paths;

	public AttachmentAdapter(Context mContext, ArrayList<String> paths) {
		this.mContext = mContext;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view).setText(new File(paths.get(position)).getName());
		return view;
	}
}
