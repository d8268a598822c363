package com.dratatia.superteam.settings;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Server call of the settings screens: POSTs a TeamWorks action through Util.makeServiceCall off
 * the main thread and hands a "Success" answer back on it. Any other status shows the message;
 * "Invalid Token" ends the session.
 */
public class SettingsCall {

	/** Receives the whole Env A answer of a successful call. */
	public interface Done {
		void success(JSONObject response) throws Exception;
	}

	/** Builds the form: name, value, name, value ... */
	public static List<NameValuePair> params(String... namesAndValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		}
		return params;
	}

	public static void post(final Activity activity, final String action, final List<NameValuePair> params, final Done done) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String body = Util.makeServiceCall(Constant.URL_TEAMWORKS + action, 2, params, activity);
				main.post(new Runnable() {
					@Override
					public void run() {
						answer(activity, body, done);
					}
				});
			}
		}).start();
	}

	static void answer(Activity activity, String body, Done done) {
		if (activity.isFinishing()) {
			return;
		}
		if (body == null) {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject response = new JSONObject(body);
			String status = response.optString("status");
			if (status.equals("Success")) {
				done.success(response);
			} else if (status.equals("Invalid Token")) {
				TeamWorkApplication.LogOutClear(activity);
			} else {
				Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
