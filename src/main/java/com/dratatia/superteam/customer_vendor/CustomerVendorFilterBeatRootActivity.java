/*
 * Shows a map above a horizontal customer list and loads customers filtered by pincode, city name
 * or distance from a stored location. The radio group sets selectedRadio, and the OK button uses
 * it to pick one of three fetch methods. Each one sends user id, company id and token from shared
 * preferences, plus CVtype from the intent. A non-empty result replaces the contents of
 * customerArrayList, rebuilds the adapter over that list and plots markers. An empty result hides
 * the footer, shows the server's message and clears the map. The map arrives asynchronously in
 * onMapReady, and tapping a list item opens that customer's details.
 */
package com.dratatia.superteam.customer_vendor;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.customer_vendor.adapter.BeatCustomerAdapter;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;
import com.devsmart.android.ui.HorizontalListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomerVendorFilterBeatRootActivity extends FragmentActivity implements
        OnMapReadyCallback {
    /**
     * Stays null until onMapReady runs, and is never set if Play Services are unavailable; the
     * result handlers and addMarker reach it only inside try blocks.
     */
    GoogleMap googleMap;
    @InjectView(R.id.rg_search_type_group)
    RadioGroup rg_search_type_group;
    @InjectView(R.id.edt_pincode)
    EditText edt_pincode;
    @InjectView(R.id.btn_ok)
    Button btn_ok;
    @InjectView(R.id.ll_footer)
    LinearLayout ll_footer;
    @InjectView(R.id.lv_customer)
    HorizontalListView lv_customer;
    BeatCustomerAdapter adapter;
    /**
     * 0 = pincode, 1 = city, 2 = any other checked button; it starts at 0, so pincode search is
     * used until the user changes the selection.
     */
    int selectedRadio;
    /**
     * The same list object is handed to every adapter and read by the item click listener, so it
     * is refilled in place rather than replaced, keeping list positions and indexes in step.
     */
    ArrayList<Customer> customerArrayList = new ArrayList<Customer>();
    private RadioButton radioTypeButton;
    TransparentProgressDialog progressDialog;
    /**
     * Sent to the details screen as its "Type" extra; the server calls use CVtype instead.
     */
    String CustomerVendorType="U";
    /**
     * Read from the "type" intent extra and passed to every customer request; it stays null when
     * the intent has no extras.
     */
    String CVtype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_map_and_list_both_in_one);
        ButterKnife.inject(this);
        // Created before any listener can start a request, so the fetch methods can show and
        // dismiss it; they still null-check it.
        progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog, true);
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        Bundle b=getIntent().getExtras();
        if (b != null) {
            CVtype= b.getString("type");
        }
        // On failure only the error dialog is shown; the map fragment is never asked for its map,
        // so onMapReady does not run.
        if (status != ConnectionResult.SUCCESS) { // Google Play Services are not available
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        } else {
            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            fm.getMapAsync(this);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // the permission result is not acted upon
            }
        }

        // Clears the input on every switch so text typed for one mode, such as a pincode, is not
        // sent as a city or a distance.
        rg_search_type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("", "=========check selected radio button: " + checkedId);
                edt_pincode.setText("");
                if (checkedId == R.id.rb_pincode) {
                    edt_pincode.setHint("Enter pincode");
                    selectedRadio = 0;
                } else if (checkedId == R.id.rb_city) {
                    edt_pincode.setHint("Enter city name");
                    selectedRadio = 1;
                } else {
                    edt_pincode.setHint("Enter kilometers");
                    selectedRadio = 2;
                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(CustomerVendorFilterBeatRootActivity.this);
                // Only a truly empty field counts as missing; text such as a single space passes
                // and is sent as typed.
                if (!(edt_pincode.getText().toString().equals(""))) {
                    int radioId = rg_search_type_group.getCheckedRadioButtonId();
                    radioTypeButton = (RadioButton) findViewById(radioId);
                    if (selectedRadio == 0) {
                        getFilteredAreaCustomer(edt_pincode.getText().toString());
                    } else if (selectedRadio == 1) {
                        getFilteredCityCustomer(edt_pincode.getText().toString());

                    } else {
                        getFilteredNearByCustomer(edt_pincode.getText().toString());
                    }
                } else {
                    if (selectedRadio == 0) {
                        Toast.makeText(CustomerVendorFilterBeatRootActivity.this, "Please enter pincode", Toast.LENGTH_SHORT).show();
                    } else if (selectedRadio == 1) {
                        Toast.makeText(CustomerVendorFilterBeatRootActivity.this, "Please enter city name", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CustomerVendorFilterBeatRootActivity.this, "Please enter kilometers", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // position indexes customerArrayList directly, which works because the adapter is built
        // over that same list.
        lv_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent i = new Intent(CustomerVendorFilterBeatRootActivity.this, CustomerDetailsActivity.class);
                Bundle b = new Bundle();
                // putSerializable requires Customer to be Serializable for it to travel in the
                // intent.
                b.putSerializable("customer", customerArrayList.get(position));
                i.putExtras(b);
                i.putExtra("Type",CustomerVendorType);
                i.putExtra("Create","0");
                startActivity(i);
                overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Runs after finish so the closing screen uses the same exit animation as the rlBack
        // button.
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    /**
     * Bound to rlBack by the view injector's click listener.
     */
    @OnClick(R.id.rlBack)
    public void Back(View v) {
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    /**
     * The argument carries the city name typed by the user.
     */
    private void getFilteredCityCustomer(String city){

        if (progressDialog != null) {
            progressDialog.show();
        }
        // Arguments go in the order user id, company id, app name, city, token and CVtype; every
        // value except the city is read fresh on each call.
        RestClient.getCommonService().getCityCustomers(
                Util.ReadSharePrefrence(CustomerVendorFilterBeatRootActivity.this, "user_id"),
                Util.ReadSharePrefrence(CustomerVendorFilterBeatRootActivity.this, "company_id"),
                Constant.AppName,city,
                Util.ReadSharePrefrence(CustomerVendorFilterBeatRootActivity.this,"token"),
                CVtype, new Callback<List<Customer>>() {
                    @Override
                    public void success(List<Customer> customerLists, Response response) {
                        Util.hideKeyboard(CustomerVendorFilterBeatRootActivity.this);
                        // Any exception in this block, such as a null list, unparsable JSON, a
                        // body with no "message" key or a map not yet ready, is only logged, and
                        // the dialog is dismissed.
                        try {
                            if(customerLists.size()!=0){
                                ll_footer.setVisibility(View.VISIBLE);
                                // Clearing and refilling keeps the same list object that the item
                                // click listener indexes.
                                customerArrayList.clear();
                                customerArrayList.addAll(customerLists);
                                adapter = new BeatCustomerAdapter(CustomerVendorFilterBeatRootActivity.this, customerArrayList);
                                lv_customer.setAdapter(adapter);
                                addMarker(customerArrayList);
                            }else{
                                ll_footer.setVisibility(View.GONE);
                                // An empty result carries no customers, so the raw body is read
                                // again as text and parsed as JSON just to show its "message"
                                // field.
                                String respStr = Util.getString(response.getBody().in());
                                JSONObject obj = new JSONObject(respStr);
                                Toast.makeText(CustomerVendorFilterBeatRootActivity.this,obj.getString("message"), Toast.LENGTH_SHORT).show();
                                // Removes markers from any earlier search so the map does not show
                                // customers the list no longer holds.
                                googleMap.clear();
                            }

                        } catch (Exception e) {
                            Log.e("", "Error: " + e);
                            e.printStackTrace();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        // Dismisses on every success path, including after the catch; the catch
                        // also dismisses, so the call may run twice.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
        );

    }

    /**
     * Same flow as the city search, but the typed pincode is sent through getAreaCustomers.
     */
    private void getFilteredAreaCustomer(String pinCode){

        if (progressDialog != null) {
            progressDialog.show();
        }
        RestClient.getCommonService().getAreaCustomers(
                Util.ReadSharePrefrence(CustomerVendorFilterBeatRootActivity.this, "user_id"),
                Util.ReadSharePrefrence(CustomerVendorFilterBeatRootActivity.this, "company_id"),
                Constant.AppName,pinCode,
                Util.ReadSharePrefrence(CustomerVendorFilterBeatRootActivity.this,"token"),
                CVtype, new Callback<List<Customer>>() {
                    @Override
                    public void success(List<Customer> customerLists, Response response) {
                        Util.hideKeyboard(CustomerVendorFilterBeatRootActivity.this);
                        try {
                            if(customerLists.size()!=0){
                                ll_footer.setVisibility(View.VISIBLE);
                                customerArrayList.clear();
                                customerArrayList.addAll(customerLists);
                                adapter = new BeatCustomerAdapter(CustomerVendorFilterBeatRootActivity.this, customerArrayList);
                                lv_customer.setAdapter(adapter);
                                addMarker(customerArrayList);
                            }else{
                                ll_footer.setVisibility(View.GONE);
                                String respStr = Util.getString(response.getBody().in());
                                JSONObject obj = new JSONObject(respStr);
                                Toast.makeText(CustomerVendorFilterBeatRootActivity.this,obj.getString("message"), Toast.LENGTH_SHORT).show();
                                googleMap.clear();
                            }

                        } catch (Exception e) {
                            // Unlike the city search, errors here are printed but not sent to the
                            // log.
                            e.printStackTrace();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
        );

    }

    /**
     * The typed text is a distance in kilometres.
     */
    private void getFilteredNearByCustomer(String kilometres){

        // Shown before the input is checked, so each early return below must dismiss it itself.
        if (progressDialog != null) {
            progressDialog.show();
        }
        double meters;
        try {
            // The server receives metres, so "2.5" becomes 2500.0; text that is not a number, such
            // as "abc", ends the search with a prompt and sends no request.
            meters=Double.parseDouble(kilometres)*1000;
        } catch (NumberFormatException e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "Please enter kilometers", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the last position saved under these keys, not a live fix; if either key holds an
        // empty string, no request is sent.
        String latStr = Util.ReadSharePrefrence(this, "track_lat");
        String lngStr = Util.ReadSharePrefrence(this, "track_lng");
        if (latStr.equals("") || lngStr.equals("")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "Location is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // The distance in metres and the stored latitude and longitude go between the app name and
        // the token.
        RestClient.getCommonService().getCustomersNearMe(
                Util.ReadSharePrefrence(CustomerVendorFilterBeatRootActivity.this, "user_id"),
                Util.ReadSharePrefrence(CustomerVendorFilterBeatRootActivity.this, "company_id"),
                Constant.AppName,meters, 1, Double.parseDouble(latStr), Double.parseDouble(lngStr),
                Util.ReadSharePrefrence(CustomerVendorFilterBeatRootActivity.this,"token"),
                CVtype, new Callback<List<Customer>>() {
                    @Override
                    public void success(List<Customer> customerLists, Response response) {
                        Util.hideKeyboard(CustomerVendorFilterBeatRootActivity.this);
                        try {
                            if(customerLists.size()!=0){
                                ll_footer.setVisibility(View.VISIBLE);
                                customerArrayList.clear();
                                customerArrayList.addAll(customerLists);
                                adapter = new BeatCustomerAdapter(CustomerVendorFilterBeatRootActivity.this, customerArrayList);
                                lv_customer.setAdapter(adapter);
                                addMarker(customerArrayList);
                            }else{
                                ll_footer.setVisibility(View.GONE);
                                String respStr = Util.getString(response.getBody().in());
                                JSONObject obj = new JSONObject(respStr);
                                Toast.makeText(CustomerVendorFilterBeatRootActivity.this,obj.getString("message"), Toast.LENGTH_SHORT).show();
                                googleMap.clear();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
        );



    }

    /**
     * Removes all markers first, then adds one marker per address of every customer, each titled
     * with the customer's name. The camera moves to each marker at zoom 16 in turn, so it ends on
     * the last address added. If a coordinate string fails to parse, the loop stops and markers
     * already placed stay.
     */
    private void addMarker(List<Customer> customerLists) {
        try {
            // Clears the previously placed markers
            googleMap.clear();
            if (customerLists != null && customerLists.size() > 0) {
                for (int i = 0; i < customerLists.size(); i++) {
                    // Customers with a null or empty address list get no marker but still appear
                    // in the list.
                    ArrayList<Address> addressList = customerLists.get(i).getAddressList();
                    if (addressList != null && addressList.size() > 0) {

                        for (int j = 0; j < addressList.size(); j++) {
                            Location location = new Location("");
                            // The coordinates are stored as strings, so each one is parsed here; a
                            // blank or bad value throws and is caught below.
                            location.setLatitude(Double.parseDouble(addressList.get(j).getLattitude()));
                            location.setLongitude(Double.parseDouble(addressList.get(j).getLongitude()));

                            LatLng latlng = new LatLng(location.getLatitude(),
                                    location.getLongitude());

                            googleMap.addMarker(new MarkerOptions().position(latlng).title(customerLists.get(i).getName()).icon(getMarkerIcon("#4E82DD")));
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
                        }
                    }
                }
            }

            // Also closes the progress dialog, which the success handler closes again after this
            // returns.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * defaultMarker only takes a hue, so the colour is converted to HSV and only hue in degrees is
     * kept; "#4E82DD" (78, 130, 221) gives a hue of about 218, a blue pin, and its saturation and
     * brightness are dropped.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Saved for later searches; results that arrive before this point find the field still
        // null.
        this.googleMap=googleMap;
        CircleOptions circleOptions = new CircleOptions();
        String latStr = Util.ReadSharePrefrence(this, "track_lat");
        String lngStr = Util.ReadSharePrefrence(this, "track_lng");

        // The map opens at zoom 11 on the stored position, wider than the zoom 16 used for
        // markers; with no stored latitude it keeps its default view.
        if ((!(latStr.equals(""))) && (latStr != null)) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr)), 11));
        }
    }
}
