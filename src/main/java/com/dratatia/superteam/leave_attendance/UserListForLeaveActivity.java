/*
 * Shows the signed-in user's reporting members in a searchable list. onCreate binds views, builds
 * the progress dialog, applies the font and hooks the search box. If the device is online it then
 * requests the members; otherwise it only shows the network-error toast. The request's success
 * callback creates the adapter that the search listener filters, so typing before a successful
 * reply does nothing. The toolbar back control and the system back key both finish with the same
 * exit animation.
 */
package com.dratatia.superteam.leave_attendance;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.UserListAdapter;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserListForLeaveActivity extends BaseActivity {

    /**
     * Null until the member request returns status Success, and the search listener checks for
     * that.
     */
    UserListAdapter adapter;
    @InjectView(R.id.lv_users)
    ListView lvUsers;
    private TransparentProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_for_leave);
        ButterKnife.inject(this);
        // Created before getUsers runs, since getUsers shows it and both callbacks dismiss it.
        pd = new TransparentProgressDialog(this, R.drawable.progressdialog, false);

        Typeface tf = Typeface.createFromAsset(this.getAssets(),
                "fonts/montserrat_regular.otf");
        ViewGroup root = (ViewGroup) this.findViewById(android.R.id.content).getRootView();
        Util.setAppFont(root, tf);
        // Registered before the request starts so the listener is in place when results arrive; it
        // filters nothing until adapter is set.
        doSearch();
        if (Util.isOnline(UserListForLeaveActivity.this))
            getUsers();
        else
            toast(Constant.network_error + "");
    }

    private void doSearch() {
        EditText edt_search = (EditText) findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Guards against typing before results load or after a failed request.
                    if (adapter != null) {
                        adapter.filter(s.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sends the company id from shared preferences with the stored user id and token. Retrofit
     * supplies the User list, while the status is read separately from the raw response body.
     */
    private void getUsers() {
        if (pd != null)
            pd.show();
        String companyId = Util.ReadSharePrefrence(UserListForLeaveActivity.this,
                "company_id");
        RestClient.getCommonService().
                getReportingMembers(companyId,
                        Constant.AppName,
                        read("user_id"),
                        read("token"),
                        new Callback<ArrayList<User>>() {
                            @Override
                            public void success(ArrayList<User> users, Response response) {
                                if (pd != null && pd.isShowing())
                                    pd.dismiss();
                                // Stays empty if the body can't be read or parsed; the exception
                                // is then printed and no adapter is set.
                                String status = "";
                                try {
                                    String res = Util.getString(response.getBody().in());
                                    JSONObject json = new JSONObject(res);
                                    status = json.optString("status");
                                    // This status comparison ignores case, but the token check
                                    // below needs an exact match.
                                    if (status.equalsIgnoreCase("Success")) {
                                        adapter = new UserListAdapter(UserListForLeaveActivity.this, users, 2);
                                        lvUsers.setAdapter(adapter);
                                    } else {
                                        if (status.equals("Invalid Token")) {
                                            // An Invalid Token status clears the session through
                                            // LogOutClear instead of showing the list.
                                            TeamWorkApplication.LogOutClear(UserListForLeaveActivity.this);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                if (pd != null && pd.isShowing())
                                    pd.dismiss();
                            }
                        });
    }

    @OnClick(R.id.rlBack)
    void backButton() {
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }


    /**
     * Uses the same finish and exit animation as backButton, so both ways out look alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }
}
