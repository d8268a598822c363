/*
 * Draws on a map the recorded route of one tracking trip for a user. onCreate reads the user and
 * trip IDs from the intent and asks for the map, and only onMapReady starts the single history
 * request, so the map exists when the reply arrives. The reply's points, except those whose
 * latitude is "0.0", are collected into arrLoca, the camera is moved toward the last one, and
 * drawPrimaryLinePath joins them into one polyline.
 */
package com.dratatia.superteam.live_tracking;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClientTMP;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveTrackingHistoryDrawRoute extends AppCompatActivity implements OnMapReadyCallback {
    GoogleMap googleMap;
    RelativeLayout rlStopLiveTrack;
    RelativeLayout rlBack;
    /**
     * False until the first reply has been handled; only on that first reply is the close zoom
     * applied.
     */
    boolean flag;
    String lat, lon;
    String userId, uname;
    Handler handler = new Handler();
    String liveTrackID = "";
    /**
     * Trip ID from the "ID" extra, sent with the history request.
     */
    String tripId = "";
    TextView tv_location, txt_header_title;
    BitmapDescriptor icon;
    TransparentProgressDialog progressDialog;
    Calendar startCalendar;
    /**
     * Points kept from the reply in server order; each handled reply appends to it.
     */
    ArrayList<Location> arrLoca;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_livetrack);
        arrLoca = new ArrayList<>();
        icon = BitmapDescriptorFactory.fromResource(R.drawable.ico_car);
        progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog, true);
        startCalendar = Calendar.getInstance();
        tv_location = (TextView) findViewById(R.id.tv_location);
        txt_header_title = (TextView) findViewById(R.id.txt_header_title);
        txt_header_title.setText("Live Tracking Route");
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen; unlike the live view, nothing is sent to the
                // server.
                finish();
            }
        });
        rlStopLiveTrack = (RelativeLayout) findViewById(R.id.rlStopLiveTrack);
        // Hidden, as this screen sends no start or stop request.
        rlStopLiveTrack.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras here use the keys "userID" and "ID", unlike the live view's "uid" and
            // "id".
            userId = bundle.getString("userID");
            tripId = bundle.getString("ID");
        }
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    private void getLiveTracking() {
        // Shown before the request and dismissed on success, on failure and on any exception.
        progressDialog.show();
        try {
            final String companyId = Util.ReadSharePrefrence(LiveTrackingHistoryDrawRoute.this, "company_id");
            RestClientTMP.getTeamWork().getUserLiveTrackingHistory(userId, companyId, tripId, Util.ReadSharePrefrence(this, "token"), new Callback<Response>() {
                @Override
                public void success(Response arg0, Response arg1) {
                    try {
                        String response = Util.getString(arg0.getBody().in());
                        final JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optString("status").equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(LiveTrackingHistoryDrawRoute.this);
                        } else {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            String lati = "";
                            String longi = "";
                            // Each point is parsed before the "0.0" check, so one non-numeric
                            // latitude or longitude aborts the whole reply in the catch below.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                lati = jsonArray.getJSONObject(i).getString("latitude");
                                longi = jsonArray.getJSONObject(i).getString("longitude");
                                Location loc = new Location("");
                                loc.setLatitude(Double.parseDouble(lati));
                                loc.setLongitude(Double.parseDouble(longi));
                                // Points with latitude "0.0" are left out of both the close zoom
                                // and the line.
                                if (!lati.equals("0.0")) {
                                    arrLoca.add(loc);
                                }
                            }

                            // Uses the strings from the last array element even if that point was
                            // skipped; an empty array leaves them empty, parseDouble throws and
                            // the catch dismisses the dialog.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(lati), Double.parseDouble(longi)));
                            googleMap.animateCamera(cameraUpdate);
                            // On the first reply the camera also zooms to level 18 on the last
                            // kept point; if every point was skipped, get(-1) throws and the catch
                            // runs.
                            if (!flag) {
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(arrLoca.get(arrLoca.size() - 1).getLatitude(), arrLoca.get(arrLoca.size() - 1).getLongitude()), 18));
                            }
                            drawPrimaryLinePath(arrLoca);

                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                    // Set whether or not the reply was handled, so any later reply keeps the
                    // current zoom.
                    flag = true;
                }

                @Override
                public void failure(RetrofitError arg0) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The request starts only here, so the map is already set when the reply is drawn.
        this.googleMap = googleMap;
        getLiveTracking();
    }

    /**
     * Joins the points in list order into one line; fewer than two points cannot form a segment,
     * so nothing is drawn.
     */
    private void drawPrimaryLinePath(ArrayList<Location> listLocsToDraw) {
        if (googleMap == null) {
            return;
        }
        if (listLocsToDraw.size() < 2) {
            return;
        }
        PolylineOptions options = new PolylineOptions();
        // An #AARRGGBB string, giving a partly transparent blue line that is 5 pixels wide.
        options.color(Color.parseColor("#CC0000FF"));
        options.width(5);
        options.visible(true);

        for (Location locRecorded : listLocsToDraw) {
            options.add(new LatLng(locRecorded.getLatitude(), locRecorded.getLongitude()));
        }

        googleMap.addPolyline(options);
    }
}
