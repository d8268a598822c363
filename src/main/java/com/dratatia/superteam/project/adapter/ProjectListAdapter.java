package com.dratatia.superteam.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.project.model.Project;

import java.util.ArrayList;

/**
 * Project rows (P1, P2): name, status and priority, owner, and the end date. The hosts handle
 * the taps.
 */
public class ProjectListAdapter extends ArrayAdapter<Project> {

	Activity activity;
	ArrayList<Project> list;

	public ProjectListAdapter(Activity activity, ArrayList<Project> list) {
		super(activity, R.layout.listraw_project, list);
		this.activity = activity;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.listraw_project, parent, false);
		}
		Project project = list.get(position);
		((TextView) view.findViewById(R.id.tvProjectName)).setText(project.name);
		((TextView) view.findViewById(R.id.tvProjectStatus)).setText(project.status + " · " + project.priority);
		((TextView) view.findViewById(R.id.tvProjectOwner)).setText(activity.getString(R.string.project_owner_ends, project.ownerName, project.endTime));
		return view;
	}
}
