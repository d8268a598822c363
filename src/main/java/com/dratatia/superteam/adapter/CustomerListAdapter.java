package com.dratatia.superteam.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.customer_vendor.CustomerDetailsActivity;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

/**
 * Rows of the filtered customer list (C2) and of the management screen (C7): name, first address
 * and a call button. A tap opens the customer's details; the call asks for CALL_PHONE with code 3
 * when it is not granted yet.
 */
public class CustomerListAdapter extends ArrayAdapter<Customer> {

	Activity activity;
	String customerVendorType;
	ArrayList<Customer> list;

	public CustomerListAdapter(TransparentProgressDialog progressDialog, Activity activity, String customerVendorType, ArrayList<Customer> list) {
		super(activity, R.layout.listraw_customer_list, list);
		this.activity = activity;
		this.customerVendorType = customerVendorType;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.listraw_customer_list, parent, false);
		}
		final Customer customer = list.get(position);
		((TextView) view.findViewById(R.id.title)).setText(customer.getName());
		String where = "";
		if (customer.getAddressList() != null && customer.getAddressList().size() > 0) {
			Address a = customer.getAddressList().get(0);
			where = a.getAddressLine1() + ", " + a.getCity() + " " + a.getPincode();
		}
		((TextView) view.findViewById(R.id.desc)).setText(where);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, CustomerDetailsActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("customer", customer);
				i.putExtras(b);
				i.putExtra("Type", customerVendorType);
				i.putExtra("Create", "0");
				activity.startActivity(i);
			}
		});
		view.findViewById(R.id.rlCall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.checkPermission(Manifest.permission.CALL_PHONE, activity)) {
					activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customer.getMobileNo())));
				} else {
					ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 3);
				}
			}
		});
		return view;
	}
}
