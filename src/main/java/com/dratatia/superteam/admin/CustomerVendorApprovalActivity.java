package com.dratatia.superteam.admin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Approve or reject a customer/vendor change. Extras: "TransactionId" and "data", the approval's
 * JSON: the requester (ID, FirstName, LastName, Picture), "Old" and "New" values (Name, MobileNo,
 * Landline, Email, CustomerCode, Description) and the UpdatedAddress, NewAddress and DeletedAddress
 * lists. Only changed values are shown. Accept/Reject call acceptUpdateCustomer.
 */
public class CustomerVendorApprovalActivity extends Activity {

	ImageView imgLogo;
	ImageView imgWhite;
	TextView tvName1;
	TextView tvProfileName;
	TextView tvTitle;
	RelativeLayout rlName;
	TextView tvOldName;
	TextView tvNewName;
	RelativeLayout rlMobile;
	TextView tvOldMobile;
	TextView tvNewMobile;
	RelativeLayout rlLandline;
	TextView tvOldLandline;
	TextView tvNewLandline;
	RelativeLayout rlEmail;
	TextView tvOldEmail;
	TextView tvNewEmail;
	RelativeLayout rlCustCode;
	TextView tvCustCode;
	TextView tvNewCustCode;
	TextView tvOldCustCode;
	RelativeLayout rlDesc;
	TextView tvOldDesc;
	TextView tvNewDesc;
	RelativeLayout rlUpdatedAddress;
	ListView lvUpdatedAddress;
	RelativeLayout rlNewAddress;
	ListView lvNewAddress;
	RelativeLayout rlDeletedAddress;
	ListView lvDeletedAddress;

	String transactionId;
	JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_vendor_approval);
		ButterKnife.inject(this);
		transactionId = getIntent().getStringExtra("TransactionId");
		try {
			data = new JSONObject(getIntent().getStringExtra("data"));
		} catch (Exception e) {
			data = new JSONObject();
		}
		String name = data.optString("FirstName") + " " + data.optString("LastName");
		tvProfileName.setText(name);
		tvName1.setText(name.trim().length() > 0 ? name.trim().substring(0, 1).toUpperCase() : "");
		tvTitle.setText(R.string.customer_vendor_change);
		if (data.optString("Picture").length() > 4) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			if (!imageLoader.isInited()) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			}
			imageLoader.displayImage(data.optString("Picture"), imgLogo);
		}
		JSONObject oldValues = data.optJSONObject("Old");
		JSONObject newValues = data.optJSONObject("New");
		if (oldValues == null) {
			oldValues = new JSONObject();
		}
		if (newValues == null) {
			newValues = new JSONObject();
		}
		show(rlName, tvOldName, tvNewName, oldValues, newValues, "Name");
		show(rlMobile, tvOldMobile, tvNewMobile, oldValues, newValues, "MobileNo");
		show(rlLandline, tvOldLandline, tvNewLandline, oldValues, newValues, "Landline");
		show(rlEmail, tvOldEmail, tvNewEmail, oldValues, newValues, "Email");
		show(rlCustCode, tvOldCustCode, tvNewCustCode, oldValues, newValues, "CustomerCode");
		tvCustCode.setText(newValues.optString("CustomerCode"));
		show(rlDesc, tvOldDesc, tvNewDesc, oldValues, newValues, "Description");
		addresses(rlUpdatedAddress, lvUpdatedAddress, data.optJSONArray("UpdatedAddress"));
		addresses(rlNewAddress, lvNewAddress, data.optJSONArray("NewAddress"));
		addresses(rlDeletedAddress, lvDeletedAddress, data.optJSONArray("DeletedAddress"));
	}

	/** Shows the row with old and new value when the value changed. */
	private void show(View row, TextView tvOld, TextView tvNew, JSONObject oldValues, JSONObject newValues, String key) {
		String oldValue = oldValues.optString(key);
		String newValue = newValues.optString(key);
		tvOld.setText(oldValue);
		tvNew.setText(newValue);
		row.setVisibility(newValues.has(key) && !oldValue.equals(newValue) ? View.VISIBLE : View.GONE);
	}

	/** Lists the addresses as one line each; the section is hidden when there are none. */
	private void addresses(View section, ListView listView, JSONArray list) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject a = list.optJSONObject(i);
			if (a != null) {
				lines.add(a.optString("AddressLine1") + ", " + a.optString("City"));
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		section.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
	}

	public void Back(View view) {
		finish();
	}

	public void Accept(View view) {
		new AcceptUpdateCustomer("true").execute();
	}

	public void Reject(View view) {
		new AcceptUpdateCustomer("false").execute();
	}

	/** Sends the decision; on Success the approval row gets status 2 or 3 and the screen closes. */
	class AcceptUpdateCustomer extends AsyncTask<Void, String, String> {

		final String approved;

		AcceptUpdateCustomer(String approved) {
			this.approved = approved;
		}

		@Override
		protected String doInBackground(Void... voids) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("MemberID", data.optString("ID")));
			params.add(new BasicNameValuePair("TransactionID", transactionId));
			params.add(new BasicNameValuePair("Approved", approved));
			params.add(new BasicNameValuePair("Application", Constant.AppName));
			return Util.makeServiceCall(Constant.URL_COMMON + "acceptUpdateCustomer", 2, params,
					CustomerVendorApprovalActivity.this, CustomerVendorApprovalActivity.this);
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				String status = jsonObject.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(CustomerVendorApprovalActivity.this);
					return;
				}
				Toast.makeText(CustomerVendorApprovalActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
				if (status.equals("Success")) {
					new ApprovalsDAO(CustomerVendorApprovalActivity.this).updateStatus(approved.equals("true") ? 2 : 3, transactionId);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
