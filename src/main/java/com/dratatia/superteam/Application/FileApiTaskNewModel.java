package com.dratatia.superteam.Application;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dratatia.superteam.task.database.OfflineDAO;
import com.dratatia.superteam.task.model.Offline;
import com.dratatia.superteam.trip.TripDAO;
import com.dratatia.superteam.trip.TripModel;
import com.dratatia.superteam.util.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one trip start or end (addStartTrip / addEndTrip) as the JSON param. The server's trip
 * (data) is written over the local Trip row localRowId. Offline, or when no answer comes, the call
 * is queued in OfflineWork instead; a refusal is only logged. With sendBroadcast, a global ACTION_MAIN broadcast with extra
 * local_id tells the trip screen to reload.
 */
public class FileApiTaskNewModel extends AsyncTask<Void, Void, String> {

	private final String filePath;
	private final String json;
	private final String type;
	private final String url;
	private final Context context;
	private final int localRowId;
	private final boolean sendBroadcast;

	public FileApiTaskNewModel(String filePath, String json, String type, String url, Context context,
			int localRowId, boolean sendBroadcast) {
		this.filePath = filePath;
		this.json = json;
		this.type = type;
		this.url = url;
		this.context = context.getApplicationContext();
		this.localRowId = localRowId;
		this.sendBroadcast = sendBroadcast;
	}

	@Override
	protected String doInBackground(Void... voids) {
		if (!Util.isOnline(context)) {
			return null;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("JSON", json));
		return Util.makeServiceCall(url, 2, params, context);
	}

	@Override
	protected void onPostExecute(String result) {
		String localId = "";
		try {
			localId = new JSONObject(json).optString("localID");
			JSONObject response = result == null ? null : new JSONObject(result);
			if (response != null && response.optString("status").equals("Invalid Token")) {
				TeamWorkApplication.LogOutClear(context);
				return;
			}
			if (response == null) {
				queue(localId);
			} else if (response.optString("status").equals("Success")) {
				new TripDAO(context).updateFromAPI(trip(response.getJSONObject("data")), String.valueOf(localRowId));
			} else {
				Util.appendLog("Trip upload refused: " + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			queue(localId);
		}
		if (sendBroadcast) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.putExtra("local_id", localId);
			context.sendBroadcast(intent);
		}
	}

	/** Keeps the call for the sync service to send later. */
	private void queue(String localId) {
		Offline offline = new Offline();
		offline.toSend = json;
		offline.local = type;
		offline.path = filePath;
		offline.url = url;
		offline.localID = localId;
		new OfflineDAO(context).save(offline);
	}

	/** The server's trip, with the keys the trip screens read. */
	private static TripModel trip(JSONObject o) {
		TripModel t = new TripModel();
		t.is_closed = o.optInt("isCompleted");
		t.start_add = o.optString("startAddress");
		t.end_add = o.optString("endAddress");
		t.start_time = o.optString("startTime");
		t.end_time = o.optString("endTime");
		t.start_lat = o.optString("startLatitude");
		t.start_lng = o.optString("startLongitude");
		t.end_lat = o.optString("endLatitude");
		t.end_lng = o.optString("endLogitude");
		t.distance = o.optString("distance");
		t.tripID = o.optString("tripID");
		t.userId = o.optString("userID");
		t.googleDistance = o.optString("googleDistance");
		t.local_id = o.optString("localID");
		t.modeTypeName = o.optString("modeTypeName");
		t.purpose = o.optString("purpose");
		return t;
	}
}
