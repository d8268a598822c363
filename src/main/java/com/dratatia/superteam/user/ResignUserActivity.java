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
 * Settings row 7: sends the user's resignation with a reason (resignUser) and shows the state of
 * the last one (getResignation).
 */
public class ResignUserActivity extends BaseActivity {

	TextView tvStatus;
	EditText etReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resign_user);
		tvStatus = (TextView) findViewById(R.id.tvStatus);
		etReason = (EditText) findViewById(R.id.etReason);
		((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		SettingsCall.post(this, "getResignation", SettingsCall.params(), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				if (data != null) {
					tvStatus.setText(data.optString("status"));
				}
			}
		});
	}

	void submit() {
		String reason = getText(etReason);
		if (reason.isEmpty()) {
			toast(R.string.settings_empty_fields);
			return;
		}
		SettingsCall.post(this, "resignUser", SettingsCall.params("Reason", reason), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				toast(response.optString("message"));
				finish();
			}
		});
	}
}
