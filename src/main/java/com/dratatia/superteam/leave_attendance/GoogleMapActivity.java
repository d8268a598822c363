/*
 * Shows a check-in location on a Google map. onCreate sets up the views, starts the location
 * service or asks for fine-location permission, and keeps the latitude and longitude extras as the
 * circle centre. onResume checks those same extras and asks for the map asynchronously. onMapReady
 * then stores the map and calls initializeMap to draw. The map gets a red check-in marker, a blue
 * marker when a tracked position is saved, and a blue circle whose radius comes from shared
 * preferences.
 */
package com.dratatia.superteam.leave_attendance;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.util.AlertDialogManager;
import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMapActivity extends BaseActivity implements OnMapReadyCallback {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * These hold the circle centre as strings. They stay "0.0" when there are no extras, and
     * become null if the bundle lacks either key; a null value throws when parsed later, so the
     * circle is skipped.
     */
    private String ofcLat = "0.0", ofcLong = "0.0";
    /**
     * Check-in position parsed in onResume and read by initializeMap only after the map is ready.
     */
    private double latitude;
    private double longitude;

    AlertDialogManager alert = new AlertDialogManager();
    private TransparentProgressDialog pd;

    /**
     * Null until onMapReady runs; initializeMap and onAddMarker depend on it being set.
     */
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        ButterKnife.inject(this);

        // With permission already held, any running LocationService is stopped before it is
        // started again, so a fresh instance runs. Otherwise the request uses code 1, which
        // onRequestPermissionsResult matches.
        if(Util.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,GoogleMapActivity.this)){
            stopService(new Intent(GoogleMapActivity.this, LocationService.class));
            startService(new Intent(GoogleMapActivity.this, LocationService.class));

        }
        else{
            ActivityCompat.requestPermissions(GoogleMapActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

        // Init must come after ButterKnife.inject because it writes to tvTitle.
        Init();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ofcLat = bundle.getString("latitude");
            ofcLong = bundle.getString("longitude");
        }
    }

    private void Init() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), typeface);

        pd = new TransparentProgressDialog(GoogleMapActivity.this, R.drawable.progressdialog, false);

        tvTitle.setText("Google Map");
    }

    @OnClick(R.id.rlBack)
    void backPressed() {
        // The transition override gives this back button the same exit animation as the system
        // back key.
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, an alert is shown and nothing is drawn; when online, the map is requested
        // again on every resume.
        if (!Util.isOnline(this)) {
            alert.showAlertDialog(GoogleMapActivity.this, "Internet Connection Error",
                    "Please connect to working Internet connection", true);
        } else {
            Intent intent = getIntent();
            String clatitude = intent.getStringExtra("latitude");
            String clongitude = intent.getStringExtra("longitude");
            // Missing or empty values mean there is no check-in location. Only an exact "0" is
            // rejected at 114, so "0.0" passes and gives a map at 0,0.
            if (clatitude != null && clongitude != null
                    && !clatitude.equalsIgnoreCase("") && !clongitude.equalsIgnoreCase("")) {

                // Example: "0" for either value shows the toast, while "12.97" goes on to parsing.
                if (!clatitude.equalsIgnoreCase("0") && !clongitude.equalsIgnoreCase("0")) {

                    try {
                        // A value that is not a number, such as "abc", throws here, so the map is
                        // never requested and only a stack trace is printed.
                        latitude = Double.parseDouble(clatitude);
                        longitude = Double.parseDouble(clongitude);

                        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.checkin_map);
                        // getMapAsync later calls onMapReady on the main thread, and drawing
                        // starts there.
                        mapFragment.getMapAsync(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toast("Location is not available");
                }
            } else {
                toast("Location is not available");
            }

        }
    }

    private void initializeMap() {

        // Guards against a null map being handed to onMapReady.
        if (googleMap == null) {
            toast("Sorry! unable to create map");
        } else {
            int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
            // Showing status
            if (statusCode != ConnectionResult.SUCCESS) {
                int requestCode = 10;
                Dialog d = GooglePlayServicesUtil.getErrorDialog(statusCode, GoogleMapActivity.this, requestCode);
                d.show();
            } else {
                LatLng latLng = new LatLng(latitude, longitude);

                // Zoom 13 centres the view on the check-in point before the markers are added.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f));
                // Enabled only when location permission has been granted.
                if (Util.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, GoogleMapActivity.this)) {
                    googleMap.setMyLocationEnabled(true);
                }

                onAddMarker(new LatLng(latitude, longitude), "Checkin location", R.drawable.marker_red);

                String tracklat = Util.ReadSharePrefrence(GoogleMapActivity.this, "track_lat");
                String tracklng = Util.ReadSharePrefrence(GoogleMapActivity.this, "track_lng");

                // Both default to 0, so a missing or unparseable saved latitude leaves tlat at 0
                // and no blue marker is drawn. For example, track_lat "12.9" and track_lng "77.6"
                // add a marker at that point.
                double tlat = 0, tlng = 0;
                try {
                    tlat = Double.parseDouble(tracklat);
                    tlng = Double.parseDouble(tracklng);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tlat != 0) {
                    onAddMarker(new LatLng(tlat, tlng), "Your position on map", R.drawable.map_mark_blue);
                }
                try {
                    // The radius and the office coordinates are parsed inside one try, so a
                    // failure in any of them, such as a missing radius, skips only the circle.
                    // CircleOptions takes the radius in metres, so "200" draws a 200 m ring.
                    double radius = Double.parseDouble(Util.ReadSharePrefrence(GoogleMapActivity.this, "radius"));

                    googleMap.addCircle(new CircleOptions()
                            .center(new LatLng(Double.parseDouble(ofcLat), Double.parseDouble(ofcLong)))
                            .radius(radius)
                            .strokeColor(Color.BLUE)
                            .strokeWidth(3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Adds a draggable marker with the given title and drawable icon. Any failure, such as a call
     * before googleMap is set, is logged and the marker is skipped.
     */
    public void onAddMarker(LatLng position, String title, int icon) {
        try {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .title(title)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(icon));

            googleMap.addMarker(markerOptions);
        } catch (Exception ex) {
            Log.e("Add marker", "exception ==> " + ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the one sent from onCreate, is handled; any other code does
        // nothing.
        switch (requestCode) {
            case 1: {
                // An empty results array, as when the request is cancelled, counts as a denial. On
                // grant, the service is started without the stop that onCreate does first.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startService(new Intent(GoogleMapActivity.this, LocationService.class));
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoogleMapActivity.this);
                    alertDialogBuilder.setMessage("Kindly grant all permission, we respect your privacy and data!");
                    alertDialogBuilder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // On API 23 and up, YES opens this app's details settings
                                    // page, but only while the app is not exempt from battery
                                    // optimizations. Otherwise, and on older versions, YES just
                                    // closes the dialog.
                                    if (Build.VERSION.SDK_INT > 22) {
                                        String packageName = getPackageName();
                                        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
                                        if (!pm.isIgnoringBatteryOptimizations(packageName))
                                        {
                                            Intent intent = new Intent();
                                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });

                    alertDialogBuilder.setNegativeButton("DISMISS",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {}

                            });
                    AlertDialog alertD = alertDialogBuilder.create();
                    alertD.show();
                }
                return;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before initializeMap runs, because both that method and onAddMarker
        // read the field.
        this.googleMap = googleMap;
        initializeMap();
    }
}
