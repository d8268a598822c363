/*
 * Shows customers on a Google map, filtered by one of three searches picked in a spinner: pincode,
 * city name, or a radius in kilometres around the last tracked location. The OK button routes to
 * one of three request methods. On view creation, the choice and text saved by the last click do
 * the same. Each request sends the user, company and token read from shared preferences, plus the
 * screen type, to the REST service. A successful reply is copied and handed to addMarker, which
 * redraws the map with one marker per customer address. The map reference arrives later through
 * onMapReady, and the progress dialog shown before each request is closed by the callbacks or by
 * addMarker.
 */
package com.dratatia.superteam.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomerMAPFilteredListFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Root of the inflated view hierarchy, passed to Util.setAppFont together with the Montserrat
     * font.
     */
    ViewGroup mContainer;
    @InjectView(R.id.btn_ok)
    Button btn_ok;
    @InjectView(R.id.sp_filter)
    Spinner sp_filter;

    @InjectView(R.id.edt_filter_type)
    EditText edt_filter_type;

    Activity activity;
    TransparentProgressDialog progressDialog;


    GoogleMap googleMap;
    /**
     * Shared by every instance and overwritten by each newInstance call; read only through
     * cvType() when an instance has no arguments.
     */
    static String CVtype;

    public static CustomerMAPFilteredListFragment newInstance(String cvType) {
        CustomerMAPFilteredListFragment fragment = new CustomerMAPFilteredListFragment();
        // The screen type is kept in the fragment's arguments, so it survives a restore. The static
        // CVtype, shared by all instances, is sent only when an instance has no arguments.
        Bundle args = new Bundle();
        args.putString("CVtype", cvType);
        fragment.setArguments(args);
        CVtype=cvType;
        return fragment;
    }

    /**
     * Arguments take priority over the static value, so an instance keeps its own type even after
     * a later newInstance call changes CVtype.
     */
    private String cvType() {
        Bundle args = getArguments();
        return args != null ? args.getString("CVtype") : CVtype;
    }

    boolean isFirst =false;


    List<Customer> filteredCustomersList;

    /**
     * Index of the chosen filter: 0 pincode, 1 city, 2 kilometres. Set by the spinner listener and
     * read by the OK button.
     */
    int selected_pos=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(
                R.layout.activity_cust_google_map_filter, container, false);
        // Fills btn_ok, sp_filter and edt_filter_type; the listeners attached below use them, so
        // this has to run first.
        ButterKnife.inject(this, rootView);
        Typeface font = Typeface.createFromAsset(activity.getAssets(),
                "fonts/montserrat_regular.otf");

        mContainer = (ViewGroup) rootView.getRootView();
        Util.setAppFont(mContainer, font);
        progressDialog = new TransparentProgressDialog(activity, R.drawable.progressdialog, true);

        // When Play services are not available, only the error dialog is shown and no map is
        // requested, so onMapReady never runs and googleMap stays null.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        // Showing status
        if (status != ConnectionResult.SUCCESS) { // Google Play Services are
            // not available

            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), requestCode);
            dialog.show();

        } else {
            // Getting reference to the SupportMapFragment
            SupportMapFragment fm = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);

            // Getting GoogleMap object from the fragment
            fm.getMapAsync(this);

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            }


        }


        sp_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears the field on every selection, including the one applied by setSelection
                // in the restore block below; the success callbacks write the saved text back
                // afterwards.
                edt_filter_type.setText("");
                selected_pos = i;
                if (i == 0) {
                    edt_filter_type.setHint("Pincode");
                    Toast.makeText(getActivity(), "Please enter pincode", Toast.LENGTH_SHORT).show();
                } else if (i == 1) {
                    Toast.makeText(getActivity(), "Please enter cityname", Toast.LENGTH_SHORT).show();
                    edt_filter_type.setHint("City");
                } else if (i == 2) {
                    Toast.makeText(getActivity(), "Please enter kilometers", Toast.LENGTH_SHORT).show();
                    edt_filter_type.setHint("Kilometers");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyboard(getActivity());

                // Both values are saved before the entry is checked, so even an empty entry is
                // stored and gets replayed the next time the view is created.
                Util.WriteSharePrefrence(getActivity(), "item", edt_filter_type.getText().toString());
                Util.WriteSharePrefrence(getActivity(), "pos", selected_pos + "");
                // Each branch needs a non-empty entry. For example, a click with position 1 and
                // text "Pune" starts getFilteredCityCustomer("Pune"), while an empty field only
                // shows a toast.
                if (selected_pos == 0) {
                    if (!edt_filter_type.getText().toString().equals("")) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        getFilteredAreaCustomer(edt_filter_type.getText().toString());

                    } else {
                        Toast.makeText(getActivity(), "Please enter pincode", Toast.LENGTH_SHORT).show();
                    }

                } else if (selected_pos == 1) {
                    if (!edt_filter_type.getText().toString().equals("")) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        getFilteredCityCustomer(edt_filter_type.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "Please enter city", Toast.LENGTH_SHORT).show();
                    }
                } else if (selected_pos == 2) {
                    if (!edt_filter_type.getText().toString().equals("")) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        getFilteredNearByCustomer(edt_filter_type.getText().toString());

                    } else {
                        Toast.makeText(getActivity(), "Please enter kilo meters", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Replays the last OK click: the saved spinner index and text are put back, and the same
        // search runs at once. Nothing runs when no position has been saved yet.
        String pos = Util.ReadSharePrefrence(getActivity(), "pos");
        String item = Util.ReadSharePrefrence(getActivity(), "item");
        if (pos != null && !pos.equals("") && item != null) {
            // pos is always written from an int by the OK button, so parseInt succeeds. This local
            // shadows the field, which is set instead when the spinner reports the restored
            // selection.
            int selected_pos = Integer.parseInt(pos);
            sp_filter.setSelection(selected_pos);
            edt_filter_type.setText(item);
            if (selected_pos == 0) {
                if (!item.equals("")) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    getFilteredAreaCustomer(item);

                } else {
                    Toast.makeText(getActivity(), "Please enter pincode", Toast.LENGTH_SHORT).show();
                }

            } else if (selected_pos == 1) {
                if (!item.equals("")) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    getFilteredCityCustomer(item);
                } else {
                    Toast.makeText(getActivity(), "Please enter city", Toast.LENGTH_SHORT).show();
                }
            } else if (selected_pos == 2) {
                if (!item.equals("")) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    getFilteredNearByCustomer(item);

                } else {
                    Toast.makeText(getActivity(), "Please enter kilo meters", Toast.LENGTH_SHORT).show();
                }

            }
        }


        return rootView;
    }

    /**
     * Great-circle distance by the haversine formula, in kilometres; note the argument order is
     * both latitudes and then both longitudes. Example: points 0.01 degrees of latitude apart on
     * one meridian give dLat ≈ 0.0001745 rad, c ≈ 0.0001745, and a result of about 1.11 km.
     */
    public double CalculationByDistance(String lat1,String lat2,String lng1,String lng2) {


        // Each string must parse as decimal degrees; otherwise NumberFormatException goes to the
        // caller.
        double lattitude1 = Double.parseDouble(lat1);
        double lattitude2 = Double.parseDouble(lat2);
        double longitude1 = Double.parseDouble(lng1);
        double longitude2 = Double.parseDouble(lng2);

        int Radius = 6371;// radius of earth in Km
        double dLat = Math.toRadians(lattitude2 - lattitude1);
        double dLon = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lattitude1))
                * Math.cos(Math.toRadians(lattitude2)) * Math.sin(dLon / 2)
                * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        double km = valueResult / 1;
        // The whole-number values built from here on only feed the log line and do not change the
        // returned distance.
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec =  Integer.valueOf(newFormat.format(km));
        double meter = valueResult%1000;
        int meterInDec= Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", ""+valueResult+"   KM  "+kmInDec+" Meter   " + meterInDec);

        return Radius * c;
    }

    /**
     * Appends to the shared filteredCustomersList each customer with an address within rates
     * metres of the origin, and returns that same list, not a new one. A customer with two
     * matching addresses is added twice.
     */
    private List<Customer> localFilterForCustomers(List<Customer> mList,double rates,String origLat,String origLong){
        try {
            if (mList != null && mList.size() > 0) {
                for (int j = 0; j < mList.size(); j++) {
                    ArrayList<Address> addressList = mList.get(j).getAddressList();
                    if (addressList != null && addressList.size() > 0) {
                        for (int i = 0; i < addressList.size(); i++) {
                            // The distance goes from km to metres so it can be compared with
                            // rates; for example, 0.75 km becomes 750.0, which passes when rates
                            // is 1000.
                            double totalDis =   CalculationByDistance(addressList.get(i).getLattitude(),origLat,addressList.get(i).getLongitude(),origLong)  * 1000;
                            if(totalDis<=rates){
                                Customer customer=mList.get(j);
                                filteredCustomersList.add(customer);
                            }
                        }

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return filteredCustomersList;
    }

    /**
     * Redraws the map from a customer list: one blue marker per address, titled with the
     * customer's name, and then the progress dialog is closed. Coordinates are parsed from the
     * address strings.
     */
    private void addMarker(List<Customer> mList) {
        try {
            // Removes the markers of the previous search, so the map shows only the given list.
            googleMap.clear();
            Location location;
            if (mList != null && mList.size() > 0) {
                for (int j = 0; j < mList.size(); j++) {
                    ArrayList<Address> addressList = mList.get(j).getAddressList();
                    if (addressList != null && addressList.size() > 0) {
                        for (int i = 0; i < addressList.size(); i++) {
                            location = new Location("");
                            location.setLatitude(Double.parseDouble(addressList.get(i).getLattitude()));
                            location.setLongitude(Double.parseDouble(addressList.get(i).getLongitude()));

                            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                            // An exception here, such as a coordinate that does not parse, skips
                            // the remaining addresses and the dialog dismissal below.
                            googleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(mList.get(j).getName())
                                    .icon(getMarkerIcon("#4E82DD")));
                            // The camera moves to each address in turn at zoom 16, so it ends on
                            // the last address of the last customer.
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16.0f));

                        }
                    }

                }
            }

            // This is where a near-by search's dialog is closed, because that search's success
            // callback does not dismiss it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empties the list it was given. Every caller passes a fresh copy of the reply, so the
        // list from the service is not changed.
        mList.clear();
    }

    /**
     * Only the hue of the colour is used, because default markers are tinted by hue alone.
     * "#4E82DD" (R 78, G 130, B 221) gives a hue of about 218 degrees.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * City search. The query is sent unchanged, and the reply is drawn on the map.
     */
    private void getFilteredCityCustomer(String query) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Besides the typed city, it sends the user id, company id and token from preferences, the
        // app name and the screen type from cvType().
        RestClient
                .getCommonService()
                .getCityCustomers(Util.ReadSharePrefrence(getActivity(), "user_id"),
                        Util.ReadSharePrefrence(getActivity(), "company_id"), Constant.AppName,
                        query, Util.ReadSharePrefrence(getActivity(), "token"), cvType(),
                        new Callback<List<Customer>>() {

                            @Override
                            public void failure(RetrofitError error) {

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void success(List<Customer> customers, Response response) {
                                Util.hideKeyboard(getActivity());
                                // A copy is handed to addMarker, because addMarker clears the list
                                // it receives.
                                ArrayList<Customer> customerList = new ArrayList<Customer>();
                                customerList.addAll(customers);
                                addMarker(customerList);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                // Puts the saved entry back into the field, which the spinner
                                // listener may have cleared after a restored selection.
                                edt_filter_type.setText(Util.ReadSharePrefrence(getActivity(), "item"));
                            }
                        });

    }

    /**
     * Pincode search. The query is sent unchanged, together with the user, company and token
     * values from preferences and the screen type.
     */
    private void getFilteredAreaCustomer(String query) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        RestClient
                .getCommonService()
                .getAreaCustomers(Util.ReadSharePrefrence(getActivity(), "user_id"),
                        Util.ReadSharePrefrence(getActivity(), "company_id"), Constant.AppName,
                        query, Util.ReadSharePrefrence(getActivity(), "token"), cvType(),
                        new Callback<List<Customer>>() {

                            @Override
                            public void failure(RetrofitError error) {

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                            }

                            @Override
                            public void success(List<Customer> customers, Response response) {
                                Util.hideKeyboard(getActivity());
                                ArrayList<Customer> customerList = new ArrayList<Customer>();
                                customerList.addAll(customers);
                                addMarker(customerList);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // Same as the city search: restores the saved entry after the
                                // spinner listener cleared it.
                                edt_filter_type.setText(Util.ReadSharePrefrence(getActivity(), "item"));
                            }
                        });


    }

    private void getFilteredNearByCustomer(String query) {
        // The query is a number of kilometres, e.g. "2.5". Other input shows a toast and sends no
        // request.
        double mVal;
        try {
            mVal = Double.parseDouble(query);
        } catch (NumberFormatException e) {
            // The caller already showed the dialog, so it is closed here before returning.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(getActivity(), "Please enter kilo meters", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kilometres to metres, for example 2.5 becomes 2500.0.
        double kiloMeters1ToMeters = mVal * 1000;

        // track_lat and track_lng must hold parseable numbers. If either is missing, a toast is
        // shown and no request is sent.
        String trackLat = Util.ReadSharePrefrence(getActivity(), "track_lat");
        String trakLng = Util.ReadSharePrefrence(getActivity(), "track_lng");
        if (trackLat.equals("") || trakLng.equals("")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(getActivity(), "Location is not available", Toast.LENGTH_SHORT).show();
            return;
        }

        RestClient
                .getCommonService()
                .getCustomersNearMe(Util.ReadSharePrefrence(getActivity(), "user_id"), Util.ReadSharePrefrence(getActivity(), "company_id"),
                        Constant.AppName, kiloMeters1ToMeters, 1, Double.parseDouble(trackLat), Double.parseDouble(trakLng), Util.ReadSharePrefrence(getActivity(), "token"),
                        cvType(),
                        new Callback<List<Customer>>() {

                            @Override
                            public void failure(RetrofitError error) {
                                // As in the other searches, a failure only closes the dialog.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void success(List<Customer> customers, Response response) {
                                Util.hideKeyboard(getActivity());

                                ArrayList<Customer> customerList = new ArrayList<Customer>();
                                customerList.addAll(customers);
                                // Unlike the other two searches, this callback does not dismiss
                                // the dialog itself; addMarker does.
                                addMarker(customerList);
                                edt_filter_type.setText(Util.ReadSharePrefrence(getActivity(), "item"));

                            }
                        });

    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept for addMarker; until this runs the field is null.
        this.googleMap = googleMap;
        CircleOptions circleOptions = new CircleOptions();
        String trackLat = Util.ReadSharePrefrence(getActivity(), "track_lat");
        String trackLng = Util.ReadSharePrefrence(getActivity(), "track_lng");
        // The camera moves to the saved tracked position only when track_lat is non-empty, and
        // track_lng is parsed alongside it. Zoom 11 shows a wider area than the zoom 16 used for
        // markers.
        if (trackLat != null && !trackLat.equals("")) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(trackLat), Double.parseDouble(trackLng)), 11.0f));
        }
    }





}
