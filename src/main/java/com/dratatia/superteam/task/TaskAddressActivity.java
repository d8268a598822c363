package com.dratatia.superteam.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dratatia.superteam.R;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.util.Util;

/**
 * Enters another address for a task. Extra "address" (optional) pre-fills the form; Save returns
 * the address as "address" with result 119, at the current location (prefs track_lat/track_lng).
 */
public class TaskAddressActivity extends Activity {

	EditText etLine1, etLine2, etCity, etState, etCountry, etPincode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_address);
		etLine1 = (EditText) findViewById(R.id.etAddressLine1);
		etLine2 = (EditText) findViewById(R.id.etAddressLine2);
		etCity = (EditText) findViewById(R.id.etCity);
		etState = (EditText) findViewById(R.id.etState);
		etCountry = (EditText) findViewById(R.id.etCountry);
		etPincode = (EditText) findViewById(R.id.etPincode);
		Address address = getIntent().getExtras() == null ? null : (Address) getIntent().getExtras().getSerializable("address");
		if (address != null) {
			etLine1.setText(address.getAddressLine1());
			etLine2.setText(address.getAddressLine2());
			etCity.setText(address.getCity());
			etState.setText(address.getState());
			etCountry.setText(address.getCountry());
			etPincode.setText(address.getPincode());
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
		if (etLine1.getText().toString().trim().isEmpty() || etCity.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, getString(R.string.task_address_required), Toast.LENGTH_SHORT).show();
			return;
		}
		Address address = new Address();
		address.setAddressID(0);
		address.setAddressLine1(etLine1.getText().toString().trim());
		address.setAddressLine2(etLine2.getText().toString().trim());
		address.setCity(etCity.getText().toString().trim());
		address.setState(etState.getText().toString().trim());
		address.setCountry(etCountry.getText().toString().trim());
		address.setPincode(etPincode.getText().toString().trim());
		address.setLattitude(Util.ReadSharePrefrence(this, "track_lat"));
		address.setLongitude(Util.ReadSharePrefrence(this, "track_lng"));
		Intent data = new Intent();
		data.putExtra("address", address);
		setResult(AddTaskActivity.SELECT_ADDRESS, data);
		finish();
	}
}
