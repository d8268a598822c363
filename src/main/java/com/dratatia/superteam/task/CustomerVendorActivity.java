/*
 * Lets the user pick customer or vendor entries and returns the chosen IDs to the calling screen.
 * onCreate reads the title, key_assignee_cc and selected_id extras, then init starts GetCustomers
 * and attaches the search watcher. GetCustomers clears the static shared list, prepends an
 * "others" entry, loads "V" or "U" rows from CustomerVendorDAO, and then, on the UI thread, marks
 * the preselected IDs and builds the adapter. Save reads the isSelected flags back from that same
 * list and returns either one ID or every selected ID, depending on key_assignee_cc.
 */
package com.dratatia.superteam.task;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.task.adapter.CustomerVendorAdapter;
import com.dratatia.superteam.task.database.CustomerVendorDAO;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

public class CustomerVendorActivity extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    @InjectView(R.id.lvVendors)
    ListView lvVendors;

    @InjectView(R.id.edt_search)
    EditText edt_search;

    TransparentProgressDialog pd;

    /**
     * Static, so it outlives each activity instance and is shared by all of them; GetCustomers
     * clears it before every load.
     */
    static ArrayList<Customer> custVendorList = new ArrayList<>();

    CustomerVendorAdapter adapter;

    String title;

    CustomerVendorDAO customerVendorDAO;

    /**
     * IDs the caller wants preselected; Save later reuses the field for the IDs it returns.
     */
    ArrayList<Integer> selected_id;

    String key_assignee_cc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vendor);

        Bundle bundle = getIntent().getExtras();
        // Created before the extras are read so onPostExecute still has a list to size when no
        // extras are sent.
        selected_id = new ArrayList<>();
        if (bundle != null) {
            title = bundle.getString("title");
            key_assignee_cc = bundle.getString("key_assignee_cc");
            selected_id = bundle.getIntegerArrayList("selected_id");
        }

        init();

        tvTitle.setText(title + "");

    }

    private void init() {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), typeFace);
        pd = new TransparentProgressDialog(this, R.drawable.progressdialog, false);

        customerVendorDAO = new CustomerVendorDAO(CustomerVendorActivity.this);
        // The load runs asynchronously, so adapter stays null until onPostExecute and early typing
        // in the search box filters nothing.
        new GetCustomers().execute();

        doSearch();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no IDs.
     */
    @OnClick(R.id.rlBack)
    public void Back(View v) {
        hideKeyboard();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

    @OnClick(R.id.rlSave)
    public void Save(View v) {
        // Clearing the text fires onTextChanged, which calls adapter.filter with an empty string
        // before the result is built.
        edt_search.setText("");
        Intent returnIntent = new Intent();
        // A fresh list, so the caller's original preselection is not carried into the result.
        selected_id = new ArrayList<>();

        // Only one entry is returned unless key_assignee_cc is "1"
        if (!key_assignee_cc.equalsIgnoreCase("1")) {
            // The first selected entry in list order wins: with others(0), A(5) and B(9), and A
            // and B selected, the result is [5].
            for (int i = 0; i < custVendorList.size(); i++) {
                if (custVendorList.get(i).isSelected()) {
                    selected_id.add(custVendorList.get(i).getID());
                    break;
                }
            }
        } else {
            // Same list as above gives [5, 9]; a selected "others" entry contributes ID 0.
            for (int i = 0; i < custVendorList.size(); i++) {
                if (custVendorList.get(i).isSelected()) {
                    selected_id.add(custVendorList.get(i).getID());
                }
            }
        }

        returnIntent.putExtra("selected_id", selected_id);
        // The caller tells the two modes apart by result code: 116 for the multi-select case, 117
        // for the single one.
        if (key_assignee_cc.equalsIgnoreCase("1")) {
            setResult(116, returnIntent);
        } else {
            setResult(117, returnIntent);
        }
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
     * all three share custVendorList.
     */
    class GetCustomers extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.show();
            }
            // Clearing here keeps entries from an earlier instance from piling up in the static
            // list.
            if (custVendorList != null) {
                custVendorList.clear();
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // A fixed "others" entry with ID 0 always goes first, so a caller passing 0 in
                // selected_id preselects it.
                Customer customer = new Customer();
                customer.setName(getString(R.string.others));
                customer.setMobileNo("");
                customer.setID(0);
                customer.setSelected(false);
                custVendorList.add(0, customer);

                // key_assignee_cc is dereferenced without a null check, so the caller must supply
                // it; "1" loads "V" rows and any other value loads "U" rows.
                if (key_assignee_cc.equalsIgnoreCase("1")) {
                    custVendorList.addAll(customerVendorDAO.getCustomerVendorList("V"));
                } else {
                    custVendorList.addAll(customerVendorDAO.getCustomerVendorList("U"));
                }
            } catch (Exception e) {
                // On failure the list may hold only the "others" entry, and onPostExecute still
                // runs and shows it.
                e.printStackTrace();
                if (pd != null) {
                    pd.dismiss();
                }
            }
            // onPostExecute does not read this value.
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (custVendorList != null) {
                    if (custVendorList.size() > 0) {
                        if (selected_id.size() > 0) {
                            // Single mode marks only the first list entry whose ID is in
                            // selected_id: with list order 5 then 9 and selected_id [9, 5], only 5
                            // is marked.
                            if (!key_assignee_cc.equalsIgnoreCase("1")) {
                                for (int i = 0; i < custVendorList.size(); i++) {
                                    if (selected_id.contains(custVendorList.get(i).getID())) {
                                        custVendorList.get(i).setSelected(true);
                                        break;
                                    }
                                }
                            } else {
                                for (int i = 0; i < custVendorList.size(); i++) {
                                    if (selected_id.contains(custVendorList.get(i).getID())) {
                                        custVendorList.get(i).setSelected(true);
                                    }
                                }
                            }
                        }
                        // The adapter receives the same static list object that Save later scans
                        // for isSelected flags.
                        adapter = new CustomerVendorAdapter(custVendorList, getApplicationContext(), key_assignee_cc);
                        lvVendors.setAdapter(adapter);
                    }
                }
                if (pd != null) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }
    }

    private void doSearch() {

        // Each keystroke passes the full current text to adapter.filter; the null check covers
        // typing before the load finishes.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.filter(s.toString());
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

}
