package com.dratatia.superteam.task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.fragment.TasksEveryoneFragment;
import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.login_register.SyncActivity;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.task.fragment.ActiveTasksMemberFragment;
import com.dratatia.superteam.task.fragment.ArchivedTasksMemberFragment;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** T1-T6 and T16: the team task tabs and the "my tasks" pager on the dashboards. */
public class TaskListsTest extends TaskTestBase {

	Activity dashboard(Class<? extends Activity> type, int pageno) {
		Intent intent = new Intent(app(), type).putExtra("pageno", pageno);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the dashboard section with that title from the section list. */
	Activity section(Class<? extends Activity> type, int title) {
		Activity a = dashboard(type, -1);
		tapSection(a, title);
		return a;
	}

	/** The rows of every list on screen, as the texts their adapters show. */
	static List<String> rows(View root) {
		List<String> rows = new ArrayList<>();
		collectRows(root, rows);
		return rows;
	}

	private static void collectRows(View view, List<String> rows) {
		if (view instanceof AdapterView && view.isShown()) {
			AdapterView<?> list = (AdapterView<?>) view;
			ListView lv = view instanceof ListView ? (ListView) view : null;
			int skip = lv == null ? 0 : lv.getHeaderViewsCount();
			for (int i = skip; i < list.getCount() - (lv == null ? 0 : lv.getFooterViewsCount()); i++) {
				rows.add(texts(list.getAdapter().getView(i, null, (ViewGroup) view)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectRows(((ViewGroup) view).getChildAt(i), rows);
			}
		}
	}

	static boolean shows(Activity a, String name) {
		for (String row : rows(a.getWindow().getDecorView())) {
			if (row.contains(name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void t1_teamTabsCountTasksAndSwitchPages() throws Exception {
		login("manager", "Manager@123");
		final Activity a = dashboard(ManagerDashboardNewActivity.class, 0);
		final TextView tvActive = (TextView) a.findViewById(R.id.tvActive);
		final TextView tvPending = (TextView) a.findViewById(R.id.tvPending);
		waitFor(() -> tvActive.getText().toString().endsWith("(6)") && tvPending.getText().toString().endsWith("(2)"));
		click(a.findViewById(R.id.rlArchived));
		waitFor(() -> TasksEveryoneFragment.pager.getCurrentItem() == 2
				&& ((TextView) a.findViewById(R.id.tvArchived)).getText().toString().endsWith("(2)"));
		click(a.findViewById(R.id.rlCreate));
		assertEquals(AddTaskActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void t2_teamActiveTasksLoadBothPagesWithChats() throws Exception {
		login("manager", "Manager@123");
		final Activity a = dashboard(ManagerDashboardNewActivity.class, 0);
		waitFor(() -> count("task_master_member", "status=?", "Active") == 6 && shows(a, "Stock check") && shows(a, "Visit warehouse"));
		waitFor(() -> count("task_chat", "taskid=? AND isMember=?", "1", "true") == 2);
		Shadows.shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ListView list = firstList(a.getWindow().getDecorView());
		int row = list.getHeaderViewsCount();
		list.performItemClick(null, row, 0);
		Intent open = next(a);
		assertEquals(UpdateWorkActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("isMember", false));
	}

	/** The team active tasks opened offline load once the dashboard resumes online. */
	@Test
	public void t2_teamActiveTasksOpenedOfflineLoadWhenResumedOnline() throws Exception {
		login("manager", "Manager@123");
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<ManagerDashboardNewActivity> c = Robolectric.buildActivity(ManagerDashboardNewActivity.class,
				new Intent(app(), ManagerDashboardNewActivity.class).putExtra("pageno", 0)).setup();
		Shadows.shadowOf(cm).setActiveNetworkInfo(online);
		c.pause().resume();
		waitFor(() -> shows(c.get(), "Stock check") && shows(c.get(), "Visit warehouse"));
	}

	static ListView firstList(View view) {
		if (view instanceof ListView && view.isShown()) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = firstList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void t3_teamPendingTasks() throws Exception {
		login("manager", "Manager@123");
		final Activity a = dashboard(ManagerDashboardNewActivity.class, 0);
		click(a.findViewById(R.id.rlPending));
		waitFor(() -> count("task_master_member", "status=?", "Pending") == 2 && shows(a, "Meet supplier") && shows(a, "Buy cable rolls"));
	}

	@Test
	public void t4_teamArchivedTasksWithTheirChats() throws Exception {
		login("manager", "Manager@123");
		final Activity a = dashboard(ManagerDashboardNewActivity.class, 0);
		click(a.findViewById(R.id.rlArchived));
		waitFor(() -> shows(a, "Quarterly audit") && shows(a, "Install router"));
		waitFor(() -> count("task_chat", "taskid=?", "7") == 1);
	}

	/** T4: a pull that finds the team's archived list emptied (its task reassigned) ends and shows the empty view. */
	@Test
	public void t4_teamArchivedPulledEmptyShowsTheEmptyView() throws Exception {
		login("user", "User@123");
		final Activity a = dashboard(UserDashboardNewActivity.class, 0);
		click(a.findViewById(R.id.rlArchived));
		waitFor(() -> shows(a, "Quarterly audit"));
		post("TeamWorks/editTaskMap", "UserID", "3", "JSON", "{\"taskID\":6,\"name\":\"Quarterly audit\","
				+ "\"description\":\"Audit the field kits\",\"assignedToList\":[{\"userId\":5}]}");
		final View page = fragment(a, ArchivedTasksMemberFragment.class).getView();
		pull(page.findViewById(R.id.pull_refresh_list));
		waitFor(() -> !texts(page).contains("Refreshing..."));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tvFail).getVisibility());
	}

	/** T1, T4: a tab's tasks answered after the dashboard is gone are still stored, without a crash. */
	@Test
	public void t1_t4_teamTasksAnsweredAfterTheDashboardIsGone() throws Exception {
		login("manager", "Manager@123");
		int[] tabs = {R.id.rlActive, R.id.rlArchived};
		String[] shown = {"Stock check", "Quarterly audit"};
		String[] status = {"Active", "Closed"};
		List<Class<? extends android.support.v4.app.Fragment>> pages = java.util.Arrays.asList(
				ActiveTasksMemberFragment.class, ArchivedTasksMemberFragment.class);
		for (int i = 0; i < 2; i++) {
			ActivityController<ManagerDashboardNewActivity> c = Robolectric.buildActivity(ManagerDashboardNewActivity.class,
					new Intent(app(), ManagerDashboardNewActivity.class).putExtra("pageno", 0)).setup();
			click(c.get().findViewById(tabs[i]));
			final String row = shown[i];
			waitFor(() -> shows(c.get(), row));
			// The tab's page asks again; the dashboard goes before the main looper runs the answer.
			pull(fragment(c.get(), pages.get(i)).getView().findViewById(R.id.pull_refresh_list));
			c.pause().stop().destroy();
			settle();
			assertTrue(count("task_master_member", "status=?", status[i]) > 0);
		}
	}

	/** Drags the pull-to-refresh list down far enough and releases it. */
	static void pull(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	@Test
	public void t16_mySeededActiveTasksArriveWithTheLogin() throws Exception {
		login("user", "User@123");
		sync(1, 8);
		final Activity a = section(UserDashboardNewActivity.class, R.string.section_my_tasks);
		waitFor(() -> shows(a, "Visit warehouse") && shows(a, "Weekly report"));
	}

	@Test
	public void t5_mySeededPendingTasksArriveWithTheLogin() throws Exception {
		login("user", "User@123");
		sync(4);
		final Activity a = section(UserDashboardNewActivity.class, R.string.section_my_tasks);
		click(a.findViewById(R.id.tvMyPending));
		waitFor(() -> shows(a, "Buy cable rolls"));
	}

	/** A task that user2 adds for the user reaches the user's own tasks; the manager's approval moves it to active. */
	@Test
	public void t5_t16_taskAddedForTheUserArrivesAndItsApprovalMovesIt() throws Exception {
		post("TeamWorks/addTask", "UserID", "5", "JSON", "{\"name\":\"Call the courier\",\"description\":\"Book the Friday pickup\","
				+ "\"taskType\":\"Regular\",\"assignedToList\":[{\"userId\":4}]}");
		login("user", "User@123");
		sync(11);
		final Activity a = section(UserDashboardNewActivity.class, R.string.section_my_tasks);
		click(a.findViewById(R.id.tvMyPending));
		waitFor(() -> shows(a, "Call the courier"));
		post("TeamWorks/approveNewTask", "UserID", "3", "TaskID", "11", "Approved", "true");
		start(SyncActivity.class, tapSection(dashboard(UserDashboardNewActivity.class, -1), R.string.entry_sync));
		sync();
		waitFor(() -> count("task_master", "taskid=? AND status=?", "11", "Active") == 1);
		final Activity again = section(UserDashboardNewActivity.class, R.string.section_my_tasks);
		waitFor(() -> shows(again, "Call the courier"));
	}

	@Test
	public void t6_myArchivedTasksFromTheServer() throws Exception {
		login("user", "User@123");
		final Activity a = section(UserDashboardNewActivity.class, R.string.section_my_tasks);
		click(a.findViewById(R.id.tvMyArchived));
		waitFor(() -> shows(a, "Quarterly audit"));
		assertEquals(1, count("task_master", "status=?", "Closed"));
	}

	@Test
	public void invalidTokenLogsOut() throws Exception {
		login("user", "User@123");
		pref("token", "not-a-token");
		final Activity a = section(UserDashboardNewActivity.class, R.string.section_my_tasks);
		click(a.findViewById(R.id.tvMyArchived));
		waitFor(() -> Util.ReadSharePrefrence(app(), "user_id").isEmpty());
		Intent i = next(a);
		while (i != null && !LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
			i = next(a);
		}
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
	}
}
