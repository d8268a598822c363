package com.dratatia.superteam.expenses;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dratatia.superteam.customer_vendor.CustomerTestBase;
import com.dratatia.superteam.R;
import com.dratatia.superteam.approvals.ApprovalsTestBase;
import com.dratatia.superteam.fragment.ApprovalsFragmentTM;
import com.dratatia.superteam.common.DashboardActivity;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1, E2: my expenses by month with the CSV export, adding, updating and approving an expense. */
public class ExpenseTest extends CustomerTestBase {

	static String thisMonth(int day) {
		Calendar c = Calendar.getInstance();
		return String.format("%04d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day);
	}

	static DashboardActivity expenses() {
		DashboardActivity dashboard = Robolectric.buildActivity(UserDashboardNewActivity.class).setup().get();
		tapSection(dashboard, R.string.section_expenses);
		return dashboard;
	}

	static ListView list(Activity activity) {
		return ((PullToRefreshView) activity.findViewById(R.id.lvExpenses)).getRefreshableView();
	}

	/** E1: this month's expense is listed and exported to a CSV file. */
	@Test
	public void e1_monthListAndCsv() throws Exception {
		login("user", "User@123");
		server.state().section("expenses").add(Json.obj("expenseID", 10, "userId", 4, "companyId", 1, "transactionID", "EXP10",
				"expenseType", "Travel", "expenseDate", thisMonth(1), "amount", 250.5, "description", "Auto to client", "status", "Pending"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final DashboardActivity dashboard = expenses();
		waitFor(() -> list(dashboard).getAdapter() != null && list(dashboard).getAdapter().getCount() > 1);
		assertEquals("Auto to client", ((ExpenseType) list(dashboard).getAdapter().getItem(1)).getDescription());

		dashboard.findViewById(R.id.relativeExportExp).performClick();
		assertEquals("Your file has been created successfully", ShadowToast.getTextOfLatestToast());
		Calendar c = Calendar.getInstance();
		File csv = new File(Environment.getExternalStorageDirectory(), "SuperTeam/Reports/Expenses_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.YEAR) + ".csv");
		String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("\"Auto to client\",\"250.5\",\"Pending\""));
	}

	/** Logs in and opens My expenses from the dashboard's list of sections. */
	static Activity myExpenses(String user, String password) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity dashboard = dashboard(user, password, -1);
		tapSection(dashboard, R.string.section_expenses);
		return dashboard;
	}

	/** Adds an expense of today (the first type) with the page's create button. */
	static void addExpense(Activity dashboard, String amount, String description) throws Exception {
		tap(dashboard.findViewById(R.id.rlCreate));
		final Activity add = start(AddExpensesActivity.class, next(dashboard));
		((EditText) add.findViewById(R.id.etAmount)).setText(amount);
		((EditText) add.findViewById(R.id.etDescription)).setText(description);
		tap(add.findViewById(R.id.rlSave));
		waitFor(add::isFinishing);
	}

	/** E1: a month without expenses, picked after one with expenses, exports no rows under its name. */
	@Test
	public void e1_emptyMonthExportsNoRows() throws Exception {
		final Activity dashboard = myExpenses("user", "User@123");
		addExpense(dashboard, "80", "Tea for the team");
		waitFor(() -> list(dashboard).getAdapter() != null && list(dashboard).getAdapter().getCount() > 1);
		tap(dashboard.findViewById(R.id.tvMonthYear));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2020, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> dashboard.findViewById(R.id.tvNoHistory).getVisibility() == View.VISIBLE);
		tap(dashboard.findViewById(R.id.relativeExportExp));
		File csv = new File(Environment.getExternalStorageDirectory(), "SuperTeam/Reports/Expenses_1_2020.csv");
		assertEquals(1, Files.readAllLines(csv.toPath()).size());
	}

	/** E1: a month picked while the server does not answer shows the network error and exports no rows. */
	@Test
	public void e1_monthWithoutServerExportsNoRows() throws Exception {
		final Activity dashboard = myExpenses("user", "User@123");
		addExpense(dashboard, "80", "Tea for the team");
		waitFor(() -> list(dashboard).getAdapter() != null && list(dashboard).getAdapter().getCount() > 1);
		server.stop();
		tap(dashboard.findViewById(R.id.tvMonthYear));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2020, 5, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> dashboard.findViewById(R.id.tvNoHistory).getVisibility() == View.VISIBLE);
		assertEquals(Constant.network_error, ((android.widget.TextView) dashboard.findViewById(R.id.tvNoHistory)).getText().toString());
		tap(dashboard.findViewById(R.id.relativeExportExp));
		File csv = new File(Environment.getExternalStorageDirectory(), "SuperTeam/Reports/Expenses_6_2020.csv");
		assertEquals(1, Files.readAllLines(csv.toPath()).size());
	}

	/** E2, AP2: user2's new expense waits in the manager's inbox; its row opens it, accepted there; user2 sees it approved. */
	@Test
	public void e2_managerAcceptsFromTheInbox() throws Exception {
		Activity mine = myExpenses("user2", "User2@123");
		addExpense(mine, "120", "Parking at the client");
		logOut(mine);

		final Activity manager = dashboard("manager", "Manager@123", 3);
		ListView inbox = ApprovalsTestBase.list(fragment(manager, ApprovalsFragmentTM.class).getView());
		ApprovalsTestBase.awaitRow(inbox, "Priya Nair added an expense of 120.0");
		ApprovalsTestBase.row(inbox, "Priya Nair added an expense of 120.0").performClick();
		await(() -> shadowOf(manager).peekNextStartedActivity() != null);
		final Activity expense = ApprovalsTestBase.started(manager, UpdateExpenseActivity.class);
		assertEquals("Parking at the client", ((EditText) expense.findViewById(R.id.etDescription)).getText().toString());
		assertEquals(View.GONE, expense.findViewById(R.id.rlSave).getVisibility());
		tap(expense.findViewById(R.id.rlApprove));
		waitFor(expense::isFinishing);
		logOut(manager);

		final Activity again = myExpenses("user2", "User2@123");
		waitFor(() -> list(again).getAdapter() != null && list(again).getAdapter().getCount() > 1
				&& "Approved".equals(((ExpenseType) list(again).getAdapter().getItem(1)).getStatus()));
	}

	/** E1: a month without expenses shows the server's message. */
	@Test
	public void e1_emptyMonthMessage() throws Exception {
		login("user2", "User2@123");
		final DashboardActivity dashboard = expenses();
		waitFor(() -> dashboard.findViewById(R.id.tvNoHistory).getVisibility() == View.VISIBLE);
		assertEquals("No expenses for this month", ((android.widget.TextView) dashboard.findViewById(R.id.tvNoHistory)).getText().toString());
	}

	/** E2: a new expense needs an amount, then is stored as Pending for today. */
	@Test
	public void e2_addExpense() throws Exception {
		login("user", "User@123");
		final Activity activity = Robolectric.buildActivity(AddExpensesActivity.class).setup().get();
		activity.findViewById(R.id.rlSave).performClick();
		assertEquals("Please enter an amount above 0", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.etAmount)).setText("120");
		((EditText) activity.findViewById(R.id.etDescription)).setText("Parking");
		activity.findViewById(R.id.rlSave).performClick();
		waitFor(activity::isFinishing);
		JsonObject stored = server.state().find("expenses", "description", "Parking");
		assertEquals("Pending", Json.str(stored, "status"));
		assertEquals(4, Json.num(stored, "userId", 0));
		Calendar c = Calendar.getInstance();
		assertEquals(thisMonth(c.get(Calendar.DAY_OF_MONTH)), Json.str(stored, "expenseDate"));
	}

	/** E2: the owner changes a pending expense; an approved one cannot be edited. */
	@Test
	public void e2_updatePendingOnly() throws Exception {
		login("user", "User@123");
		ExpenseType pending = new com.google.gson.Gson().fromJson(server.state().find("expenses", "expenseID", "2"), ExpenseType.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateExpenseActivity.class)
				.putExtra("expense", pending).putExtra("isMember", false).putExtra("transactionID", "EXP2");
		final Activity activity = Robolectric.buildActivity(UpdateExpenseActivity.class, intent).setup().get();
		assertEquals("180.0", ((EditText) activity.findViewById(R.id.etAmount)).getText().toString());
		((EditText) activity.findViewById(R.id.etAmount)).setText("210");
		activity.findViewById(R.id.rlSave).performClick();
		waitFor(activity::isFinishing);
		assertEquals("210.0", Json.str(server.state().find("expenses", "expenseID", "2"), "amount"));

		ExpenseType approved = new com.google.gson.Gson().fromJson(server.state().find("expenses", "expenseID", "1"), ExpenseType.class);
		intent.putExtra("expense", approved).putExtra("transactionID", "EXP1");
		Activity view = Robolectric.buildActivity(UpdateExpenseActivity.class, intent).setup().get();
		assertEquals(View.GONE, view.findViewById(R.id.rlSave).getVisibility());
		assertEquals(false, view.findViewById(R.id.etAmount).isEnabled());
	}
}
