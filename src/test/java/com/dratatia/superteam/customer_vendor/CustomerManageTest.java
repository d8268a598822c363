package com.dratatia.superteam.customer_vendor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dratatia.superteam.R;
import com.dratatia.superteam.admin.CustomerAddingApprovalsSettings;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.CustomerVendorDAO;
import com.dratatia.superteam.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C5-C8: picking a tagged user, the customer-adding rule, customer management and details. */
public class CustomerManageTest extends CustomerTestBase {

	JsonObject customer(String name) {
		for (JsonElement e : server.state().section("customers")) {
			if (Json.str(e.getAsJsonObject(), "Name").equals(name)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** C5: the manager's list is himself (his session's name) plus his two reports; picking one returns its id with code 101. */
	@Test
	public void c5_pickTaggedUser() throws Exception {
		login("manager", "Manager@123");
		final TaggedUserActivity activity = Robolectric.buildActivity(TaggedUserActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.lvAssigneeCC);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// The signed-in user heads the list, with the name and number that the login stored.
		assertEquals("Maya Rao\n", texts(list.getAdapter().getView(0, null, list).findViewById(R.id.name)));
		assertEquals("9000000003", activity.usersList.get(0).getMobileNo1());
		User priya = activity.usersList.get(2);
		assertEquals("Priya", priya.getFirstName());
		activity.usersList.get(0).setChecked(false);
		priya.setChecked(true);
		activity.findViewById(R.id.rlSave).performClick();
		assertEquals(101, shadowOf(activity).getResultCode());
		assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("id", 0));
	}

	/** C6: an admin limits adding to admins; the server and the pref keep it, and a team member can no longer add (C8 rule). */
	@Test
	public void c6_onlyAdminsMayAdd() throws Exception {
		login("admin", "Admin@123");
		final Activity activity = Robolectric.buildActivity(CustomerAddingApprovalsSettings.class).setup().get();
		((RadioButton) activity.findViewById(R.id.radioByAdmin)).setChecked(true);
		activity.findViewById(R.id.rlSave).performClick();
		waitFor(activity::isFinishing);
		assertEquals(1, Json.num(server.state().object("customerSettings"), "PrivilegeID", 0));
		assertEquals("1", Util.ReadSharePrefrence(activity, "custApproval"));

		RuntimeEnvironment.getApplication().getSharedPreferences("TeamWork", 0).edit().clear().commit();
		login("user", "User@123");
		Activity details = newCustomer("Kiran Hardware", "9811111111", "560001");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Only an admin can add or change customers and vendors", ShadowToast.getTextOfLatestToast());
		assertTrue(!details.isFinishing());
		assertNull(customer("Kiran Hardware"));
	}

	Activity newCustomer(String name, String mobile, String pincode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivity.class).putExtra("Type", "U").putExtra("Create", "1");
		Activity activity = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.etName)).setText(name);
		((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
		((EditText) activity.findViewById(R.id.etAddress)).setText("1 Church Street");
		((EditText) activity.findViewById(R.id.etCity)).setText("Bengaluru");
		((EditText) activity.findViewById(R.id.etPincode)).setText(pincode);
		((EditText) activity.findViewById(R.id.etLatitude)).setText("12.9750");
		((EditText) activity.findViewById(R.id.etLongitude)).setText("77.6030");
		ShadowToast.reset();
		activity.findViewById(R.id.rlSave).performClick();
		return activity;
	}

	/** C7: management lists the customers, then the vendors; Add opens an empty details screen. */
	@Test
	public void c7_listsCustomersAndVendors() throws Exception {
		login("admin", "Admin@123");
		final Activity activity = Robolectric.buildActivity(CustomerVendorActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.lvCustomers);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		activity.findViewById(R.id.rlVendors).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Metro Parts", ((Customer) list.getAdapter().getItem(0)).getName());
		activity.findViewById(R.id.rlAdd).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals("1", add.getStringExtra("Create"));
		assertEquals("V", add.getStringExtra("Type"));
	}

	/** C8: a new customer is stored on the server and in the local list; editing the mobile number updates it. */
	@Test
	public void c8_addThenEditCustomer() throws Exception {
		login("user", "User@123");
		final Activity added = newCustomer("Kiran Hardware", "9811111111", "560002");
		waitFor(added::isFinishing);
		JsonObject stored = customer("Kiran Hardware");
		assertEquals("560002", Json.str(stored.getAsJsonArray("AddressList").get(0).getAsJsonObject(), "Pincode"));
		waitFor(() -> new CustomerVendorDAO(RuntimeEnvironment.getApplication()).getCustomerVendorList(Json.num(stored, "ID", 0)) != null);

		Customer sharma = new Gson().fromJson(customer("Sharma Traders"), Customer.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivity.class)
				.putExtra("customer", sharma).putExtra("Type", "U").putExtra("Create", "0");
		final Activity edit = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
		assertEquals("Sharma Traders", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
		((EditText) edit.findViewById(R.id.etMobile)).setText("9899999999");
		edit.findViewById(R.id.rlSave).performClick();
		waitFor(edit::isFinishing);
		assertEquals("9899999999", Json.str(customer("Sharma Traders"), "MobileNo"));
		assertEquals(1, Json.num(customer("Sharma Traders").getAsJsonArray("AddressList").get(0).getAsJsonObject(), "AddressID", 0));
	}
}
