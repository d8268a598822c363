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
 * Settings row 2: the user's default work location (address and coordinates), read with
 * getDefaultWorkLocation and saved with updateDefaultWorkLocation.
 */
public class DefaultWorkLocation extends BaseActivity {

	EditText etAddress;
	EditText etLatitude;
	EditText etLongitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_work_location);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etLatitude = (EditText) findViewById(R.id.etLatitude);
		etLongitude = (EditText) findViewById(R.id.etLongitude);
		((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		SettingsCall.post(this, "getDefaultWorkLocation", SettingsCall.params(), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				etAddress.setText(data.optString("address"));
				etLatitude.setText(data.optString("latitude"));
				etLongitude.setText(data.optString("longitude"));
			}
		});
	}

	void save() {
		String address = getText(etAddress);
		String latitude = getText(etLatitude);
		String longitude = getText(etLongitude);
		if (address.isEmpty() || latitude.isEmpty() || longitude.isEmpty()) {
			toast(R.string.settings_empty_fields);
			return;
		}
		SettingsCall.post(this, "updateDefaultWorkLocation", SettingsCall.params("Address", address,
				"Latitude", latitude, "Longitude", longitude), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				toast(response.optString("message"));
				finish();
			}
		});
	}
}
