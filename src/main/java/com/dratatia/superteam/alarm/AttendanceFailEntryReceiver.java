/*
 * Replays attendance requests that earlier failed to reach the server. When the broadcast arrives
 * and the device is online, it loads every stored fail entry and starts one background task per
 * entry. Each task rebuilds form parameters from the entry's saved JSON and resends them to the
 * endpoint named by the entry's action. For checkIn and checkOut replies, Success or Error removes
 * the stored entry, Success also records the server id on the local attendance row, and Invalid
 * Token logs the user out. onReceive sets the context and DAO fields, and the tasks share them.
 */
package com.dratatia.superteam.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.leave_attendance.database.AttendanceDAO;
import com.dratatia.superteam.leave_attendance.database.AttendanceFailEntryDAO;
import com.dratatia.superteam.leave_attendance.model.AttendanceFailEntryData;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceFailEntryReceiver extends WakefulBroadcastReceiver {

    String TAG = "AttendanceFailEntryReceiver";
    /**
     * Set in onReceive before any task starts; the tasks use it for the service call, logout and
     * rescheduling.
     */
    Context context;
    AttendanceFailEntryDAO attendanceFailEntryDAO;
    AttendanceDAO attendanceDAO;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("CALL...", "---------------AttendanceFailEntryReceiver=--------------");
        Util.appendLogCsv(TAG, "onReceive", "Receiver Call", Util.getCurrentTime());
        try {
            if (Util.isOnline(context)) {
                this.context = context;
                attendanceFailEntryDAO = new AttendanceFailEntryDAO(context);
                attendanceDAO = new AttendanceDAO(context);

                // On each online broadcast, isJobSet is written as true and the user tracking
                // receiver is registered again.
                Util.WriteSharePrefrenceForBoolean(context, "isJobSet", true);
                Util.registerUserTrackingReceiver(context);
                String role_id = Util.ReadSharePrefrence(context, "role_id");
                // Entries are replayed only for a logged-in user whose role_id is 3 or 4; for
                // anyone else the queue is left as it is.
                if (Util.ReadSharePrefrence(context, "is_loggedin").equals("true")) {
                    if (role_id.equals("3") || role_id.equals("4")) {
                        if (Util.isOnline(context)) {
                            ArrayList<AttendanceFailEntryData> list = attendanceFailEntryDAO.getAttendanceFailEntryList();

                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    String actionName = list.get(i).action_name;
                                    String method_type = list.get(i).method_type;
                                    int primarykey_id = list.get(i).id;
                                    String strparams = list.get(i).jsondata;
                                    long local_id = list.get(i).local_id;

                                    // method_type is stored as text; a non-numeric value throws
                                    // here, the outer catch takes it, and the loop stops there.
                                    int method = Integer.parseInt(method_type);
                                    AttendanceFailEntryDataAsync syn = new AttendanceFailEntryDataAsync(actionName, method, strparams, primarykey_id, local_id);
                                    // Each entry gets its own task, and the loop does not wait for
                                    // any response.
                                    syn.execute();
                                }
                                Util.appendLogCsv(TAG, "onReceive", "Fail entry data send to server", Util.getCurrentTime());
                            }
                        }
                    }
                }
            } else {
                // Offline: nothing is sent, and the alarm is set again so the queue is retried
                // later.
                Util.setAlarmForFailEntry(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class AttendanceFailEntryDataAsync extends AsyncTask<Void, String, String> {

        int primaryKey;
        int methodType;
        String jsonStr;
        /**
         * Set in doInBackground; onPostExecute handles a reply only when this is non-null, that
         * is, when the saved JSON parsed.
         */
        JSONObject jObject = null;
        String actionName;
        long local_id;

        public AttendanceFailEntryDataAsync(String actionName, int methodType, String jsonStr, int primary_id, long local_id) {
            this.jsonStr = jsonStr;
            this.actionName = actionName;
            this.methodType = methodType;
            this.primaryKey = primary_id;
            this.local_id = local_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... param) {
            // The capacity of 2 is only a starting size; the list grows to one pair per JSON key.
            List<NameValuePair> params = new ArrayList<NameValuePair>(2);

            try {
                jObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                // Saved JSON that won't parse returns null with no request; jObject stays null, so
                // onPostExecute skips the entry and it stays stored.
                return null;
            }
            Iterator<String> iterator = jObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = null;
                if (jObject != null) {
                    try {
                        value = jObject.getString(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Each value is sent as text, for example {"lat":12.5} becomes lat=12.5; a key
                // whose getString failed is sent as "null".
                params.add(new BasicNameValuePair(key, "" + value));
            }

            Log.e("params1", ">>" + params);
            // The endpoint is the base URL plus the action name, so action checkIn goes to
            // URL_TEAMWORKS + "checkIn".
            String res = Util.makeServiceCall(Constant.URL_TEAMWORKS + actionName, methodType, params, context);
            Log.e("response", "***>>" + res);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Only checkIn and checkOut replies are acted on; entries for other actions stay
                // stored after sending.
                if (actionName.equalsIgnoreCase("checkIn") || actionName.equalsIgnoreCase("checkOut")) {
                    if (jObject != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        // Invalid Token clears the login and returns at once, so the entry is
                        // kept.
                        if (status.equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(context);
                            return;
                        }
                        if (status.equalsIgnoreCase("Success")) {
                            // The entry is deleted by its row id only once the server reports
                            // Success.
                            attendanceFailEntryDAO.deleteFromID("" + primaryKey);
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                String server_id = data.optString("id");
                                // Links the local attendance row, found by local_id, to the id the
                                // server assigned.
                                attendanceDAO.updateServerId(server_id, "" + local_id);
                            }
                        } else if (status.equalsIgnoreCase("Error")) {
                            // An Error status also drops the entry, so it is not tried again.
                            attendanceFailEntryDAO.deleteFromID("" + primaryKey);
                        }
                    }
                }
            } catch ( final Exception e) {
                e.printStackTrace();
                // A reply that is not a JSON object throws and lands here, so the alarm is set
                // again and the entry stays stored.
                Util.setAlarmForFailEntry(context);
            }
        }
    }
}
