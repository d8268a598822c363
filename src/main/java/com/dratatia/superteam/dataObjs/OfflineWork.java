package com.dratatia.superteam.dataObjs;

import android.content.Context;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.task.database.OfflineDAO;
import com.dratatia.superteam.task.model.Offline;
import com.dratatia.superteam.util.SQLiteHelper;
import com.dratatia.superteam.util.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of server calls made while offline (task.model.Offline rows, written by OfflineDAO):
 * its table and column names, and callApi, which sends the queued calls again.
 */
public class OfflineWork {

	public static final String OFFLINETABLE = "OfflineWork";
	public static final String TOSEND = "toSend";
	public static final String LOCAL = "local";
	public static final String PATH = "path";
	public static final String URL = "url";
	public static final String LOCALID = "localID";

	/**
	 * Sends the queued calls again (run by SyncService off the main thread): each row's toSend goes
	 * as the JSON param by POST to its full url. A Success answer removes the row; any other answer
	 * keeps it for the next sync, and "Invalid Token" ends the session.
	 */
	public static void callApi(Context context) {
		ArrayList<Offline> rows = new OfflineDAO(context).getOfflineWorkData();
		for (Offline row : rows) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("JSON", row.toSend));
			String result = Util.makeServiceCall(row.url, 2, pairs, context);
			String status = "";
			try {
				status = new JSONObject(result).optString("status");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (status.equals("Invalid Token")) {
				TeamWorkApplication.LogOutClear(context);
				return;
			}
			if (status.equals("Success")) {
				SQLiteHelper.getInstance(context).getWritableDatabase().delete(OFFLINETABLE, "id=?", new String[] { "" + row.id });
			}
		}
	}
}
