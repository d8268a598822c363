/*
 * Shows the check-in and check-out history of one task, whose id comes from the intent extra
 * "taskID". onCreate runs init to bind views, apply the font, and create the progress dialog and
 * empty list, then asks the server for the history. The Retrofit callback compares the status from
 * Util.readStatus with "Success" and parses the JSON body. It logs the user out on an "Invalid
 * Token" body status; otherwise it turns each element of the data array into a
 * TaskCheckInCheckOutHistory in list and shows it in lvHistory. tvFail and imgEmpty are shown
 * instead when the request is not a success or returns no rows.
 */
package com.dratatia.superteam.task;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.adapter.TaskCheckInCheckOutHistoryAdapter;
import com.dratatia.superteam.task.model.TaskCheckInCheckOutHistory;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskCheckinCheckoutHistoryActivity extends BaseActivity {
    /**
     * The three view fields are filled by ButterKnife.inject in init and are null until then.
     */
    @InjectView(R.id.lvHistory)
    ListView lvHistory;
    @InjectView(R.id.tvFail)
    TextView tvFail;
    @InjectView(R.id.imgEmpty)
    ImageView imgEmpty;

    /**
     * Shown before the request starts and dismissed by the callback once the response is handled
     * or fails.
     */
    TransparentProgressDialog progressDialog;
    TaskCheckInCheckOutHistoryAdapter adapter;
    /**
     * Created empty in init, then cleared and refilled on each success response with a non-empty
     * data array; the adapter is built over this same list.
     */
    ArrayList<TaskCheckInCheckOutHistory> list;

    /**
     * Null if the intent has no "taskID" extra; the request then sends the text "null", because
     * taskCode + "" turns a null into that string.
     */
    String taskCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_checkin_checkout_history);
        taskCode = getIntent().getStringExtra("taskID");

        // init must run before the fetch, because the request uses progressDialog and the callback
        // uses list and the bound views, all set up in init.
        init();
        getCheckInCheckOutHistoryFromServer();
    }

    private void init() {
        // Must follow setContentView so the ids exist; it fills lvHistory, tvFail and imgEmpty and
        // wires the rlBack click to Back.
        ButterKnife.inject(this);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        // Applies the asset font to every text view under the window's root view.
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), tf);
        progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog,false);
        list = new ArrayList<TaskCheckInCheckOutHistory>();
    }

    /**
     * Uses the same exit animation as Back, so the hardware back key and the on-screen back row
     * leave the screen the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @OnClick(R.id.rlBack)
    public void Back(View view) {
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    /**
     * When offline only a toast is shown; no dialog appears and the list stays empty.
     */
    private void getCheckInCheckOutHistoryFromServer() {
        if (Util.isOnline(getApplicationContext())) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            RestClient.getTeamWork().getTaskCheckInCheckOutHistory(taskCode + "",
                    read("token"),
                    read("user_id"),
                    new Callback<Response>() {

                        @Override
                        public void success(Response arg0, Response arg1) {
                            try {
                                String status = Util.readStatus(arg0).get("status");
                                boolean b = false;
                                if (status.equals("Success")) {
                                    b = true;
                                }
                                // The body is read into a string and parsed; the "Invalid Token"
                                // check uses the body's own status field, separate from the
                                // readStatus value.
                                String s = Util.getString(arg0.getBody().in());
                                JSONObject json = new JSONObject(s);
                                if (json.optString("status").equals("Invalid Token")) {
                                    TeamWorkApplication.LogOutClear(TaskCheckinCheckoutHistoryActivity.this);
                                    return;
                                } else {
                                    if (b) {
                                        // "data" is read as a string and parsed as an array. A
                                        // missing key throws and ends in the catch, leaving the
                                        // views as they were.
                                        JSONArray mArray = new JSONArray(json.getString("data"));
                                        // An empty array skips the loop, leaves list and any
                                        // earlier adapter unchanged, and shows tvFail and
                                        // imgEmpty.
                                        if (mArray.length() > 0) {
                                            if (list != null) {
                                                list.clear();
                                            }
                                            // Missing keys give 0 or "" through optInt and
                                            // optString, so a row is still added. For example,
                                            // {"id":5} yields id 5, taskID 0 and address "".
                                            for (int i = 0; i < mArray.length(); i++) {
                                                TaskCheckInCheckOutHistory history = new TaskCheckInCheckOutHistory();
                                                JSONObject obj = mArray.getJSONObject(i);

                                                history.id = obj.optInt("id");
                                                history.checkInCheckOutDate = obj.optString("checkInCheckOutDate");
                                                history.taskID = obj.optInt("taskID");
                                                history.taskChatID = obj.optInt("taskChatID");
                                                history.companyID = obj.optInt("companyID");
                                                history.checkInTime = obj.optString("checkInTime");
                                                history.checkOutTime = obj.optString("checkOutTime");
                                                history.lattitude = obj.optString("lattitude");
                                                history.longitude = obj.optString("longitude");
                                                history.address = obj.optString("address");
                                                history.approvedBy = obj.optInt("approvedBy");
                                                history.statusID = obj.optInt("statusID");
                                                history.checkinCheckoutStatusID = obj.optInt("checkinCheckoutStatusID");
                                                history.userID = obj.optInt("userID");
                                                history.createdByName = obj.optString("createdByName");
                                                history.createdTime = obj.optString("createdTime");
                                                history.approvedTo = obj.optInt("approvedTo");
                                                history.approvedBy = obj.optInt("approvedBy");

                                                list.add(history);
                                            }

                                            if (list != null && list.size() > 0) {
                                                tvFail.setVisibility(View.GONE);
                                                imgEmpty.setVisibility(View.GONE);
                                                // A new adapter is built over list on each
                                                // successful load and replaces the one on lvHistory.
                                                adapter = new TaskCheckInCheckOutHistoryAdapter(
                                                        TaskCheckinCheckoutHistoryActivity.this, list);
                                                lvHistory.setAdapter(adapter);
                                            } else {
                                                tvFail.setVisibility(View.VISIBLE);
                                                imgEmpty.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            tvFail.setVisibility(View.VISIBLE);
                                            imgEmpty.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tvFail.setVisibility(View.VISIBLE);
                                        imgEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                // Any parse or read error lands here; the dialog is dismissed, but
                                // tvFail and imgEmpty are not shown.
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
            toast(Constant.network_error);
        }
    }

}
