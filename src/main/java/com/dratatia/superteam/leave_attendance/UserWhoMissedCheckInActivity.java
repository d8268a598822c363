/*
 * Lists the users who have not checked in today. onCreate binds views and calls Init, which
 * applies the font, creates the progress dialog, sets the title and hides the date row and empty
 * message. Init then requests the list if the device is online, or shows the network-error toast
 * if not. The request sends today's date with the stored user id, company id and token. The
 * callback turns the JSON data array into User objects for the adapter, or shows an empty-state
 * message when the array is missing or empty. Both back paths finish with the same exit animation.
 */
package com.dratatia.superteam.leave_attendance;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.UserListWhoMissedCheckinAdapter;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserWhoMissedCheckInActivity extends BaseActivity {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.list_attendance_history)
    ListView listUsers;
    @InjectView(R.id.tvNoHistory)
    TextView tvNoHistory;
    @InjectView(R.id.rlDateView)
    RelativeLayout rlDateView;

    private TransparentProgressDialog progressDialog;
    UserListWhoMissedCheckinAdapter adapter;
    /**
     * Starts empty and is replaced with a fresh list on each non-empty reply, not appended to.
     */
    List<User> usersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_approval_admin);
        ButterKnife.inject(UserWhoMissedCheckInActivity.this);
        Init();
    }

    private void Init() {
        Typeface tf = Typeface.createFromAsset(this.getAssets(),
                "fonts/montserrat_regular.otf");
        ViewGroup root = (ViewGroup) this.findViewById(android.R.id.content).getRootView();
        Util.setAppFont(root, tf);
        progressDialog = new TransparentProgressDialog(UserWhoMissedCheckInActivity.this, R.drawable.progressdialog, false);
        tvTitle.setText("Users not checkedin today");
        // The date row plays no part on this screen, and the empty message stays hidden until a
        // reply says there are no users.
        rlDateView.setVisibility(View.GONE);
        tvNoHistory.setVisibility(View.GONE);
        if (Util.isOnline(UserWhoMissedCheckInActivity.this)) {
            getUsersList();
        } else {
            toast(Constant.network_error);
        }
    }

    @OnClick(R.id.rlBack)
    void backPressed(){
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    private void getUsersList() {
        if (progressDialog != null)
            progressDialog.show();
        String empId = Util.ReadSharePrefrence(UserWhoMissedCheckInActivity.this,
                "user_id");
        String companyId = Util.ReadSharePrefrence(UserWhoMissedCheckInActivity.this,
                "company_id");
        // The yyyy/MM/dd pattern zero-pads month and day, so the fifth day of the third month is
        // sent as .../03/05, using the device's default time zone.
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        String token = Util.ReadSharePrefrence(UserWhoMissedCheckInActivity.this,
                "token");

        RestClient.getTeamWork().getMissedCheckInUsersList(empId, companyId, date, token, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                try {
                    String res = Util.getString(response.getBody().in());
                    JSONObject json = new JSONObject(res);
                    // Invalid Token is checked first and signs the user out; the return skips the
                    // dialog dismissal further down.
                    if (json.optString("status").equals("Invalid Token")) {
                        TeamWorkApplication.LogOutClear(UserWhoMissedCheckInActivity.this);
                        return;
                    }
                    // Success is read through Util.readStatus on the response, separately from the
                    // json parsed above; any other status leaves the list and empty message
                    // untouched.
                    if (Util.readStatus(response).get("status").equals("Success")) {
                        JSONArray jarray = json.optJSONArray("data");
                        // A missing or empty data array goes to the else branch, which hides the
                        // list and shows "No user available" in its place.
                        if (jarray != null && jarray.length() > 0) {
                            usersList = null;
                            usersList = new ArrayList<>();
                            if (jarray != null && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject data = jarray.getJSONObject(i);
                                    User user = new User();
                                    // optInt and optString return 0 or an empty string for absent
                                    // keys instead of throwing, so a partial record still yields a
                                    // User.
                                    user.setUserID(data.optInt("userId"));
                                    user.setRoleId(data.optInt("roleId"));
                                    user.setFirstName(data.optString("firstName"));
                                    user.setLastName(data.optString("lastName"));
                                    user.setDeviceID(data.optString("deviceid"));
                                    user.setPicture(data.optString("picture"));
                                    user.setEmailID(data.optString("emailID"));
                                    user.setMobileNo1(data.optString("MobileNo1"));
                                    usersList.add(user);
                                }
                            }
                            // Always true here because each array element added one user, so the
                            // list is shown and a new adapter replaces any earlier one.
                            if (usersList != null && usersList.size() > 0) {
                                listUsers.setVisibility(View.VISIBLE);
                                tvNoHistory.setVisibility(View.GONE);
                                adapter = new UserListWhoMissedCheckinAdapter(UserWhoMissedCheckInActivity.this, usersList);
                                listUsers.setAdapter(adapter);
                            }
                        } else {
                            listUsers.setVisibility(View.GONE);
                            tvNoHistory.setVisibility(View.VISIBLE);
                            tvNoHistory.setText("No user available");
                        }
                    }
                    // Dismissal runs for both success and non-success statuses; the catch repeats
                    // it so a parse error still hides the dialog.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
}
