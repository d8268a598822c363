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
 * Settings row 1: the user's name and e-mail (extra "userid"), read with getUserProfile and saved
 * with updateUserProfile.
 */
public class UpdateProfileActivity extends BaseActivity {

	EditText etFirstName;
	EditText etLastName;
	EditText etEmail;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_profile);
		etFirstName = (EditText) findViewById(R.id.etFirstName);
		etLastName = (EditText) findViewById(R.id.etLastName);
		etEmail = (EditText) findViewById(R.id.etEmail);
		userId = getIntent().getStringExtra("userid");
		((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		SettingsCall.post(this, "getUserProfile", SettingsCall.params("UserID", userId), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				etFirstName.setText(data.optString("firstName"));
				etLastName.setText(data.optString("lastName"));
				etEmail.setText(data.optString("emailID"));
			}
		});
	}

	void save() {
		final String firstName = getText(etFirstName);
		final String lastName = getText(etLastName);
		if (firstName.isEmpty() || lastName.isEmpty()) {
			toast(R.string.settings_empty_fields);
			return;
		}
		SettingsCall.post(this, "updateUserProfile", SettingsCall.params("UserID", userId, "FirstName", firstName,
				"LastName", lastName, "EmailID", getText(etEmail)), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				// The own profile also renames the session (the dashboard shows the name).
				if (userId.equals(read("user_id"))) {
					write("fname", firstName);
					write("lname", lastName);
				}
				toast(response.optString("message"));
				finish();
			}
		});
	}
}
