/*
 * Shows an attendance screen where the user picks a location type, then a vendor or customer and
 * one of its addresses; the fragment measures the straight-line distance from that address to the
 * last tracked position and reports whether it lies inside the configured radius. Tracked
 * coordinates, radius, office addresses and the last approved location all come from shared
 * preferences through Util.ReadSharePrefrence, and broadcasts from LocationService trigger a new
 * measurement. Selections flow from onItemSelected to getAddress to distanceTextUpdate, which
 * redraws the map through reload and loadMap. Vendor and customer lists load from
 * CustomerVendorDAO on background tasks. The map draws nothing until onMapReady has stored it.
 */
package com.dratatia.superteam.slidingmap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemSelected;

import com.dratatia.superteam.Privileges;
import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.HintAdapter;
import com.dratatia.superteam.adapter.SpinnerLocationAdapter;
import com.dratatia.superteam.leave_attendance.database.AttendanceDAO;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.task.database.CustomerVendorDAO;
import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.ui.IconGenerator;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most view fields below are package-private because the injector in this package assigns them
 * directly; the map arrives through the OnMapReadyCallback contract.
 */
public class NewAttendancePro extends Fragment implements OnMapReadyCallback {
    /**
     * Static, so it is shared by every instance and overwritten by each newInstance call;
     * onActivityCreated only builds the map while it is non-null.
     */
    static FragmentManager fragmentManager;
    @InjectView(R.id.txt_loc_accu)
    TextView txt_loc_accu;
    @InjectView(R.id.btnCheckIn)
    Button btnCheckInl;
    /**
     * Flipped by the check-in button; it decides nothing except which label the button shows next.
     */
    boolean flag;
    boolean isCheckIn = false;

    ArrayList<Customer> customerArrayList;
    CustomerVendorDAO customerVendorDAO;
    @InjectView(R.id.spnrLocation)
    Spinner spnrLocationList;
    @InjectView(R.id.spinner_vendorlocation)
    Spinner spnrVendorLocation;
    ArrayList<Customer> vendorArrayList;


    /**
     * Source list for the search dialog. onItemSelected clears it on every location change and the
     * load paths refill it from vendorArrayList or customerArrayList, so while it is empty a tap
     * on txt_sp_select loads the list instead of opening the dialog.
     */
    ArrayList<Customer> ListForSpinner = new ArrayList<Customer>();


    // for address spinner
    String selectedLatitude = "0.0";
    /**
     * Kept as strings because distanceTextUpdate parses them with Double.parseDouble; they hold
     * "0.0" until getAddress or the address spinner sets a real address.
     */
    String selectedLongitude = "0.0";
    /**
     * Both come from the location_details preference in setDefaultLocation: intLocationType 3
     * presets a vendor, 2 a customer, anything else the office, and clientVendorId is the entry
     * the load tasks preselect.
     */
    int clientVendorId = 0;
    int intLocationType = 1;
    /**
     * setDefaultLocation adds one before it moves the location spinner, and onItemSelected skips
     * fetching the vendor or customer list while it equals 1; getAddress resets it to 0 after any
     * vendor or customer address load.
     */
    int isRunning = 0;
    @InjectView(R.id.spinner_addressList)
    Spinner spinnerAddress;
    /**
     * Each entry holds the keys ID, name, AddressList, latitude and longitude; getAddress rebuilds
     * it, and the address spinner's listener reads latitude and longitude by position.
     */
    ArrayList<HashMap<String, String>> addressList = new ArrayList<>(); // arraylist of adapter for spinner
    private TransparentProgressDialog pd;
    @InjectView(R.id.linear_vendorlocation)
    LinearLayout linearVendorLocation;
    @InjectView(R.id.tvClientVendorTitle)
    TextView tvClientVendorTitle;
    @InjectView(R.id.linear_AddressList)
    LinearLayout linear_AddressList;
    @InjectView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @InjectView(R.id.txt_sp_select)
    TextView txt_sp_select;
    Activity activity;
    HintAdapter adapter;
    /**
     * Label of the current location-spinner item; showDialog's click handler compares it with
     * Office, Vendor and Customer to know which list the picked entry belongs to.
     */
    String locationType = "Office";
    Calendar calendar;
    String TAG = "AttendanceHistoryUserFragment";
    /*
       1- Office
       2- Vendor
       3- Customer
       4- Travel
    */
    int Type = 1;
    AttendanceDAO attendanceDAO;
    boolean isSelfie = false;
    int radius = 0;
    double curLat;
    double curLng;
    private SupportMapFragment mMapFragment;
    /**
     * Stays null until onMapReady; loadMap and reload check it before drawing.
     */
    GoogleMap mMap;
    int count = 0;
    /**
     * markers collects the two markers loadMap adds so setMarkers can fit the camera to them;
     * reload empties all four lists before each redraw.
     */
    ArrayList<HashMap<String, String>> listLocations = new ArrayList<>();
    ArrayList<Marker> markers = new ArrayList<>();
    ArrayList<LatLng> Points = new ArrayList<>();
    ArrayList<HashMap<String, String>> markerTitles = new ArrayList<>();


    /**
     * The manager is stored in the static field, not in the returned instance, so the latest call
     * decides which manager every instance uses.
     */
    public static Fragment newInstance(FragmentManager manager) {
        NewAttendancePro fragment = new NewAttendancePro();
        fragmentManager = manager;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_attendance, container, false);

        // Injection must precede Init and setDefaultLocation, since both write to injected views
        // such as tvClientVendorTitle and spnrVendorLocation.
        ButterKnife.inject(this, rootView);
        activity = getActivity();

        // Applies the asset font to every view under the root; createFromAsset fails if the font
        // path is missing from assets.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) rootView.getRootView(), font);
        pd = new TransparentProgressDialog(activity, R.drawable.progressdialog, false);
        attendanceDAO = new AttendanceDAO(activity);


        // Init must run before setDefaultLocation, which needs the DAO and the empty vendor and
        // customer lists that Init creates.
        Init();
        // Installs a behavior whose drag callback always refuses, so the app bar cannot be
        // collapsed by dragging it directly.
        CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams();
        AppBarLayout.Behavior behavior1 = new AppBarLayout.Behavior();
        behavior1.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
        params1.setBehavior(behavior1);

        // Only swaps the label between CHECK-IN and CHECK-OUT; this handler records no attendance.
        btnCheckInl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    btnCheckInl.setText("CHECK-IN");
                } else {
                    flag = true;
                    btnCheckInl.setText("CHECK-OUT");
                }

            }
        });

        // This listener only logs; getAddress later replaces it with one that recomputes the
        // distance for the picked address.
        spinnerAddress = (Spinner) rootView.findViewById(R.id.spinner_addressList);
        spinnerAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("", "=============spinner called");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs after the listeners are bound so its spinner selections reach onItemSelected. The
        // vendor spinner is then disabled, so the vendor or customer changes only through the
        // search dialog's setSelection.
        setDefaultLocation();
        spnrVendorLocation.setClickable(false);
        spnrVendorLocation.setEnabled(false);

        txt_sp_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A filled list opens the search dialog. Otherwise the matching list is loaded,
                // and that task fills ListForSpinner so the next tap opens the dialog; when
                // intLocationType is neither 2 nor 3 the tap does nothing.
                if (ListForSpinner != null && ListForSpinner.size() > 0) {
                    showDialog(ListForSpinner);

                } else {
                    if (intLocationType == 3) {
                        new GetVendors().execute();
                    } else if (intLocationType == 2) {
                        new GetCustomers().execute();
                    }

                }
            }
        });
        return rootView;
    }

    private void Init() {
        // Creates the lists and DAO that the load paths use. The radius parse comes last, so a
        // missing or non-numeric radius preference lands in the catch only after everything else
        // is set.
        try {
            calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            int dayofweek = calendar.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat smp_date = new SimpleDateFormat(" d MMM,");
            SimpleDateFormat smp_year = new SimpleDateFormat("yyyy");
            SimpleDateFormat smp_time = new SimpleDateFormat(" hh:mm");
            SimpleDateFormat SMPdd = new SimpleDateFormat("a");
            tvClientVendorTitle.setText("Customer/\nVendor");
            customerArrayList = new ArrayList<Customer>();
            vendorArrayList = new ArrayList<Customer>();
            ListForSpinner = new ArrayList<Customer>();
            customerVendorDAO = new CustomerVendorDAO(getActivity());
            boolean check = Privileges.APPLY_MANUAL_ATTENDANCE;
            radius = Integer.parseInt(Util.ReadSharePrefrence(activity, "radius"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts LocationService to request a fresh fix, refreshes the distance once with
        // attempt count 0 unless Travel (Type 4) is selected, then listens for the service's
        // broadcasts. Without location permission none of this runs, and the text and map keep
        // their previous state.
        if (Util.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getActivity())) {
            Intent stopIntent = new Intent(getActivity(), LocationService.class);
            getActivity().stopService(stopIntent);
            Intent iService = new Intent(getActivity(), LocationService.class);
            getActivity().startService(iService);

             count = 0;
            if(Type!=4)
            distanceTextUpdate(selectedLatitude, selectedLongitude, count);

            getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.dratatia.superteam.util.LocationService.broadcast"));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering throws when onResume never registered the receiver, for example without
        // permission, so the exception is caught and only logged.
        try {
            getActivity().unregisterReceiver(broadcastReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //locationType- 1: Office, 2: Client, 3: Vendor

    private void setDefaultLocation() {
        // The "" + prefix turns a missing preference into the text "null", which JSONObject
        // rejects, so the catch leaves every view unchanged. optInt yields 0 for absent keys.
        String str_location_details = "" + Util.ReadSharePrefrence(getActivity(), "location_details");
        try {
            JSONObject jobj = new JSONObject(str_location_details);
            intLocationType = jobj.optInt("LocationType");
            clientVendorId = jobj.optInt("ClientVendorID");
            int addressId = jobj.optInt("AddressID");
            // isRunning is raised before the location spinner moves, so the onItemSelected call
            // that follows keeps this single preset entry instead of fetching the full list.
            if (intLocationType == 3) {
                isRunning = isRunning + 1;
                Customer customer = customerVendorDAO.getCustomerVendorList(clientVendorId);

                if (customer != null) {

                    // The saved entity is added only to an empty list, so repeated calls add no
                    // duplicate; it then sits at position 0 of the vendor spinner.
                    if (vendorArrayList.size() == 0) {
                        vendorArrayList.add(customer);
                    }
                }

                adapter = new HintAdapter<Customer>(getActivity(), vendorArrayList, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                spnrVendorLocation.setAdapter(adapter);
                linearVendorLocation.setVisibility(View.VISIBLE);
                spnrVendorLocation.setSelection(0);
                // onItemSelected reads the label at this position, and only its Vendor branch (and
                // Customer for type 2) checks isRunning against this preset.
                spnrLocationList.setSelection(1);
            } else if (intLocationType == 2) {
                isRunning = isRunning + 1;
                Customer customer = customerVendorDAO.getCustomerVendorList(clientVendorId);

                if (customer != null) {
                    if (customerArrayList.size() == 0) {
                        customerArrayList.add(customer);
                    }
                }
                adapter = new HintAdapter<Customer>(getActivity(), customerArrayList, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnrVendorLocation.setAdapter(adapter);
                linearVendorLocation.setVisibility(View.VISIBLE);
                spnrVendorLocation.setSelection(0);
                spnrLocationList.setSelection(2);
            } else {
                // Any other type, including 0 when the key is absent, falls back to position 0
                // with the vendor row hidden.
                linearVendorLocation.setVisibility(View.GONE);
                spnrLocationList.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map fragment goes into map_container through the manager stored by newInstance, so
        // without that call no map is created and mMap stays null. getMapAsync delivers the map
        // later in onMapReady, not during this method.
        if (fragmentManager != null) {
            mMapFragment = SupportMapFragment.newInstance();
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.map_container, mMapFragment, "map");
            fragmentTransaction.commit();
            setMap();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on loadMap can draw; map clicks are only logged.
        mMap = googleMap;

        mMap.setMyLocationEnabled(false);

        if (mMap != null) {
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    Log.e("setOnMapClickListener", "here");
                }
            });
        }
    }

    public void loadMap(double Latitude, double Logitude,String title) {
        // Draws the target address as a marker labelled with title, the tracked position from the
        // track_lat and track_lng preferences as a "You" marker, a red line between them, and a
        // circle around the target whose radius, taken from the radius preference, CircleOptions
        // reads in meters. Missing or non-numeric preferences throw out of this method to its
        // caller.
        if (mMap != null) {
            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.getUiSettings().setCompassEnabled(false);
            Double LatCurr = Double.parseDouble(String.format(Locale.US, "%.4f", Latitude));
            Double LogCurr = Double.parseDouble(String.format(Locale.US, "%.4f", Logitude));
            LatLng latLng = new LatLng(Latitude, Logitude);

            LatLng currentlocation = new LatLng(Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lat")),
                    Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lng")));

            // The target marker uses the approved_color background and the "You" marker the
            // rejected_color background.
            IconGenerator iconMe = new IconGenerator(activity);
            IconGenerator iconOffice = new IconGenerator(activity);
            iconMe.setBackground(getResources().getDrawable(R.drawable.approved_color));
            iconOffice.setBackground(getResources().getDrawable(R.drawable.rejected_color));

            Bitmap iconMeBitMap = iconMe.makeIcon("" + title);
            Bitmap iconOfficeBitMap = iconOffice.makeIcon("You");

            Marker official = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(iconMeBitMap)));
        Marker youhere = mMap.addMarker(new MarkerOptions()
               .position(currentlocation)
               .icon(BitmapDescriptorFactory.fromBitmap(iconOfficeBitMap)));

            // Both markers must be listed before setMarkers, which fits the camera around every
            // marker in the list.
            markers.add(official);
            markers.add(youhere);

            PolylineOptions rectOptions = new PolylineOptions()
                    .add(latLng, currentlocation)
                    .width(5).color(Color.RED);
            mMap.addPolyline(rectOptions);
            setMarkers();


            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(latLng);
            circleOptions.radius(Integer.parseInt(Util.ReadSharePrefrence(getActivity(), "radius")));

            circleOptions.strokeColor(Color.BLACK);
            circleOptions.fillColor(R.color.green_header_trans);
            circleOptions.strokeWidth(2);
            mMap.addCircle(circleOptions);

        }

    }




    /**
     * Opens a search dialog over List; typing filters it and a click selects the same entity in
     * spnrVendorLocation. The shared adapter field is replaced by the dialog's adapter here and
     * again on every keystroke.
     */
    private void showDialog(final ArrayList<Customer> List) {

        final Dialog dialog = new Dialog(getActivity());

        LayoutInflater inflater = this.getActivity().getLayoutInflater();

        View convertView = (View) inflater.inflate(R.layout.dialog_main, null);
        final ListView lv = (ListView) convertView.findViewById(R.id.custom_list);

        final EditText edt_search_di = (EditText) convertView.findViewById(R.id.edt_seach_di);

        adapter = new HintAdapter<Customer>(getActivity(), List, android.R.layout.simple_spinner_item);
        lv.setAdapter(adapter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(convertView);
        dialog.show();

        edt_search_di.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter is a case-insensitive substring match on the name: typing "ab" keeps
                // names such as "Abc" and "Slab". tmpListCust is reused and cleared on each
                // keystroke, and empty text shows the full List again.
                tmpTextCustomer = "" + edt_search_di.getText().toString().trim();
                tmpListCust.clear();
                if (List != null && List.size() > 0) {
                    if (tmpTextCustomer.length() > 0) {
                        for (int i = 0; i < List.size(); i++) {
                            if (List.get(i).getName().toLowerCase().contains(tmpTextCustomer.toLowerCase())) {
                                tmpListCust.add(List.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        adapter = new HintAdapter<Customer>(getActivity(), tmpListCust, android.R.layout.simple_spinner_item);
                        lv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                        adapter = new HintAdapter<Customer>(getActivity(), List, android.R.layout.simple_spinner_item);
                        lv.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is taken from the adapter shown at click time, so it is right whether
                // or not the list is filtered, and it is matched to the full list by ID because
                // filtered positions differ. Office selections only close the dialog.
                dialog.dismiss();
                if (locationType.equals("Office")) {
                } else if (locationType.equals("Vendor")) {


                    Customer dropList = new Customer();
                    dropList = (Customer) parent.getAdapter().getItem(position);

                    if (vendorArrayList != null && vendorArrayList.size() > 0) {
                        for (int i = 0; i < vendorArrayList.size(); i++) {
                            if (vendorArrayList.get(i).getID().equals(dropList.getID())) {
                                // A changed selection fires onItemSelected1 through the spinner's
                                // listener, which reloads that entity's addresses.
                                spnrVendorLocation.setSelection(i);
                            }
                        }
                    }
                } else if (locationType.equals("Customer")) {

                    Customer dropList = new Customer();
                    dropList = (Customer) parent.getAdapter().getItem(position);

                    if (customerArrayList != null && customerArrayList.size() > 0) {
                        for (int i = 0; i < customerArrayList.size(); i++) {
                            if (customerArrayList.get(i).getID().equals(dropList.getID())) {
                                spnrVendorLocation.setSelection(i);
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Current search text and filtered list, shared by the dialog's text watcher across
     * keystrokes.
     */
    String tmpTextCustomer;
    ArrayList<Customer> tmpListCust = new ArrayList<>();

    private void reload(double Latitude, double Logitude, String title) {
        // Clears the map and the marker bookkeeping before redrawing, so each distance update
        // shows only the current pair of markers rather than piling up markers, lines and circles.
        markerTitles.clear();
        listLocations.clear();
        Points.clear();
        markers.clear();
        if (mMap != null) {
            mMap.clear();
        }
        loadMap(Latitude, Logitude,title);
    }

    private void setMarkers() {
        // Fits the camera to every marker with 50 pixels of padding. LatLngBounds.Builder.build
        // throws when no point was included, so at least one marker is needed, and loadMap adds
        // two before calling. When Points holds exactly one point, a tilted close-up follows.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (Marker m : markers) {
            b.include(m.getPosition());
        }
        LatLngBounds bounds = b.build();
        //Change the padding accodingly
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
        mMap.moveCamera(cu);
        mMap.animateCamera(cu);

        if (Points.size() == 1) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Points.get(0), 15));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(Points.get(0))      // Sets the center of the map to location user
                    .zoom(15)
                    .bearing(90)
                    .tilt(30)
                    .build();                   // Creates a CameraPosition from the builder
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

    }


    private void makingMap(GoogleMap googleMap, LatLng longLtin) {
        // Draws a green "You" marker at the tracked position and an "Office" marker at longLtin,
        // animates the camera to bounds spanning the tracked position and a fixed second point,
        // then adds a circle of the preference radius around longLtin and a red line between the
        // two.
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lat")),
                        Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lng"))))
                .title("You").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
                .showInfoWindow();

        googleMap.addMarker(new MarkerOptions()
                .position(longLtin)
                .title("Office"))
                .showInfoWindow();


        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                .include(new LatLng(Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lat")),
                        Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lng"))))
                .include(new LatLng(Double.parseDouble("23.0128"), Double.parseDouble("72.5061")))
                .build(), 50));

        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(longLtin);
        circleOptions.radius(Integer.parseInt(Util.ReadSharePrefrence(getActivity(), "radius")));

        circleOptions.strokeColor(Color.BLACK);
        circleOptions.fillColor(R.color.green_header_trans);

        circleOptions.strokeWidth(2);
        googleMap.addCircle(circleOptions);
        PolylineOptions rectOptions = new PolylineOptions()
                .add(longLtin, new LatLng(Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lat")),
                        Double.parseDouble(Util.ReadSharePrefrence(getActivity(), "track_lng")))).width(5).color(Color.RED);
        googleMap.addPolyline(rectOptions);

    }

    private void setMap() {
        // Needs mMapFragment, which onActivityCreated creates just before calling this.
        mMapFragment.getMapAsync(this);

    }

    //locationType- 1: Office, 2: Client, 3: Vendor
    /*
     * On Spinner Item Selected
     * */
    @OnItemSelected(R.id.spnrLocation)
    void onItemSelected(int position) {
        // Reached through the injector's listener on spnrLocation. It branches on the selected
        // label, not on position, and sets Type, which onResume and the broadcast receiver check.
        if (ListForSpinner != null) {
            ListForSpinner.clear();
        }
        locationType = "" + spnrLocationList.getSelectedItem();

        if (locationType.equals("Office")) {
            Type = 1;
            linearVendorLocation.setVisibility(View.GONE);
            // Office addresses come from preferences, so no list needs loading first.
            getAddress(0);

        } else if (locationType.equals("Vendor")) {
            Type = 2;
            if (intLocationType == 3) {
                // isRunning is 1 only right after setDefaultLocation preset this vendor; skipping
                // keeps that preset selected. Otherwise a list of at most one entry is taken to be
                // the preset alone, and the full list is fetched; the task's onPostExecute then
                // fills ListForSpinner and the spinner.
                if (isRunning == 1) {

                } else {
                    if (vendorArrayList.size() <= 1) {
                        new GetVendors().execute();
                    } else {
                        ListForSpinner.addAll(vendorArrayList);

                        linearVendorLocation.setVisibility(View.VISIBLE);

                        if (vendorArrayList.size() == 0) {
                            Toast.makeText(activity, "No vendors available", Toast.LENGTH_SHORT).show();
                            linearVendorLocation.setVisibility(View.GONE);
                            spnrLocationList.setSelection(0);
                        }
                        spnrVendorLocation.setAdapter(new HintAdapter<Customer>(getActivity(), vendorArrayList, android.R.layout.simple_spinner_item));
                        getAddress(1);
                    }
                }
            } else {
                // Without a preset vendor, an empty list means nothing has loaded yet; a filled
                // list is reused with no further database read.
                if (vendorArrayList.size() == 0) {
                    new GetVendors().execute();
                } else {
                    ListForSpinner.addAll(vendorArrayList);

                    linearVendorLocation.setVisibility(View.VISIBLE);

                    if (vendorArrayList.size() == 0) {
                        Toast.makeText(activity, "No vendors available", Toast.LENGTH_SHORT).show();
                        linearVendorLocation.setVisibility(View.GONE);
                        spnrLocationList.setSelection(0);
                    }
                    spnrVendorLocation.setAdapter(new HintAdapter<Customer>(getActivity(), vendorArrayList, android.R.layout.simple_spinner_item));
                    getAddress(1);
                }
            }
        } else if (locationType.equals("Customer")) {

            Type = 3;
            // Mirrors the vendor branch for customers, with preset type 2 and getAddress(2).
            if (intLocationType == 2) {
                if (isRunning == 1) {
                    Log.e("", "");
                } else {
                    if (customerArrayList.size() <= 1) {
                        new GetCustomers().execute();
                    } else {
                        ListForSpinner.addAll(customerArrayList);

                        linearVendorLocation.setVisibility(View.VISIBLE);

                        if (customerArrayList.size() == 0) {
                            Toast.makeText(activity, "No Clients available", Toast.LENGTH_SHORT).show();
                            linearVendorLocation.setVisibility(View.GONE);
                            spnrLocationList.setSelection(0);
                        }
                        spnrVendorLocation.setAdapter(new HintAdapter<Customer>(getActivity(), customerArrayList, android.R.layout.simple_spinner_item));
                        getAddress(2);
                    }
                }
            } else {
                if (customerArrayList.size() == 0) {
                    new GetCustomers().execute();
                } else {
                    ListForSpinner.addAll(customerArrayList);

                    linearVendorLocation.setVisibility(View.VISIBLE);

                    if (customerArrayList.size() == 0) {
                        Toast.makeText(activity, "No Clients available", Toast.LENGTH_SHORT).show();
                        linearVendorLocation.setVisibility(View.GONE);
                        spnrLocationList.setSelection(0);
                    }
                    spnrVendorLocation.setAdapter(new HintAdapter<Customer>(getActivity(), customerArrayList, android.R.layout.simple_spinner_item));
                    getAddress(2);
                }

            }
        }else if (locationType.equalsIgnoreCase("Travel")) {
            // Travel hides the vendor and address rows and clears the status text; with Type 4 the
            // receiver and onResume stop recomputing, so the map keeps its last drawing.
            Type = 4;
            linearVendorLocation.setVisibility(View.GONE);
            linear_AddressList.setVisibility(View.GONE);
            txt_loc_accu.setText("");
        }
    }

    /*
     * On Spinner Item Selected -------------------------------------
     * */
    @OnItemSelected(R.id.spinner_vendorlocation)
    void onItemSelected1(int position) {
        // The label is read again from the location spinner, because position here belongs to the
        // vendor spinner; for Office or Travel nothing reloads.
        locationType = "" + spnrLocationList.getSelectedItem();
        if (locationType.equals("Vendor")) {
            getAddress(1);
        } else if (locationType.equals("Customer")) {
            getAddress(2);
        }
    }

    //type 0 for office, 1 for vendor, 2 for customer; updating address spinner
    private void getAddress(int type) {
        // Rebuilds addressList for the office (0), the selected vendor (1) or the selected
        // customer (2), attaches it to the address spinner, preselects the last approved AddressID
        // and rebinds the selection listener. Each address in a loop calls distanceTextUpdate, so
        // the map and text end on the last address unless the preselection moves them.
        addressList.clear();
        if (type == 0) {
            try {
                // Keys are read as the stored JSON names them; a missing or malformed AddressList
                // preference throws into the catch and leaves addressList empty.
                JSONArray jsonArrayAddress = new JSONArray(Util.ReadSharePrefrence(getActivity(), "AddressList"));
                for (int j = 0; j < jsonArrayAddress.length(); j++) {
                    JSONObject jAddres = jsonArrayAddress.getJSONObject(j);
                    HashMap<String, String> hashMapsAddress = new HashMap<>();
                    hashMapsAddress.put("ID", "" + jAddres.optString("AddressID"));
                    hashMapsAddress.put("name", jAddres.optString("AddressLine1") + "," + jAddres.optString("AddressLine2"));
                    hashMapsAddress.put("AddressList", "" + jAddres);
                    hashMapsAddress.put("latitude", "" + jAddres.optString("Lattitude"));
                    hashMapsAddress.put("longitude", "" + jAddres.optString("Longitude"));
                    addressList.add(hashMapsAddress);
                    selectedLatitude = jAddres.optString("Lattitude");
                    selectedLongitude = jAddres.optString("Longitude");
                    distanceTextUpdate(selectedLatitude, selectedLongitude, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            try {
                // The entity is taken at the vendor spinner's selected position; with nothing
                // selected that position is -1 and get throws, which the catch turns into an empty
                // address list.
                int select_pos = spnrVendorLocation.getSelectedItemPosition();
                if (customerArrayList != null && customerArrayList.size() > 0) {
                    ArrayList<Address> addressArrayList = customerArrayList.get(select_pos).getAddressList();
                    if (addressArrayList != null && addressArrayList.size() > 0) {
                        for (int j = 0; j < addressArrayList.size(); j++) {

                            Address address = addressArrayList.get(j);

                            HashMap<String, String> hashMapsAddress = new HashMap<>();
                            hashMapsAddress.put("ID", "" + address.getAddressID());
                            hashMapsAddress.put("name", address.getAddressLine1() + "," + address.getAddressLine2());
                            hashMapsAddress.put("AddressList", "" + Util.getJSONFromAddress(address));
                            hashMapsAddress.put("latitude", "" + address.getLattitude());
                            hashMapsAddress.put("longitude", "" + address.getLongitude());
                            addressList.add(hashMapsAddress);

                            Log.i("", "========Adress : "+addressList.toString());
                            Log.i("", "========Latitude : "+address.getLattitude()+" Longitude: "+address.getLongitude());
                            selectedLatitude = address.getLattitude();
                            selectedLongitude = address.getLongitude();
                            distanceTextUpdate(selectedLatitude, selectedLongitude, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            try {
                int select_pos = spnrVendorLocation.getSelectedItemPosition();
                if (vendorArrayList != null && vendorArrayList.size() > 0) {
                    ArrayList<Address> addressArrayList = vendorArrayList.get(select_pos).getAddressList();
                    if (addressArrayList != null && addressArrayList.size() > 0) {
                        for (int j = 0; j < addressArrayList.size(); j++) {

                            Address address = addressArrayList.get(j);

                            HashMap<String, String> hashMapsAddress = new HashMap<>();
                            hashMapsAddress.put("ID", "" + address.getAddressID());
                            hashMapsAddress.put("name", address.getAddressLine1() + "," + address.getAddressLine2());
                            hashMapsAddress.put("AddressList", "" + Util.getJSONFromAddress(address));
                            hashMapsAddress.put("latitude", "" + address.getLattitude());
                            hashMapsAddress.put("longitude", "" + address.getLongitude());
                            addressList.add(hashMapsAddress);
                            selectedLatitude = address.getLattitude();
                            selectedLongitude = address.getLongitude();
                            distanceTextUpdate(selectedLatitude, selectedLongitude, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("Address", ">>" + addressList.size());
        linear_AddressList.setVisibility(View.VISIBLE);

        // The adapter is attached after the loops, so after an exception above the spinner still
        // shows the addresses added before it.
        spinnerAddress.setAdapter(new SpinnerLocationAdapter(activity, R.layout.listrow_spinner, addressList));
        /*
          * to select default i.e. last approved Address ID
          * */
        try {
            // Example: with address IDs "5" and "7" and AddressID 7 in location_details, position
            // 1 is selected; with no match the spinner keeps its default position. IDs are
            // compared as text.
            String str_location_details = "" + Util.ReadSharePrefrence(activity, "location_details");
            JSONObject jLocationDetails = new JSONObject(str_location_details);
            int AddID = jLocationDetails.optInt("AddressID");
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).get("ID").equals("" + AddID)) {
                    spinnerAddress.setSelection(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ------------------------
        spinnerAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads by the spinner's current position, so addressList must match the adapter
                // contents; the map and status text then follow the picked address.
                selectedLatitude = addressList.get(spinnerAddress.getSelectedItemPosition()).get("latitude");
                selectedLongitude = addressList.get(spinnerAddress.getSelectedItemPosition()).get("longitude");
                distanceTextUpdate(selectedLatitude, selectedLongitude, 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Clearing isRunning after a vendor or customer load lets later location changes fetch
        // full lists; an office load leaves it untouched.
        if (type != 0) {
            isRunning = 0;
        }
    }


    /**
     * Redraws the map for the given address, then compares its distance from the tracked position
     * with the radius preference and sets the status text. flag counts refresh attempts: below 5
     * it asks LocationService for a fix and checks the distance, and any nonzero count also shows
     * a refreshing toast; from 5 up it opens the tracked position in Google Maps for the user to
     * confirm.
     */
    private void distanceTextUpdate(String lat, String lng, int flag) {
        // reload sits outside the try, so a non-numeric lat or lng throws to the caller before the
        // status text changes.
        reload(Double.parseDouble(lat),Double.parseDouble(lng),"Office");

        Log.i("", "=========  Check count "+flag);
        try {
            if (flag < 5) {
                if(flag!=0){
                    Toast.makeText(getActivity(), "Location refreshing ...", Toast.LENGTH_SHORT).show();
                }
                Intent iService = new Intent(getActivity(), LocationService.class);
                getActivity().startService(iService);
                Util.ReadSharePrefrence(getActivity(), "loc_accu");
                double distanceFinal = 0;
                // The arguments follow CalculationByDistance's order, both latitudes and then both
                // longitudes. The result in km becomes meters: 0.12 km gives 120 m, which with a
                // radius preference of 150 shows the ready text, while 0.2 km (200 m) shows the
                // refresh message.
                distanceFinal = CalculationByDistance(lat,
                        Util.ReadSharePrefrence(getActivity(), "track_lat"),
                        lng,
                        Util.ReadSharePrefrence(getActivity(), "track_lng")) * 1000.00; // to convert into meter

                Log.i("", " **************** Latitude: "+Util.ReadSharePrefrence(getActivity(), "track_lat")+" Longitude: "+Util.ReadSharePrefrence(getActivity(), "track_lng"));
                if (distanceFinal <= Integer.parseInt(Util.ReadSharePrefrence(getActivity(), "radius"))) {
                    txt_loc_accu.setText("You are ready to check-in.");
                } else {
                    txt_loc_accu.setText("You are not at work location OR your location may not be updated.\n Please refresh the location.");
                }
            } else {


                Toast.makeText(getActivity(), "Confirm your current location in Google map", Toast.LENGTH_SHORT).show();
                // The geo: URI carries the tracked coordinates, and setPackage limits the intent
                // to the Google Maps app; if that app is absent, startActivity throws into the
                // catch below.
                Uri gmmIntentUri = Uri.parse("geo:" + Util.ReadSharePrefrence(getActivity(), "track_lat") + "," + Util.ReadSharePrefrence(getActivity(), "track_lng"));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }


        } catch (Exception e) {
            // Failures are logged and appended to the app log; the status text keeps its last
            // value.
            Util.appendLog(" ========= Exception in distanceTextUpdate(): "+e);
            Log.e("","Exception: "+e);
        }

    }


    /**
     * Registered in onResume for LocationService's broadcast action. Each broadcast re-reads the
     * stored track position through distanceTextUpdate with attempt count 0, unless Travel is
     * selected.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(Type!=4)
                distanceTextUpdate(selectedLatitude, selectedLongitude, 0);

        }
    };

    /**
     * Haversine distance in kilometres. The parameters are both latitudes, then both longitudes,
     * as decimal-degree strings, and any unparsable one throws NumberFormatException. Example:
     * points 0.001° of latitude apart give dLat ≈ 1.745e-5 rad and c ≈ 1.745e-5, so 6371 × c ≈
     * 0.111 km.
     */
    public double CalculationByDistance(String Latitude1, String Latitude2, String Longitude1, String Longitude2) {
        double lat1 = Double.parseDouble(Latitude1);
        double lat2 = Double.parseDouble(Latitude2);
        double lon1 = Double.parseDouble(Longitude1);
        double lon2 = Double.parseDouble(Longitude2);
        int Radius = 6371;// radius of earth in Km
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        // The rounded whole numbers below feed only the log line; the method returns the unrounded
        // distance.
        double km = valueResult / 1;
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(km));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec + " Meter   " + meterInDec);

        return Radius * c;
    }

    /**
     * Loads the full vendor list off the main thread while the progress dialog shows, then
     * rebuilds the vendor spinner and the dialog list on the main thread. onPreExecute empties the
     * old list, and doInBackground replaces the reference with the DAO result.
     */
    class GetVendors extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // show loading indictor
            if (pd != null) {
                pd.show();
            }
            if (vendorArrayList != null) {
                vendorArrayList.clear();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                vendorArrayList = customerVendorDAO.getCustomerVendorList("V");
            } catch (Exception ex) {
                ex.printStackTrace();
                if (pd != null) {
                    pd.dismiss();
                }
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            try {
                // An empty result hides the vendor row and moves the location spinner back to
                // position 0; a null result throws here, and the catch only dismisses the dialog.
                if (vendorArrayList.size() == 0) {
                    linearVendorLocation.setVisibility(View.GONE);
                    spnrLocationList.setSelection(0);
                } else {
                    linearVendorLocation.setVisibility(View.VISIBLE);

                    adapter = new HintAdapter<Customer>(getActivity(), vendorArrayList, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnrVendorLocation.setAdapter(adapter);

                    ListForSpinner.addAll(vendorArrayList);
                    // For a preset vendor the saved ID is selected, and address loading is left to
                    // the vendor spinner's selection listener, onItemSelected1; otherwise the
                    // addresses for the current selection load at once.
                    if (intLocationType == 3) {
                        if (clientVendorId > 0) {
                            for (int i = 0; i < vendorArrayList.size(); i++) {
                                if (vendorArrayList.get(i).getID() == clientVendorId) {
                                    spnrVendorLocation.setSelection(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        linearVendorLocation.setVisibility(View.VISIBLE);

                        if (vendorArrayList.size() == 0) {
                            Toast.makeText(activity, "No vendors available", Toast.LENGTH_SHORT).show();
                            linearVendorLocation.setVisibility(View.GONE);
                            spnrLocationList.setSelection(0);
                        }
                        getAddress(1);
                    }

                }
                // The dialog is dismissed on both the success and the exception path, so a failed
                // load does not leave it on screen.
                if (pd != null) {
                    pd.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }
    }

    /**
     * Same flow as GetVendors for customers: the DAO is queried with "U", the preset check uses
     * intLocationType 2, and addresses load through getAddress(2).
     */
    class GetCustomers extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // show loading indictor
            if (pd != null) {
                pd.show();
            }
            if (customerArrayList != null) {
                customerArrayList.clear();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                customerArrayList = customerVendorDAO.getCustomerVendorList("U");
            } catch (Exception ex) {
                ex.printStackTrace();
                if (pd != null) {
                    pd.dismiss();
                }
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            try {
                if (customerArrayList.size() == 0) {
                    linearVendorLocation.setVisibility(View.GONE);
                    spnrLocationList.setSelection(0);
                } else {
                    linearVendorLocation.setVisibility(View.VISIBLE);

                    adapter = new HintAdapter<Customer>(getActivity(), customerArrayList, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnrVendorLocation.setAdapter(adapter);

                    ListForSpinner.addAll(customerArrayList);
                    if (intLocationType == 2) {
                        // clientVendorId is positive only when location_details named a client, so
                        // 0 leaves the spinner on its first entry.
                        if (clientVendorId > 0) {// to select default client ID
                            for (int i = 0; i < customerArrayList.size(); i++) {
                                if (customerArrayList.get(i).getID() == clientVendorId) {
                                    spnrVendorLocation.setSelection(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        linearVendorLocation.setVisibility(View.VISIBLE);

                        if (customerArrayList.size() == 0) {
                            Toast.makeText(activity, "No Clients available", Toast.LENGTH_SHORT).show();
                            linearVendorLocation.setVisibility(View.GONE);
                            spnrLocationList.setSelection(0);
                        }
                        getAddress(2);
                    }

                }
                if (pd != null) {
                    pd.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }
    }
}
