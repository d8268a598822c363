/*
 * Lets the user pick one person from a list of reporting members and returns that person's id to
 * the calling screen. onCreate reads a preselected id. init fetches the members when online and
 * attaches the search watcher. The network callback then builds usersList with the logged-in user
 * first and hands it to TaggedUseradapter. The adapter keeps and changes that same list object, so
 * its filtering and checking decide what Save scans. Save returns the first checked user's id
 * under key "id" with result code 101.
 */
package com.dratatia.superteam.customer_vendor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.customer_vendor.adapter.TaggedUseradapter;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaggedUserActivity extends BaseActivity {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.lvAssigneeCC)
    ListView lvAssigneeCC;
    @InjectView(R.id.edt_search)
    EditText edt_search;
    @InjectView(R.id.relativeSelectAll)
    RelativeLayout relativeSelectAll;

    TransparentProgressDialog progressDialog;
    TaggedUseradapter adapter;
    List<User> usersList = new ArrayList<>();
    /**
     * Id to preselect and the fallback result; 0 when no id arrives, which skips the preselection
     * loop in getUsers.
     */
    int selectedUserId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_assignee_cc);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getInt yields 0 when the extras lack "id".
            selectedUserId = b.getInt("id");
        }
        init();

        tvTitle.setText("Users");
    }

    private void init() {
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), face);
        progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog, false);
        // Hidden on this screen; the adapter lets only one user be checked per tap.
        relativeSelectAll.setVisibility(View.GONE);
        if (Util.isOnline(this)) {
            getUsers();
        } else {
            Toast.makeText(TaggedUserActivity.this, "" + Constant.network_error, Toast.LENGTH_SHORT).show();
        }
        // The watcher is attached even offline; it does nothing until getUsers has created the
        // adapter.
        doSearch();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Same exit animation as Back and Save, so each way out of the screen looks alike.
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

    @OnClick(R.id.rlBack)
    public void Back(View view) {
        hideKeyboard();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

    @OnClick(R.id.rlSave)
    public void Save(View view) {
        // An empty search text makes the adapter refill the shared list with every user, so the
        // scan below also sees a checked user that the search hid.
        edt_search.setText("");
        // Takes the first checked user; if none is checked, the id from the intent (or 0) is
        // returned unchanged.
        for (int i = 0; i < usersList.size(); i++) {
            if (usersList.get(i).isChecked()) {
                selectedUserId = usersList.get(i).getUserID();
                break;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("id", selectedUserId);
        setResult(101, intent);
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

    private void doSearch() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (adapter != null) {
                    // Every keystroke rebuilds the adapter's list from its full snapshot, so
                    // matching always starts from all users.
                    adapter.filter(text);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void getUsers() {

        if (progressDialog != null)
            progressDialog.show();
        // The request sends the stored user_id and token from shared preferences; the dialog shown
        // above is dismissed on both success and failure.
        RestClient.getCommonService().getReportingMembers(Util.ReadSharePrefrence(this, "user_id"), Constant.AppName, Util.ReadSharePrefrence(this, "token"), new Callback<List<User>>() {
            @Override
            public void success(List<User> result, Response response) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // The raw body is read again and parsed as JSON to check the status field,
                    // because an invalid token reaches this success callback and must log the user
                    // out instead of showing a list.
                    String string = Util.getString(response.getBody().in());
                    JSONObject jObj = new JSONObject(string);
                    String statusString = jObj.optString("status");
                    if (statusString.equals("Invalid Token")) {
                        TeamWorkApplication.LogOutClear(TaggedUserActivity.this);

                    } else {

                        /*
                         * Add the logged-in user as the first, pre-checked entry
                         */
                        User currentUser = new User();
                        // parseInt throws if the stored user_id is not numeric; the catch below
                        // then leaves the screen without an adapter.
                        currentUser.setUserID(Integer.parseInt(read("user_id")));
                        currentUser.setFirstName(read("fname"));
                        currentUser.setLastName(read("lname"));
                        currentUser.setMobileNo1(read("telephone"));
                        currentUser.setChecked(true);
                        usersList.add(currentUser);
                        boolean isFirstItemDeselect = false;
                        if (result != null && result.size() > 0) {
                            usersList.addAll(result);
                            // Example: with selectedUserId 42 at index 3, that user is checked,
                            // the loop stops, and index 0 is unchecked below. If 42 is the
                            // logged-in user at index 0, it simply stays checked. An id not in the
                            // list leaves the logged-in user as the only checked entry.
                            if (selectedUserId > 0) {

                                for (int i = 0; i < usersList.size(); i++) {
                                    if (usersList.get(i).getUserID() == selectedUserId) {
                                        usersList.get(i).setChecked(true);
                                        if (i != 0) {
                                            isFirstItemDeselect = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        if (isFirstItemDeselect) {
                            usersList.get(0).setChecked(false);
                        }
                        // The list holds at least the logged-in user here, so an adapter is
                        // created even when the server returns no members.
                        if (usersList != null && usersList.size() > 0) {
                            adapter = new TaggedUseradapter(usersList, getApplicationContext());
                            lvAssigneeCC.setAdapter(adapter);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // On a failed call nothing is added and no adapter is set, so the list stays
                // empty.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

}
