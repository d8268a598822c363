package com.dratatia.superteam.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.settings.SettingsCall;

import org.json.JSONObject;

/**
 * Settings row 9: the company's name, address, e-mail and phone, read with getCompanyProfile and
 * saved with updateCompanyProfile.
 */
public class UpdateCompanyProfileActivity extends BaseActivity {

	EditText etCompanyName;
	EditText etAddress;
	EditText etEmail;
	EditText etPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_company_profile);
		etCompanyName = (EditText) findViewById(R.id.etCompanyName);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etPhone = (EditText) findViewById(R.id.etPhone);
		((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		SettingsCall.post(this, "getCompanyProfile", SettingsCall.params(), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				etCompanyName.setText(data.optString("name"));
				etAddress.setText(data.optString("address"));
				etEmail.setText(data.optString("emailID"));
				etPhone.setText(data.optString("phone"));
			}
		});
	}

	void save() {
		String name = getText(etCompanyName);
		if (name.isEmpty()) {
			toast(R.string.settings_empty_fields);
			return;
		}
		SettingsCall.post(this, "updateCompanyProfile", SettingsCall.params("Name", name, "Address", getText(etAddress),
				"EmailID", getText(etEmail), "Phone", getText(etPhone)), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				toast(response.optString("message"));
				finish();
			}
		});
	}
}
