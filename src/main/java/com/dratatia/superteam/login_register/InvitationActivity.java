package com.dratatia.superteam.login_register;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.settings.SettingsCall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Settings row 6 (extra "from"): invites a person to the company by name, mobile and e-mail
 * (inviteUser) and lists the company's invitations (getInvitations).
 */
public class InvitationActivity extends BaseActivity {

	EditText etFirstName;
	EditText etLastName;
	EditText etMobile;
	EditText etEmail;
	ListView lvInvitations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		etFirstName = (EditText) findViewById(R.id.etFirstName);
		etLastName = (EditText) findViewById(R.id.etLastName);
		etMobile = (EditText) findViewById(R.id.etMobile);
		etEmail = (EditText) findViewById(R.id.etEmail);
		lvInvitations = (ListView) findViewById(R.id.lvInvitations);
		((Button) findViewById(R.id.btnInvite)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				invite();
			}
		});
		loadInvitations();
	}

	void loadInvitations() {
		SettingsCall.post(this, "getInvitations", SettingsCall.params(), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				JSONArray data = response.optJSONArray("data");
				ArrayList<String> rows = new ArrayList<String>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject invitation = data.optJSONObject(i);
					rows.add(invitation.optString("firstName") + " " + invitation.optString("lastName") + " ("
							+ invitation.optString("mobileNo") + ")");
				}
				lvInvitations.setAdapter(new ArrayAdapter<String>(InvitationActivity.this,
						android.R.layout.simple_list_item_1, rows));
			}
		});
	}

	void invite() {
		String firstName = getText(etFirstName);
		String mobile = getText(etMobile);
		if (firstName.isEmpty() || mobile.isEmpty()) {
			toast(R.string.settings_empty_fields);
			return;
		}
		SettingsCall.post(this, "inviteUser", SettingsCall.params("FirstName", firstName, "LastName", getText(etLastName),
				"MobileNo", mobile, "EmailID", getText(etEmail)), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				toast(response.optString("message"));
				etFirstName.setText("");
				etLastName.setText("");
				etMobile.setText("");
				etEmail.setText("");
				loadInvitations();
			}
		});
	}
}
