package com.dratatia.superteam.customer_vendor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.CustomerListAdapter;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer/vendor management (C7, settings menu): the company's customers or vendors from server
 * action getCustomerVendorList, each opening its details to edit, and Add for a new one. A
 * "customer_updated" broadcast reloads the list.
 */
public class CustomerVendorActivity extends BaseActivity {

	/** "U" customers, "V" vendors. */
	String type = "U";
	ListView lvCustomers;
	TextView tvFail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_vendor);
		lvCustomers = (ListView) findViewById(R.id.lvCustomers);
		tvFail = (TextView) findViewById(R.id.tvFail);
		findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rlCustomers).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show("U");
			}
		});
		findViewById(R.id.rlVendors).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show("V");
			}
		});
		findViewById(R.id.rlAdd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(CustomerVendorActivity.this, CustomerDetailsActivity.class);
				i.putExtra("Type", type);
				i.putExtra("Create", "1");
				startActivity(i);
			}
		});
		LocalBroadcastManager.getInstance(this).registerReceiver(updated, new IntentFilter("customer_updated"));
		show("U");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(updated);
	}

	private BroadcastReceiver updated = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			show(type);
		}
	};

	void show(String type) {
		this.type = type;
		findViewById(R.id.viewCustomers).setVisibility(type.equals("U") ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.viewVendors).setVisibility(type.equals("V") ? View.VISIBLE : View.INVISIBLE);
		new Load().execute(type);
	}

	/** Fetches the list of one type; the answer's data is a Customer array. */
	class Load extends AsyncTask<String, Void, String> {
		String type;

		@Override
		protected String doInBackground(String... type) {
			this.type = type[0];
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Application", Constant.AppName));
			params.add(new BasicNameValuePair("Type", this.type));
			return Util.makeServiceCall(Constant.URL_COMMON + "getCustomerVendorList", 2, params, CustomerVendorActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null || !type.equals(CustomerVendorActivity.this.type)) {
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("status").equals("Invalid Token")) {
					com.dratatia.superteam.Application.TeamWorkApplication.LogOutClear(CustomerVendorActivity.this);
					return;
				}
				ArrayList<Customer> list = new Gson().fromJson(json.getJSONArray("data").toString(), new TypeToken<ArrayList<Customer>>() {
				}.getType());
				lvCustomers.setAdapter(new CustomerListAdapter(null, CustomerVendorActivity.this, type, list));
				tvFail.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
