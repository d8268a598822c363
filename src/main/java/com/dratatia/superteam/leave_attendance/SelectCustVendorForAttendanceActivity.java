/*
 * Lets the user pick one customer or vendor for attendance. onCreate reads a title, a preselected
 * id and the list from the launching intent. init marks the matching entry as selected, binds the
 * list to an adapter and hooks the search box, so each text change re-filters through the adapter.
 * Save clears the search, takes the first selected entry's id and broadcasts it under a fixed
 * action before closing, while Back closes without sending anything.
 */
package com.dratatia.superteam.leave_attendance;

import android.content.Intent;
import android.graphics.Typeface;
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

public class SelectCustVendorForAttendanceActivity extends BaseActivity{
	@InjectView(R.id.tvTitle)
	TextView tvTitle;
	@InjectView(R.id.lvVendors)
	ListView lvVendors;
	@InjectView(R.id.edt_search)
    EditText edt_search;

	TransparentProgressDialog pd;
	CustomerVendorAdapter adapter;
	/**
	 * Static, so it keeps the list from an earlier launch. onCreate overwrites it only when the
	 * intent has extras, and it becomes null if those extras hold no list.
	 */
	static ArrayList<Customer> custVendorList = new ArrayList<Customer>();

	CustomerVendorDAO customerVendorDAO;
	String title;
	/**
	 * 0 means no preselection; init marks an entry only when this is positive.
	 */
	int selectedID =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_vendor);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			selectedID = bundle.getInt("selected_id");
			custVendorList = (ArrayList<Customer>) bundle.getSerializable("list");
		}
		init();
		// The "" prefix turns a missing title into the text "null" rather than passing null.
		tvTitle.setText(""+title);

	}

	private void init() {

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        ViewGroup root = (ViewGroup) this.findViewById(android.R.id.content).getRootView();
        Util.setAppFont(root, tf);

		pd = new TransparentProgressDialog(SelectCustVendorForAttendanceActivity.this, R.drawable.progressdialog, false);
		customerVendorDAO= new CustomerVendorDAO(this);

		if (custVendorList != null) {
			if (custVendorList.size() > 0) {

				// The loop stops at the first id match, so if ids repeat only the first entry is
				// marked.
				if (selectedID > 0) {
					for (int i = 0; i < custVendorList.size(); i++) {
						if (selectedID == custVendorList.get(i).getID()) {
							custVendorList.get(i).setSelected(true);
							break;
						}
					}
				}
				adapter = new CustomerVendorAdapter(custVendorList, getApplicationContext(),"0");
				lvVendors.setAdapter(adapter);				
			}
		}
		
		// Runs even when no adapter was built; in that case the watcher ignores typing because
		// adapter stays null.
		doSearch();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
	}

	@OnClick(R.id.rlBack)
	public void Back(View v) {
		hideKeyboard();
		finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
	}

	@OnClick(R.id.rlSave)
	public void Save(View v) {
		Intent sendIntent = new Intent("com.dratatia.superteam.fragment.AttendanceHistoryUserFragment");
		// An empty search refills custVendorList with every entry, so a selected one it hid is found.
		edt_search.setText("");

		// The first selected entry wins; if none is selected, selectedID keeps the value from the
		// intent, or 0.
		for (int i = 0; i < custVendorList.size(); i++) {
			if (custVendorList.get(i).isSelected()) {
				selectedID = custVendorList.get(i).getID();
				break;
			}
		}
		sendIntent.putExtra("selected_id", selectedID);
		// The choice goes out as a broadcast to whichever receiver listens for that action, not as
		// an activity result.
		sendBroadcast(sendIntent);
		finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
	}
	
	/*----------- filters the list as the search text changes --------------------*/
    private void doSearch() {
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before any list was bound does nothing.
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }
        });

    }

}
