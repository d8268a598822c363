package com.dratatia.superteam.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dratatia.superteam.R;
import com.dratatia.superteam.task.model.DaysModel;

import java.util.ArrayList;

/** Check rows of the recurrence-day picker; a tap toggles the day's selected flag in the list. */
public class DaysAdapter extends BaseAdapter {

	ArrayList<DaysModel> list;
	Context mContext;

	public DaysAdapter(ArrayList<DaysModel> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.listraw_check, parent, false);
		}
		final DaysModel model = list.get(position);
		CheckBox check = (CheckBox) view.findViewById(R.id.cbItem);
		check.setOnCheckedChangeListener(null);
		check.setText(model.getDay());
		check.setChecked(model.isSelected());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				model.setSelected(((CheckBox) v).isChecked());
			}
		});
		return view;
	}
}
