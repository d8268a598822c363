/*
 * Edits a company's list of sales call types as a column of editable rows inside viewList. At
 * start, rows are filled from CallTypeDAO.getCallData(3), or a single blank row is added when
 * nothing is stored. The create button appends blank rows, and each row's delete icon removes that
 * row. Saving collects the trimmed, non-empty row texts in order into a JSON array string, posts
 * it with company, user and token from shared preferences, and shows the server's message.
 */
package com.dratatia.superteam.task.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.database.CallTypeDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SalesCallFragment extends Fragment {
    View view;
    /**
     * Set in onCreateView and used for inflation, preferences, fonts and toasts.
     */
    Activity activity;
    TransparentProgressDialog progressDialog;
    String[] data;
    CallTypeDAO callTypeDAO;
    @InjectView(R.id.viewList)
    LinearLayout viewList;

    public static SalesCallFragment newInstance() {
        return new SalesCallFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        view = inflater.inflate(R.layout.fragment_service_call, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * init runs here, after onCreateView has injected viewList, because addLayout adds rows to it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        progressDialog = new TransparentProgressDialog(activity, R.drawable.progressdialog, false);
        callTypeDAO = new CallTypeDAO(activity);
        data = callTypeDAO.getCallData(3);
        // A null or empty result still gives one blank row, so there is always a field to type
        // into.
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                addLayout(data[i]);
            }
        } else
            addLayout(null);
    }

    @OnClick(R.id.rlCreate)
    public void AddSalesCall(View v) {
        addLayout(null);
    }

    /**
     * Offline, this only shows a toast. Online, it shows the dialog and sends every filled row.
     */
    @OnClick(R.id.rl_next_back)
    public void saveSalesCall(View v) {
        try {
            if (Util.isOnline(activity)) {
                if (isValidate()) {
                    if (progressDialog != null)
                        progressDialog.show();
                    JSONArray jArr = new JSONArray();

                    if (viewList != null && viewList.getChildCount() > 0) {
                        for (int i = 0; i < viewList.getChildCount(); i++) {
                            View view = viewList.getChildAt(i);
                            EditText editText = (EditText) view.findViewById(R.id.edtAction);
                            // Blank rows are skipped. For example, rows "Demo", "  " and " Follow
                            // up " give ["Demo","Follow up"].
                            if (editText.getText().toString().trim().length() > 0)
                                jArr.put(editText.getText().toString().trim());
                        }
                    }
                    RestClient.getTeamWork().addSalesCallType(jArr.toString(),
                            Util.ReadSharePrefrence(activity, "company_id"),
                            Util.ReadSharePrefrence(activity, "user_id"),
                            Util.ReadSharePrefrence(activity, "token"), new Callback<Response>() {
                                @Override
                                public void success(Response result, Response response) {
                                    try {
                                        // Both branches show the server's "message" and dismiss
                                        // the dialog.
                                        boolean status = Util.readStatus(result).get("status").equals("Success");
                                        String json = Util.getString(result.getBody().in());
                                        JSONObject jsonObj = new JSONObject(json);
                                        if(jsonObj.optString("status").equals("Invalid Token")){
                                            TeamWorkApplication.LogOutClear(activity);
                                        }else {
                                            if (status)
                                                toast(jsonObj.getString("message"));
                                            else
                                                toast(jsonObj.getString("message"));
                                            progressDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        // Dismissing here keeps the dialog from staying up when
                                        // the reply cannot be read.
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
                }
            } else toast(Constant.network_error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true, so every online save sends the request.
     */
    private boolean isValidate() {
        return true;
    }

    /**
     * Inflates one row, applies the font, sets the hint and the optional starting text, and
     * appends the row to viewList. Because child is final, the delete listener removes this exact
     * row however the rows around it change.
     */
    private void addLayout(String s) {
        final View child = LayoutInflater.from(activity).inflate(R.layout.raw_service_call, null);
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) child, tf);
        EditText EdtAction = (EditText) child.findViewById(R.id.edtAction);
        ImageView imgDelete = (ImageView) child.findViewById(R.id.imgDelete);
        EdtAction.requestFocus();
        EdtAction.setHint("Sales Call Type");
        if (s != null && s.length() > 0)
            EdtAction.setText(s);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewList.removeView(child);
            }
        });
        viewList.addView(child);
    }

    /**
     * Short toast shown on the fragment's activity.
     */
    protected void toast(CharSequence msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

}
