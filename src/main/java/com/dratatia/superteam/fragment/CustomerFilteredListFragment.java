/*
 * Shows customers filtered by pincode, by city or by distance from the last stored location,
 * fetched from the server for the screen type the fragment was created with. The spinner picks the
 * filter and sets the field's hint. The OK button saves the entry and the spinner position to
 * shared preferences, then calls one of three request methods. Each request method shows the
 * progress dialog, sends the stored user id, company id and token, and on success fills the list
 * or the empty state. On resume the fragment registers a broadcast receiver, rebuilds its
 * listeners and replays the saved filter, and onPause unregisters the receiver.
 */
package com.dratatia.superteam.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.CustomerListAdapter;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.database.CustomerVendorDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The view fields stay null until ButterKnife.inject runs in onCreateView. onResume, the receiver
 * and the request callbacks all use them without null checks.
 */
public class CustomerFilteredListFragment extends Fragment {


    private static final String TAG = "CustomerFilteredListFragment";
    Activity activity;
    @InjectView(R.id.lvClients)
    ListView lvClients;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvFail)
    TextView tvFail;
    @InjectView(R.id.tvDesc)
    TextView tvDesc;
    @InjectView(R.id.imgEmpty)
    ImageButton imgEmpty;

    @InjectView(R.id.edt_filter_type)
    EditText edt_filter_type;
    @InjectView(R.id.btn_ok)
    Button btn_ok;
    @InjectView(R.id.sp_filter)
    Spinner sp_filter;


    CustomerListAdapter adapter;
    CustomerVendorDAO customerVendorDAO;
    TransparentProgressDialog progressDialog;
    /**
     * Passed unchanged to every CustomerListAdapter built here. The type sent to the server comes
     * from cvType() instead.
     */
    String CustomerVendorType = "U";
    /**
     * Static, so every instance shares it. Holds the value from the latest newInstance call and is
     * sent only when an instance has no screen type in its arguments.
     */
    static String CVtype;
    ViewGroup mContainer;
    boolean isFirst = false;
    /**
     * Index of the spinner's current filter: 0 is pincode, 1 is city and 2 is kilometres. Only the
     * spinner listener sets it, and the OK button and the broadcast receiver read it to choose
     * which request to send.
     */
    int selected_pos = 0;

    /**
     * Stores the screen type in the fragment's arguments, so it survives a restore, and also in
     * the shared static CVtype.
     */
    public static CustomerFilteredListFragment newInstance(String toScreens) {

        CustomerFilteredListFragment customerFragment = new CustomerFilteredListFragment();
        Bundle args = new Bundle();
        args.putString("CVtype", toScreens);
        customerFragment.setArguments(args);
        CVtype = toScreens;
        return customerFragment;

    }

    /**
     * Reads the type from the arguments whenever any are set, even if the key is absent. The
     * static value is used only when no arguments exist at all, and a fragment built by
     * newInstance always has them.
     */
    private String cvType() {
        Bundle args = getArguments();
        return args != null ? args.getString("CVtype") : CVtype;
    }

    /**
     * When a "customer_updated" local broadcast arrives, re-runs the current filter with the
     * field's current text, so an edited customer appears under the same filter. Other
     * exceptions are caught and only printed.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                Util.hideKeyboard(getActivity());
                if (selected_pos == 0) {
                    if (!edt_filter_type.getText().toString().equals(""))
                        getFilteredAreaCustomer(edt_filter_type.getText().toString());
                    else
                        Toast.makeText(getActivity(), "Please enter pincode", Toast.LENGTH_SHORT).show();

                } else if (selected_pos == 1) {
                    if (!edt_filter_type.getText().toString().equals(""))
                        getFilteredCityCustomer(edt_filter_type.getText().toString());
                    else
                        Toast.makeText(getActivity(), "Please enter city", Toast.LENGTH_SHORT).show();

                } else if (selected_pos == 2) {

                    if (!edt_filter_type.getText().toString().equals(""))
                        getFilteredNearByCustomer(edt_filter_type.getText().toString());
                    else
                        Toast.makeText(getActivity(), "Please enter kilo meters", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Inflates the layout without attaching it, binds the views, then applies the Montserrat asset
     * font to the whole inflated tree.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        activity = getActivity();
        final View view = inflater.inflate(R.layout.activity_customer_filter_list, container, false);
        ButterKnife.inject(this, view);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        // The view is not attached to a parent yet, so getRootView returns the inflated view
        // itself, and the font walk covers only this fragment's layout.
        mContainer = (ViewGroup) view.getRootView();
        Util.setAppFont(mContainer, font);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume. The matching unregister is in onPause.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("customer_updated"));


        // Runs on every resume, so the list divider is reset and a fresh CustomerVendorDAO
        // replaces the previous one each time.
        init();
        // A new dialog is made on each resume. The request methods check it for null because they
        // can also run from the receiver.
        progressDialog = new TransparentProgressDialog(activity, R.drawable.progressdialog, true);
        sp_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clears the entry on every selection, including the programmatic setSelection
                // further down. For that reason the success callbacks write the saved "item" back
                // into the field.
                edt_filter_type.setText("");
                selected_pos = position;
                if (position == 0) {
                    edt_filter_type.setHint("Pincode");

                    Toast.makeText(getActivity(), "Please enter pincode", Toast.LENGTH_SHORT).show();

                } else if (position == 1) {

                    Toast.makeText(getActivity(), "Please enter cityname", Toast.LENGTH_SHORT).show();

                    edt_filter_type.setHint("City");
                } else if (position == 2) {
                    Toast.makeText(getActivity(), "Please enter kilometers", Toast.LENGTH_SHORT).show();

                    edt_filter_type.setHint("Kilometers");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The entry and position are saved before the empty check, so an empty entry is also
        // stored and replays on the next resume as a "Please enter" message.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(getActivity());

                // "item" and "pos" are the keys the resume step below reads to restore the last
                // filter.
                Util.WriteSharePrefrence(getActivity(), "item", edt_filter_type.getText().toString());
                Util.WriteSharePrefrence(getActivity(), "pos", "" + selected_pos);

                if (selected_pos == 0) {
                    if (!edt_filter_type.getText().toString().equals(""))
                        getFilteredAreaCustomer(edt_filter_type.getText().toString());
                    else
                        Toast.makeText(getActivity(), "Please enter pincode", Toast.LENGTH_SHORT).show();

                } else if (selected_pos == 1) {
                    if (!edt_filter_type.getText().toString().equals(""))
                        getFilteredCityCustomer(edt_filter_type.getText().toString());
                    else
                        Toast.makeText(getActivity(), "Please enter city", Toast.LENGTH_SHORT).show();

                } else if (selected_pos == 2) {

                    if (!edt_filter_type.getText().toString().equals(""))
                        getFilteredNearByCustomer(edt_filter_type.getText().toString());
                    else
                        Toast.makeText(getActivity(), "Please enter kilo meters", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Replays the last filter saved by the OK button. If no filter was ever saved, "pos" is
        // empty and nothing is restored.
        String pos = Util.ReadSharePrefrence(getActivity(), "pos");
        String item = Util.ReadSharePrefrence(getActivity(), "item");
        if (pos != null && !pos.equals("")) {
            // "pos" is always written as "" + selected_pos, so values stored by this fragment
            // parse as 0, 1 or 2.
            int posr = Integer.parseInt(pos);
            // The selection listener fires after this call and clears the field. The text set on
            // the next line therefore comes back only through the success callback.
            sp_filter.setSelection(posr);
            edt_filter_type.setText(item);
            if (posr == 0) {
                if (!item.equals("")) {
                    // The dialog is shown here and again inside the request method. Both calls
                    // target the same dialog, and one dismiss in the callback closes it.
                    if (progressDialog != null)
                        progressDialog.show();
                    getFilteredAreaCustomer(item);
                } else
                    Toast.makeText(getActivity(), "Please enter pincode", Toast.LENGTH_SHORT).show();

            } else if (posr == 1) {
                if (!item.equals("")) {
                    if (progressDialog != null)
                        progressDialog.show();
                    getFilteredCityCustomer(item);
                } else
                    Toast.makeText(getActivity(), "Please enter city", Toast.LENGTH_SHORT).show();

            } else if (posr == 2) {

                if (!item.equals("")) {
                    if (progressDialog != null)
                        progressDialog.show();
                    getFilteredNearByCustomer(item);
                } else
                    Toast.makeText(getActivity(), "Please enter kilo meters", Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the receiver is active only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Removes the list divider by setting its height to 0 and its drawable to null.
     */
    private void init() {
        lvClients.setDividerHeight(0);
        lvClients.setDivider(null);
        customerVendorDAO = new CustomerVendorDAO(getActivity());
    }

    private void reload() {
    }


    /**
     * Requests the customers of the given city. On success it hides the keyboard, sets a new
     * adapter over a copy of the result, hides the failure text and image, and restores the saved
     * entry into the field.
     */
    private void getFilteredCityCustomer(String query) {
        if (progressDialog != null)
            progressDialog.show();
        //getting the customers of the given city from server

        RestClient.getCommonService().getCityCustomers(Util.ReadSharePrefrence(getActivity(), "user_id"),
                Util.ReadSharePrefrence(getActivity(), "company_id"),
                Constant.AppName,
                query, Util.ReadSharePrefrence(getActivity(), "token"),
                cvType(),
                new Callback<List<Customer>>() {
                    @Override
                    public void success(List<Customer> customers, Response response) {
                        ArrayList<Customer> filteredCustomers = new ArrayList<>();
                        // An empty result takes the else branch, which clears the adapter and
                        // shows "No customer found" with the empty image.
                        if (customers.size() != 0) {

                            filteredCustomers.addAll(customers);


                            Util.hideKeyboard(getActivity());

                            //initialize the adapter
                            adapter = new CustomerListAdapter(progressDialog, activity, CustomerVendorType, filteredCustomers);
                            lvClients.setAdapter(adapter);

                            tvFail.setVisibility(View.GONE);
                            imgEmpty.setVisibility(View.GONE);
                            edt_filter_type.setText(Util.ReadSharePrefrence(getActivity(), "item"));
                        } else {
                            lvClients.setAdapter(null);
                            tvFail.setVisibility(View.VISIBLE);

                            // Only this empty branch hides tvDesc; in the city request the success
                            // branch leaves it as it was.
                            tvDesc.setVisibility(View.GONE);

                            tvFail.setText("No customer found");
                            imgEmpty.setVisibility(View.VISIBLE);

                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                    }
                });
    }


    /**
     * Same flow as the city request, but it calls getAreaCustomers with the pincode. On success it
     * also hides tvDesc.
     */
    private void getFilteredAreaCustomer(String query) {
        if (progressDialog != null)
            progressDialog.show();

        RestClient.getCommonService().getAreaCustomers(Util.ReadSharePrefrence(getActivity(), "user_id"),
                Util.ReadSharePrefrence(getActivity(), "company_id"),
                Constant.AppName, query, Util.ReadSharePrefrence(getActivity(), "token"),
                cvType(),
                new Callback<List<Customer>>() {
                    @Override
                    public void success(List<Customer> customers, Response response) {
                        if (customers.size() != 0) {

                            ArrayList<Customer> filteredCustomers = new ArrayList<>();
                            filteredCustomers.addAll(customers);


                            //initialize the adapter
                            adapter = new CustomerListAdapter(progressDialog, activity, CustomerVendorType, filteredCustomers);
                            lvClients.setAdapter(adapter);

                            tvFail.setVisibility(View.GONE);
                            tvDesc.setVisibility(View.GONE);
                            imgEmpty.setVisibility(View.GONE);
                            // Written back from preferences because the spinner listener may have
                            // cleared the field after a restore.
                            edt_filter_type.setText(Util.ReadSharePrefrence(getActivity(), "item"));
                        } else {
                            lvClients.setAdapter(null);
                            tvFail.setVisibility(View.VISIBLE);
                            tvFail.setText("No customer found");
                            tvDesc.setVisibility(View.GONE);
                            imgEmpty.setVisibility(View.VISIBLE);

                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                    }

                });


    }

    /**
     * Converts the kilometre entry to a radius and reads the stored location. It sends the request
     * only when both parse, and every early return closes the dialog it opened.
     */
    private void getFilteredNearByCustomer(String query) {
        if (progressDialog != null)
            progressDialog.show();

        // The kilometre entry is scaled by 1000, e.g. "2.5" gives 2500.0. An entry that does not
        // parse as a double shows a message and sends nothing.
        double radius;
        try {
            radius = Double.parseDouble(query) * 1000;
        } catch (NumberFormatException e) {
            if (progressDialog != null)
                progressDialog.dismiss();
            Toast.makeText(getActivity(), "Please enter kilo meters", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sent as the skip argument of every near-by request. It is never varied here.
        int skip = 1;
        // Both "track_lat" and "track_lng" must be stored and numeric, or a message is shown and
        // nothing is sent.
        String lati = Util.ReadSharePrefrence(getActivity(), "track_lat");
        String longit = Util.ReadSharePrefrence(getActivity(), "track_lng");

        double lat;
        double lng;
        try {
            lat = Double.parseDouble(lati);
            lng = Double.parseDouble(longit);
        } catch (NumberFormatException e) {
            if (progressDialog != null)
                progressDialog.dismiss();
            Toast.makeText(getActivity(), "Location is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the radius in metres and the parsed latitude and longitude alongside the same
        // user id, company id, token and screen type as the other two requests.
        RestClient.getCommonService().getCustomersNearMe(Util.ReadSharePrefrence(getActivity(), "user_id"),
                Util.ReadSharePrefrence(getActivity(), "company_id"),
                Constant.AppName, radius, skip, lat, lng, Util.ReadSharePrefrence(getActivity(), "token"),
                cvType(), new Callback<List<Customer>>() {
                    @Override
                    public void success(List<Customer> customers, Response response) {

                        // Handled the same way as the area result: a non-empty list replaces the
                        // adapter, and an empty one shows the "No customer found" state.
                        if (customers.size() != 0) {
                            ArrayList<Customer> filteredCustomers = new ArrayList<>();
                            filteredCustomers.addAll(customers);

                            adapter = new CustomerListAdapter(progressDialog, activity, CustomerVendorType, filteredCustomers);
                            lvClients.setAdapter(adapter);

                            tvFail.setVisibility(View.GONE);
                            tvDesc.setVisibility(View.GONE);
                            imgEmpty.setVisibility(View.GONE);
                            edt_filter_type.setText(Util.ReadSharePrefrence(getActivity(), "item"));
                        } else {
                            lvClients.setAdapter(null);
                            tvFail.setVisibility(View.VISIBLE);

                            tvFail.setText("No customer found");
                            tvDesc.setVisibility(View.GONE);
                            imgEmpty.setVisibility(View.VISIBLE);

                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                    }

                });
    }

    /**
     * Both helpers use the activity field set in onCreateView, so they work only after the view
     * has been created.
     */
    protected void write(String key, String value) {
        Util.WriteSharePrefrence(activity, key, value);
    }

    protected String read(String key) {
        return Util.ReadSharePrefrence(activity, key);
    }


    /**
     * Handles request code 3 only. When the first permission is granted and a second result
     * exists, the second result's integer code is shown in a toast, for example 0 for granted or
     * -1 for denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0

                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (grantResults.length > 1)
                        Toast.makeText(getActivity(), "tel : " + grantResults[1], Toast.LENGTH_SHORT).show();

                }
                return;
            }
        }
    }


    /**
     * Keeps every customer that has an address within the given limit of lat and lon. A customer
     * is added once per matching address, so a customer with two addresses in range appears twice.
     * Any exception, such as an unparsable coordinate, is printed and the matches collected so far
     * are returned.
     */
    private ArrayList<Customer> localFilterForCustomers(List<Customer> customers, double kilometers, String lat, String lon) {
        ArrayList<Customer> filteredData = new ArrayList<>();

        try {

            if (customers != null) {
                if (customers.size() > 0) {

                    for (int i = 0; i < customers.size(); i++) {
                        ArrayList<Address> addressList = customers.get(i).getAddressList();
                        if (addressList != null) {
                            if (addressList.size() > 0) {

                                for (int j = 0; j < addressList.size(); j++) {
                                    // The distance in km times 1000 is compared with the
                                    // kilometers argument. For example, an address 111.19 km away
                                    // gives 111195, which passes for a limit of 120000 and fails
                                    // for 100000.
                                    double kms = CalculationByDistance(addressList.get(j).getLattitude(), lat, addressList.get(j).getLongitude(), lon) * 1000;

                                    if (kms <= kilometers) {
                                        filteredData.add(customers.get(i));
                                    }

                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filteredData;
    }

    /**
     * Computes the great-circle (haversine) distance in kilometres between two points given as
     * decimal-degree strings. Note the argument order: both latitudes first, then both longitudes.
     * Strings that do not parse throw NumberFormatException to the caller.
     */
    public double CalculationByDistance(String lat1, String lat2, String lon1,
                                        String lon2) {


        double Radius = 6371;// radius of earth in Km
        double lati1 = Double.parseDouble(lat1);
        double lati2 = Double.parseDouble(lat2);
        double longi1 = Double.parseDouble(lon1);
        double longi2 = Double.parseDouble(lon2);
        double dLat = Math.toRadians(lati2 - lati1);
        double dLon = Math.toRadians(longi2 - longi1);
        // a is the haversine term. For points (0,0) and (0,1): dLon is 0.017453 rad, so a =
        // sin²(0.0087266), which is about 7.615e-5.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lati1)) * Math.cos(Math.toRadians(lati2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle in radians. Continuing the example, 2·asin(√7.615e-5) is about
        // 0.017453, and multiplied by 6371 that gives about 111.19 km.
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        // km, kmInDec, meter and meterInDec feed only the log line below. They do not affect the
        // returned value.
        double km = valueResult / 1;
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(km));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);

        // Returns the unrounded kilometre distance, the same value as valueResult.
        return Radius * c;
    }


}
