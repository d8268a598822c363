package com.dratatia.superteam.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.settings.SettingsCall;

import org.json.JSONObject;

/**
 * Settings row 4: changes the password (changePassword); the server checks the old one.
 */
public class ChangePasswordActivity extends BaseActivity {

	EditText etOldPassword;
	EditText etNewPassword;
	EditText etConfirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		etOldPassword = (EditText) findViewById(R.id.etOldPassword);
		etNewPassword = (EditText) findViewById(R.id.etNewPassword);
		etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
		((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	void save() {
		String oldPassword = etOldPassword.getText().toString();
		String newPassword = etNewPassword.getText().toString();
		if (oldPassword.isEmpty() || newPassword.isEmpty()) {
			toast(R.string.settings_empty_fields);
			return;
		}
		if (!newPassword.equals(etConfirmPassword.getText().toString())) {
			toast(R.string.settings_password_mismatch);
			return;
		}
		SettingsCall.post(this, "changePassword", SettingsCall.params("OldPassword", oldPassword,
				"NewPassword", newPassword), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				toast(response.optString("message"));
				finish();
			}
		});
	}
}
