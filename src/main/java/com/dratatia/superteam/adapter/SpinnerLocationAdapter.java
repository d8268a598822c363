package com.dratatia.superteam.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Address spinner: each row is one address map (ID, name, latitude, longitude, AddressList) and
 * shows its "name" in the given row layout, whose root is a TextView.
 */
public class SpinnerLocationAdapter extends ArrayAdapter<HashMap<String, String>> {

	private final Activity activity;
	private final int resource;

	public SpinnerLocationAdapter(Activity activity, int resource, ArrayList<HashMap<String, String>> list) {
		super(activity, resource, list);
		this.activity = activity;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(resource, parent, false));
		row.setText(getItem(position).get("name"));
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
