package com.dratatia.superteam.customer_vendor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's or vendor's details (C8), editable: extras "customer" (Serializable, absent for a
 * new one), "Type" ("U"/"V") and "Create" ("1" new, "0" edit). Save sends addCustomerVendor or
 * updateCustomerVendor; on success it refreshes the stored list of that type and broadcasts
 * "customer_updated".
 */
public class CustomerDetailsActivity extends BaseActivity {

	Customer customer;
	String type = "U";
	boolean create;
	EditText etName, etMobile, etAddress, etCity, etPincode, etLatitude, etLongitude;
	Spinner spCompanyType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_details);
		etName = (EditText) findViewById(R.id.etName);
		etMobile = (EditText) findViewById(R.id.etMobile);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etCity = (EditText) findViewById(R.id.etCity);
		etPincode = (EditText) findViewById(R.id.etPincode);
		etLatitude = (EditText) findViewById(R.id.etLatitude);
		etLongitude = (EditText) findViewById(R.id.etLongitude);
		spCompanyType = (Spinner) findViewById(R.id.spCompanyType);
		spCompanyType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.company_type_array)));
		Bundle b = getIntent().getExtras();
		if (b != null) {
			customer = (Customer) b.getSerializable("customer");
			type = b.getString("Type", "U");
			create = "1".equals(b.getString("Create"));
		}
		if (customer == null) {
			customer = new Customer();
			create = true;
		}
		((TextView) findViewById(R.id.tvTitle)).setText(create ? R.string.add_customer : R.string.customer_details);
		etName.setText(customer.getName());
		etMobile.setText(customer.getMobileNo());
		if (customer.getCompanyTypeID() > 0) {
			spCompanyType.setSelection(customer.getCompanyTypeID() - 1);
		}
		if (customer.getAddressList() != null && !customer.getAddressList().isEmpty()) {
			Address a = customer.getAddressList().get(0);
			etAddress.setText(a.getAddressLine1());
			etCity.setText(a.getCity());
			etPincode.setText(a.getPincode());
			etLatitude.setText(a.getLattitude());
			etLongitude.setText(a.getLongitude());
		} else {
			etLatitude.setText(read("track_lat"));
			etLongitude.setText(read("track_lng"));
		}
		findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rlSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	void save() {
		if (getText(etName).isEmpty() || getText(etMobile).isEmpty()) {
			toast(R.string.enter_name_mobile);
			return;
		}
		try {
			Double.parseDouble(getText(etLatitude));
			Double.parseDouble(getText(etLongitude));
		} catch (NumberFormatException e) {
			toast(R.string.enter_lat_lng);
			return;
		}
		customer.setName(getText(etName));
		customer.setMobileNo(getText(etMobile));
		customer.setCompanyTypeID(spCompanyType.getSelectedItemPosition() + 1);
		if (customer.getAddressList() == null) {
			customer.setAddressList(new ArrayList<Address>());
		}
		if (customer.getAddressList().isEmpty()) {
			customer.getAddressList().add(new Address());
		}
		Address a = customer.getAddressList().get(0);
		a.setAddressLine1(getText(etAddress));
		a.setCity(getText(etCity));
		a.setPincode(getText(etPincode));
		a.setLattitude(getText(etLatitude));
		a.setLongitude(getText(etLongitude));
		try {
			JSONObject json = new JSONObject(new Gson().toJson(customer));
			json.put("Type", type);
			new Send().execute(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Sends the customer; on Success tells the lists and closes. */
	class Send extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... json) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("JSON", json[0]));
			params.add(new BasicNameValuePair("Application", Constant.AppName));
			String action = create ? "addCustomerVendor" : "updateCustomerVendor";
			return Util.makeServiceCall(Constant.URL_COMMON + action, 2, params, CustomerDetailsActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				toast(R.string.some_error);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				toast(json.getString("message"));
				if (json.getString("status").equals("Success")) {
					LoginActivity.loadCustomerVendors(CustomerDetailsActivity.this, type);
					LocalBroadcastManager.getInstance(CustomerDetailsActivity.this).sendBroadcast(new Intent("customer_updated"));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
