/*
 * Lets the user edit a list of outcome entries and send them to the server. onCreateView inflates
 * the screen and injects viewList. onActivityCreated then calls init, which fills viewList with
 * one row per string that CallTypeDAO returns for key 4, or with a single blank row. The rlCreate
 * button adds rows and each row's delete icon removes its own row; until a save, the rows exist
 * only in the view tree. saveServiceCall gathers the trimmed, non-blank texts in on-screen order
 * into a JSON array and posts it through addSalesOutcomeType, showing a progress dialog while it
 * waits.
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

public class SalesCallOutcomeFragment extends Fragment {

    /**
     * Every child of this container is a raw_service_call row holding an edtAction field, and
     * saveServiceCall relies on that when it reads the rows back.
     */
    @InjectView(R.id.viewList)
    LinearLayout viewList;

    View view;
    TransparentProgressDialog progressDialog;
    String [] data;
    CallTypeDAO callTypeDAO;
    /**
     * Set in onCreateView and used as the Context by init, addLayout, toast and the network
     * callbacks.
     */
    Activity activity;

    /**
     * Takes no arguments, so nothing is kept in a Bundle and the rows are rebuilt from the
     * database each time init runs.
     */
    public static SalesCallOutcomeFragment newInstance() {
        SalesCallOutcomeFragment fragment = new SalesCallOutcomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        view = inflater.inflate(R.layout.fragment_service_call, container, false);
        // Must run before init, because addLayout adds rows to viewList, which is null until this
        // binding.
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so both activity and viewList are already set when init uses
        // them.
        init();
    }

    private void init() {
        progressDialog = new TransparentProgressDialog(activity, R.drawable.progressdialog, false);
        callTypeDAO = new CallTypeDAO(activity);
        // Each stored string becomes one prefilled row in array order; for example {"Won","Lost"}
        // gives two rows. A null or empty result falls to the else branch, so the screen always
        // starts with at least one row.
        data = callTypeDAO.getCallData(4);
        if (data != null && data.length > 0){
            for (int i = 0; i < data.length; i++) {
                addLayout(data[i]);
            }
        }else {
            addLayout(null);
        }
    }

    /*add service call*/
    @OnClick(R.id.rlCreate)
    public void AddServiceCall(View view){
        // Appends an empty row at the bottom that shows only the hint.
        addLayout(null);
    }

    /*save service call to server*/
    @OnClick(R.id.rl_next_back)
    public void saveServiceCall(View view){
        try {
            // When the device is offline, no request is made and only Constant.network_error is
            // shown.
            if (Util.isOnline(activity)){
                if (isValidate()){

                    if (progressDialog!=null){
                        progressDialog.show();
                    }

                    JSONArray jsonArray = new JSONArray();
                    // Blank rows are skipped. For example, rows "Won", "  " and " Lost " produce
                    // ["Won","Lost"].
                    if (viewList != null && viewList.getChildCount() > 0){
                        for (int i = 0; i < viewList.getChildCount(); i++) {
                            View child = viewList.getChildAt(i);
                            EditText edtAction = (EditText) child.findViewById(R.id.edtAction);

                            if (edtAction.getText().toString().trim().length() > 0){
                                jsonArray.put(edtAction.getText().toString().trim());
                            }
                        }
                    }

                    // The whole list travels as one JSON string together with the company id, user
                    // id and token read from shared preferences, and the reply arrives in the
                    // callback below.
                    RestClient.getTeamWork().addSalesOutcomeType(jsonArray.toString(),
                            Util.ReadSharePrefrence(activity, "company_id"),
                            Util.ReadSharePrefrence(activity, "user_id"),
                            Util.ReadSharePrefrence(activity, "token"), new Callback<Response>() {
                        @Override
                        public void success(Response result, Response response) {
                            try {
                                // The status comes from Util.readStatus on the response, while the
                                // message is parsed separately from the body text on the next
                                // lines.
                                boolean status = Util.readStatus(result).get("status").equals("Success");
                                String responseData = Util.getString(result.getBody().in());
                                JSONObject jsonObject = new JSONObject(responseData);
                                // An "Invalid Token" reply clears the session through LogOutClear
                                // and returns before the rest of this handler runs.
                                if (jsonObject.optString("status").equals("Invalid Token")) {
                                    TeamWorkApplication.LogOutClear(activity);
                                    return;
                                } else {
                                    // The server's message is shown whether or not the status is
                                    // "Success".
                                    if (status) {
                                        toast(jsonObject.getString("message"));
                                    } else toast(jsonObject.getString("message"));
                                }
                                progressDialog.dismiss();

                            } catch (Exception e) {
                                // Any read or parse error is logged and the dialog is dismissed,
                                // so the screen is not left blocked.
                                Log.d("", "Exception: "+ e);
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            // On a network or HTTP error the dialog is dismissed and no message is
                            // shown.
                            progressDialog.dismiss();
                        }
                    });

                }

            }else toast(Constant.network_error);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*add service call layout*/
    private void addLayout(String value) {

        // Each row is inflated unattached, and addView at the end adds it to the list.
        final View child = LayoutInflater.from(activity).inflate(R.layout.raw_service_call, null);
        // The font is loaded from assets for every new row and applied to all text views inside
        // the row.
        final Typeface tf = Typeface.createFromAsset(activity.getAssets(),"fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup)child, tf);

        EditText edtAction = (EditText) child.findViewById(R.id.edtAction);
        ImageView imgDelete = (ImageView)child.findViewById(R.id.imgDelete);

        // The newest row's field takes focus.
        edtAction.requestFocus();
        edtAction.setHint("Outcome");

        // A null or empty value leaves the field empty, so the hint shows.
        if (value != null && value.length() > 0)
            edtAction.setText(value);

        // The final reference lets the delete icon remove exactly the row it belongs to; the
        // server only learns of the removal on the next save.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewList.removeView(child);
            }
        });
        viewList.addView(child);
    }

    protected void toast(CharSequence text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true, so every online save passes this check.
     */
    private boolean isValidate() {
        return true;
    }

}
