package com.dratatia.superteam.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.HintAdapter;
import com.dratatia.superteam.adapter.SpinnerLocationAdapter;
import com.dratatia.superteam.leave_attendance.GoogleMapActivity;
import com.dratatia.superteam.leave_attendance.SelectCustVendorForAttendanceActivity;
import com.dratatia.superteam.leave_attendance.database.AttendanceDAO;
import com.dratatia.superteam.leave_attendance.database.AttendanceFailEntryDAO;
import com.dratatia.superteam.leave_attendance.model.AttendanceFailEntryData;
import com.dratatia.superteam.leave_attendance.model.AttendanceOffline;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.task.database.CustomerVendorDAO;
import com.dratatia.superteam.util.CheckInLocationService;
import com.dratatia.superteam.util.CheckInLocationServiceForTracking;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My check-in / check-out (page 0 of the attendance pager). The user picks where they are (office,
 * vendor, customer or travel) and an address; check-in is allowed within pref "radius" metres of
 * that address (any place for travel). Check-in and check-out go to the server (checkIn,
 * checkOut) and to the local Attendance table; offline they wait in attendance_fail_entry for the
 * sync service. Also: a manual attendance request, my month's history, the address on a map, and
 * the location watchers (CheckInLocationService, CheckInLocationServiceForTracking).
 */
public class AttendanceHistoryUserFragmentBuild extends Fragment {

	/** The broadcast of the customer/vendor picker (extra selected_id). */
	public static final String BROADCAST_SELECTED = "com.dratatia.superteam.fragment.AttendanceHistoryUserFragment";

	Spinner spnrLocationList;
	Spinner spnrVendorLocation;
	Spinner spinnerAddress;
	LinearLayout linearVendorLocation;
	LinearLayout linear_AddressList;
	LinearLayout LL_refresh_location;
	TextView tvDate;
	TextView tvYear;
	TextView tvTime;
	TextView tvAm_Pm;
	TextView tvClientVendorTitle;
	TextView txt_loc_accu;
	TextView txt_sp_select;
	ImageView img_refresh_location;
	Button btnManualRequest;
	Button btnCheckIn;
	Button btnCheckOut;
	ImageView imgViewMap;
	TextView txtRefresh;
	LinearLayout ll_refresh;
	LinearLayout linear_remarks;
	EditText edtRemark;

	/** 1 office, 2 vendor, 3 customer, 4 travel (the spinner's position + 1). */
	int Type = 1;
	ArrayList<Customer> custVendorList = new ArrayList<Customer>();
	ArrayList<HashMap<String, String>> addressList = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> selectedAddress;
	AttendanceDAO attendanceDAO;
	AttendanceFailEntryDAO attendanceFailEntryDAO;
	SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd");

	public static AttendanceHistoryUserFragmentBuild newInstance() {
		return new AttendanceHistoryUserFragmentBuild();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_attendance_history_user, container, false);
		ButterKnife.inject(this, view);
		attendanceDAO = new AttendanceDAO(getActivity());
		attendanceFailEntryDAO = new AttendanceFailEntryDAO(getActivity());
		Date now = new Date();
		tvDate.setText(new SimpleDateFormat(" d MMM,").format(now));
		tvYear.setText(new SimpleDateFormat("yyyy").format(now));
		tvTime.setText(new SimpleDateFormat("hh:mm").format(now));
		tvAm_Pm.setText(new SimpleDateFormat("a").format(now));
		txt_sp_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCustVendorPicker();
			}
		});
		LL_refresh_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedAddress != null) {
					// The watcher logs each fix (LogDAO, sent by the log alarm) while "Refreshing" is set.
					Util.WriteSharePrefrence(getActivity(), "Refreshing", "true");
					watch();
				}
				getActivity().startService(new Intent(getActivity(), CheckInLocationServiceForTracking.class));
			}
		});
		ll_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadSettings();
			}
		});
		spinnerAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				selectAddress(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		refreshButtons();
		loadSettings();
		restoreCheckIn();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(LocationService.BROADCAST);
		filter.addAction(CheckInLocationService.BROADCAST_CHECKIN_OUT);
		filter.addAction(BROADCAST_SELECTED);
		getActivity().registerReceiver(receiver, filter);
		if (Util.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getActivity())) {
			getActivity().startService(new Intent(getActivity(), LocationService.class));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(receiver);
	}

	/** New positions re-check the distance; the picker's answer selects that customer/vendor. */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BROADCAST_SELECTED.equals(intent.getAction())) {
				int id = intent.getIntExtra("selected_id", 0);
				for (int i = 0; i < custVendorList.size(); i++) {
					if (custVendorList.get(i).getID() == id) {
						spnrVendorLocation.setSelection(i);
						onItemSelected1(i);
					}
				}
			} else {
				if (CheckInLocationService.BROADCAST_CHECKIN_OUT.equals(intent.getAction())) {
					// The watcher reached the address and stopped: the refresh is over.
					Util.WriteSharePrefrence(context, "Refreshing", "false");
				}
				updateDistance();
			}
		}
	};

	/** Reads the check-in radius and the office addresses (prefs radius, AddressList) from the server. */
	void loadSettings() {
		if (!Util.isOnline(getActivity())) {
			onItemSelected(spnrLocationList.getSelectedItemPosition());
			return;
		}
		new ServerCall("getAttendanceSettings", new ArrayList<NameValuePair>()) {
			@Override
			void onSuccess(JSONObject json) throws Exception {
				storeSettings(getActivity(), json.getJSONObject("data"));
				onItemSelected(spnrLocationList.getSelectedItemPosition());
			}
		}.execute();
	}

	/**
	 * Keeps the check-in settings of a getAttendanceSettings answer: radius, office addresses, the
	 * user's approved work location (location_details) and the office point the geofence watches.
	 */
	public static void storeSettings(Context context, JSONObject data) throws JSONException {
		Util.WriteSharePrefrence(context, "radius", data.optString("radius"));
		Util.WriteSharePrefrence(context, "AddressList", data.getJSONArray("AddressList").toString());
		Util.WriteSharePrefrence(context, "location_details", data.getJSONObject("location_details").toString());
		Util.WriteSharePrefrence(context, "location_details_lat", data.optString("location_details_lat"));
		Util.WriteSharePrefrence(context, "location_details_lng", data.optString("location_details_lng"));
	}

	/** The location type: office addresses, the vendor or customer list, or travel (no address). */
	void onItemSelected(int position) {
		Type = position + 1;
		addressList.clear();
		selectedAddress = null;
		linearVendorLocation.setVisibility(View.GONE);
		linear_AddressList.setVisibility(Type == 4 ? View.GONE : View.VISIBLE);
		if (Type == 1) {
			try {
				JSONArray offices = new JSONArray(Util.ReadSharePrefrence(getActivity(), "AddressList"));
				for (int i = 0; i < offices.length(); i++) {
					JSONObject office = offices.getJSONObject(i);
					addressList.add(address(office.optString("AddressID"), office.optString("AddressLine1") + ","
							+ office.optString("AddressLine2"), office.optString("Lattitude"), office.optString("Longitude")));
				}
			} catch (Exception e) {
				// No office address stored yet.
				e.printStackTrace();
			}
			showAddresses();
		} else if (Type == 2 || Type == 3) {
			custVendorList = new CustomerVendorDAO(getActivity()).getCustomerVendorList(Type == 2 ? "V" : "U");
			if (custVendorList == null || custVendorList.isEmpty()) {
				custVendorList = new ArrayList<Customer>();
				Toast.makeText(getActivity(), R.string.att_no_cust_vendor, Toast.LENGTH_SHORT).show();
				showAddresses();
				return;
			}
			tvClientVendorTitle.setText(Type == 2 ? R.string.att_vendor : R.string.att_customer);
			linearVendorLocation.setVisibility(View.VISIBLE);
			spnrVendorLocation.setAdapter(new HintAdapter<Customer>(getActivity(), custVendorList, android.R.layout.simple_spinner_item));
			onItemSelected1(0);
		} else {
			updateDistance();
		}
	}

	/** The customer/vendor: its addresses fill the address spinner. */
	void onItemSelected1(int position) {
		addressList.clear();
		if (position < custVendorList.size()) {
			for (Address a : custVendorList.get(position).getAddressList()) {
				addressList.add(address("" + a.getAddressID(), a.getAddressLine1() + "," + a.getAddressLine2(),
						a.getLattitude(), a.getLongitude()));
			}
		}
		showAddresses();
	}

	private HashMap<String, String> address(String id, String name, String lat, String lng) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ID", id);
		map.put("name", name);
		map.put("latitude", lat);
		map.put("longitude", lng);
		return map;
	}

	private void showAddresses() {
		spinnerAddress.setAdapter(new SpinnerLocationAdapter(getActivity(), R.layout.listrow_spinner, addressList));
		selectAddress(0);
	}

	private void selectAddress(int position) {
		selectedAddress = position < addressList.size() ? addressList.get(position) : null;
		updateDistance();
		if (selectedAddress != null && !isInRadius()) {
			watch();
		}
	}

	/** Watches the position and tells when the user reaches the selected address. */
	private void watch() {
		Intent watcher = new Intent(getActivity(), CheckInLocationService.class);
		watcher.putExtra("lat", selectedAddress.get("latitude"));
		watcher.putExtra("lng", selectedAddress.get("longitude"));
		getActivity().startService(watcher);
	}

	/** Metres from the last position (prefs track_lat/track_lng) to the address; -1 when unknown. */
	private float distance() {
		try {
			return Util.CalculationByDistance(Util.ReadSharePrefrence(getActivity(), "track_lat"), selectedAddress.get("latitude"),
					Util.ReadSharePrefrence(getActivity(), "track_lng"), selectedAddress.get("longitude"));
		} catch (Exception e) {
			return -1;
		}
	}

	boolean isInRadius() {
		float metres = selectedAddress == null ? -1 : distance();
		try {
			return metres >= 0 && metres <= Integer.parseInt(Util.ReadSharePrefrence(getActivity(), "radius"));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	void updateDistance() {
		if (txt_loc_accu == null) {
			return;
		}
		if (Type == 4) {
			txt_loc_accu.setText(R.string.att_travel);
		} else if (selectedAddress == null) {
			txt_loc_accu.setText(R.string.att_no_address);
		} else if (isInRadius()) {
			txt_loc_accu.setText(R.string.att_ready);
		} else {
			txt_loc_accu.setText(R.string.att_not_in_radius);
		}
	}

	/**
	 * Shows check-out while today has an open check-in, else check-in; the reminder worker reads
	 * the same state from pref checkin_checkout (1 checked in).
	 */
	void refreshButtons() {
		boolean checkedIn = attendanceDAO.isCheckedIN(todayKey());
		Util.WriteSharePrefrenceForInteger(getActivity(), "checkin_checkout", checkedIn ? 1 : 0);
		btnCheckIn.setVisibility(checkedIn ? View.GONE : View.VISIBLE);
		btnCheckOut.setVisibility(checkedIn ? View.VISIBLE : View.GONE);
	}

	/** Today's date as the local Attendance table keeps it (and the reminder worker looks it up). */
	String todayKey() {
		return sdfDate.format(new Date()) + " 00:00:00";
	}

	private void openCustVendorPicker() {
		int selected = spnrVendorLocation.getSelectedItemPosition();
		Intent intent = new Intent(getActivity(), SelectCustVendorForAttendanceActivity.class);
		intent.putExtra("title", getString(Type == 2 ? R.string.att_vendor : R.string.att_customer));
		intent.putExtra("selected_id", selected >= 0 && selected < custVendorList.size() ? custVendorList.get(selected).getID() : 0);
		intent.putExtra("list", custVendorList);
		startActivity(intent);
	}

	/** The params every check-in and check-out sends. */
	private List<NameValuePair> attendanceParams(long localId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Date", sdfDate.format(new Date())));
		params.add(new BasicNameValuePair("Time", Util.getCurrentTimeForRefreshLog()));
		params.add(new BasicNameValuePair("Latitude", Util.ReadSharePrefrence(getActivity(), "track_lat")));
		params.add(new BasicNameValuePair("Longitude", Util.ReadSharePrefrence(getActivity(), "track_lng")));
		params.add(new BasicNameValuePair("Type", "" + Type));
		int position = spnrVendorLocation.getSelectedItemPosition();
		boolean client = (Type == 2 || Type == 3) && position >= 0 && position < custVendorList.size();
		params.add(new BasicNameValuePair("ClientID", client ? "" + custVendorList.get(position).getID() : "0"));
		params.add(new BasicNameValuePair("AddressID", selectedAddress == null ? "0" : selectedAddress.get("ID")));
		params.add(new BasicNameValuePair("Address", selectedAddress != null ? selectedAddress.get("name") : Type == 4 ? travelAddress() : ""));
		params.add(new BasicNameValuePair("Remarks", edtRemark.getText().toString().trim()));
		params.add(new BasicNameValuePair("local_id", "" + localId));
		return params;
	}

	/** The address of the last position (prefs track_lat/track_lng), for a travel check-in or check-out. */
	private String travelAddress() {
		try {
			return Util.getAddressForTravel(getActivity(), Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lat")),
					Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lng")));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	void checkInMethod() {
		String today = todayKey();
		if (attendanceDAO.isCheckedIN(today)) {
			Toast.makeText(getActivity(), R.string.att_already_in, Toast.LENGTH_SHORT).show();
			return;
		}
		if (Type != 4 && !isInRadius()) {
			Toast.makeText(getActivity(), R.string.att_not_in_radius, Toast.LENGTH_LONG).show();
			return;
		}
		AttendanceOffline row = new AttendanceOffline();
		row.checkin_time = new SimpleDateFormat("HH:mm:ss").format(new Date());
		row.date = today;
		final long localId = attendanceDAO.saveCheckin(row);
		send("checkIn", attendanceParams(localId), localId);
	}

	void checkOutMethod() {
		final AttendanceOffline open = attendanceDAO.isCheckedOUT(todayKey());
		if (open == null) {
			Toast.makeText(getActivity(), R.string.att_not_in, Toast.LENGTH_SHORT).show();
			return;
		}
		open.checkout_time = new SimpleDateFormat("HH:mm:ss").format(new Date());
		attendanceDAO.updateCheckout(open);
		List<NameValuePair> params = attendanceParams(open.id);
		params.add(new BasicNameValuePair("AttendanceID", "" + open.server_id));
		send("checkOut", params, open.id);
	}

	/**
	 * Sends a check-in or check-out; offline, or when the server can't be reached, it is queued
	 * for the sync service. "Error" undoes the local change.
	 */
	private void send(final String action, final List<NameValuePair> params, final long localId) {
		refreshButtons();
		if (!Util.isOnline(getActivity())) {
			queue(action, params, localId);
			return;
		}
		new ServerCall(action, params) {
			@Override
			void onSuccess(JSONObject json) throws Exception {
				keepServerId(json);
				Toast.makeText(getActivity(), json.optString("message"), Toast.LENGTH_SHORT).show();
			}

			@Override
			void onFailure(JSONObject json) throws Exception {
				if (action.equals("checkIn")) {
					attendanceDAO.deleteFromLocalID("" + localId);
				} else {
					// Reopens the check-in (matched by its server id, the AttendanceID sent).
					attendanceDAO.updateCheckoutTime(params.get(params.size() - 1).getValue());
				}
				refreshButtons();
				super.onFailure(json);
			}

			@Override
			void onNoAnswer() {
				queue(action, params, localId);
			}

			@Override
			void whenDetached(String result) {
				try {
					if (result == null) {
						queue(action, params, localId);
						return;
					}
					JSONObject json = new JSONObject(result);
					if (json.optString("status").equals("Success")) {
						keepServerId(json);
					}
				} catch (Exception e) {
					e.printStackTrace();
					queue(action, params, localId);
				}
			}

			/** Stores the server's id of the record on the local row, when the answer carries one. */
			void keepServerId(JSONObject json) {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					attendanceDAO.updateServerId(data.optString("id"), "" + localId);
				}
			}
		}.execute();
	}

	private void queue(String action, List<NameValuePair> params, long localId) {
		try {
			JSONObject json = new JSONObject();
			for (NameValuePair pair : params) {
				json.put(pair.getName(), pair.getValue());
			}
			AttendanceFailEntryData data = new AttendanceFailEntryData();
			data.method_type = "2";
			data.action_name = action;
			data.jsondata = json.toString();
			data.local_id = localId;
			if (action.equals("checkIn")) {
				attendanceFailEntryDAO.saveCheckIN(data);
			} else {
				attendanceFailEntryDAO.saveCheckOUT(data);
			}
			if (isAdded()) {
				Toast.makeText(getActivity(), R.string.att_saved_offline, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Asks for a manual attendance of today, with the remarks as the reason. */
	void manualAttendance() {
		String remarks = edtRemark.getText().toString().trim();
		if (remarks.length() == 0) {
			Toast.makeText(getActivity(), R.string.att_remarks_needed, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!Util.isOnline(getActivity())) {
			Toast.makeText(getActivity(), Constant.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Date", sdfDate.format(new Date())));
		params.add(new BasicNameValuePair("Remarks", remarks));
		new ServerCall("addManualAttendance", params) {
			@Override
			void onSuccess(JSONObject json) throws Exception {
				edtRemark.setText("");
				Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

	/**
	 * Keeps today's open check-in of the server's history in the local table when it is not
	 * there (logout clears the table), so that a second login of the day can still check out.
	 */
	void restoreCheckIn() {
		if (!Util.isOnline(getActivity())) {
			return;
		}
		new ServerCall("getUserAttendanceHistory", new ArrayList<NameValuePair>()) {
			@Override
			void onSuccess(JSONObject json) throws Exception {
				JSONArray data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject day = data.getJSONObject(i);
					if (day.optString("attendanceDate").equals(sdfDate.format(new Date())) && day.optString("checkInTime").length() > 0
							&& day.optString("checkOutTime").length() == 0 && attendanceDAO.getAttendanceData(day.optInt("id")).date == null) {
						AttendanceOffline row = new AttendanceOffline();
						row.server_id = day.optInt("id");
						row.offline = 1;
						row.checkin_time = day.optString("checkInTime");
						row.date = todayKey();
						attendanceDAO.saveCheckin(row);
					}
				}
				refreshButtons();
			}
		}.execute();
	}

	/** My attendance of this month, one line a day. */
	void history() {
		new ServerCall("getUserAttendanceHistory", new ArrayList<NameValuePair>()) {
			@Override
			void onSuccess(JSONObject json) throws Exception {
				JSONArray data = json.getJSONArray("data");
				String[] rows = new String[data.length()];
				for (int i = 0; i < data.length(); i++) {
					JSONObject day = data.getJSONObject(i);
					rows[i] = getString(R.string.att_history_row, day.optString("attendanceDate"),
							Util.gmtToLocalTime(day.optString("checkInTime")), Util.gmtToLocalTime(day.optString("checkOutTime")));
				}
				new AlertDialog.Builder(getActivity()).setTitle(R.string.att_history)
						.setItems(rows.length > 0 ? rows : new String[]{getString(R.string.att_no_history)}, null)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		}.execute();
	}

	/** The selected address on the map. */
	void MapClick() {
		if (selectedAddress == null) {
			Toast.makeText(getActivity(), R.string.att_no_address, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(getActivity(), GoogleMapActivity.class);
		intent.putExtra("latitude", selectedAddress.get("latitude"));
		intent.putExtra("longitude", selectedAddress.get("longitude"));
		startActivity(intent);
	}

	/** One TeamWorks action through Util.makeServiceCall (POST), answered on the main thread. */
	abstract class ServerCall extends AsyncTask<Void, Void, String> {

		final String action;
		final List<NameValuePair> params;

		ServerCall(String action, List<NameValuePair> params) {
			this.action = action;
			this.params = params;
		}

		@Override
		protected String doInBackground(Void... voids) {
			return Util.makeServiceCall(Constant.URL_TEAMWORKS + action, 2, params, getActivity(), getActivity());
		}

		@Override
		protected void onPostExecute(String result) {
			if (!isAdded()) {
				whenDetached(result);
				return;
			}
			try {
				if (result == null) {
					onNoAnswer();
					return;
				}
				JSONObject json = new JSONObject(result);
				String status = json.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(getActivity());
				} else if (status.equals("Success")) {
					onSuccess(json);
				} else {
					onFailure(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onNoAnswer();
			}
		}

		/** An answer that comes after the page is detached (its activity closed); nothing is shown. */
		void whenDetached(String result) {
		}

		abstract void onSuccess(JSONObject json) throws Exception;

		void onFailure(JSONObject json) throws Exception {
			Toast.makeText(getActivity(), json.optString("message"), Toast.LENGTH_LONG).show();
		}

		void onNoAnswer() {
			Toast.makeText(getActivity(), Constant.network_error, Toast.LENGTH_SHORT).show();
		}
	}
}
