package com.dratatia.superteam.login_register;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dratatia.superteam.FireBaseGCMIntentService;
import com.dratatia.superteam.MyJobService;
import com.dratatia.superteam.alarm.BackgroundServiceSwipeOutCheck;
import com.dratatia.superteam.util.SyncService;
import com.dratatia.superteam.workers.AttendanceReminderWorker;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.dratatia.superteam.OsCustROMSpecificHELPActivity;
import com.dratatia.superteam.Privileges;
import com.dratatia.superteam.R;
import com.dratatia.superteam.admin.AdminDashboardNewActivity;
import com.dratatia.superteam.fragment.AttendanceHistoryUserFragmentBuild;
import com.dratatia.superteam.geofence_implmntsn.GeofenceTransitionsIntentService;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.database.CustomerVendorDAO;
import com.dratatia.superteam.task.database.UserDAO;
import com.dratatia.superteam.trip.TripModeDAO;
import com.dratatia.superteam.trip.TripModel;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: user name (or mobile) and password, server action "login". A good login stores the
 * session prefs that the other screens read, then opens the dashboard of the user's role.
 */
public class LoginActivity extends Activity {

	EditText etUserName;
	EditText etPassword;
	TransparentProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Util.ReadSharePrefrence(this, "is_loggedin").equals("true")) {
			openDashboard();
			return;
		}
		setContentView(R.layout.activity_login);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etPassword = (EditText) findViewById(R.id.etPassword);
		progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog, true);
		Button btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	void login() {
		String userName = etUserName.getText().toString().trim();
		String password = etPassword.getText().toString();
		if (userName.isEmpty() || password.isEmpty()) {
			Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		RestClient.getCommonService().login(userName, password, new Callback<Response>() {
			@Override
			public void success(Response response, Response response2) {
				progressDialog.dismiss();
				try {
					JSONObject json = new JSONObject(Util.getString(response.getBody().in()));
					if (!json.getString("status").equals("Success")) {
						Toast.makeText(LoginActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
						return;
					}
					JSONObject data = json.getJSONObject("data");
					Util.WriteSharePrefrence(LoginActivity.this, "user_id", data.getString("userId"));
					Util.WriteSharePrefrence(LoginActivity.this, "token", data.getString("TokenID"));
					Util.WriteSharePrefrence(LoginActivity.this, "company_id", data.getString("companyId"));
					Util.WriteSharePrefrence(LoginActivity.this, "role_id", data.getString("roleId"));
					Util.WriteSharePrefrence(LoginActivity.this, "fname", data.getString("firstName"));
					Util.WriteSharePrefrence(LoginActivity.this, "lname", data.getString("lastName"));
					Util.WriteSharePrefrence(LoginActivity.this, "telephone", data.optString("MobileNo1"));
					Util.WriteSharePrefrence(LoginActivity.this, "shiftStartTime", data.optString("startTime"));
					Util.WriteSharePrefrence(LoginActivity.this, "shiftEndTime", data.optString("endTime"));
					Util.WriteSharePrefrence(LoginActivity.this, "custApproval", data.optString("custApproval"));
					Util.WriteSharePrefrence(LoginActivity.this, "privileges", data.optString("privileges"));
					Util.WriteSharePrefrence(LoginActivity.this, "isGeoFencing", data.optString("isGeoFencing"));
					Privileges.set(data.optString("privileges"));
					Util.WriteSharePrefrence(LoginActivity.this, "is_loggedin", "true");
					loadSession(getApplicationContext());
					// The session's background work: sync, push registration, alarms, the heartbeat and the reminder worker
					startService(new Intent(LoginActivity.this, SyncService.class));
					GCMRegistrar.register(LoginActivity.this, FireBaseGCMIntentService.SENDER_ID);
					Util.setAlarmForLog(LoginActivity.this);
					Util.setAlarmForFailEntry(LoginActivity.this);
					MyJobService.schedule(LoginActivity.this);
					startService(new Intent(LoginActivity.this, BackgroundServiceSwipeOutCheck.class));
					WorkManager.getInstance(LoginActivity.this).enqueueUniquePeriodicWork("AttendanceReminderWorker", ExistingPeriodicWorkPolicy.KEEP,
							new PeriodicWorkRequest.Builder(AttendanceReminderWorker.class, 15, TimeUnit.MINUTES).build());
					// H1: managers and users on these makers' phones first see the settings help.
					String maker = Build.MANUFACTURER;
					if ((maker.equalsIgnoreCase(Constant.XIAOMI) || maker.equalsIgnoreCase(Constant.OPPO) || maker.equalsIgnoreCase(Constant.VIVO))
							&& (data.getString("roleId").equals("3") || data.getString("roleId").equals("4"))) {
						startActivity(new Intent(LoginActivity.this, OsCustROMSpecificHELPActivity.class));
						finish();
						return;
					}
					openDashboard();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				progressDialog.dismiss();
				Toast.makeText(LoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Loads what the screens read from local tables and prefs from the session's start on: the
	 * company's customers and vendors (task and check-in pickers), its users (the task's people),
	 * its trip modes, and the check-in settings, as the check-in page loads them (then the geofence
	 * on the work location that they name).
	 */
	static void loadSession(final Context context) {
		loadCustomerVendors(context, "U");
		loadCustomerVendors(context, "V");
		RestClient.getCommonService().getCompanyUsers(Util.ReadSharePrefrence(context, "company_id"), Constant.AppName,
				Util.ReadSharePrefrence(context, "user_id"), Util.ReadSharePrefrence(context, "token"), new Callback<ArrayList<User>>() {
					@Override
					public void success(ArrayList<User> users, Response response) {
						new UserDAO(context).save(users);
					}

					@Override
					public void failure(RetrofitError error) {
					}
				});
		RestClient.getTeamWork().getCompanyTripModes(Util.ReadSharePrefrence(context, "user_id"), Util.ReadSharePrefrence(context, "company_id"),
				Util.ReadSharePrefrence(context, "token"), new Callback<ArrayList<TripModel>>() {
					@Override
					public void success(ArrayList<TripModel> modes, Response response) {
						new TripModeDAO(context).save(modes);
					}

					@Override
					public void failure(RetrofitError error) {
					}
				});
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... none) {
				return Util.makeServiceCall(Constant.URL_TEAMWORKS + "getAttendanceSettings", 2, null, context);
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					AttendanceHistoryUserFragmentBuild.storeSettings(context, new JSONObject(result).getJSONObject("data"));
					registerGeofence(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/**
	 * For a user whose isGeoFencing is on and who lets the app read the location: a 200 m geofence
	 * on the work location (location_details_lat/_lng) whose enter, exit and dwell (after 5
	 * minutes inside) go to GeofenceTransitionsIntentService.
	 */
	static void registerGeofence(Context context) {
		if (!Util.ReadSharePrefrence(context, "isGeoFencing").equals("true")
				|| !Util.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context)) {
			return;
		}
		Geofence office = new Geofence.Builder().setRequestId("office")
				.setCircularRegion(Double.parseDouble(Util.ReadSharePrefrence(context, "location_details_lat")),
						Double.parseDouble(Util.ReadSharePrefrence(context, "location_details_lng")), 200)
				.setExpirationDuration(Geofence.NEVER_EXPIRE).setLoiteringDelay(5 * 60 * 1000)
				.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
				.build();
		LocationServices.getGeofencingClient(context).addGeofences(new GeofencingRequest.Builder().addGeofence(office).build(),
				PendingIntent.getService(context, 0, new Intent(context, GeofenceTransitionsIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/** Stores the company's customers ("U") or vendors ("V") in place of those kept before. */
	public static void loadCustomerVendors(Context context, final String type) {
		final Context app = context.getApplicationContext();
		RestClient.getCommonService().getCustomerVendorList(Util.ReadSharePrefrence(app, "user_id"), Util.ReadSharePrefrence(app, "company_id"),
				Constant.AppName, type, Util.ReadSharePrefrence(app, "token"), new Callback<ArrayList<Customer>>() {
					@Override
					public void success(ArrayList<Customer> list, Response response) {
						new CustomerVendorDAO(app).save(type, list);
					}

					@Override
					public void failure(RetrofitError error) {
					}
				});
	}

	/** The dashboard of the session's role: 1 and 2 the admin's, 3 the manager's, 4 the user's. */
	public static Class<?> dashboardFor(Context context) {
		String roleId = Util.ReadSharePrefrence(context, "role_id");
		if (roleId.equals("1") || roleId.equals("2")) {
			return AdminDashboardNewActivity.class;
		} else if (roleId.equals("3")) {
			return ManagerDashboardNewActivity.class;
		}
		return UserDashboardNewActivity.class;
	}

	void openDashboard() {
		Intent intent = new Intent(this, dashboardFor(this));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
