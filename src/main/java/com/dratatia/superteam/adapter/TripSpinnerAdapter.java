package com.dratatia.superteam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratatia.superteam.trip.TripModel;

import java.util.ArrayList;

/**
 * Spinner adapter for the trip modes: each row shows the mode's name (modeTypeName).
 */
public class TripSpinnerAdapter extends ArrayAdapter<TripModel> {

	public TripSpinnerAdapter(Context context, int resource, ArrayList<TripModel> modes) {
		super(context, resource, android.R.id.text1, modes);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return withName(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return withName(super.getDropDownView(position, convertView, parent), position);
	}

	private View withName(View row, int position) {
		((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).modeTypeName);
		return row;
	}
}
