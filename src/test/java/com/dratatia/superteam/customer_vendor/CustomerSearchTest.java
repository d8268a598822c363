package com.dratatia.superteam.customer_vendor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.devsmart.android.ui.HorizontalListView;
import com.dratatia.superteam.R;
import com.dratatia.superteam.fragment.CustomerFilteredListFragment;
import com.dratatia.superteam.fragment.CustomerMAPFilteredListFragment;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** C1-C4: searching customers by pincode, city and distance, as a list, on a map and as a beat route. */
public class CustomerSearchTest extends CustomerTestBase {

	@Before
	public void logIn() throws Exception {
		login("user", "User@123");
		// MG Road, Bengaluru
		Util.WriteSharePrefrence(RuntimeEnvironment.getApplication(), "track_lat", "12.9750");
		Util.WriteSharePrefrence(RuntimeEnvironment.getApplication(), "track_lng", "77.6050");
	}

	static FragmentActivity search(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerVendorFilterActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(CustomerVendorFilterActivity.class, intent).setup().get();
	}

	static void query(View page, String text) {
		((EditText) page.findViewById(R.id.edt_filter_type)).setText(text);
		page.findViewById(R.id.btn_ok).performClick();
	}

	/** Picks a filter as a tap would: the spinner reports the selection on the next layout pass. */
	static void select(View page, int position) {
		((android.widget.Spinner) page.findViewById(R.id.sp_filter)).setSelection(position);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((Customer) adapter.getItem(i)).getName());
		}
		return names;
	}

	/** The map of the customers' map page. */
	static GoogleMap map(CustomerMAPFilteredListFragment mapPage) {
		return map((SupportMapFragment) mapPage.getChildFragmentManager().findFragmentById(R.id.map));
	}

	static GoogleMap map(SupportMapFragment fragment) {
		final GoogleMap[] map = new GoogleMap[1];
		fragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				map[0] = googleMap;
			}
		});
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return map[0];
	}

	/**
	 * C1: the Customers entry shows both pages (the list despite no saved filter), its tabs named
	 * List and Map; the Map tab moves to the map page.
	 */
	@Test
	public void c1_opensBothPages() throws Exception {
		Activity dashboard = Robolectric.buildActivity(com.dratatia.superteam.user.UserDashboardNewActivity.class).setup().get();
		FragmentActivity activity = start(CustomerVendorFilterActivity.class, tapSection(dashboard, R.string.entry_customers));
		assertNotNull(fragment(activity, CustomerFilteredListFragment.class));
		assertNotNull(fragment(activity, CustomerMAPFilteredListFragment.class));
		assertEquals("List", ((android.widget.TextView) activity.findViewById(R.id.tvCustomers)).getText().toString());
		assertEquals("Map", ((android.widget.TextView) activity.findViewById(R.id.tvVendors)).getText().toString());
		activity.findViewById(R.id.rlVendors).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.viewVendors).getVisibility());
	}

	/** C2: pincode 560001 lists just the seed customers there; the query is kept for the next opening. */
	@Test
	public void c2_pincodeListsItsCustomers() throws Exception {
		FragmentActivity activity = search("U");
		final ListView list = (ListView) fragment(activity, CustomerFilteredListFragment.class).getView().findViewById(R.id.lvClients);
		query(fragment(activity, CustomerFilteredListFragment.class).getView(), "560001");
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("[Sharma Traders, Brigade Stores]", names(list.getAdapter()).toString());
		assertEquals("560001", Util.ReadSharePrefrence(activity, "item"));
	}

	/** C2: an empty value sends nothing and asks for it; kilometres that are not a number rerun by "customer_updated" are ignored. */
	@Test
	public void c2_emptyValueAndBadKilometres() throws Exception {
		FragmentActivity activity = search("U");
		final View page = fragment(activity, CustomerFilteredListFragment.class).getView();
		query(page, "");
		assertEquals("Please enter pincode", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) page.findViewById(R.id.lvClients)).getAdapter());

		select(page, 2);
		((EditText) page.findViewById(R.id.edt_filter_type)).setText("two");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("customer_updated"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(((ListView) page.findViewById(R.id.lvClients)).getAdapter());
		assertEquals(false, activity.isFinishing());
	}

	/** C2: kilometres search around the tracked point (1 km of MG Road). */
	@Test
	public void c2_kilometresAroundTrackedPoint() throws Exception {
		FragmentActivity activity = search("U");
		View page = fragment(activity, CustomerFilteredListFragment.class).getView();
		select(page, 2);
		final ListView list = (ListView) page.findViewById(R.id.lvClients);
		query(page, "1");
		waitFor(() -> list.getAdapter() != null);
		assertEquals("[Sharma Traders, Brigade Stores]", names(list.getAdapter()).toString());
	}

	/** C2, C3: the map page takes decimal kilometres; with no tracked position yet the list page says so. */
	@Test
	public void c3_decimalKilometresAndNoPosition() throws Exception {
		FragmentActivity activity = search("U");
		CustomerMAPFilteredListFragment mapPage = fragment(activity, CustomerMAPFilteredListFragment.class);
		final GoogleMap map = map(mapPage);
		select(mapPage.getView(), 2);
		query(mapPage.getView(), "0.3");
		waitFor(() -> map.getMarkers().size() == 1);
		assertEquals("Sharma Traders", map.getMarkers().get(0).getTitle());

		pref("track_lat", "");
		pref("track_lng", "");
		View page = fragment(activity, CustomerFilteredListFragment.class).getView();
		select(page, 2);
		query(page, "1");
		assertEquals("Location is not available", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) page.findViewById(R.id.lvClients)).getAdapter());
	}

	/** C3: the map page puts one marker per customer found. */
	@Test
	public void c3_mapMarksEachCustomer() throws Exception {
		FragmentActivity activity = search("U");
		CustomerMAPFilteredListFragment mapPage = fragment(activity, CustomerMAPFilteredListFragment.class);
		final GoogleMap map = map(mapPage);
		select(mapPage.getView(), 1);
		query(mapPage.getView(), "Bengaluru");
		waitFor(() -> map.getMarkers().size() == 3);
		assertEquals("Koramangala Mart", map.getMarkers().get(2).getTitle());
	}

	/** C4: the beat route finds the Pune customers by city, marks and lists them; a row opens its details. */
	@Test
	public void c4_beatRouteByCity() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerVendorFilterBeatRootActivity.class).putExtra("type", "U");
		Activity activity = Robolectric.buildActivity(CustomerVendorFilterBeatRootActivity.class, intent).setup().get();
		final GoogleMap map = map((SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map));
		activity.findViewById(R.id.btn_ok).performClick();
		assertEquals("Please enter pincode", ShadowToast.getTextOfLatestToast());
		((RadioButton) activity.findViewById(R.id.rb_city)).setChecked(true);
		((EditText) activity.findViewById(R.id.edt_pincode)).setText("pune");
		activity.findViewById(R.id.btn_ok).performClick();
		final HorizontalListView list = (HorizontalListView) activity.findViewById(R.id.lv_customer);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("[Pune Supplies]", names(list.getAdapter()).toString());
		assertEquals(1, map.getMarkers().size());
		list.performItemClick(null, 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomerDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("Pune Supplies", ((Customer) details.getSerializableExtra("customer")).getName());
	}
}
