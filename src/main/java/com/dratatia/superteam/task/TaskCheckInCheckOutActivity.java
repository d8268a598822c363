/*
 * Shows the current date, time, address of the stored position and task name. The user can then
 * check in or out of one task by posting the user, company, task id and stored coordinates to the
 * server. The task id arrives as a string extra, is parsed in init and is reused by every request.
 * Check-in takes one of two routes by task type. The second route can return an unconfirmed
 * record; a dialog then chooses between asking approval, updating the customer location or
 * deleting the check-in. Each request shows the shared progress dialog and dismisses it in its
 * callback, and a successful response is saved locally and announced by broadcast.
 */
package com.dratatia.superteam.task;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.Privileges;
import com.dratatia.superteam.R;
import com.dratatia.superteam.Task_GCM;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.database.TaskChatDAO;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.task.database.TaskMemberDAO;
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.GoogleMapDialogActivity;
import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskCheckInCheckOutActivity extends BaseActivity {
	/**
	 * Task id as the string from the taskmodel extra. init parses it as an int, and it is sent
	 * unparsed in every request body and to the history screen.
	 */
	String taskCode;
	Calendar calendar;
	@InjectView(R.id.tvDate1)
	TextView tvDate;
	@InjectView(R.id.tvDate2)
	TextView tvYear;
	@InjectView(R.id.tvTime1)
	TextView tvTime;
	@InjectView(R.id.tvTime2)
	TextView tvAm_Pm;
	@InjectView(R.id.txt_address)
	TextView txtAddress;
	@InjectView(R.id.txt_taskName)
	TextView txtTaskName;
	/**
	 * Set only by getAndDisplayCurrentLocation when both stored strings parse. Every request reads
	 * the stored strings again rather than these fields.
	 */
	double curLat, curLng;
	/**
	 * Shared by every request. Each callback dismisses it, and a request started from a dialog
	 * button shows it again.
	 */
	TransparentProgressDialog progressDialog;
	TaskDAO taskDAO;
	TaskMemberDAO taskMemberDAO;
	TaskModel taskModel;
	/**
	 * From the isMember extra, default false. It is passed to the local task lookup, and as the
	 * text "true" or "false" to each local save.
	 */
	boolean isMember;
	/**
	 * Counts refresh taps made while a nonzero latitude is stored. Only refreshLocation changes
	 * it, and only upward, so once it reaches 5 every later such tap opens the maps app.
	 */
	int count = 0;
	/**
	 * Role id read in init. Roles 3 and 4 have privilege checks in the check-in dialog, and values
	 * below 3 go straight to the update-location dialog.
	 */
	int roleid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_check_in_check_out);
		// The caller must pass the task id as a numeric string under taskmodel, because init
		// parses it with Integer.parseInt.
		taskCode = getIntent().getStringExtra("taskmodel");
		isMember = getIntent().getBooleanExtra("isMember", false);
		init();
	}

	private void init() {
		// Injection must come first, since the lines below write to the injected text views.
		ButterKnife.inject(this);
		Typeface mTFRegular = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
		// Applies the font to the whole view tree from the root of the content view.
		Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), mTFRegular);
		progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog, false);
		// The time is read once here and the views are not updated afterwards.
		calendar = Calendar.getInstance();
		// The leading spaces in " d MMM," and " hh:mm" are part of the shown text. hh is the
		// 12-hour clock, so 15:07 shows as " 03:07", and pattern a puts the AM/PM marker in
		// tvAm_Pm.
		SimpleDateFormat mdy = new SimpleDateFormat(" d MMM,");
		SimpleDateFormat mdy1 = new SimpleDateFormat("yyyy");
		SimpleDateFormat mdy2 = new SimpleDateFormat(" hh:mm");
		SimpleDateFormat mdy3 = new SimpleDateFormat("a");
		tvDate.setText(mdy.format(calendar.getTime()));
		tvYear.setText(mdy1.format(calendar.getTime()) + "");
		tvTime.setText(mdy2.format(calendar.getTime()) + "");
		tvAm_Pm.setText(mdy3.format(calendar.getTime()) + "");
		// count is still 0 here, so this only shows the stored address and never opens the maps
		// app.
		getAndDisplayCurrentLocation(count);
		taskDAO = new TaskDAO(this);
		taskMemberDAO = new TaskMemberDAO(this);
		// Loads the task from the local store. Its name is shown here, and check-in later uses
		// taskType and address_id.
		taskModel = taskDAO.getSingleTaskFromID(Integer.parseInt(taskCode), isMember);
		txtTaskName.setText(taskModel.name + "");
		// role_id must be stored as an integer string for this parse to succeed.
		roleid = Integer.parseInt(Util.ReadSharePrefrence(this, "role_id"));
	}

	/**
	 * Below 5, the stored coordinates are parsed and turned into an address. At 5 or more, the
	 * user is sent to the maps app at the stored point. The parameter shadows the field, and
	 * callers pass the field's value.
	 */
	private void getAndDisplayCurrentLocation(int count) {
		if (count < 5) {
			String lat = Util.ReadSharePrefrence(this, "track_lat");
			String lng = Util.ReadSharePrefrence(this, "track_lng");
			try {
				curLat = Double.parseDouble(lat);
				curLng = Double.parseDouble(lng);
				txtAddress.setText(Util.getAddressForTravel(this, curLat, curLng));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Asks the user to confirm the position on the map, because five refreshes have not
			// settled it.
			Toast.makeText(this, "Confirm your current location in Google map", Toast.LENGTH_SHORT).show();
			// A geo:lat,lng URI opens the map at that point. setPackage limits the intent to the
			// Google Maps app package.
			Uri gmmIntentUri = Uri.parse("geo:" + Util.ReadSharePrefrence(this, "track_lat") + ","
					+ Util.ReadSharePrefrence(this, "track_lng"));
			Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW, gmmIntentUri);
			mapIntent.setPackage("com.google.android.apps.maps");
			startActivity(mapIntent);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Replaces the default transition with the slide-out exit animation.
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}

	@OnClick(R.id.rlBack)
	public void Back(View view) {
		// Same exit as the back key: finish, then the slide-out animation, without going through
		// onBackPressed.
		this.finish();
		this.overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}

	@OnClick(R.id.LL_refresh_location)
	public void RefreshLocation(View view) {
		refreshLocation();

	}

	@OnClick(R.id.img_refresh_location)
	public void RefreshLocation1(View view) {
		refreshLocation();

	}

	@OnClick(R.id.btnCheckIn)
	void checkInMethod() {
		// equalsIgnoreCase makes the type match case-blind. Types other than WORKTYPES[2] and [3]
		// use the plain check-in. Those two use the route that can return an unconfirmed record
		// and need a follow-up choice.
		if (!taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[2]) && !taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[3])) {
			callCheckInAPI();
		} else {
			callSalesServiceTaskCheckIn();
		}
	}

	@OnClick(R.id.btnCheckOut)
	void checkOutMethod() {
		// Check-out has one route whatever the task type.
		callCheckOutAPI();
	}

	@OnClick(R.id.btnAttendanceHistory)
	void history() {
		Intent intent = new Intent(this, TaskCheckinCheckoutHistoryActivity.class);
		// The history screen receives the same id under a different key, taskID.
		intent.putExtra("taskID", taskCode);
		startActivity(intent);
		overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
	}

	/**
	 * Turns Wi-Fi on, then restarts LocationService so it starts again with a fresh fix. A stored
	 * latitude of exactly 0, or none yet, opens GoogleMapDialogActivity instead. Taps 1 to 4
	 * redisplay the stored address; tap 5 brings count to 5, so the maps app opens. The toast is
	 * skipped on the first tap because count is still 0.
	 */
	private void refreshLocation() {
		Util.ONOFFWiFi(this, true);
		String lat = Util.ReadSharePrefrence(TaskCheckInCheckOutActivity.this, "track_lat");
		// The empty string is tested first so parseDouble never sees it. Both "0.0" and "0" count
		// as having no position.
		if (!lat.equals("") && Double.parseDouble(lat) != 0) {
			stopService(new Intent(TaskCheckInCheckOutActivity.this, LocationService.class));
			startService(new Intent(TaskCheckInCheckOutActivity.this, LocationService.class));
			if (count != 0) {
				Toast.makeText(this, "Location refreshing ...", Toast.LENGTH_SHORT).show();
			}
			count++;
			getAndDisplayCurrentLocation(count);
		} else {
			startActivity(new Intent(TaskCheckInCheckOutActivity.this, GoogleMapDialogActivity.class));
		}
	}

	/**
	 * Plain check-in. If the stored pair is exactly "0.0","0.0" nothing is sent. Otherwise user,
	 * company, task and coordinates are posted, and on success the returned data is saved,
	 * broadcast and the screen closes.
	 */
	private void callCheckInAPI() {
		if (Util.isOnline(getApplicationContext())) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			String lat = Util.ReadSharePrefrence(this, "track_lat");
			String lan = Util.ReadSharePrefrence(this, "track_lng");
			// Only the exact text "0.0" for both values is refused. A value such as "0" or an
			// empty string is still sent.
			if (lat.equals("0.0") && lan.equals("0.0")) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				Toast.makeText(TaskCheckInCheckOutActivity.this, "Location is not available, please try again!!", Toast.LENGTH_SHORT).show();
			} else {
				String MyString = "";
				try {
					// The key keeps the spelling lattitude, the same spelling
					// callSalesServiceTaskCheckIn reads back from response data.
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("userID", read("user_id"));
					jsonObject.put("companyID", read("company_id"));
					jsonObject.put("taskID", taskCode);
					jsonObject.put("lattitude", lat);
					jsonObject.put("longitude", lan);
					MyString = jsonObject.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The callback runs later, after this method has returned, so the progress dialog
				// stays up until then.
				RestClient.getTeamWork().insertTaskCheckIn(MyString, Util.ReadSharePrefrence(this, "token"),
						Util.ReadSharePrefrence(this, "user_id"), new Callback<Response>() {
							@Override
							public void success(Response response, Response response2) {
								try {
									// Hmap comes from Util.readStatus. The token check below uses
									// the body parsed separately and is tested first, so an
									// invalid token logs out before any message is shown.
									boolean Hmap = Util.readStatus(response)
											.get("status")
											.equals("Success");
									String strJSOn = Util.getString(response.getBody().in());
									JSONObject jsonObject = new JSONObject(strJSOn);
									if (jsonObject.optString("status").equals("Invalid Token")) {
										TeamWorkApplication.LogOutClear(TaskCheckInCheckOutActivity.this);
										// This early return skips the progress-dialog dismiss at
										// the end of the block.
										return;
									} else if (Hmap) {
										TaskCheckInCheckOutActivity.this.toast(jsonObject.getString("message"));
										// data is read as a string and parsed again into an object
										// for the local save.
										new TaskChatDAO(TaskCheckInCheckOutActivity.this).save(new JSONObject(jsonObject.getString("data")), getApplicationContext(),
												String.valueOf(isMember));
										// Announces the change with an ACTION_MAIN broadcast
										// before the screen closes.
										Intent broadcastIntent = new Intent(Intent.ACTION_MAIN).putExtra("some_msg", "I will be sent!");
										sendBroadcast(broadcastIntent);
										finish();
										overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
									} else {
										TaskCheckInCheckOutActivity.this.toast(jsonObject.getString("message"));
									}
									// Reached after both the success path and the message-only
									// path.
									progressDialog.dismiss();
								} catch (Exception e) {
									Log.d("", "Exception: " + e);
									progressDialog.dismiss();
								}
							}

							@Override
							public void failure(RetrofitError error) {
								error.printStackTrace();
								progressDialog.dismiss();
							}
						});
			}
		} else {
			// Offline: no dialog is shown and nothing is sent.
			Toast.makeText(this, Constant.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same flow as callCheckInAPI, but posted to insertTaskCheckOut, with the inherited toast() in
	 * place of Toast.makeText.
	 */
	private void callCheckOutAPI() {
		if (Util.isOnline(getApplicationContext())) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			String lat = Util.ReadSharePrefrence(this, "track_lat");
			String lan = Util.ReadSharePrefrence(this, "track_lng");
			if (lat.equals("0.0") && lan.equals("0.0")) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// The dialog was shown just above, so it is dismissed before this message.
				toast("Location is not available, please try again!!");
			} else {
				String MyString = "";
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("userID", read("user_id"));
					jsonObject.put("companyID", read("company_id"));
					jsonObject.put("taskID", taskCode);
					jsonObject.put("lattitude", lat);
					jsonObject.put("longitude", lan);
					MyString = jsonObject.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				RestClient.getTeamWork().insertTaskCheckOut(MyString, Util.ReadSharePrefrence(this, "token"),
						Util.ReadSharePrefrence(this, "user_id"), new Callback<Response>() {
							@Override
							public void success(Response response, Response response2) {
								try {
									boolean Hmap = Util.readStatus(response)
											.get("status")
											.equals("Success");
									String strJSOn = Util.getString(response.getBody().in());
									JSONObject jsonObject = new JSONObject(strJSOn);
									if (jsonObject.optString("status").equals("Invalid Token")) {
										TeamWorkApplication.LogOutClear(TaskCheckInCheckOutActivity.this);
										return;
									} else if (Hmap) {
										toast(jsonObject.getString("message"));
										new TaskChatDAO(TaskCheckInCheckOutActivity.this).save(new JSONObject(jsonObject.getString("data")), getApplicationContext(),
												String.valueOf(isMember));
										Intent broadcastIntent = new Intent(Intent.ACTION_MAIN).putExtra("some_msg", "I will be sent!");
										sendBroadcast(broadcastIntent);
										finish();
										overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
									} else {
										toast(jsonObject.getString("message"));
									}
									progressDialog.dismiss();
								} catch (Exception e) {
									Log.d("", "Exception: " + e);
									progressDialog.dismiss();
								}
							}

							@Override
							public void failure(RetrofitError error) {
								error.printStackTrace();
								progressDialog.dismiss();
							}
						});
			}
		} else {
			toast(Constant.network_error);
		}
	}

	/**
	 * Check-in for the two special task types. The body adds statusID 1 and
	 * checkinCheckoutStatusID 0. On success the record is saved and broadcast. If the returned
	 * checkinCheckoutStatusID is 0, a dialog asks what to do; otherwise the screen closes.
	 */
	private void callSalesServiceTaskCheckIn() {
		if (Util.isOnline(getApplicationContext())) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			// final so the dialog listeners created inside the callback can pass these to the
			// approval request.
			final String latitude = Util.ReadSharePrefrence(this, "track_lat");
			final String longitude = Util.ReadSharePrefrence(this, "track_lng");
			if (latitude.equals("0.0") && longitude.equals("0.0")) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				Toast.makeText(TaskCheckInCheckOutActivity.this, "Location is not available, please try again!!", Toast.LENGTH_SHORT).show();
			} else {
				String MyString = "";
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("userID", read("user_id"));
					jsonObject.put("companyID", read("company_id"));
					jsonObject.put("taskID", taskCode);
					jsonObject.put("lattitude", latitude);
					jsonObject.put("longitude", longitude);
					jsonObject.put("statusID", 1);
					jsonObject.put("checkinCheckoutStatusID", 0);
					MyString = jsonObject.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				RestClient.getTeamWork().SalesServiceTaskCheckIn(MyString, Util.ReadSharePrefrence(this, "token"),
						Util.ReadSharePrefrence(this, "user_id"), new Callback<Response>() {
							@Override
							public void success(Response response, Response response2) {
								try {
									boolean Hmap = Util.readStatus(response)
											.get("status")
											.equals("Success");
									String strJSOn = Util.getString(response.getBody().in());
									// Unlike the plain route, no success message is shown; the
									// dialog or the closing screen follows instead.
									final JSONObject jsonObject = new JSONObject(strJSOn);
									if (jsonObject.optString("status").equals("Invalid Token")) {
										TeamWorkApplication.LogOutClear(TaskCheckInCheckOutActivity.this);
										return;
									} else if (Hmap) {
										// Parsed once and final, because the dialog buttons read
										// checkinCheckoutID and the coordinates from it after this
										// callback has returned.
										final JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
										new TaskChatDAO(TaskCheckInCheckOutActivity.this).save(jsonObjectData, getApplicationContext(), String.valueOf(isMember));
										Intent broadcastIntent = new Intent(Intent.ACTION_MAIN).putExtra("some_msg", "I will be sent!");
										sendBroadcast(broadcastIntent);
										// optInt yields 0 when the field is missing or not a
										// number, so a missing status also opens the dialog.
										if (jsonObjectData.optInt("checkinCheckoutStatusID") == 0) {
											// Role 3 checks TASK_CHECKIN_CHECKOUT_M and role 4
											// checks TASK_CHECKIN_CHECKOUT_TM. With the privilege,
											// Yes asks for approval; without it, Yes updates the
											// customer location. Roles below 3 get the update
											// dialog directly. Roles 5 and up match neither inner
											// branch, so no dialog appears and the screen stays
											// open.
											if (roleid >= 3) {
												if (roleid == 3) {
													if (Privileges.TASK_CHECKIN_CHECKOUT_M) {
														AlertDialog.Builder builder = new AlertDialog.Builder(TaskCheckInCheckOutActivity.this);
														builder.setTitle("SuperTeam");
														// Not cancelable, so the user must pick Yes or No.
														// Both buttons lead to a further request.
														builder.setCancelable(false);
														builder.setMessage(
																"Your current location is different from customer location.\n\nDo you want to sent approval for check-in?");
														builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
															@SuppressLint("InlinedApi")
															public void onClick(DialogInterface dialog, int which) {
																progressDialog.dismiss();
																// Approval sends the coordinates read from
																// preferences before the request, not those in the
																// response.
																callCheckInApprovalApi(latitude, longitude, jsonObjectData.optInt("checkinCheckoutID"));
															}
														});
														builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {
																progressDialog.dismiss();
																// No removes the pending check-in by its id.
																callDeleteCheckInApi(jsonObjectData.optInt("checkinCheckoutID"));
																dialog.cancel();
															}
														});
														builder.create();
														builder.show();
													} else {
														// Without the privilege, the offer changes from
														// asking approval to updating the customer location.
														AlertDialog.Builder builder = new AlertDialog.Builder(TaskCheckInCheckOutActivity.this);
														builder.setTitle("SuperTeam");
														builder.setCancelable(false);
														builder.setMessage(
																"Your current location is different from customer location.\n\nDo you want to update customer location for check-in?");
														builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
															@SuppressLint("InlinedApi")
															public void onClick(DialogInterface dialog, int which) {
																progressDialog.dismiss();
																// The update takes the coordinates returned in the
																// response data. callUpdateCustomerAddressApi passes
																// them on to verifyAddressLatLong.
																callUpdateCustomerAddressApi(jsonObjectData.optInt("checkinCheckoutID"),
																		jsonObjectData.optString("lattitude"), jsonObjectData.optString("longitude"));
															}
														});
														builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {
																progressDialog.dismiss();
																callDeleteCheckInApi(jsonObjectData.optInt("checkinCheckoutID"));
																dialog.cancel();
															}
														});
														builder.create();
														builder.show();
													}
												} else if (roleid == 4) {
													if (Privileges.TASK_CHECKIN_CHECKOUT_TM) {
														AlertDialog.Builder builder = new AlertDialog.Builder(TaskCheckInCheckOutActivity.this);
														builder.setTitle("SuperTeam");
														builder.setCancelable(false);
														builder.setMessage(
																"Your current location is different from customer location.\n\nDo you want to sent approval for check-in?");
														builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
															@SuppressLint("InlinedApi")
															public void onClick(DialogInterface dialog, int which) {
																progressDialog.dismiss();
																callCheckInApprovalApi(latitude, longitude, jsonObjectData.optInt("checkinCheckoutID"));
															}
														});
														builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {
																progressDialog.dismiss();
																callDeleteCheckInApi(jsonObjectData.optInt("checkinCheckoutID"));
																dialog.cancel();
															}
														});
														builder.create();
														builder.show();
													} else {
														AlertDialog.Builder builder = new AlertDialog.Builder(TaskCheckInCheckOutActivity.this);
														builder.setTitle("SuperTeam");
														builder.setCancelable(false);
														builder.setMessage(
																"Your current location is different from customer location.\n\nDo you want to update customer location for check-in?");
														builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
															@SuppressLint("InlinedApi")
															public void onClick(DialogInterface dialog, int which) {
																progressDialog.dismiss();
																callUpdateCustomerAddressApi(jsonObjectData.optInt("checkinCheckoutID"),
																		jsonObjectData.optString("lattitude"), jsonObjectData.optString("longitude"));
															}
														});
														builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {
																progressDialog.dismiss();
																callDeleteCheckInApi(jsonObjectData.optInt("checkinCheckoutID"));
																dialog.cancel();
															}
														});
														builder.create();
														builder.show();
													}
												}
											} else {
												// Roles below 3 always get the update-location
												// choice, with no privilege check.
												AlertDialog.Builder builder = new AlertDialog.Builder(TaskCheckInCheckOutActivity.this);
												builder.setTitle("SuperTeam");
												builder.setCancelable(false);
												builder.setMessage(
														"Your current location is different from customer location.\n\nDo you want to update customer location for check-in?");
												builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
													@SuppressLint("InlinedApi")
													public void onClick(DialogInterface dialog, int which) {
														progressDialog.dismiss();
														callUpdateCustomerAddressApi(jsonObjectData.optInt("checkinCheckoutID"),
																jsonObjectData.optString("lattitude"), jsonObjectData.optString("longitude"));
													}
												});
												builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														progressDialog.dismiss();
														callDeleteCheckInApi(jsonObjectData.optInt("checkinCheckoutID"));
														dialog.cancel();
													}
												});
												builder.create();
												builder.show();
											}
										} else {
											// A nonzero returned status closes the screen, as the
											// plain check-in does.
											finish();
											overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
										}
									} else {
										toast(jsonObject.getString("message"));
									}
									// Runs right after show(). The progress dialog goes away while
									// the choice dialog stays up, and each button dismisses it
									// again before its own request shows it.
									progressDialog.dismiss();
								} catch (Exception e) {
									Log.d("", "Exception: " + e);
									progressDialog.dismiss();
								}
							}

							@Override
							public void failure(RetrofitError error) {
								error.printStackTrace();
								progressDialog.dismiss();
							}
						});
			}
		} else {
			Toast.makeText(this, Constant.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the check-in id and the device coordinates for approval. On success the returned data
	 * is saved and broadcast, and the screen stays open.
	 */
	private void callCheckInApprovalApi(String latitude, String longitude, int checkinCheckoutID) {
		if (Util.isOnline(getApplicationContext())) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			String MyString = "";
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("taskID", taskCode);
				// id is the checkinCheckoutID taken from the earlier check-in response.
				jsonObject.put("id", checkinCheckoutID);
				jsonObject.put("userID", read("user_id"));
				jsonObject.put("companyID", read("company_id"));
				jsonObject.put("lattitude", latitude);
				jsonObject.put("longitude", longitude);
				MyString = jsonObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			RestClient.getTeamWork().taskCheckInSendApproval(MyString, Util.ReadSharePrefrence(this, "token"),
					Util.ReadSharePrefrence(this, "user_id"), new Callback<Response>() {
						@Override
						public void success(Response response, Response response2) {
							try {
								boolean Hmap = Util.readStatus(response)
										.get("status")
										.equals("Success");
								String strJSOn = Util.getString(response.getBody().in());
								JSONObject jsonObject = new JSONObject(strJSOn);
								// The same token, then success, then message order as in the
								// check-in callbacks.
								if (jsonObject.optString("status").equals("Invalid Token")) {
									TeamWorkApplication.LogOutClear(TaskCheckInCheckOutActivity.this);
									return;
								} else if (Hmap) {
									TaskCheckInCheckOutActivity.this.toast(jsonObject.getString("message"));
									final JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
									new TaskChatDAO(TaskCheckInCheckOutActivity.this).save(jsonObjectData, getApplicationContext(),
											String.valueOf(isMember));
									Intent broadcastIntent = new Intent(Intent.ACTION_MAIN).putExtra("some_msg", "I will be sent!");
									sendBroadcast(broadcastIntent);
								} else {
									TaskCheckInCheckOutActivity.this.toast(jsonObject.getString("message"));
								}
								progressDialog.dismiss();
							} catch (Exception e) {
								Log.d("", "Exception: " + e);
								progressDialog.dismiss();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							error.printStackTrace();
							progressDialog.dismiss();
						}
					});
		} else {
			Toast.makeText(this, Constant.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Deletes the pending check-in by id. On success getTask reloads the task from the server.
	 */
	private void callDeleteCheckInApi(int checkinCheckoutID) {
		if (Util.isOnline(getApplicationContext())) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			String MyString = "";
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", checkinCheckoutID);
				jsonObject.put("userID", read("user_id"));
				jsonObject.put("companyID", read("company_id"));
				MyString = jsonObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Token and user id come from read() here, while the other requests use
			// Util.ReadSharePrefrence.
			RestClient.getTeamWork().deleteCheckIn(MyString, read("token"), read("user_id"), new Callback<Response>() {
				@Override
				public void success(Response response, Response response2) {
					try {
						boolean Hmap = Util.readStatus(response)
								.get("status")
								.equals("Success");
						String strJSOn = Util.getString(response.getBody().in());
						JSONObject jsonObject = new JSONObject(strJSOn);
						if (jsonObject.optString("status").equals("Invalid Token")) {
							TeamWorkApplication.LogOutClear(TaskCheckInCheckOutActivity.this);
							return;
						} else if (Hmap) {
							// The reload has no progress dialog of its own. The dismiss below runs
							// as soon as the reload has started.
							getTask();
						}
						progressDialog.dismiss();
					} catch (Exception e) {
						Log.d("", "Exception: " + e);
						progressDialog.dismiss();
					}
				}

				@Override
				public void failure(RetrofitError error) {
					error.printStackTrace();
					progressDialog.dismiss();
				}
			});
		} else {
			Toast.makeText(this, Constant.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Marks the check-in with checkinCheckoutStatusID 1 and statusID 2. latitude and longitude are
	 * not in this body; they are kept for verifyAddressLatLong after success.
	 */
	private void callUpdateCustomerAddressApi(int checkinCheckoutID, final String latitude, final String longitude) {
		if (Util.isOnline(getApplicationContext())) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			String MyString = "";
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("taskID", taskCode);
				jsonObject.put("id", checkinCheckoutID);
				jsonObject.put("userID", read("user_id"));
				jsonObject.put("companyID", read("company_id"));
				jsonObject.put("checkinCheckoutStatusID", 1);
				jsonObject.put("statusID", 2);
				MyString = jsonObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			RestClient.getTeamWork().updateCheckIn(MyString, Util.ReadSharePrefrence(this, "token"),
					Util.ReadSharePrefrence(this, "user_id"), new Callback<Response>() {
						@Override
						public void success(Response response, Response response2) {
							try {
								boolean Hmap = Util.readStatus(response)
										.get("status")
										.equals("Success");
								String strJSOn = Util.getString(response.getBody().in());
								JSONObject jsonObject = new JSONObject(strJSOn);
								if (jsonObject.optString("status").equals("Invalid Token")) {
									TeamWorkApplication.LogOutClear(TaskCheckInCheckOutActivity.this);
									return;
								} else if (Hmap) {
									TaskCheckInCheckOutActivity.this.toast(jsonObject.getString("message"));
									final JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
									new TaskChatDAO(TaskCheckInCheckOutActivity.this).save(jsonObjectData, getApplicationContext(),
											String.valueOf(isMember));
									Intent broadcastIntent = new Intent(Intent.ACTION_MAIN).putExtra("some_msg", "I will be sent!");
									sendBroadcast(broadcastIntent);
									// Called only after a successful update, with the coordinates
									// from the check-in response.
									verifyAddressLatLong(latitude, longitude);
								} else {
									TaskCheckInCheckOutActivity.this.toast(jsonObject.getString("message"));
								}
								progressDialog.dismiss();
							} catch (Exception e) {
								Log.d("", "Exception: " + e);
								progressDialog.dismiss();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							error.printStackTrace();
							progressDialog.dismiss();
						}
					});
		} else {
			Toast.makeText(this, Constant.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the customer id from the local member store, the task's address_id and the given
	 * coordinates. Both outcomes only show the server message.
	 */
	private void verifyAddressLatLong(String latitude, String longitude) {
		if (Util.isOnline(getApplicationContext())) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			int CustomerID = taskMemberDAO.getTaskCustomerID(taskCode);
			// Ids are sent as text. This service takes user id before token, the reverse of the
			// TeamWork calls.
			RestClient.getCommonService().verifyAddressLatLong(CustomerID + "", taskModel.address_id + "", latitude, longitude,
					Util.ReadSharePrefrence(this, "user_id"), Util.ReadSharePrefrence(this, "token"), new Callback<Response>() {
						@Override
						public void success(Response response, Response response2) {
							try {
								boolean Hmap = Util.readStatus(response)
										.get("status")
										.equals("Success");
								String strJSOn = Util.getString(response.getBody().in());
								JSONObject jsonObject = new JSONObject(strJSOn);
								if (jsonObject.optString("status").equals("Invalid Token")) {
									TeamWorkApplication.LogOutClear(TaskCheckInCheckOutActivity.this);
									return;
								} else if (Hmap) {
									TaskCheckInCheckOutActivity.this.toast(jsonObject.getString("message"));
								} else {
									TaskCheckInCheckOutActivity.this.toast(jsonObject.getString("message"));
								}
								progressDialog.dismiss();
							} catch (Exception e) {
								Log.d("", "Exception: " + e);
								progressDialog.dismiss();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							error.printStackTrace();
							progressDialog.dismiss();
						}
					});
		} else {
			Toast.makeText(this, Constant.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fetches the task and writes it to the local store through Task_GCM.InsertIntoTaskModel.
	 * Unlike the other callbacks, it uses readStatusMap, reads the token status and data from a
	 * nested map object and touches no dialog.
	 */
	private void getTask() {
		RestClient.getTeamWork().getTaskObject(taskCode, Util.ReadSharePrefrence(this, "user_id"), Util.ReadSharePrefrence(this, "token"),
				new Callback<Response>() {
					@Override
					public void success(Response response, Response response2) {
						try {
							boolean Hmap = Util.readStatusMap(response)
									.get("status")
									.equals("Success");
							String strJSOn = Util.getString(response.getBody().in());
							JSONObject jsonObject = new JSONObject(strJSOn);
							if (Hmap) {
								JSONObject jsonObjectData = jsonObject.getJSONObject("map");
								// The token status is checked inside map, and only after the outer
								// status was Success.
								if (jsonObjectData.optString("status").equals("Invalid Token")) {
									TeamWorkApplication.LogOutClear(TaskCheckInCheckOutActivity.this);
									return;
								} else {
									JSONObject jdata = new JSONObject(jsonObjectData.getString("data"));
									// isMember is passed again as "true" or "false" so the stored
									// task keeps its membership flag.
									Task_GCM.InsertIntoTaskModel(jdata, TaskCheckInCheckOutActivity.this, String.valueOf(isMember));
								}
							}
						} catch (Exception e) {
							Log.d("", "Exception: " + e);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						error.printStackTrace();
					}
				});
	}

}
