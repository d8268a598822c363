/*
 * Shows two pages in a ViewPager: a list fragment and a map fragment, both built with one
 * customer/vendor type string. Tapping the customer or vendor row switches pages. The page-change
 * listener then moves the underline indicator and the highlighted label to match and updates the
 * type field. onCreate binds views, runs init to find the pager, apply the font and read an
 * optional type from the launching intent, then runs reload to build the fragments with that type.
 */
package com.dratatia.superteam.customer_vendor;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.FragmentAdapter;
import com.dratatia.superteam.fragment.CustomerFilteredListFragment;
import com.dratatia.superteam.fragment.CustomerMAPFilteredListFragment;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CustomerVendorFilterActivity extends FragmentActivity {
    /**
     * These static fields are reassigned in every init, so they refer to the instance created
     * last; the click handlers reach the pager through them.
     */
    public static FragmentManager fragmentManager;
    public static ViewPager pager;
    FragmentAdapter pageAdapter;
    public int currentPosition = 0;
    View v;

    /**
     * The default "U" pairs with page 0, but init can replace it from the intent extras before the
     * fragments are built.
     */
    String CustomerVendorType = "U";


    @InjectView(R.id.viewCustomers)
    View viewCustomers;
    @InjectView(R.id.viewVendors)
    View viewVendors;

    @InjectView(R.id.tvCustomers)
    TextView tvCustomers;
    @InjectView(R.id.tvVendors)
    TextView tvVendors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_vendor_filter);
        // Views must be injected after setContentView because they come from that layout. init
        // must run before reload, which uses the pager found in init and passes on the type that
        // init may have read.
        ButterKnife.inject(this);
        init();
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this plays the same exit transition as Back.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @OnClick(R.id.rlCustomers)
    public void Customers(View v) {
        // Moving to a different page fires onPageSelected, which updates the indicators and the
        // type.
        pager.setCurrentItem(0);
    }


    @OnClick(R.id.rlVendors)
    public void Vendors(View v) {
        pager.setCurrentItem(1);
    }

    @OnClick(R.id.rlBack)
    public void Back(View v) {
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    private void init() {

        fragmentManager = getFragmentManager();
        pager = (ViewPager) findViewById(R.id.viewpager);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), typeface);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 are handled, matching the two fragments. For example,
                // position 1 hides viewCustomers, shows viewVendors, sets the type to "V" and
                // gives tvVendors the white highlight.
                currentPosition = position;
                switch (currentPosition) {
                    case 0:

                        currentPosition = 0;
                        CustomerVendorType = "U";
                        viewCustomers.setVisibility(View.VISIBLE);
                        viewVendors.setVisibility(View.GONE);

                        tvCustomers.setTextColor(getResources().getColor(R.color.white));
                        tvVendors.setTextColor(getResources().getColor(R.color.light_gray));

                        break;
                    case 1:
                        currentPosition = 1;
                        CustomerVendorType = "V";
                        viewCustomers.setVisibility(View.GONE);
                        viewVendors.setVisibility(View.VISIBLE);

                        tvCustomers.setTextColor(getResources().getColor(R.color.light_gray));
                        tvVendors.setTextColor(getResources().getColor(R.color.white));
                        break;

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
        // If the extras exist but lack "type", getString returns null, and that null becomes the
        // type passed to both fragments.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            CustomerVendorType = extras.getString("type");
        }
    }

    private void reload() {
        List<Fragment> fragments = getFragments();

        // The adapter uses the support fragment manager, separate from the framework manager held
        // in the static fragmentManager.
        pageAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pageAdapter);
        // On first creation currentPosition is still 0, so the list page opens first.
        pager.setCurrentItem(currentPosition);
    }

    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<Fragment>();

        // Index 0, shown by the List tab (rlCustomers).
        Fragment customerFilteredListFragment = CustomerFilteredListFragment.newInstance(CustomerVendorType);
        fList.add(customerFilteredListFragment);

        // Index 1, shown by the Map tab (rlVendors).
        Fragment customerMAPFilteredListFragment = CustomerMAPFilteredListFragment.newInstance(CustomerVendorType);
        fList.add(customerMAPFilteredListFragment);

        return fList;
    }

    /**
     * Launches the given activity class with an intent that carries no extras.
     */
    protected void startActivity(Class c) {
        Intent i = new Intent(CustomerVendorFilterActivity.this, c);
        startActivity(i);

    }

    protected void write(String key, String value) {
        // write and read store and fetch string values by key through Util's shared-preference
        // helpers, using the application context.
        Util.WriteSharePrefrence(getApplicationContext(), key, value);
    }

    protected String read(String key) {
        return Util.ReadSharePrefrence(getApplicationContext(), key);
    }


    /**
     * A callback contract for delivering a list of strings.
     */
    public interface OnCartsDataListener {
        public void onCartsDataReceived(ArrayList<String> list);
    }

}
