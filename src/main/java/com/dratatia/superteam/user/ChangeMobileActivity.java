package com.dratatia.superteam.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.settings.SettingsCall;

import org.json.JSONObject;

/**
 * Settings row 3: shows the user's mobile number and changes it (changeMobileNo); the new number
 * is then the one login takes.
 */
public class ChangeMobileActivity extends BaseActivity {

	TextView tvCurrentMobile;
	EditText etNewMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_mobile);
		tvCurrentMobile = (TextView) findViewById(R.id.tvCurrentMobile);
		etNewMobile = (EditText) findViewById(R.id.etNewMobile);
		((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		SettingsCall.post(this, "getUserProfile", SettingsCall.params(), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				tvCurrentMobile.setText(response.optJSONObject("data").optString("MobileNo1"));
			}
		});
	}

	void save() {
		String mobile = getText(etNewMobile);
		if (mobile.isEmpty()) {
			toast(R.string.settings_empty_fields);
			return;
		}
		SettingsCall.post(this, "changeMobileNo", SettingsCall.params("MobileNo", mobile), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				toast(response.optString("message"));
				finish();
			}
		});
	}
}
