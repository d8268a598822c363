/*
 * Turns notification payloads about tasks, projects, approvals and call-type lists into local
 * database changes, in-app broadcasts and status-bar notifications. A payload carries a "data"
 * object plus top-level "message", "Type", "TransactionID", "Status" and "LastModified". Approval
 * handlers insert or update an approval row keyed by TransactionID. Response handlers ask the
 * server through RestClient for the full task or project and pass the answer to the DownloadFile
 * or DownloadFileForProject AsyncTask, which rebuilds the model, replaces its child rows and then
 * inserts or updates it. The stored role_id picks which dashboard class goes to
 * Util.generateNotificationFragment, static Active flags of screens decide some broadcasts, and
 * most failures are printed and swallowed rather than passed to the caller.
 */
package com.dratatia.superteam;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.DB.AlertDAO;
import com.dratatia.superteam.admin.AdminDashboardNewActivity;
import com.dratatia.superteam.dataObjs.Approval;
import com.dratatia.superteam.dataObjs.NotificationInfo;
import com.dratatia.superteam.fragment.ProjectFragment;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.project.database.ProjectDAO;
import com.dratatia.superteam.project.database.ProjectMemberDAO;
import com.dratatia.superteam.project.model.Project;
import com.dratatia.superteam.project.model.ProjectMember;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.UpdateWorkActivity;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.task.database.CallTypeDAO;
import com.dratatia.superteam.task.database.DependantTaskDAO;
import com.dratatia.superteam.task.database.ExpenceDAO;
import com.dratatia.superteam.task.database.NotificationssDAO;
import com.dratatia.superteam.task.database.TaskAttachmentDAO;
import com.dratatia.superteam.task.database.TaskChatDAO;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.task.database.TaskMemberDAO;
import com.dratatia.superteam.task.fragment.ActiveTasksFragmentBuild;
import com.dratatia.superteam.task.fragment.ArchivedTasksFragmentBuild;
import com.dratatia.superteam.task.fragment.PendingTasksFragmentBuild;
import com.dratatia.superteam.task.model.TaskAttachment;
import com.dratatia.superteam.task.model.TaskMember;
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.AlarmReceiver;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Every method is static and both nested AsyncTask classes are static, so callers use the class
 * directly; work flows through parameters, preferences read via Util, the static Active flags of
 * screens, and the DAOs.
 */
public class Task_GCM {

    ArrayList<String> arrNoty = new ArrayList<String>();

    /**
     * Deletes the approval row for the given int id and type code. Callers here pass "16" for task
     * approvals and "23" for project approvals. Any exception from the DAO is printed and dropped,
     * so the calling handler goes on with its remaining steps.
     */
    public static void RemoveFromApproval(ApprovalsDAO approvalsDAO, int jsonObject, String type) {
        try {
            approvalsDAO.deleteApproval(jsonObject, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores or refreshes the approval entry for a new task request. When the payload's Status is
     * 1 and flag is true, it also reloads open task lists and posts a status-bar notification. A
     * missing or non-object "data" makes getJSONObject throw; the catch at the end prints it and
     * nothing is stored for that payload.
     */
    public static void HandleNewTaskApproval(JSONObject jsonObject, Context mContext, boolean flag) {

        ApprovalsDAO approvalsDAO = new ApprovalsDAO(mContext);
        try {
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            String message = "", type = "", trID = "";
            ContentValues contentValues = new ContentValues();
            contentValues.put(Approval.ID, jsonObjectData.optString("TaskID"));
            contentValues.put(Approval.USERID, Util.ReadSharePrefrence(mContext, "user_id"));
            contentValues.put(Approval.TITLE, jsonObjectData.optString("FirstName") + " " + jsonObjectData.optString("LastName"));
            contentValues.put(Approval.DESCRIPTION, "" + jsonObject.optString("message"));
            contentValues.put(Approval.TYPE, "" + jsonObject.optString("Type"));
            contentValues.put(Approval.IMAGE, "" + jsonObjectData.optString("Picture"));
            contentValues.put(Approval.TIME, "" + jsonObject.optString("LastModified"));
            contentValues.put(Approval.TRANSACTIONID, "" + jsonObject.optString("TransactionID"));
            contentValues.put(Approval.STATUS, "" + jsonObject.optString("Status"));

            message = jsonObject.optString("message");
            trID = jsonObject.optString("TransactionID");
            type = "" + jsonObject.optInt("Type");

            // count ends up true for an insert and false for an update. With TransactionID "" the
            // length test alone picks insert, so payloads without a transaction id each add a new
            // row; with TransactionID "T5" and a positive count from getCountFromTRId, count is
            // false and that row is updated in place. A failing count query falls back to insert.
            boolean count = true;
            try {
                if (trID.length() <= 0 || approvalsDAO.getCountFromTRId(trID) <= 0) {
                    count = true;
                } else {
                    count = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                count = true;
            }

            // The whole notification object goes to the DAO; which columns it fills is decided
            // there.
            if (count == true) {
                approvalsDAO.save(jsonObject, mContext);
            } else {
                approvalsDAO.updateFromTRId(jsonObject, mContext, trID);
            }

            // The ternary equals Status == 1 && flag. Status is read with optInt, so a missing or
            // non-numeric Status reads as 0 and, like Status 2, skips every UI step below, while
            // the approval row above is still saved.
            if (jsonObject.optInt("Status") == 1 ? flag : false) {
                // The in-process "workitem_created" broadcast is sent only when one of the three
                // task list fragments reports itself active; LocalBroadcastManager delivers it
                // inside this app only.
                if (ActiveTasksFragmentBuild.Active ||
                        ArchivedTasksFragmentBuild.Active ||
                        PendingTasksFragmentBuild.Active) {

                    Intent i = new Intent("workitem_created");
                    i.putExtra("message", "data");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                }


                // Notification errors are caught on their own here, so the "activity" broadcast
                // below still goes out.
                try {
                    String role_id = Util.ReadSharePrefrence(mContext, "role_id");
                    // role_id "1" or "2" maps to the admin dashboard, "3" to the manager one and
                    // "4" to the user one; any other value, including a missing one, posts no
                    // notification. The trailing 3 is the target code every approval handler in
                    // this class passes.
                    if (Arrays.asList("1", "2").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, AdminDashboardNewActivity.class, 3);
                    } else if (Arrays.asList("3").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, ManagerDashboardNewActivity.class, 3);
                    } else if (Arrays.asList("4").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, UserDashboardNewActivity.class, 3);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Unlike the local broadcast above, this one goes through Context.sendBroadcast
                // with action "activity", so any receiver registered for that action gets it, not
                // only ones inside this app.
                Intent intentt = new Intent();
                intentt.setAction("activity");
                mContext.sendBroadcast(intentt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same approval upsert as HandleNewTaskApproval, plus a server refresh of the task when it is
     * already stored locally as a non-member task, so an edit request also brings the task row up
     * to date. The refresh is asynchronous; the UI steps at the end run before it completes.
     */
    public static void HandleEditUpdateTaskApproval(JSONObject jsonObject, Context mContext, boolean flag) {

        ApprovalsDAO approvalsDAO = new ApprovalsDAO(mContext);
        try {
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            String message = "", type = "", trID = "";
            ContentValues contentValues = new ContentValues();
            contentValues.put(Approval.ID, jsonObjectData.optString("TaskID"));
            contentValues.put(Approval.USERID, Util.ReadSharePrefrence(mContext, "user_id"));
            contentValues.put(Approval.TITLE, jsonObjectData.optString("FirstName") + " " + jsonObjectData.optString("LastName"));
            contentValues.put(Approval.DESCRIPTION, "" + jsonObject.optString("message"));
            contentValues.put(Approval.TYPE, jsonObject.optString("Type"));
            contentValues.put(Approval.IMAGE, "" + jsonObjectData.optString("Picture"));
            contentValues.put(Approval.TIME, "" + jsonObject.optString("LastModified"));
            contentValues.put(Approval.TRANSACTIONID, "" + jsonObject.optString("TransactionID"));
            contentValues.put(Approval.STATUS, "" + jsonObject.optString("Status"));


            message = jsonObject.optString("message");
            trID = jsonObject.optString("TransactionID");
            type = "" + jsonObject.optInt("Type");

            boolean count = true;
            try {
                // Same insert-or-update choice as for new task approvals: no TransactionID or no
                // stored row means insert, an existing row for that TransactionID is updated in
                // place.
                if (trID.length() <= 0 || approvalsDAO.getCountFromTRId(trID) <= 0) {
                    count = true;
                } else {
                    count = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                count = true;
            }

            if (count == true) {
                approvalsDAO.save(jsonObject, mContext);
            } else {
                approvalsDAO.updateFromTRId(jsonObject, mContext, trID);
            }
            // The lookup uses member flag false, matching the "false" passed to
            // InsertIntoTaskModel below; a task not stored locally gets no request at all.
            boolean task_exist = new TaskDAO(mContext).checkIfTaskAlreadyExits(jsonObjectData.optInt("TaskID"), false);
            if (task_exist) {
                // fetch the task details from the server and store them locally
                RestClient.getTeamWork().getTaskObject(jsonObjectData.optString("TaskID"),
                        Util.ReadSharePrefrence(mContext, "user_id"),
                        Util.ReadSharePrefrence(mContext, "token"),
                        new Callback<retrofit.client.Response>() {
                            // Runs when the HTTP call completes. msg comes from
                            // Util.readStatusMap, then the body is parsed and its "map" object
                            // checked for an invalid token before any data is used; only a
                            // "Success" status stores the task.
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                try {
                                    boolean msg = false;
                                    Map<String, String> map_status = Util.readStatusMap(response);
                                    String status = map_status.get("status");
                                    // If the status map has no "status" entry, status is null and
                                    // this call throws; the catch below only logs it, so the task
                                    // stays unchanged.
                                    if (status.equals("Success")) {
                                        msg = true;
                                    }

                                    String strResponse = Util.getString(response.getBody().in());
                                    JSONObject jsonObject = new JSONObject(strResponse);
                                    JSONObject jsonObj = jsonObject.getJSONObject("map");

                                    // An "Invalid Token" answer logs the user out through
                                    // TeamWorkApplication.LogOutClear and stops here, even when
                                    // msg is true.
                                    if (jsonObj.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(mContext);
                                        return;
                                    }

                                    if (msg) {
                                        // data is read with getString and parsed again, which
                                        // accepts both a nested object and a JSON string, since
                                        // org.json getString turns a nested object into its text.
                                        JSONObject jSonOTask = new JSONObject(jsonObj.getString("data"));
                                        // Stored as a non-member task on a background thread; see
                                        // DownloadFile.
                                        InsertIntoTaskModel(jSonOTask, mContext, "false");
                                    }
                                } catch (Exception e) {
                                    Log.d("", "Exception: " + e);

                                }
                            }

                            // On network or HTTP failure only the stack trace is printed; the
                            // local task keeps its old values.
                            @Override
                            public void failure(RetrofitError error) {
                                error.printStackTrace();
                            }
                        });
            }


            // Same gate as in HandleNewTaskApproval: Status must be 1 and flag true.
            if (jsonObject.optInt("Status") == 1 ? flag : false) {
                if (ActiveTasksFragmentBuild.Active ||
                        ArchivedTasksFragmentBuild.Active ||
                        PendingTasksFragmentBuild.Active) {

                    Intent i = new Intent("workitem_created");
                    i.putExtra("message", "data");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                }

                try {
                    String role_id = Util.ReadSharePrefrence(mContext, "role_id");
                    if (Arrays.asList("1", "2").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, AdminDashboardNewActivity.class, 3);
                    } else if (Arrays.asList("3").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, ManagerDashboardNewActivity.class, 3);
                    } else if (Arrays.asList("4").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, UserDashboardNewActivity.class, 3);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Intent intentt = new Intent();
                intentt.setAction("activity");
                mContext.sendBroadcast(intentt);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Refresh path with no approval row and no status-bar notification. When the task is stored as
     * a non-member task it is fetched and re-saved; the "activity" broadcast is sent whenever the
     * method gets past the data lookup, plus "workitem_created" when a task list is open. There is
     * no flag parameter, so callers cannot hold these broadcasts back.
     */
    public static void HandleEditUpdateTaskApprovalForSA(JSONObject jsonObject, Context mContext) {

        try {
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");

            boolean task_exist = new TaskDAO(mContext).checkIfTaskAlreadyExits(jsonObjectData.optInt("TaskID"), false);
            if (task_exist) {
                // fetch the task details from the server and store them locally
                RestClient.getTeamWork().getTaskObject(jsonObjectData.optString("TaskID"),
                        Util.ReadSharePrefrence(mContext, "user_id"),
                        Util.ReadSharePrefrence(mContext, "token"),
                        new Callback<retrofit.client.Response>() {
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                try {
                                    boolean msg = false;
                                    Map<String, String> map_status = Util.readStatusMap(response);
                                    String status = map_status.get("status");
                                    if (status.equals("Success")) {
                                        msg = true;
                                    }

                                    String strResponse = Util.getString(response.getBody().in());
                                    JSONObject jsonObject = new JSONObject(strResponse);
                                    JSONObject jsonObj = jsonObject.getJSONObject("map");

                                    if (jsonObj.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(mContext);
                                        return;
                                    }

                                    if (msg) {
                                        JSONObject jSonOTask = new JSONObject(jsonObj.getString("data"));
                                        InsertIntoTaskModel(jSonOTask, mContext, "false");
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

            // These broadcasts go out right away, before the asynchronous refresh above has stored
            // anything, so an open list reloads from what is stored now; DownloadFile sends
            // "workitem_created" again once it has saved.
            if (ActiveTasksFragmentBuild.Active ||
                    ArchivedTasksFragmentBuild.Active ||
                    PendingTasksFragmentBuild.Active) {

                Intent i = new Intent("workitem_created");
                i.putExtra("message", "data");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }

            Intent intentt = new Intent();
            intentt.setAction("activity");
            mContext.sendBroadcast(intentt);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the answer to a task request. The whole task is fetched by TaskID without first
     * checking that it is stored, saved through DownloadFile, and given an end-time alarm. The
     * notification record is saved to NotificationssDAO whatever flag is, and the task's approval
     * row (type "16") is removed unless data.Status is "Pending".
     */
    public static void HandleAddTaskResponseNotification(final JSONObject jsonObject, final Context mContext, boolean flag) {

        ApprovalsDAO approvalsDAO = new ApprovalsDAO(mContext);

        try {

            JSONObject jsonObjectData = jsonObject.getJSONObject("data");

            // fetch the task details from the server and store them locally
            RestClient.getTeamWork().getTaskObject(jsonObjectData.optString("TaskID"),
                    Util.ReadSharePrefrence(mContext, "user_id"),
                    Util.ReadSharePrefrence(mContext, "token"),
                    new Callback<retrofit.client.Response>() {
                        // Status is read straight from the response's "map" object with get, which
                        // throws when "status" is absent; the outer catch in this callback logs
                        // that and nothing is stored.
                        @Override
                        public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                            try {
                                String strResponse = Util.getString(response.getBody().in());
                                JSONObject jsonObject = new JSONObject(strResponse);
                                JSONObject jsonObj = jsonObject.getJSONObject("map");

                                if (jsonObj.optString("status").equals("Invalid Token")) {
                                    TeamWorkApplication.LogOutClear(mContext);
                                    return;
                                }

                                if (jsonObj.get("status").equals("Success")) {
                                    JSONObject jSonOTask = new JSONObject(jsonObj.getString("data"));
                                    InsertIntoTaskModel(jSonOTask, mContext, "false");

                                    try {
                                        Calendar cal = Calendar.getInstance();
                                        // taskID doubles as the PendingIntent request code, so
                                        // each task gets its own alarm slot. Setting an alarm
                                        // again for the same task, with the same action and
                                        // receiver, matches the existing PendingIntent, and
                                        // AlarmManager replaces the earlier alarm instead of
                                        // adding a second one.
                                        int notiID = jSonOTask.optInt("taskID");

                                        // endTime goes through Util.mapToDataChangeTime and then
                                        // Util.utcToLocalTime, and the result must match
                                        // "yyyy/MM/dd kk:mm:ss", where kk is the 1 to 24 hour
                                        // field. A parse failure lands in the inner catch and only
                                        // the alarm is skipped, since the task was already handed
                                        // to DownloadFile above.
                                        String alerttime = jSonOTask.getString("endTime");
                                        alerttime = Util.mapToDataChangeTime(alerttime);

                                        Log.e("", "====Main End date: 1 " + alerttime);
                                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
                                        Date dt = simpleDate.parse(Util.utcToLocalTime(alerttime));
                                        AlarmManager alarmmgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                                        // AlarmReceiver gets the task name, a line break and the
                                        // Time_Out_Work_Item string as its message, the taskID as
                                        // text, and the WORK_ITEM action.
                                        Intent notificationIntent = new Intent(mContext, AlarmReceiver.class);
                                        notificationIntent.putExtra("message", jSonOTask.optString("name") + " \n" + mContext.getString(R.string.Time_Out_Work_Item));
                                        notificationIntent.putExtra("taskID", "" + jSonOTask.optString("taskID"));
                                        notificationIntent.setAction("com.dratatia.teamworks.WORK_ITEM");

                                        PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, notiID, notificationIntent, 0);
                                        Log.e("", "====Main End date: 2 " + dt.toString());

                                        // Only a future end time arms the alarm, with RTC_WAKEUP
                                        // so it can wake the device; an end time equal to or
                                        // before now is only logged. An end time five minutes
                                        // ahead moves cal to that instant and sets the alarm,
                                        // while one five minutes ago leaves cal at the current
                                        // time.
                                        if (dt.after(cal.getTime())) {
                                            Log.e("", "before calender set AFTER ============ End date: " + dt.toString() + " Current date: " + cal.getTime().toString());
                                            cal.setTime(dt);
                                            alarmmgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), contentIntent);
                                            Log.e("", "AFTER ============ End date: " + dt.toString() + " Current date: " + cal.getTime().toString());
                                        } else {
                                            if (cal.getTime().equals(dt)) {
                                                Log.e("", "EQUEL ============ End date: " + dt.toString() + " Current date: " + cal.getTime().toString());
                                            } else {
                                                Log.e("", "NO ============ End date: " + dt.toString() + " Current date: " + cal.getTime().toString());
                                            }
                                        }
                                        // cal holds the alarm time when one was set and the
                                        // current time otherwise.
                                        Log.e("Alarm", "Calendar Setted at " + cal.getTime().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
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

            // flag controls only the broadcast and the status-bar notification; the fetch above
            // and the record below happen either way. Target code 0 is used here, unlike the 3
            // passed by the approval handlers.
            if (flag) {
                if (ActiveTasksFragmentBuild.Active ||
                        ArchivedTasksFragmentBuild.Active ||
                        PendingTasksFragmentBuild.Active) {

                    Intent i = new Intent("workitem_created");
                    i.putExtra("message", "data");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                }
                String role_id = Util.ReadSharePrefrence(mContext, "role_id");
                if (Arrays.asList("1", "2").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), AdminDashboardNewActivity.class, 0);
                } else if (Arrays.asList("3").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), ManagerDashboardNewActivity.class, 0);
                } else if (Arrays.asList("4").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), UserDashboardNewActivity.class, 0);
                }
            }

            // The record's id is the TaskID and its user is the current user_id from preferences.
            NotificationssDAO notificationssDAO = new NotificationssDAO(mContext);
            NotificationInfo notificationInfo1 = new NotificationInfo();

            // optString gives "" when TaskID is missing, and parseInt("") throws
            // NumberFormatException; that is not a JSONException, so it leaves this method for the
            // caller, after the fetch was already started.
            notificationInfo1.setId(Integer.parseInt(jsonObjectData.optString("TaskID")));
            notificationInfo1.setTitle(jsonObjectData.optString("FirstName") + " " + jsonObjectData.optString("LastName"));
            notificationInfo1.setDescription("" + jsonObject.optString("message"));
            notificationInfo1.setImage_Url("" + jsonObjectData.optString("Picture"));
            notificationInfo1.setType("" + jsonObject.optString("Type"));
            notificationInfo1.setTime(jsonObject.optString("LastModified"));
            notificationInfo1.setTransactionID(jsonObject.optString("TransactionID"));
            notificationInfo1.setUser_Id(Util.ReadSharePrefrence(mContext, "user_id"));
            notificationssDAO.save(notificationInfo1);

            // data.Status is compared as text here, while top-level Status is read as an int
            // elsewhere; any value other than "Pending", a missing one included, deletes the type
            // "16" approval for this task.
            if (!jsonObjectData.optString("Status").equals("Pending")) {
                RemoveFromApproval(approvalsDAO, Integer.parseInt(jsonObjectData.optString("TaskID")), "16");
            }

            // An open UpdateWorkActivity gets the in-process "message_aaya" broadcast.
            if (UpdateWorkActivity.Active ? true : false) {
                Intent i = new Intent("message_aaya");
                i.putExtra("message", "data");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the answer to a task edit or update. The task is fetched only when the sender id in
     * data differs from the current user; the alert row, list broadcast and notification depend on
     * flag; the record goes through Util.sendNotificationDetails, and the type "16" approval is
     * removed unless data.Status is "Pending".
     */
    public static void HandleEditUpdateTaskResponseNotification(final JSONObject jsonObject, final Context mContext, boolean flag) {

        try {
            ApprovalsDAO approvalsDAO = new ApprovalsDAO(mContext);
            AlertDAO alertDAO = new AlertDAO(mContext);

            JSONObject jsonObj = jsonObject.getJSONObject("data");

            // data.ID read with optInt is 0 when missing, so a payload without ID is treated as
            // coming from someone else. parseInt on the stored user_id throws
            // NumberFormatException for a non-numeric value, which the JSONException catch does
            // not handle.
            if (jsonObj.optInt("ID") != Integer.parseInt(Util.ReadSharePrefrence(mContext, "user_id"))) {
                // fetch the task details from the server and store them locally
                RestClient.getTeamWork().getTaskObject(jsonObj.optString("TaskID"),
                        Util.ReadSharePrefrence(mContext, "user_id"),
                        Util.ReadSharePrefrence(mContext, "token"),
                        new Callback<retrofit.client.Response>() {
                            // Inside this callback jsonObject and jsonObj shadow the outer
                            // notification and its data: jsonObj is now the response's "map"
                            // object.
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                try {
                                    String strResponse = Util.getString(response.getBody().in());
                                    JSONObject jsonObject = new JSONObject(strResponse);
                                    JSONObject jsonObj = jsonObject.getJSONObject("map");
                                    if (jsonObj.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(mContext);
                                        return;
                                    }

                                    if (jsonObj.get("status").equals("Success")) {
                                        JSONObject jSonOTask = new JSONObject(jsonObj.getString("data"));
                                        // This second sender check reads ID from the fetched data,
                                        // not from the notification. If the server sends data as a
                                        // string, getJSONObject throws and the catch below logs
                                        // it, skipping both the save and the alarm.
                                        if (!jsonObj.getJSONObject("data").optString("ID").equals(Util.ReadSharePrefrence(mContext, "user_id"))) {
                                            // Same effect as calling InsertIntoTaskModel with
                                            // "false".
                                            DownloadFile downloadFile = new DownloadFile(jSonOTask, mContext, "false");
                                            downloadFile.execute();
                                        } else {
                                            Log.e("", "============= SAME ID FOUND MEANS THIS IS SENDER");
                                        }

                                        try {
                                            // Same alarm scheduling as in
                                            // HandleAddTaskResponseNotification; it runs even when
                                            // the save was skipped for the sender, so the sender's
                                            // device also gets the end-time alarm.
                                            final Calendar cal = Calendar.getInstance();
                                            Calendar calNoData = Calendar.getInstance();
                                            int notiID = jSonOTask.optInt("taskID");

                                            String alerttime = jSonOTask.getString("endTime");
                                            alerttime = Util.mapToDataChangeTime(alerttime);

                                            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
                                            Date dt = simpleDate.parse(Util.utcToLocalTime(alerttime));
                                            AlarmManager alarmmgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                                            Intent notificationIntent = new Intent(mContext, AlarmReceiver.class);
                                            notificationIntent.putExtra("message", jSonOTask.optString("name") + " \n" + mContext.getString(R.string.Time_Out_Work_Item));
                                            notificationIntent.putExtra("taskID", "" + jSonOTask.optString("taskID"));
                                            notificationIntent.setAction("com.dratatia.teamworks.WORK_ITEM");

                                            PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, notiID, notificationIntent, 0);
                                            if (dt.after(cal.getTime())) {
                                                cal.setTime(dt);
                                                alarmmgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), contentIntent);
                                                Log.e("", "AFTER ============ End date: " + dt.toString() + " Current date: " + cal.getTime().toString());
                                            } else {
                                                if (cal.getTime().equals(dt)) {
                                                    Log.e("", "EQUEL ============ End date: " + dt.toString() + " Current date: " + cal.getTime().toString());
                                                } else {
                                                    Log.e("", "NO ============ End date: " + dt.toString() + " Current date: " + cal.getTime().toString());
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();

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

            // With flag true, alertDAO records the TaskID, open task lists get "workitem_created",
            // and a notification with target code 0 is posted.
            if (flag) {
                alertDAO.save(jsonObj.optString("TaskID"));

                if (ActiveTasksFragmentBuild.Active ||
                        ArchivedTasksFragmentBuild.Active ||
                        PendingTasksFragmentBuild.Active) {

                    Intent i = new Intent("workitem_created");
                    i.putExtra("message", "data");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                }
                String role_id = Util.ReadSharePrefrence(mContext, "role_id");
                if (Arrays.asList("1", "2").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), AdminDashboardNewActivity.class, 0);
                } else if (Arrays.asList("3").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), ManagerDashboardNewActivity.class, 0);
                } else if (Arrays.asList("4").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), UserDashboardNewActivity.class, 0);
                }
            }

            // Filled like the record in HandleAddTaskResponseNotification but handed to
            // Util.sendNotificationDetails instead of NotificationssDAO; a missing TaskID again
            // throws NumberFormatException past the JSONException catch.
            NotificationInfo notificationInfo1 = new NotificationInfo();

            notificationInfo1.setId(Integer.parseInt(jsonObj.optString("TaskID")));
            notificationInfo1.setTitle(jsonObj.optString("FirstName") + " " + jsonObj.optString("LastName"));
            notificationInfo1.setDescription("" + jsonObject.optString("message"));
            notificationInfo1.setImage_Url("" + jsonObj.optString("Picture"));
            notificationInfo1.setType("" + jsonObject.optString("Type"));
            notificationInfo1.setTime(jsonObject.optString("LastModified"));
            notificationInfo1.setTransactionID(jsonObject.optString("TransactionID"));
            notificationInfo1.setUser_Id(Util.ReadSharePrefrence(mContext, "user_id"));
            Util.sendNotificationDetails(mContext, notificationInfo1);

            // Any data.Status other than "Pending" removes this task's type "16" approval.
            if (!jsonObj.optString("Status").equals("Pending")) {
                RemoveFromApproval(approvalsDAO, Integer.parseInt(jsonObj.optString("TaskID")), "16");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the task JSON to a new DownloadFile AsyncTask and returns at once; the database work
     * happens in doInBackground. isMem is compared with "true" ignoring case, and any other text
     * stores the row as non-member.
     */
    public static void InsertIntoTaskModel(JSONObject jSonOTask, Context ctx, String isMem) {
        DownloadFile downloadFile = new DownloadFile(jSonOTask, ctx, isMem);
        downloadFile.execute();
    }

    /**
     * flag 1 saves the array as tasks; every other value, 0 and 2 included, saves it as task
     * chats. Both run synchronously on the caller's thread.
     */
    public static void InsertIntoTaskModelPassingArray(JSONArray jSonOTask, Context ctx, String isMem, int flag) {
        if (flag == 1)
            insertTask(jSonOTask, ctx, isMem);
        else
            insertTaskChat(jSonOTask, ctx, isMem);
    }

    /**
     * Synchronous counterpart of DownloadFile: rebuilds the TaskModel from the JSON, replaces
     * members, attachments, chats, customer/vendor rows and dependencies, clears expenses, and
     * updates the task row by taskID. Dates and times are stored as received, and
     * objModel.isMember is not set; the member flag reaches the DAOs as the boolean or its text.
     */
    public static void updateIntoTaskModel(JSONObject jSonOTask, Context ctx, boolean isMem) {

        try {
            TaskDAO tkDAO = new TaskDAO(ctx);
            TaskMemberDAO tkMemDAO = new TaskMemberDAO(ctx);
            TaskAttachmentDAO tkAttacDAO = new TaskAttachmentDAO(ctx);
            TaskChatDAO tkChatDAO = new TaskChatDAO(ctx);
            ExpenceDAO expDAO = new ExpenceDAO(ctx);
            DependantTaskDAO dependantTaskDAO = new DependantTaskDAO(ctx);

            // Members are deleted before the model is built and again just before being re-added,
            // so an exception while building leaves the task with no member rows.
            tkMemDAO.deleteFromTaskID(jSonOTask.optInt("taskID"));

            TaskModel objModel = new TaskModel();
            objModel.taskID = jSonOTask.optInt("taskID");
            objModel.companyID = jSonOTask.optInt("companyID");
            objModel.name = jSonOTask.optString("name");
            objModel.description = jSonOTask.optString("description");
            objModel.taskType = jSonOTask.optString("taskType");
            objModel.projectID = jSonOTask.optInt("projectID");
            objModel.projectName = jSonOTask.optString("projectName");
            // address, createdBy and approvedBy must be JSON objects: optJSONObject returns null
            // for a missing key and the dereference throws NullPointerException, which the outer
            // catch prints before the task row is written.
            objModel.address_id = jSonOTask.optJSONObject("address").optInt("AddressID");
            // Parts are joined with ", " even when empty: AddressLine1 "L1", an empty
            // AddressLine2, City "C", State "S" and Country "K" give "L1, , C, S, K".
            objModel.addressStr = jSonOTask.optJSONObject("address").optString("AddressLine1") + ", "
                    + jSonOTask.optJSONObject("address").optString("AddressLine2") + ", "
                    + jSonOTask.optJSONObject("address").optString("City") + ", "
                    + jSonOTask.optJSONObject("address").optString("State") + ", "
                    + jSonOTask.optJSONObject("address").optString("Country");
            objModel.latitude = jSonOTask.optJSONObject("address").optString("Lattitude");
            objModel.longitude = jSonOTask.optJSONObject("address").optString("Longitude");
            objModel.pincode = jSonOTask.optJSONObject("address").optString("Pincode");
            // optDouble yields NaN for a missing or non-numeric amount, and that NaN is what
            // reaches the model.
            objModel.invoiceAmount = jSonOTask.optDouble("invoiceAmount");
            objModel.invoiceDate = jSonOTask.optString("invoiceDate");
            objModel.dueDate = jSonOTask.optString("dueDate");
            objModel.outstandingAmount = jSonOTask.optDouble("outstandingAmount");
            objModel.pastHistory = jSonOTask.optString("pastHistory");
            objModel.callType = jSonOTask.optString("callType");
            objModel.customerType = jSonOTask.optString("customerType");
            objModel.advancePaid = jSonOTask.optDouble("advancePaid");
            objModel.vendorPreference = jSonOTask.optString("vendorPreference");
            objModel.daycodes = jSonOTask.optString("daycodes");
            objModel.frequency = jSonOTask.optString("frequency");

            Address address = new Address();
            address.setAddressID(jSonOTask.optJSONObject("address").optInt("AddressID"));
            address.setCountry(jSonOTask.optJSONObject("address").optString("Country"));
            address.setState(jSonOTask.optJSONObject("address").optString("State"));
            address.setCity(jSonOTask.optJSONObject("address").optString("City"));
            address.setAddressLine1(jSonOTask.optJSONObject("address").optString("AddressLine1"));
            address.setAddressLine2(jSonOTask.optJSONObject("address").optString("AddressLine2"));
            address.setPincode(jSonOTask.optJSONObject("address").optString("Pincode"));
            address.setLattitude(jSonOTask.optJSONObject("address").optString("Lattitude"));
            address.setLongitude(jSonOTask.optJSONObject("address").optString("Longitude"));

            objModel.address = address;
            objModel.priority = jSonOTask.optString("priority");
            objModel.startTime = jSonOTask.optString("startTime");
            objModel.endTime = jSonOTask.optString("endTime");

            objModel.estimatedTime = jSonOTask.optString("estimatedTime");
            objModel.taskRight = jSonOTask.optString("taskRight");
            // The creator's display name is first and last name joined by one space; a missing
            // lastName leaves a trailing space.
            objModel.createdByName = jSonOTask.optJSONObject("createdBy").optString("firstName") + " " + jSonOTask.optJSONObject("createdBy").optString("lastName");
            objModel.status = jSonOTask.optString("status");
            objModel.active = jSonOTask.optBoolean("active");
            objModel.budget = jSonOTask.optDouble("budget");
            objModel.lastModified = jSonOTask.optString("lastModified");
            objModel.lastModifiedBy = jSonOTask.optInt("lastModifiedBy");

            // Only the approver's userId is carried into the model.
            User user = new User();
            user.setUserID(jSonOTask.optJSONObject("approvedBy").optInt("userId"));
            objModel.approvedBy = user;

            // Clearing here makes the lists below replace, not add to, the task's member rows.
            tkMemDAO.deleteFromTaskID(jSonOTask.optInt("taskID"));

            JSONArray jsonMemArray = jSonOTask.optJSONArray("assignedToList");
            // assignedToList, ccList, attachments and taskCustVend must be arrays: optJSONArray
            // returns null otherwise and length() throws. Empty arrays are skipped, so a list that
            // is now empty leaves no rows of that kind after the deletes.
            if (jsonMemArray.length() != 0) {
                tkMemDAO.saveWithArrayForAssin(jsonMemArray, Constant.MemberTypeAssigned, String.valueOf(objModel.taskID));
            }

            JSONArray jsonccArray = jSonOTask.optJSONArray("ccList");
            if (jsonccArray.length() != 0) {
                tkMemDAO.saveWithArrayForAssin(jsonccArray, Constant.MemberTypeCC, String.valueOf(objModel.taskID));
            }

            // Attachments are replaced: old rows for the task are deleted, then each array
            // element's string form is saved as a path with uploaded set to "false".
            tkAttacDAO.delete(jSonOTask.optInt("taskID"));

            JSONArray jsonattachmentArray = jSonOTask.optJSONArray("attachments");
            if (jsonattachmentArray.length() != 0) {
                for (int i = 0; i < jsonattachmentArray.length(); i++) {
                    TaskAttachment tAttachment = new TaskAttachment();
                    tAttachment.path = jsonattachmentArray.get(i).toString();
                    tAttachment.taskid = jSonOTask.optInt("taskID");
                    tAttachment.uploaded = "false";
                    tkAttacDAO.save(tAttachment);
                }
            }

            // Expenses for the task are removed, and nothing in this method adds them back.
            expDAO.deleteFromTaskID(objModel.taskID);

            tkChatDAO.deleteFromTaskID(objModel.taskID);
            // Chats were just deleted; they come back only when status is not "Closed" in any
            // letter case, so a closed task keeps no chat rows. The member flag goes to the DAO as
            // "true" or "false" text.
            if (!objModel.status.equalsIgnoreCase("Closed"))
                tkChatDAO.saveWithTransaction(jSonOTask.optJSONArray("taskChats"), ctx, String.valueOf(isMem));

            JSONArray jsonCustVendorArray = jSonOTask.optJSONArray("taskCustVend");
            // Customer and vendor entries become TaskMember rows under this task's id, with
            // memberType taken from the entry's custVendType and the contact number copied too.
            if (jsonCustVendorArray.length() != 0) {
                for (int i = 0; i < jsonCustVendorArray.length(); i++) {
                    TaskMember objM = new TaskMember();
                    objM.TaskID = objModel.taskID;
                    objM.userID = jsonCustVendorArray.optJSONObject(i).optInt("custVendorID");
                    objM.userName = jsonCustVendorArray.optJSONObject(i).optString("name");
                    objM.memberType = jsonCustVendorArray.optJSONObject(i).optString("custVendType");
                    objM.active = jsonCustVendorArray.optJSONObject(i).optBoolean("active");
                    objM.contact_num = jsonCustVendorArray.optJSONObject(i).optString("contact");
                    tkMemDAO.save(objM);
                }
            }

            // Dependencies are replaced only when dependentOnTaskID is a non-empty array; a
            // missing array is allowed here and leaves none. The names array is passed on as read,
            // possibly null.
            dependantTaskDAO.deleteFromTaskID(objModel.taskID);
            JSONArray jsonarray_taskid = jSonOTask.optJSONArray("dependentOnTaskID");
            JSONArray jsonarray_taskname = jSonOTask.optJSONArray("dependentOnTaskName");
            if (jsonarray_taskid != null) {
                if (jsonarray_taskid.length() > 0)
                    dependantTaskDAO.saveWithArray(jsonarray_taskid, jsonarray_taskname, String.valueOf(isMem), String.valueOf(objModel.taskID));
            }

            // The task row is written last, after all child rows, through updateFromTaskID with
            // the member flag.
            tkDAO.updateFromTaskID(objModel, isMem);
            // A system-wide broadcast with action ACTION_MAIN and the "some_msg" extra follows the
            // update; any receiver listening for that action gets it.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            Intent broadcastIntent = intent.putExtra("some_msg", "I will be sent!");
            ctx.sendBroadcast(broadcastIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Variant for a known local row id: sets objModel.id from id, converts invoice, due, start,
     * end and last-modified values through the Util date and time mappers, saves members one row
     * at a time, always re-saves chats, and writes through tkDAO.update. Only the Active flag of
     * the active task list triggers "workitem_created" here.
     */
    public static void updateIntoTaskModel(JSONObject jSonOTask, Context ctx, String id, boolean isMem) {

        try {
            TaskDAO tkDAO = new TaskDAO(ctx);
            TaskMemberDAO tkMemDAO = new TaskMemberDAO(ctx);
            TaskAttachmentDAO tkAttacDAO = new TaskAttachmentDAO(ctx);
            TaskChatDAO tkChatDAO = new TaskChatDAO(ctx);
            ExpenceDAO expDAO = new ExpenceDAO(ctx);
            DependantTaskDAO dependantTaskDAO = new DependantTaskDAO(ctx);

            tkMemDAO.deleteFromTaskID(jSonOTask.optInt("taskID"));

            TaskModel objModel = new TaskModel();
            // id must be a decimal integer string; otherwise parseInt throws and the outer catch
            // prints it, after the member delete above has already run.
            objModel.id = Integer.parseInt(id);
            objModel.taskID = jSonOTask.optInt("taskID");
            objModel.companyID = jSonOTask.optInt("companyID");
            objModel.name = jSonOTask.optString("name");
            objModel.description = jSonOTask.optString("description");
            objModel.taskType = jSonOTask.optString("taskType");
            objModel.projectID = jSonOTask.optInt("projectID");
            objModel.projectName = jSonOTask.optString("projectName");
            objModel.address_id = jSonOTask.optJSONObject("address").optInt("AddressID");
            objModel.addressStr = jSonOTask.optJSONObject("address").optString("AddressLine1") + ", "
                    + jSonOTask.optJSONObject("address").optString("AddressLine2") + ", "
                    + jSonOTask.optJSONObject("address").optString("City") + ", "
                    + jSonOTask.optJSONObject("address").optString("State") + ", "
                    + jSonOTask.optJSONObject("address").optString("Country");
            objModel.latitude = jSonOTask.optJSONObject("address").optString("Lattitude");
            objModel.longitude = jSonOTask.optJSONObject("address").optString("Longitude");
            objModel.pincode = jSonOTask.optJSONObject("address").optString("Pincode");
            objModel.invoiceAmount = jSonOTask.optDouble("invoiceAmount");
            objModel.invoiceDate = Util.mapToDataChangeDate(jSonOTask.optString("invoiceDate"));
            objModel.dueDate = Util.mapToDataChangeDate(jSonOTask.optString("dueDate"));
            objModel.outstandingAmount = jSonOTask.optDouble("outstandingAmount");
            objModel.pastHistory = jSonOTask.optString("pastHistory");
            objModel.callType = jSonOTask.optString("callType");
            objModel.customerType = jSonOTask.optString("customerType");
            objModel.advancePaid = jSonOTask.optDouble("advancePaid");
            objModel.vendorPreference = jSonOTask.optString("vendorPreference");
            objModel.daycodes = jSonOTask.optString("daycodes");
            objModel.frequency = jSonOTask.optString("frequency");

            Address address = new Address();
            address.setAddressID(jSonOTask.optJSONObject("address").optInt("AddressID"));
            address.setCountry(jSonOTask.optJSONObject("address").optString("Country"));
            address.setState(jSonOTask.optJSONObject("address").optString("State"));
            address.setCity(jSonOTask.optJSONObject("address").optString("City"));
            address.setAddressLine1(jSonOTask.optJSONObject("address").optString("AddressLine1"));
            address.setAddressLine2(jSonOTask.optJSONObject("address").optString("AddressLine2"));
            address.setPincode(jSonOTask.optJSONObject("address").optString("Pincode"));
            address.setLattitude(jSonOTask.optJSONObject("address").optString("Lattitude"));
            address.setLongitude(jSonOTask.optJSONObject("address").optString("Longitude"));

            objModel.address = address;
            objModel.priority = jSonOTask.optString("priority");
            objModel.startTime = Util.mapToDataChangeTime(jSonOTask.optString("startTime"));
            objModel.endTime = Util.mapToDataChangeTime(jSonOTask.optString("endTime"));

            objModel.estimatedTime = jSonOTask.optString("estimatedTime");
            objModel.taskRight = jSonOTask.optString("taskRight");
            objModel.createdByName = jSonOTask.optJSONObject("createdBy").optString("firstName") + " " + jSonOTask.optJSONObject("createdBy").optString("lastName");
            objModel.status = jSonOTask.optString("status");
            objModel.active = jSonOTask.optBoolean("active");
            objModel.budget = jSonOTask.optDouble("budget");
            objModel.lastModified = Util.mapToDataChangeTime(jSonOTask.optString("lastModified"));
            objModel.lastModifiedBy = jSonOTask.optInt("lastModifiedBy");

            User user = new User();
            user.setUserID(jSonOTask.optJSONObject("approvedBy").optInt("userId"));
            objModel.approvedBy = user;

            tkMemDAO.deleteFromTaskID(jSonOTask.optInt("taskID"));

            // Assigned members are saved one by one with only firstName as the name, while cc
            // members below get first and last name joined by a space.
            JSONArray jsonMemArray = jSonOTask.optJSONArray("assignedToList");
            if (jsonMemArray.length() != 0) {
                for (int i = 0; i < jsonMemArray.length(); i++) {
                    TaskMember objM = new TaskMember();
                    objM.TaskID = jSonOTask.optInt("taskID");
                    objM.userID = jsonMemArray.optJSONObject(i).optInt("userId");
                    objM.memberType = Constant.MemberTypeAssigned;
                    objM.userName = jsonMemArray.optJSONObject(i).optString("firstName");
                    tkMemDAO.save(objM);
                }
            }

            JSONArray jsonccArray = jSonOTask.optJSONArray("ccList");
            if (jsonccArray.length() != 0) {
                for (int i = 0; i < jsonccArray.length(); i++) {
                    TaskMember objM = new TaskMember();
                    objM.TaskID = jSonOTask.optInt("taskID");
                    objM.userID = jsonccArray.optJSONObject(i).optInt("userId");
                    objM.memberType = Constant.MemberTypeCC;
                    objM.userName = jsonccArray.optJSONObject(i).optString("firstName") + " " + jsonccArray.optJSONObject(i).optString("lastName");
                    tkMemDAO.save(objM);
                }
            }

            tkAttacDAO.delete(jSonOTask.optInt("taskID"));

            JSONArray jsonattachmentArray = jSonOTask.optJSONArray("attachments");
            if (jsonattachmentArray.length() != 0) {
                for (int i = 0; i < jsonattachmentArray.length(); i++) {
                    TaskAttachment tAttachment = new TaskAttachment();
                    tAttachment.path = jsonattachmentArray.get(i).toString();
                    tAttachment.taskid = jSonOTask.optInt("taskID");
                    tAttachment.uploaded = "false";
                    tkAttacDAO.save(tAttachment);
                }
            }

            expDAO.deleteFromTaskID(jSonOTask.optInt("taskID"));

            tkChatDAO.deleteFromTaskID(jSonOTask.optInt("taskID"));
            // Unlike the boolean overload, chats are re-saved whatever the status, closed tasks
            // included; a missing taskChats array reaches the DAO as null.
            tkChatDAO.saveWithTransaction(jSonOTask.optJSONArray("taskChats"), ctx, String.valueOf(isMem));

            JSONArray jsonCustVendorArray = jSonOTask.optJSONArray("taskCustVend");
            if (jsonCustVendorArray.length() != 0) {
                for (int i = 0; i < jsonCustVendorArray.length(); i++) {
                    TaskMember objM = new TaskMember();
                    // Each customer/vendor row takes its task id from the entry's own "taskID",
                    // which is 0 when the entry lacks it, not from the task being updated.
                    objM.TaskID = jsonCustVendorArray.optJSONObject(i).optInt("taskID");
                    objM.userID = jsonCustVendorArray.optJSONObject(i).optInt("custVendorID");
                    objM.userName = jsonCustVendorArray.optJSONObject(i).optString("name");
                    objM.memberType = jsonCustVendorArray.optJSONObject(i).optString("custVendType");
                    objM.active = jsonCustVendorArray.optJSONObject(i).optBoolean("active");
                    objM.contact_num = jsonCustVendorArray.optJSONObject(i).optString("contact");
                    tkMemDAO.save(objM);
                }
            }

            dependantTaskDAO.deleteFromTaskID(objModel.taskID);
            JSONArray jsonarray_taskid = jSonOTask.optJSONArray("dependentOnTaskID");
            JSONArray jsonarray_taskname = jSonOTask.optJSONArray("dependentOnTaskName");
            if (jsonarray_taskid != null) {
                if (jsonarray_taskid.length() > 0)
                    dependantTaskDAO.saveWithArray(jsonarray_taskid, jsonarray_taskname, String.valueOf(isMem), String.valueOf(objModel.taskID));
            }

            // The model handed to tkDAO.update carries the local id set from the caller's id.
            tkDAO.update(objModel, isMem);
            if (ActiveTasksFragmentBuild.Active ? true : false) {
                Intent i = new Intent("workitem_created");
                i.putExtra("message", "data");
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bulk save of a task array through TaskDAO with the member flag as text; there is no try
     * block, so DAO exceptions reach the caller.
     */
    private static void insertTask(JSONArray jsonarray, Context ctx, String isMem) {

        TaskDAO tkDAO = new TaskDAO(ctx);

        tkDAO.save(jsonarray, isMem, ctx);

    }

    /**
     * Bulk save of chat entries; exceptions are printed and dropped.
     */
    private static void insertTaskChat(JSONArray jsonarray, Context ctx, String isMem) {

        try {
            TaskChatDAO tkDAO = new TaskChatDAO(ctx);

            tkDAO.save(jsonarray, ctx, isMem);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Background upsert of one task JSON object. doInBackground builds the TaskModel, replaces the
     * task's members, attachments, chats, customer/vendor rows and dependencies, clears its
     * expenses, then inserts or updates the task row depending on whether it is already stored
     * with the same member flag. Construct it with the JSON, a Context and the member text, then
     * call execute().
     */
    public static class DownloadFile extends AsyncTask<String, Void, String> {

        JSONObject jsonObject;
        Context mContext;
        /**
         * Member flag as text; only "true" in any letter case counts as true.
         */
        String isMember;

        public DownloadFile(JSONObject jsonObject, Context mContext, String isMember) {
            this.jsonObject = jsonObject;
            this.mContext = mContext;
            this.isMember = isMember;
        }

        @Override
        protected void onPreExecute() {
            Log.e("", "================================ onPreExecute() TASK OPERATION ==============");
        }


        /**
         * Runs off the main thread; the three fields set in the constructor are its only input.
         */
        @Override
        protected String doInBackground(String... aurl) {
            try {
                TaskDAO tkDAO = new TaskDAO(mContext);
                TaskMemberDAO tkMemDAO = new TaskMemberDAO(mContext);
                TaskAttachmentDAO tkAttacDAO = new TaskAttachmentDAO(mContext);
                TaskChatDAO tkChatDAO = new TaskChatDAO(mContext);
                ExpenceDAO expDAO = new ExpenceDAO(mContext);
                DependantTaskDAO dependantTaskDAO = new DependantTaskDAO(mContext);

                TaskModel objModel = new TaskModel();
                objModel.taskID = jsonObject.optInt("taskID");
                // isMember is copied onto the model as text, while the task DAO calls below get it
                // as a boolean.
                objModel.isMember = isMember;
                objModel.companyID = jsonObject.optInt("companyID");
                objModel.name = jsonObject.optString("name");
                objModel.description = jsonObject.optString("description");
                objModel.taskType = jsonObject.optString("taskType");
                objModel.projectID = jsonObject.optInt("projectID");
                objModel.projectName = jsonObject.optString("projectName");
                // The same null rules as in updateIntoTaskModel apply: a missing address,
                // createdBy or approvedBy object, or a missing list array, throws and ends the
                // work in the catch below before the task row is written.
                objModel.address_id = jsonObject.optJSONObject("address").optInt("AddressID");
                objModel.addressStr = jsonObject.optJSONObject("address").optString("AddressLine1") + ", "
                        + jsonObject.optJSONObject("address").optString("AddressLine2") + ", "
                        + jsonObject.optJSONObject("address").optString("City") + ", "
                        + jsonObject.optJSONObject("address").optString("State") + ", "
                        + jsonObject.optJSONObject("address").optString("Country");
                objModel.latitude = jsonObject.optJSONObject("address").optString("Lattitude");
                objModel.longitude = jsonObject.optJSONObject("address").optString("Longitude");
                objModel.pincode = jsonObject.optJSONObject("address").optString("Pincode");
                objModel.invoiceAmount = jsonObject.optDouble("invoiceAmount");
                objModel.invoiceDate = jsonObject.optString("invoiceDate");
                objModel.dueDate = jsonObject.optString("dueDate");
                objModel.outstandingAmount = jsonObject.optDouble("outstandingAmount");
                objModel.pastHistory = jsonObject.optString("pastHistory");
                objModel.callType = jsonObject.optString("callType");
                objModel.customerType = jsonObject.optString("customerType");
                objModel.advancePaid = jsonObject.optDouble("advancePaid");
                objModel.vendorPreference = jsonObject.optString("vendorPreference");
                objModel.daycodes = jsonObject.optString("daycodes");
                objModel.frequency = jsonObject.optString("frequency");
                objModel.taskRight = jsonObject.optString("taskRight");

                Address address = new Address();
                address.setAddressID(jsonObject.optJSONObject("address").optInt("AddressID"));
                address.setCountry(jsonObject.optJSONObject("address").optString("Country"));
                address.setState(jsonObject.optJSONObject("address").optString("State"));
                address.setCity(jsonObject.optJSONObject("address").optString("City"));
                address.setAddressLine1(jsonObject.optJSONObject("address").optString("AddressLine1"));
                address.setAddressLine2(jsonObject.optJSONObject("address").optString("AddressLine2"));
                address.setPincode(jsonObject.optJSONObject("address").optString("Pincode"));
                address.setLattitude(jsonObject.optJSONObject("address").optString("Lattitude"));
                address.setLongitude(jsonObject.optJSONObject("address").optString("Longitude"));

                objModel.address = address;
                objModel.priority = jsonObject.optString("priority");
                objModel.startTime = jsonObject.optString("startTime");
                objModel.endTime = jsonObject.optString("endTime");

                objModel.estimatedTime = jsonObject.optString("estimatedTime");
                objModel.taskRight = jsonObject.optString("taskRight");
                objModel.createdByName = jsonObject.optJSONObject("createdBy").optString("firstName") + " " + jsonObject.optJSONObject("createdBy").optString("lastName");
                objModel.status = jsonObject.optString("status");
                objModel.active = jsonObject.optBoolean("active");
                objModel.budget = jsonObject.optDouble("budget");
                objModel.lastModified = jsonObject.optString("lastModified");
                objModel.lastModifiedBy = jsonObject.optInt("lastModifiedBy");

                User user = new User();
                user.setUserID(jsonObject.optJSONObject("approvedBy").optInt("userId"));
                objModel.approvedBy = user;

                // Child rows are replaced in this order: members, attachments, chats and expenses,
                // customer/vendor rows, dependencies, and only then the task row.
                tkMemDAO.deleteFromTaskID(jsonObject.optInt("taskID"));

                JSONArray jsonMemArray = jsonObject.optJSONArray("assignedToList");
                if (jsonMemArray.length() != 0) {
                    // Assigned and cc lists each go through one bulk DAO call, tagged with their
                    // member type and the task id as text.
                    tkMemDAO.saveWithArrayForAssin(jsonMemArray, Constant.MemberTypeAssigned, String.valueOf(objModel.taskID));
                }

                JSONArray jsonccArray = jsonObject.optJSONArray("ccList");
                if (jsonccArray.length() != 0) {
                    tkMemDAO.saveWithArrayForAssin(jsonccArray, Constant.MemberTypeCC, String.valueOf(objModel.taskID));
                }

                tkAttacDAO.delete(jsonObject.optInt("taskID"));

                JSONArray jsonattachmentArray = jsonObject.optJSONArray("attachments");
                if (jsonattachmentArray.length() != 0) {
                    for (int i = 0; i < jsonattachmentArray.length(); i++) {
                        TaskAttachment tAttachment = new TaskAttachment();
                        tAttachment.path = jsonattachmentArray.get(i).toString();
                        tAttachment.taskid = jsonObject.optInt("taskID");
                        tAttachment.uploaded = "false";
                        tkAttacDAO.save(tAttachment);
                    }
                }

                // Chats and expenses are both cleared; chats may come back below, expenses are not
                // re-added here.
                tkChatDAO.deleteFromTaskID(jsonObject.optInt("taskID"));
                expDAO.deleteFromTaskID(jsonObject.optInt("taskID"));
                // Chats come back only for tasks whose status is not "Closed" in any letter case.
                if (!objModel.status.equalsIgnoreCase("Closed"))
                    tkChatDAO.saveWithTransaction(jsonObject.optJSONArray("taskChats"), mContext, isMember);

                JSONArray jsonCustVendorArray = jsonObject.optJSONArray("taskCustVend");
                if (jsonCustVendorArray.length() != 0) {
                    // Customer/vendor entries go through one bulk DAO call; the task id is not
                    // passed alongside them.
                    tkMemDAO.saveWithArrayForCustVend(jsonCustVendorArray);
                }

                // Dependencies are cleared and re-added only from a non-empty dependentOnTaskID
                // array, with the names array and member text passed along.
                dependantTaskDAO.deleteFromTaskID(objModel.taskID);
                JSONArray jsonarray_taskid = jsonObject.optJSONArray("dependentOnTaskID");
                JSONArray jsonarray_taskname = jsonObject.optJSONArray("dependentOnTaskName");
                if (jsonarray_taskid != null) {
                    if (jsonarray_taskid.length() > 0)
                        dependantTaskDAO.saveWithArray(jsonarray_taskid, jsonarray_taskname, isMember, String.valueOf(objModel.taskID));
                }

                // Converts the text flag: "true", "TRUE" or "True" give true; "false", "yes" or ""
                // give false. A null isMember throws here, and the catch then skips the row write
                // after all child rows were already replaced.
                boolean val = false;
                if (isMember.equalsIgnoreCase("true"))
                    val = true;
                else
                    val = false;

                // Upsert: an existing row for this taskID and member flag is updated, otherwise a
                // new row is saved.
                if (tkDAO.checkIfTaskAlreadyExits(jsonObject.optInt("taskID"), val)) {
                    tkDAO.updateFromTaskID(objModel, val);
                } else {
                    tkDAO.save(objModel, val);
                }

                // Two notices follow the write: a system-wide ACTION_MAIN broadcast with the
                // "some_msg" extra, then the in-process "workitem_created" broadcast, sent here
                // whether or not a task list is open.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                Intent broadcastIntent = intent.putExtra("some_msg", "I will be sent!");
                mContext.sendBroadcast(broadcastIntent);


                intent = new Intent("workitem_created");
                intent.putExtra("message", "data");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns "done" whether or not the work above succeeded; onPostExecute ignores the
            // value, so callers cannot tell failure from success.
            return "done";
        }

        /**
         * A private overload that only logs a number; it is separate from AsyncTask's protected
         * publishProgress and does not trigger onProgressUpdate.
         */
        private void publishProgress(int progress) {
            Log.v("DOWNLOAD", "PROGRESS ... " + progress);
        }


        /**
         * Nothing runs on the main thread afterwards; the broadcasts sent from doInBackground are
         * what tell the UI.
         */
        @Override
        protected void onPostExecute(String feed) {
        }
    }

    /**
     * Reacts to a change in one of four company-level lists chosen by data.Type: 1 reloads service
     * complaint types, 2 service outcomes, 3 sales call types and 4 sales outcome types, each
     * saved through CallTypeDAO under that number. Any other Type reloads nothing but still
     * notifies. The record goes through Util.sendNotificationDetails with data.ID as its id.
     */
    public static void HandleServiceCallSalesCallType(JSONObject jsonObject, final Context mContext, boolean flag) {

        try {

            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            CallTypeDAO callTypeDAO = new CallTypeDAO(mContext);
            // optJSONObject returns null when "data" is missing, and this line then throws; the
            // broad catch at the end prints it and nothing else happens.
            int type = jsonObjectData.optInt("Type");

            if (type == 1) {
                // The stored list of kind 1 is deleted before the request is sent, so until the
                // callback saves fresh entries, or if the request fails, there are no local
                // entries of that kind.
                callTypeDAO.delete(1);

                // reload the type list of this kind from the server
                RestClient.getTeamWork().getServiceComplaintType(Util.ReadSharePrefrence(mContext, "company_id"),
                        Util.ReadSharePrefrence(mContext, "token"),
                        Util.ReadSharePrefrence(mContext, "user_id"),
                        new Callback<retrofit.client.Response>() {
                            // This callback checks two statuses: Util.readStatus decides msg, and
                            // the top-level "status" of the parsed body is checked for "Invalid
                            // Token" before anything is saved.
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                try {
                                    boolean msg = false;
                                    Map<String, String> map_status = Util.readStatus(response);
                                    String status = map_status.get("status");
                                    if (status.equals("Success")) {
                                        msg = true;
                                    }

                                    String strResponse = Util.getString(response.getBody().in());
                                    JSONObject jsonObj = new JSONObject(strResponse);
                                    if (jsonObj.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(mContext);
                                        return;
                                    }

                                    if (msg) {
                                        // data holds an array, read as text and parsed again; each
                                        // element's string form is saved with kind 1, so an array
                                        // of three names adds three rows.
                                        JSONArray jsonArray = new JSONArray(jsonObj.getString("data"));
                                        if (jsonArray.length() > 0) {
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                callTypeDAO.save(jsonArray.getString(k), 1);
                                            }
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
            } else if (type == 2) {
                // Kind 2 follows the same delete-then-reload steps with the service outcome
                // request.
                callTypeDAO.delete(2);

                // reload the type list of this kind from the server
                RestClient.getTeamWork().getServiceOutcome(Util.ReadSharePrefrence(mContext, "company_id"),
                        Util.ReadSharePrefrence(mContext, "token"),
                        Util.ReadSharePrefrence(mContext, "user_id"),
                        new Callback<retrofit.client.Response>() {
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                try {
                                    boolean msg = false;
                                    Map<String, String> map_status = Util.readStatus(response);
                                    String status = map_status.get("status");
                                    if (status.equals("Success")) {
                                        msg = true;
                                    }

                                    String strResponse = Util.getString(response.getBody().in());
                                    JSONObject jsonObj = new JSONObject(strResponse);
                                    if (jsonObj.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(mContext);
                                        return;
                                    }

                                    if (msg) {
                                        JSONArray jsonArray = new JSONArray(jsonObj.getString("data"));
                                        if (jsonArray.length() > 0) {
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                callTypeDAO.save(jsonArray.getString(k), 2);
                                            }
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
            } else if (type == 3) {
                // Kind 3 follows the same delete-then-reload steps with the sales call type
                // request.
                callTypeDAO.delete(3);

                // reload the type list of this kind from the server
                RestClient.getTeamWork().getSalesCallType(Util.ReadSharePrefrence(mContext, "company_id"),
                        Util.ReadSharePrefrence(mContext, "token"),
                        Util.ReadSharePrefrence(mContext, "user_id"),
                        new Callback<retrofit.client.Response>() {
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                try {
                                    boolean msg = false;
                                    Map<String, String> map_status = Util.readStatus(response);
                                    String status = map_status.get("status");
                                    if (status.equals("Success")) {
                                        msg = true;
                                    }

                                    String strResponse = Util.getString(response.getBody().in());
                                    JSONObject jsonObj = new JSONObject(strResponse);
                                    if (jsonObj.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(mContext);
                                        return;
                                    }

                                    if (msg) {
                                        JSONArray jsonArray = new JSONArray(jsonObj.getString("data"));
                                        if (jsonArray.length() > 0) {
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                callTypeDAO.save(jsonArray.getString(k), 3);
                                            }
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
            } else if (type == 4) {
                // Kind 4 follows the same delete-then-reload steps with the sales outcome type
                // request.
                callTypeDAO.delete(4);

                // reload the type list of this kind from the server
                RestClient.getTeamWork().getSalesOutcomeType(Util.ReadSharePrefrence(mContext, "company_id"),
                        Util.ReadSharePrefrence(mContext, "token"),
                        Util.ReadSharePrefrence(mContext, "user_id"),
                        new Callback<retrofit.client.Response>() {
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                try {
                                    boolean msg = false;
                                    Map<String, String> map_status = Util.readStatus(response);
                                    String status = map_status.get("status");
                                    if (status.equals("Success")) {
                                        msg = true;
                                    }

                                    String strResponse = Util.getString(response.getBody().in());
                                    JSONObject jsonObj = new JSONObject(strResponse);
                                    if (jsonObj.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(mContext);
                                        return;
                                    }

                                    if (msg) {
                                        JSONArray jsonArray = new JSONArray(jsonObj.getString("data"));
                                        if (jsonArray.length() > 0) {
                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                callTypeDAO.save(jsonArray.getString(k), 4);
                                            }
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

            // With flag true the notification uses target code 5 for admins and managers but 4 for
            // plain users; the reload above happens whatever flag is.
            if (flag) {
                String role_id = Util.ReadSharePrefrence(mContext, "role_id");
                if (Arrays.asList("1", "2").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), AdminDashboardNewActivity.class, 5);
                } else if (Arrays.asList("3").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), ManagerDashboardNewActivity.class, 5);
                } else if (Arrays.asList("4").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), UserDashboardNewActivity.class, 4);
                }
            }

            NotificationInfo notificationInfo1 = new NotificationInfo();

            // Unlike the task handlers, the record's id is data.ID; parseInt("") for a missing ID
            // throws, and the broad catch here prints it, so the record is not sent.
            notificationInfo1.setId(Integer.parseInt(jsonObjectData.optString("ID")));
            notificationInfo1.setTitle(jsonObjectData.optString("FirstName") + " " + jsonObjectData.optString("LastName"));
            notificationInfo1.setDescription("" + jsonObject.optString("message"));
            notificationInfo1.setImage_Url("" + jsonObjectData.optString("Picture"));
            notificationInfo1.setType("" + jsonObject.optString("Type"));
            notificationInfo1.setTime(jsonObject.optString("LastModified"));
            notificationInfo1.setTransactionID(jsonObject.optString("TransactionID"));
            notificationInfo1.setUser_Id(Util.ReadSharePrefrence(mContext, "user_id"));
            Util.sendNotificationDetails(mContext, notificationInfo1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronous update of a project with a known local row id: builds the Project, replaces its
     * assignee and cc member rows one by one, and writes through projectDAO.update.
     * "project_created" is sent only while ProjectFragment reports itself active.
     */
    public static void updateIntoProject(JSONObject jSonOProject, Context ctx, String id, boolean isMem) {

        try {
            ProjectDAO projectDAO = new ProjectDAO(ctx);
            ProjectMemberDAO proMemDao = new ProjectMemberDAO(ctx);

            Project objModel = new Project();

            // id must parse as an int; otherwise the catch prints the error before any row
            // changes, since members are only deleted further down.
            objModel.id = Integer.parseInt(id);
            objModel.companyId = jSonOProject.optInt("companyId");
            objModel.projectId = jSonOProject.optInt("projectId");
            objModel.name = jSonOProject.optString("name");
            objModel.description = jSonOProject.optString("description");
            objModel.priority = jSonOProject.optString("priority");
            objModel.startTime = jSonOProject.optString("startTime");
            objModel.endTime = jSonOProject.optString("endTime");
            // owner, approvedBy and createdBy must be JSON objects; a missing one throws
            // NullPointerException and the catch ends the update before member rows are touched.
            objModel.ownerId = jSonOProject.optJSONObject("owner").optInt("userId");
            objModel.ownerName = jSonOProject.optJSONObject("owner").optString("firstName") + " " + jSonOProject.optJSONObject("owner").optString("lastName");

            User user = new User();
            user.setUserID(objModel.ownerId);
            user.setFirstName(jSonOProject.optJSONObject("owner").optString("firstName"));
            user.setLastName(jSonOProject.optJSONObject("owner").optString("lastName"));


            objModel.owner = user;
            objModel.status = jSonOProject.optString("status");
            objModel.active = jSonOProject.optBoolean("active");
            objModel.approvedById = jSonOProject.optJSONObject("approvedBy").optInt("userId");
            objModel.approvedByName = jSonOProject.optJSONObject("approvedBy").optString("firstName") + " " + jSonOProject.optJSONObject("approvedBy").optString("lastName");
            objModel.approvalNote = jSonOProject.optString("approvalNote");
            objModel.createdById = jSonOProject.optJSONObject("createdBy").optInt("userId");
            objModel.createdByName = jSonOProject.optJSONObject("createdBy").optString("firstName") + " " + jSonOProject.optJSONObject("createdBy").optString("lastName");
            objModel.createdOn = jSonOProject.optString("createdOn");
            objModel.lastUpdated = jSonOProject.optString("lastUpdated");
            objModel.lastUpdatedBy = jSonOProject.optInt("lastUpdatedBy");
            objModel.projectRights = jSonOProject.optString("projectRights");

            // Member rows are replaced: deleted here, then re-added from toUserlist as assignees
            // and ccUserlist as cc, each with first and last name joined by a space. A missing
            // list is skipped, leaving no rows of that kind.
            proMemDao.deleteFromProjectID(jSonOProject.optInt("projectId"));

            JSONArray jsonMemArray = jSonOProject.optJSONArray("toUserlist");
            if (jsonMemArray != null) {
                for (int i = 0; i < jsonMemArray.length(); i++) {
                    ProjectMember objM = new ProjectMember();
                    objM.projectId = objModel.projectId;
                    objM.userId = jsonMemArray.optJSONObject(i).optInt("userId");
                    objM.memberType = Constant.MemberTypeAssigned;
                    objM.username = jsonMemArray.optJSONObject(i).optString("firstName") + " " + jsonMemArray.optJSONObject(i).optString("lastName");
                    proMemDao.save(objM);
                }
            }

            JSONArray jsonccArray = jSonOProject.optJSONArray("ccUserlist");
            if (jsonccArray != null) {
                for (int i = 0; i < jsonccArray.length(); i++) {
                    ProjectMember objM = new ProjectMember();
                    objM.projectId = objModel.projectId;
                    objM.userId = jsonccArray.optJSONObject(i).optInt("userId");
                    objM.memberType = Constant.MemberTypeCC;
                    objM.username = jsonccArray.optJSONObject(i).optString("firstName") + " " + jsonccArray.optJSONObject(i).optString("lastName");
                    proMemDao.save(objM);
                }
            }
            objModel.transactionID = jSonOProject.optString("transactionID");
            objModel.pendingUpdateRequest = jSonOProject.optBoolean("pendingUpdateRequest");

            // The project row is written after its member rows, with the member flag as a boolean.
            projectDAO.update(objModel, isMem);
            if (ProjectFragment.Active) {
                Intent intent = new Intent("project_created");
                intent.putExtra("message", "data");
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts a DownloadFileForProject AsyncTask for the project JSON and returns at once; the
     * insert or update happens in the background.
     */
    public static void InsertIntoProject(JSONObject jSonOTask, Context ctx, String isMem) {
        DownloadFileForProject downloadFileForProject = new DownloadFileForProject(jSonOTask, ctx, isMem);
        downloadFileForProject.execute();
    }

    /**
     * Synchronous update keyed by projectId rather than a local id: builds the Project with
     * isMember set to the flag's text, replaces member rows through the bulk DAO calls, writes
     * with updateFromProjectID, and sends "project_created" whether or not the project screen is
     * open.
     */
    public static void updateIntoProject(JSONObject jSonOProject, Context ctx, boolean isMem) {

        try {
            ProjectDAO projectDAO = new ProjectDAO(ctx);
            ProjectMemberDAO proMemDao = new ProjectMemberDAO(ctx);

            // Members are deleted first and again before re-adding; if building the model throws
            // on a missing owner, approvedBy or createdBy object, the project is left with no
            // member rows.
            proMemDao.deleteFromProjectID(jSonOProject.optInt("projectId"));

            Project objModel = new Project();

            objModel.isMember = String.valueOf(isMem);
            objModel.companyId = jSonOProject.optInt("companyId");
            objModel.projectId = jSonOProject.optInt("projectId");
            objModel.name = jSonOProject.optString("name");
            objModel.description = jSonOProject.optString("description");
            objModel.priority = jSonOProject.optString("priority");
            objModel.startTime = jSonOProject.optString("startTime");
            objModel.endTime = jSonOProject.optString("endTime");
            objModel.ownerId = jSonOProject.optJSONObject("owner").optInt("userId");
            objModel.ownerName = jSonOProject.optJSONObject("owner").optString("firstName") + " " + jSonOProject.optJSONObject("owner").optString("lastName");

            User user = new User();
            user.setUserID(objModel.ownerId);
            user.setFirstName(jSonOProject.optJSONObject("owner").optString("firstName"));
            user.setLastName(jSonOProject.optJSONObject("owner").optString("lastName"));


            objModel.owner = user;
            objModel.status = jSonOProject.optString("status");
            objModel.active = jSonOProject.optBoolean("active");
            objModel.approvedById = jSonOProject.optJSONObject("approvedBy").optInt("userId");
            objModel.approvedByName = jSonOProject.optJSONObject("approvedBy").optString("firstName") + " " + jSonOProject.optJSONObject("approvedBy").optString("lastName");
            objModel.approvalNote = jSonOProject.optString("approvalNote");
            objModel.createdById = jSonOProject.optJSONObject("createdBy").optInt("userId");
            objModel.createdByName = jSonOProject.optJSONObject("createdBy").optString("firstName") + " " + jSonOProject.optJSONObject("createdBy").optString("lastName");
            objModel.createdOn = jSonOProject.optString("createdOn");
            objModel.lastUpdated = jSonOProject.optString("lastUpdated");
            objModel.lastUpdatedBy = jSonOProject.optInt("lastUpdatedBy");
            objModel.projectRights = jSonOProject.optString("projectRights");

            proMemDao.deleteFromProjectID(jSonOProject.optInt("projectId"));

            JSONArray jsonMemArray = jSonOProject.optJSONArray("toUserlist");
            // Missing member arrays are tolerated here; an empty or missing list adds nothing.
            if (jsonMemArray != null) {
                if (jsonMemArray.length() != 0)
                    proMemDao.saveWithArrayForAssignee(jsonMemArray, Constant.MemberTypeAssigned, String.valueOf(objModel.projectId));
            }

            JSONArray jsonccArray = jSonOProject.optJSONArray("ccUserlist");
            if (jsonccArray != null) {
                if (jsonccArray.length() != 0)
                    proMemDao.saveWithArrayForAssignee(jsonccArray, Constant.MemberTypeCC, String.valueOf(objModel.projectId));
            }

            objModel.transactionID = jSonOProject.optString("transactionID");
            objModel.pendingUpdateRequest = jSonOProject.optBoolean("pendingUpdateRequest");

            // The member flag reaches updateFromProjectID as "true" or "false" text.
            projectDAO.updateFromProjectID(objModel, String.valueOf(isMem));

            Intent intent = new Intent("project_created");
            intent.putExtra("message", "data");
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Bulk save of an array of projects on the caller's thread; no try block here.
     */
    public static void InsertIntoProjectPassingArray(JSONArray jSonOTask, Context ctx, String isMem) {
        ProjectDAO projectDAO = new ProjectDAO(ctx);

        projectDAO.save(jSonOTask, isMem, ctx);
    }

    /**
     * Project version of the approval upsert in HandleNewTaskApproval, with ProjectID in the
     * values and "project_created" broadcast under the same Status 1 and flag gate. The catch here
     * takes every Exception, so a null "data" or a DAO failure is printed rather than thrown.
     */
    public static void HandleNewProjectApproval(JSONObject jsonObject, Context mContext, boolean flag) {

        ApprovalsDAO approvalsDAO = new ApprovalsDAO(mContext);
        try {
            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            String message = "", type = "", trID = "";
            ContentValues contentValues = new ContentValues();
            contentValues.put(Approval.ID, jsonObjectData.optString("ProjectID"));
            contentValues.put(Approval.USERID, Util.ReadSharePrefrence(mContext, "user_id"));
            contentValues.put(Approval.TITLE, jsonObjectData.optString("FirstName") + " " + jsonObjectData.optString("LastName"));
            contentValues.put(Approval.DESCRIPTION, "" + jsonObject.optString("message"));
            contentValues.put(Approval.TYPE, "" + jsonObject.optString("Type"));
            contentValues.put(Approval.IMAGE, "" + jsonObjectData.optString("Picture"));
            contentValues.put(Approval.TIME, "" + jsonObject.optString("LastModified"));
            contentValues.put(Approval.TRANSACTIONID, "" + jsonObject.optString("TransactionID"));
            contentValues.put(Approval.STATUS, "" + jsonObject.optString("Status"));

            message = jsonObject.optString("message");
            trID = jsonObject.optString("TransactionID");
            type = "" + jsonObject.optInt("Type");

            boolean count = true;
            try {
                // Same rule as for tasks: no TransactionID or no stored row inserts, otherwise the
                // row for that TransactionID is updated.
                if (trID.length() <= 0 || approvalsDAO.getCountFromTRId(trID) <= 0) {
                    count = true;
                } else {
                    count = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                count = true;
            }

            if (count == true) {
                approvalsDAO.save(jsonObject, mContext);
            } else {
                approvalsDAO.updateFromTRId(jsonObject, mContext, trID);
            }
            if (jsonObject.optInt("Status") == 1 ? flag : false) {
                // Unlike the task handlers, this broadcast is not tied to any screen's Active
                // flag.
                Intent intent = new Intent("project_created");
                intent.putExtra("message", "data");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                try {
                    String role_id = Util.ReadSharePrefrence(mContext, "role_id");
                    if (Arrays.asList("1", "2").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, AdminDashboardNewActivity.class, 3);
                    } else if (Arrays.asList("3").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, ManagerDashboardNewActivity.class, 3);
                    } else if (Arrays.asList("4").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, UserDashboardNewActivity.class, 3);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Intent intentt = new Intent();
                intentt.setAction("activity");
                mContext.sendBroadcast(intentt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the answer to a project request: fetches the project by ProjectID and stores it
     * through DownloadFileForProject as non-member, broadcasts and notifies with target code 1
     * when flag is true, sends the notification record, and removes the type "23" approval unless
     * data.Status is "Pending".
     */
    public static void HandleAddProjectResponseNotification(final JSONObject jsonObject, final Context mContext, boolean flag) {

        ApprovalsDAO approvalsDAO = new ApprovalsDAO(mContext);

        try {
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            // fetch the project details from the server and store them locally
            RestClient.getTeamWork().getProjectByID(jsonObjectData.optString("ProjectID"),
                    Util.ReadSharePrefrence(mContext, "user_id"),
                    Util.ReadSharePrefrence(mContext, "token"),
                    new Callback<retrofit.client.Response>() {
                        // The project endpoint's status and data sit at the top level of the body,
                        // not inside a "map" object as with tasks; jsonObjectData here shadows the
                        // notification data outside.
                        @Override
                        public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                            try {
                                String strResponse = Util.getString(response.getBody().in());
                                JSONObject jsonObjectData = new JSONObject(strResponse);
                                if (jsonObjectData.optString("status").equals("Invalid Token")) {
                                    TeamWorkApplication.LogOutClear(mContext);
                                    return;
                                }

                                if (jsonObjectData.get("status").equals("Success")) {
                                    // InsertIntoProject decides between update and insert on the
                                    // background thread.
                                    InsertIntoProject(new JSONObject(jsonObjectData.getString("data")), mContext, "false");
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

            // flag controls only the broadcast and the notification; the fetch above and the
            // record below happen either way.
            if (flag) {
                Intent intent = new Intent("project_created");
                intent.putExtra("message", "data");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                String role_id = Util.ReadSharePrefrence(mContext, "role_id");
                if (Arrays.asList("1", "2").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), AdminDashboardNewActivity.class, 1);
                } else if (Arrays.asList("3").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), ManagerDashboardNewActivity.class, 1);
                } else if (Arrays.asList("4").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), UserDashboardNewActivity.class, 1);
                }
            }

            NotificationInfo notificationInfo1 = new NotificationInfo();

            // A missing or non-numeric ProjectID throws NumberFormatException, which the
            // JSONException catch does not handle, so it reaches the caller.
            notificationInfo1.setId(Integer.parseInt(jsonObjectData.optString("ProjectID")));
            notificationInfo1.setTitle(jsonObjectData.optString("FirstName") + " " + jsonObjectData.optString("LastName"));
            notificationInfo1.setDescription("" + jsonObject.optString("message"));
            notificationInfo1.setImage_Url("" + jsonObjectData.optString("Picture"));
            notificationInfo1.setType("" + jsonObject.optString("Type"));
            notificationInfo1.setTime(jsonObject.optString("LastModified"));
            notificationInfo1.setTransactionID(jsonObject.optString("TransactionID"));
            notificationInfo1.setUser_Id(Util.ReadSharePrefrence(mContext, "user_id"));
            Util.sendNotificationDetails(mContext, notificationInfo1);

            // Any data.Status other than "Pending" removes this project's type "23" approval.
            if (!jsonObjectData.optString("Status").equals("Pending")) {
                RemoveFromApproval(approvalsDAO, Integer.parseInt(jsonObjectData.optString("ProjectID")), "23");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Project version of HandleEditUpdateTaskApproval: upserts the approval by TransactionID,
     * refreshes the project from the server if it is stored with member text "false", and under
     * the Status 1 and flag gate broadcasts "project_created", notifies with code 3 and sends
     * "activity".
     */
    public static void HandleEditProjectApproval(JSONObject jsonObject, Context mContext, boolean flag) {

        ApprovalsDAO approvalsDAO = new ApprovalsDAO(mContext);
        try {
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            String message = "", type = "", trID = "";
            ContentValues contentValues = new ContentValues();
            contentValues.put(Approval.ID, jsonObjectData.optString("ProjectID"));
            contentValues.put(Approval.USERID, Util.ReadSharePrefrence(mContext, "user_id"));
            contentValues.put(Approval.TITLE, jsonObjectData.optString("FirstName") + " " + jsonObjectData.optString("LastName"));
            contentValues.put(Approval.DESCRIPTION, "" + jsonObject.optString("message"));
            contentValues.put(Approval.TYPE, jsonObject.optString("Type"));
            contentValues.put(Approval.IMAGE, "" + jsonObjectData.optString("Picture"));
            contentValues.put(Approval.TIME, "" + jsonObject.optString("LastModified"));
            contentValues.put(Approval.TRANSACTIONID, "" + jsonObject.optString("TransactionID"));
            contentValues.put(Approval.STATUS, "" + jsonObject.optString("Status"));


            message = jsonObject.optString("message");
            trID = jsonObject.optString("TransactionID");
            type = "" + jsonObject.optInt("Type");

            boolean count = true;
            try {
                if (trID.length() <= 0 || approvalsDAO.getCountFromTRId(trID) <= 0) {
                    count = true;
                } else {
                    count = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                count = true;
            }

            if (count == true) {
                approvalsDAO.save(jsonObject, mContext);
            } else {
                approvalsDAO.updateFromTRId(jsonObject, mContext, trID);
            }
            // Existence is checked with the member text "false", matching the "false" passed to
            // InsertIntoProject in the callback; a project not stored locally gets no request.
            boolean project_exist = new ProjectDAO(mContext).checkIfProjectAlreadyExits(jsonObjectData.optInt("ProjectID"), "false");
            if (project_exist) {
                // fetch the project details from the server and store them locally
                RestClient.getTeamWork().getProjectByID(jsonObjectData.optString("ProjectID"),
                        Util.ReadSharePrefrence(mContext, "user_id"),
                        Util.ReadSharePrefrence(mContext, "token"),
                        new Callback<retrofit.client.Response>() {
                            // Here msg comes from Util.readStatus, while the token check reads the
                            // body's top-level status.
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                try {
                                    boolean msg = false;
                                    Map<String, String> map_status = Util.readStatus(response);
                                    String status = map_status.get("status");
                                    if (status.equals("Success")) {
                                        msg = true;
                                    }

                                    String strResponse = Util.getString(response.getBody().in());
                                    JSONObject jsonObjectData = new JSONObject(strResponse);
                                    if (jsonObjectData.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(mContext);
                                        return;
                                    }

                                    if (msg) {
                                        InsertIntoProject(new JSONObject(jsonObjectData.getString("data")), mContext, "false");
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

            // Same Status 1 and flag gate as the other approval handlers; the approval row and the
            // refresh above do not depend on it.
            if (jsonObject.optInt("Status") == 1 ? flag : false) {
                Intent intent = new Intent("project_created");
                intent.putExtra("message", "data");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                try {
                    String role_id = Util.ReadSharePrefrence(mContext, "role_id");
                    if (Arrays.asList("1", "2").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, AdminDashboardNewActivity.class, 3);
                    } else if (Arrays.asList("3").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, ManagerDashboardNewActivity.class, 3);
                    } else if (Arrays.asList("4").contains(role_id)) {
                        Util.generateNotificationFragment(mContext, message, UserDashboardNewActivity.class, 3);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Intent intentt = new Intent();
                intentt.setAction("activity");
                mContext.sendBroadcast(intentt);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the answer to a project edit: the project is always fetched, but the callback stores
     * it only when the notification's data.ID differs from the current user_id, so the sender's
     * own device does not rewrite it. The UI steps depend on flag, and the record is sent
     * regardless.
     */
    public static void HandleEditProjectResponseNotification(final JSONObject jsonObject, final Context mContext, boolean flag) {

        try {
            ApprovalsDAO approvalsDAO = new ApprovalsDAO(mContext);
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");

            // fetch the project details from the server and store them locally
            RestClient.getTeamWork().getProjectByID(jsonObjectData.optString("ProjectID"),
                    Util.ReadSharePrefrence(mContext, "user_id"),
                    Util.ReadSharePrefrence(mContext, "token"),
                    new Callback<retrofit.client.Response>() {
                        @Override
                        public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                            try {
                                String strResponse = Util.getString(response.getBody().in());
                                JSONObject jsonObjectData = new JSONObject(strResponse);
                                if (jsonObjectData.optString("status").equals("Invalid Token")) {
                                    TeamWorkApplication.LogOutClear(mContext);
                                    return;
                                }

                                if (jsonObjectData.get("status").equals("Success")) {
                                    JSONObject jSonOTask = new JSONObject(jsonObjectData.getString("data"));
                                    // The outer jsonObject is the notification here; the
                                    // comparison is on text, so "07" and "7" count as different
                                    // users.
                                    if (!jsonObject.getJSONObject("data").optString("ID").equals(Util.ReadSharePrefrence(mContext, "user_id"))) {
                                        DownloadFileForProject downloadFileForProject = new DownloadFileForProject(jSonOTask, mContext, "false");
                                        downloadFileForProject.execute();
                                    } else {
                                        Log.e("", "============= SAME ID FOUND MEANS THIS IS SENDER");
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

            // With flag true the project list broadcast goes out and a notification with target
            // code 1 is posted.
            if (flag) {
                Intent intent = new Intent("project_created");
                intent.putExtra("message", "data");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                String role_id = Util.ReadSharePrefrence(mContext, "role_id");
                if (Arrays.asList("1", "2").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), AdminDashboardNewActivity.class, 1);
                } else if (Arrays.asList("3").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), ManagerDashboardNewActivity.class, 1);
                } else if (Arrays.asList("4").contains(role_id)) {
                    Util.generateNotificationFragment(mContext, jsonObject.optString("message"), UserDashboardNewActivity.class, 1);
                }
            }

            // The record's id is the ProjectID; a missing one throws NumberFormatException, which
            // passes the JSONException catch and reaches the caller.
            NotificationInfo notificationInfo1 = new NotificationInfo();

            notificationInfo1.setId(Integer.parseInt(jsonObjectData.optString("ProjectID")));
            notificationInfo1.setTitle(jsonObjectData.optString("FirstName") + " " + jsonObjectData.optString("LastName"));
            notificationInfo1.setDescription("" + jsonObject.optString("message"));
            notificationInfo1.setImage_Url("" + jsonObjectData.optString("Picture"));
            notificationInfo1.setType("" + jsonObject.optString("Type"));
            notificationInfo1.setTime(jsonObject.optString("LastModified"));
            notificationInfo1.setTransactionID(jsonObject.optString("TransactionID"));
            notificationInfo1.setUser_Id(Util.ReadSharePrefrence(mContext, "user_id"));
            Util.sendNotificationDetails(mContext, notificationInfo1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Background upsert of one project JSON object: builds the Project, replaces member rows
     * through the bulk DAO calls, then updates the row when one exists for projectId with the same
     * member text, or saves a new one. Construct it with the JSON, a Context and the member text,
     * then call execute().
     */
    public static class DownloadFileForProject extends AsyncTask<String, Void, String> {

        JSONObject jsonObject;
        Context mContext;
        String isMember;

        public DownloadFileForProject(JSONObject jsonObject, Context mContext, String isMember) {
            this.jsonObject = jsonObject;
            this.mContext = mContext;
            this.isMember = isMember;
        }

        @Override
        protected void onPreExecute() {
            Log.e("", "================================ onPreExecute() PROJECT  OPERATION ==============");
        }

        /**
         * isMember stays text for every DAO call here, unlike DownloadFile, which turns it into a
         * boolean.
         */
        @Override
        protected String doInBackground(String... aurl) {
            try {
                ProjectDAO projectDAO = new ProjectDAO(mContext);
                ProjectMemberDAO proMemDAO = new ProjectMemberDAO(mContext);


                Project objModel = new Project();

                objModel.isMember = isMember;
                objModel.companyId = jsonObject.optInt("companyId");
                objModel.projectId = jsonObject.optInt("projectId");
                objModel.name = jsonObject.optString("name");
                objModel.description = jsonObject.optString("description");
                objModel.priority = jsonObject.optString("priority");
                objModel.startTime = jsonObject.optString("startTime");
                objModel.endTime = jsonObject.optString("endTime");
                objModel.ownerId = jsonObject.optJSONObject("owner").optInt("userId");
                objModel.ownerName = jsonObject.optJSONObject("owner").optString("firstName") + " " + jsonObject.optJSONObject("owner").optString("lastName");

                User user = new User();
                user.setUserID(objModel.ownerId);
                user.setFirstName(jsonObject.optJSONObject("owner").optString("firstName"));
                user.setLastName(jsonObject.optJSONObject("owner").optString("lastName"));


                objModel.owner = user;
                objModel.status = jsonObject.optString("status");
                objModel.active = jsonObject.optBoolean("active");
                objModel.approvedById = jsonObject.optJSONObject("approvedBy").optInt("userId");
                objModel.approvedByName = jsonObject.optJSONObject("approvedBy").optString("firstName") + " " + jsonObject.optJSONObject("approvedBy").optString("lastName");
                objModel.approvalNote = jsonObject.optString("approvalNote");
                objModel.createdById = jsonObject.optJSONObject("createdBy").optInt("userId");
                objModel.createdByName = jsonObject.optJSONObject("createdBy").optString("firstName") + " " + jsonObject.optJSONObject("createdBy").optString("lastName");
                objModel.createdOn = jsonObject.optString("createdOn");
                objModel.lastUpdated = jsonObject.optString("lastUpdated");
                objModel.lastUpdatedBy = jsonObject.optInt("lastUpdatedBy");
                objModel.projectRights = jsonObject.optString("projectRights");

                // Member rows are replaced before the project row is written; a missing toUserlist
                // or ccUserlist adds nothing.
                proMemDAO.deleteFromProjectID(jsonObject.optInt("projectId"));

                JSONArray jsonMemArray = jsonObject.optJSONArray("toUserlist");
                if (jsonMemArray != null) {
                    if (jsonMemArray.length() != 0)
                        proMemDAO.saveWithArrayForAssignee(jsonMemArray, Constant.MemberTypeAssigned, String.valueOf(objModel.projectId));
                }

                JSONArray jsonccArray = jsonObject.optJSONArray("ccUserlist");
                if (jsonccArray != null) {
                    if (jsonccArray.length() != 0)
                        proMemDAO.saveWithArrayForAssignee(jsonccArray, Constant.MemberTypeCC, String.valueOf(objModel.projectId));
                }

                objModel.transactionID = jsonObject.optString("transactionID");
                objModel.pendingUpdateRequest = jsonObject.optBoolean("pendingUpdateRequest");

                // Upsert keyed by projectId and the member text.
                if (projectDAO.checkIfProjectAlreadyExits(objModel.projectId, isMember)) {
                    projectDAO.updateFromProjectID(objModel, isMember);
                } else {
                    projectDAO.save(objModel, isMember);
                }

                // Sent after each successful write, whether or not the project screen is open.
                Intent intent = new Intent("project_created");
                intent.putExtra("message", "data");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns "done" even when the catch ran; onPostExecute does nothing with it.
            return "done";
        }

        @Override
        protected void onPostExecute(String feed) {

        }
    }

}
