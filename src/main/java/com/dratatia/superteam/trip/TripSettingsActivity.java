/*
 * Lists the company's trip modes, loaded from local storage through TripModeDAO, and shows a
 * placeholder text when there are none. Tapping create opens a dialog for a mode name, and
 * addTripMode posts that name with the user and company ids from shared preferences. When the
 * server reports "Success", the returned mode is saved through the DAO and the list is rebuilt
 * from storage. The server's message is toasted either way.
 */
package com.dratatia.superteam.trip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.TripModeAdapter;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TripSettingsActivity extends FragmentActivity {
    @InjectView(R.id.list_trip_mode)
    ListView list_trip_mode;
    @InjectView(R.id.rlCreate)
    RelativeLayout rlCreate;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvNoHistory)
    TextView tvNoHistory;

    TripModeAdapter adapter;
    ArrayList<TripModel> arrModes;
    List<TripModel> tripList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trip_settingsl);
        // Must run before getCompanyTripModes, which uses the injected list_trip_mode and
        // tvNoHistory.
        ButterKnife.inject(this);

        tripList = new ArrayList<TripModel>();
        arrModes = new ArrayList<>();
        getCompanyTripModes();

        // Replaces the listener ButterKnife attached to rlBack. A tap there therefore only
        // finishes and skips the exit animation that Back applies.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.rlCreate)
    public void enterItem() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Mode");
        alert.setMessage("Enter Mode name");
// Set an EditText view to get user input
        final EditText input = new EditText(this);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        alert.setView(input);
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                // The name is sent as typed, and whether it is accepted is decided by the server's
                // response in addTripMode.
                addTripMode(input.getText().toString());
            }
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    private void addTripMode(String s) {
        // The user and company ids are read from shared preferences on every call. The Callback
        // receives the raw Response so the body can be parsed by hand as JSON.
        RestClient.getTeamWork().addTripMode(Util.ReadSharePrefrence(this, "user_id"), s, Util.ReadSharePrefrence(this, "company_id"), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                try {
                    Util.hideKeyboard(TripSettingsActivity.this);
                    String respon = Util.getString(response.getBody().in());
                    JSONObject jObject = new JSONObject(respon);
                    // Only a "Success" status stores the mode locally. The "data" object must
                    // carry modeTypeName and trip_mode_id, or getString and getLong throw and the
                    // message toast below is skipped.
                    if (jObject.getString("status").equals("Success")) {
                        JSONObject object = jObject.getJSONObject("data");
                        TripModel model = new TripModel();
                        model.modeTypeName = object.getString("modeTypeName");
                        model.trip_mode_id = object.getLong("trip_mode_id");
                        TripModeDAO dao = new TripModeDAO(TripSettingsActivity.this);
                        dao.save(model);
                        // getCompanyTripModes assigns a fresh list from the DAO, so the reload
                        // reflects the newly saved row.
                        arrModes.clear();
                        getCompanyTripModes();
                    }
                    Toast.makeText(TripSettingsActivity.this, jObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void getCompanyTripModes() {
        TripModeDAO dao = new TripModeDAO(this);
        // Each call replaces arrModes with a new list from the DAO and builds a new adapter around
        // it.
        arrModes = dao.getTripModes();
        Log.e("","Array : "+arrModes.toString());
        if (arrModes.size() != 0) {
            adapter = new TripModeAdapter(this, arrModes);
            adapter.notifyDataSetChanged();
            list_trip_mode.setAdapter(adapter);
            tvNoHistory.setVisibility(View.GONE);
        } else {
            tvNoHistory.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rlBack)
    public void Back(View view) {
        finish();
        // Called after finish so the closing transition uses these animations instead of the
        // default.
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The following lines keep the same
        // exit animation as Back.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }
}
