package com.dratatia.superteam.user;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.settings.SettingsCall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Settings row 5: the user's reporting line (getYourManagers), nearest manager first.
 */
public class YourManagersActivity extends BaseActivity {

	ListView lvManagers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_your_managers);
		lvManagers = (ListView) findViewById(R.id.lvManagers);
		SettingsCall.post(this, "getYourManagers", SettingsCall.params(), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				JSONArray data = response.optJSONArray("data");
				ArrayList<String> rows = new ArrayList<String>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject manager = data.optJSONObject(i);
					rows.add(manager.optString("firstName") + " " + manager.optString("lastName") + "\n"
							+ manager.optString("MobileNo1") + "  " + manager.optString("emailID"));
				}
				if (rows.isEmpty()) {
					toast(response.optString("message"));
				}
				lvManagers.setAdapter(new ArrayAdapter<String>(YourManagersActivity.this,
						android.R.layout.simple_list_item_1, rows));
			}
		});
	}
}
