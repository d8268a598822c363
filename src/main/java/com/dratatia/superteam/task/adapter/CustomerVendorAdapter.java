package com.dratatia.superteam.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dratatia.superteam.R;
import com.dratatia.superteam.model.Customer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Check rows of the customer/vendor picker. key "1" (vendors) allows several checks; any other key
 * keeps one row checked. filter() narrows the shown rows by name; the checks stay on the
 * caller's Customer objects.
 */
public class CustomerVendorAdapter extends BaseAdapter {

	ArrayList<Customer> list;
	ArrayList<Customer> all = new ArrayList<>();
	Context mContext;
	String key;

	public CustomerVendorAdapter(ArrayList<Customer> list, Context mContext, String key) {
		this.list = list;
		this.mContext = mContext;
		this.key = key;
		all.addAll(list);
	}

	public void filter(String text) {
		String lower = text.toLowerCase(Locale.getDefault());
		list.clear();
		for (Customer customer : all) {
			if (customer.getName() != null && customer.getName().toLowerCase(Locale.getDefault()).contains(lower)) {
				list.add(customer);
			}
		}
		notifyDataSetChanged();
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
		final Customer customer = list.get(position);
		CheckBox check = (CheckBox) view.findViewById(R.id.cbItem);
		check.setText(customer.getName());
		check.setChecked(customer.isSelected());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked && !"1".equals(key)) {
					for (Customer other : all) {
						other.setSelected(false);
					}
				}
				customer.setSelected(checked);
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
