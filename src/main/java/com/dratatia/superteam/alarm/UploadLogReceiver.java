/*
 * Uploads locally stored log records to the server when an alarm broadcast arrives. When the
 * device is online, it reads the pending rows from LogDAO and sends them as one JSON array. Each
 * successful reply clears the top logs and starts another upload, so the queue drains round by
 * round until the DAO returns nothing. Being offline, a non-success status or any error sets the
 * log alarm again for a later retry. An "Invalid Token" reply logs the user out and stops the
 * cycle.
 */
package com.dratatia.superteam.alarm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.DB.LogDAO;
import com.dratatia.superteam.model.LogData;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UploadLogReceiver extends WakefulBroadcastReceiver {

    private String TAG = "UploadLogReceiver";
    /**
     * Set in onReceive before uploadLog runs; uploadLog and its callbacks depend on both fields
     * being non-null.
     */
    LogDAO logDAO;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, "CALL ==> UploadLogReceiver....");
        try {
            if (Util.isOnline(context)) {
                // Must be stored before uploadLog, because the asynchronous callbacks read this
                // field rather than the parameter.
                this.context = context;
                logDAO = new LogDAO(context);
                Log.e(TAG, "Call uploadLog...............");
                uploadLog();
            } else {
                Util.setAlarmForLog(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends everything getLogData returns and then calls itself again after each accepted batch.
     */
    public void uploadLog() {
        try {
            ArrayList<LogData> listLogData = new ArrayList<>();

            listLogData = logDAO.getLogData();
            org.json.JSONArray jsonArrayData = new org.json.JSONArray();

            // With a null or empty list nothing is sent and no alarm is set, which ends the upload
            // chain.
            if (listLogData != null && listLogData.size() > 0) {

                for (int i = 0; i < listLogData.size(); i++) {
                    org.json.JSONObject jsonObjectData = new org.json.JSONObject();
                    LogData mLogData = listLogData.get(i);
                    jsonObjectData.put("ClassName", mLogData.getClassName());
                    jsonObjectData.put("MethodName", mLogData.getMethodName());
                    jsonObjectData.put("Comment", mLogData.getComment());
                    jsonObjectData.put("DateTime", mLogData.getDate());
                    jsonObjectData.put("Lattitude", mLogData.getLatitude());
                    jsonObjectData.put("Longitude", mLogData.getLongitude());
                    jsonObjectData.put("Distance", mLogData.getDistance());
                    jsonObjectData.put("Type", mLogData.getType());
                    jsonArrayData.put(jsonObjectData);
                }

                Log.e(TAG, "jsonArray: " + jsonArrayData);

                // User id, company id and token are read from shared preferences on every call.
                RestClient.getTeamWork().addRefreshLog(jsonArrayData.toString(), Util.ReadSharePrefrence(context, "user_id"), Util.ReadSharePrefrence(context, "company_id"), 1, Util.ReadSharePrefrence(context, "token"), new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Map stringStringMap = null;
                        try {

                            stringStringMap = Util.readStatus(response);

                            boolean Response = ((String) stringStringMap.get("status")).equalsIgnoreCase("Success");

                            // Checked before the success branch; it returns without setting the
                            // alarm, so no retry happens after logout.
                            if (((String) stringStringMap.get("status")).equalsIgnoreCase("Invalid Token")) {
                                TeamWorkApplication.LogOutClear(context);
                                return;
                            } else if (Response) {
                                // The rows are cleared only after the server accepts them; a
                                // failure leaves them stored for the next alarm.
                                logDAO.clearTopLogs();
                                uploadLog();
                            } else {
                                Util.setAlarmForLog(context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.setAlarmForLog(context);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or HTTP failures also leave the logs stored and reschedule the
                        // upload.
                        Util.setAlarmForLog(context);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.setAlarmForLog(context);
        }
    }
}
