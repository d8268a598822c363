package com.dratatia.superteam.customer_vendor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.admin.CustomerAddingApprovalsSettings;
import com.dratatia.superteam.admin.CustomerVendorApprovalActivity;
import com.dratatia.superteam.approvals.ApprovalsTestBase;
import com.dratatia.superteam.fragment.ApprovalsFragmentTM;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.project.AddProjectActivity;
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

/** C5-C8, AP10: picking a tagged user, the customer-adding rule and its approvals, customer management and details. */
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

	/** C5 from Add project's owner: a user checked and then hidden by a search is the one Save returns. */
	@Test
	public void c5_checkedUserHiddenBySearchIsSaved() throws Exception {
		login("manager", "Manager@123");
		AddProjectActivity project = Robolectric.buildActivity(AddProjectActivity.class).setup().get();
		// Its reporting members' names arrive first.
		settle();
		tap(project.findViewById(R.id.rlOwner));
		Intent pick = next(project);
		TaggedUserActivity activity = start(TaggedUserActivity.class, pick);
		final ListView list = (ListView) activity.findViewById(R.id.lvAssigneeCC);
		waitFor(() -> list.getAdapter() != null);
		list.getAdapter().getView(1, null, list).findViewById(R.id.relativeCheck).performClick();
		((EditText) activity.findViewById(R.id.edt_search)).setText("Priya");
		assertEquals(1, list.getAdapter().getCount());
		tap(activity.findViewById(R.id.rlSave));
		shadowOf(project).receiveResult(pick, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		assertEquals("Uday Kumar", ((TextView) project.findViewById(R.id.tv_owner)).getText().toString());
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

	/**
	 * C6, AP10: under "by approval" user2's new customer and changed mobile number go to the
	 * manager's inbox, with the old and new values; accepted, the customer list shows both.
	 */
	@Test
	public void c6_ap10_byApprovalTheManagerAcceptsNewAndChangedCustomers() throws Exception {
		Activity admin = dashboard("admin", "Admin@123", -1);
		Activity rule = start(CustomerAddingApprovalsSettings.class, tapSection(admin, R.string.entry_customer_adding));
		((RadioButton) rule.findViewById(R.id.radioByApproval)).setChecked(true);
		tap(rule.findViewById(R.id.rlSave));
		waitFor(rule::isFinishing);
		logOut(admin);

		CustomerVendorActivity mine = manage("user2", "User2@123", 4);
		tap(mine.findViewById(R.id.rlAdd));
		final Activity added = fillAndSave(start(CustomerDetailsActivity.class, next(mine)), "Kiran Hardware", "9811111111", "560002");
		waitFor(added::isFinishing);
		ListView rows = (ListView) mine.findViewById(R.id.lvCustomers);
		rows.getAdapter().getView(names(rows).indexOf("Sharma Traders"), null, rows).performClick();
		final Activity edit = start(CustomerDetailsActivity.class, next(mine));
		((EditText) edit.findViewById(R.id.etMobile)).setText("9899999999");
		tap(edit.findViewById(R.id.rlSave));
		waitFor(edit::isFinishing);
		assertEquals("Sent for approval", ShadowToast.getTextOfLatestToast());
		assertEquals("9800000001", Json.str(customer("Sharma Traders"), "MobileNo"));
		logOut(mine);

		Activity manager = dashboard("manager", "Manager@123", 3);
		ListView inbox = ApprovalsTestBase.list(fragment(manager, ApprovalsFragmentTM.class).getView());
		for (String change : new String[] {"Priya Nair added customer Kiran Hardware", "Priya Nair changed customer Sharma Traders"}) {
			ApprovalsTestBase.awaitRow(inbox, change);
			ApprovalsTestBase.row(inbox, change).performClick();
			final Activity request = ApprovalsTestBase.started(manager, CustomerVendorApprovalActivity.class);
			assertEquals(change.contains("Sharma") ? "9800000001" : "", ((TextView) request.findViewById(R.id.tvOldMobile)).getText().toString());
			tap(request.findViewById(R.id.rlAccept));
			waitFor(request::isFinishing);
		}
		logOut(manager);
		final ListView shown = (ListView) manage("manager", "Manager@123", 5).findViewById(R.id.lvCustomers);
		waitFor(() -> names(shown).contains("Kiran Hardware"));
		assertEquals("9899999999", ((Customer) shown.getAdapter().getItem(names(shown).indexOf("Sharma Traders"))).getMobileNo());
	}

	/** Logs in and opens customer management from the settings section's row 12, its list loaded. */
	static CustomerVendorActivity manage(String user, String password, int settings) throws Exception {
		Activity dashboard = dashboard(user, password, settings);
		ListView menu = (ListView) dashboard.findViewById(R.id.lvSettings);
		menu.getAdapter().getView(12, null, menu).performClick();
		CustomerVendorActivity screen = start(CustomerVendorActivity.class, next(dashboard));
		final ListView rows = (ListView) screen.findViewById(R.id.lvCustomers);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		return screen;
	}

	static java.util.List<String> names(ListView list) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Customer) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	Activity newCustomer(String name, String mobile, String pincode) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivity.class).putExtra("Type", "U").putExtra("Create", "1");
		return fillAndSave(Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get(), name, mobile, pincode);
	}

	static Activity fillAndSave(Activity activity, String name, String mobile, String pincode) throws Exception {
		((EditText) activity.findViewById(R.id.etName)).setText(name);
		((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
		((EditText) activity.findViewById(R.id.etAddress)).setText("1 Church Street");
		((EditText) activity.findViewById(R.id.etCity)).setText("Bengaluru");
		((EditText) activity.findViewById(R.id.etPincode)).setText(pincode);
		((EditText) activity.findViewById(R.id.etLatitude)).setText("12.9750");
		((EditText) activity.findViewById(R.id.etLongitude)).setText("77.6030");
		ShadowToast.reset();
		tap(activity.findViewById(R.id.rlSave));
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
