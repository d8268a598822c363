package com.dratatia.superteam.approvals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.fragment.AttendanceHistoryAdminFragmentBuild;
import com.dratatia.superteam.fragment.AttendanceHistoryUserFragmentBuild;
import com.dratatia.superteam.leave_attendance.AttendanceApprovalAdminActivity;
import com.dratatia.superteam.leave_attendance.attendance_approval.AttendanceCombineDetailActivity;
import com.dratatia.superteam.leave_attendance.attendance_approval.ManualAttendanceDetailActivity;
import com.dratatia.superteam.leave_attendance.attendance_approval.UpdateAttendanceDetailActivity;
import com.dratatia.superteam.server.Json;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AP6-AP9: the month's pending attendance of the team and its three approval screens. */
public class AttendanceApprovalTest extends ApprovalsTestBase {

	/** A record of user 4 today, waiting for approval in one way (the extra key/values). */
	JsonObject record(int id, Object... extra) {
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		JsonObject a = Json.obj("id", id, "userId", 4, "attendanceDate", today, "timeIn", "", "checkInTime", "",
				"timeOut", "", "checkOutTime", "", "totalTime", "", "manualAttendance", "", "present", true,
				"checkInApproved", true, "checkOutApproved", true);
		JsonObject more = Json.obj(extra);
		for (String key : more.keySet()) {
			a.add(key, more.get(key));
		}
		server.state().section("attendance").add(a);
		return a;
	}

	/** The status of the server's request about the record, 0 when there is none. */
	int requestStatus(int attendanceId, int type) {
		for (com.google.gson.JsonElement e : server.state().section("approvals")) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("Type").getAsInt() == type && r.getAsJsonObject("data").get("AttendanceID").getAsInt() == attendanceId) {
				return r.get("Status").getAsInt();
			}
		}
		return 0;
	}

	/** The manager's AP6 list with the records loaded. */
	AttendanceApprovalAdminActivity pendingList() throws Exception {
		dashboard("manager", "Manager@123", 3);
		final AttendanceApprovalAdminActivity screen = Robolectric.buildActivity(AttendanceApprovalAdminActivity.class).setup().get();
		awaitRow((ListView) screen.findViewById(R.id.list_attendance_history), "Uday Kumar");
		return screen;
	}

	/** Taps the row of Uday Kumar and opens the screen it starts. */
	static <T extends Activity> T open(Activity list, Class<T> cls) {
		row((ListView) list.findViewById(R.id.list_attendance_history), "Uday Kumar").performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void tapAndWaitFinish(final Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	@Test
	public void AP6_pendingAttendanceOfTheTeamForTheMonth() throws Exception {
		record(501, "manualAttendance", "Full", "manualApproved", false, "present", false);
		record(502, "checkInTime", "09:00:00", "manualAttendance", "");
		ListView list = (ListView) pendingList().findViewById(R.id.list_attendance_history);
		assertEquals("only the record waiting for approval", 1, adapter(list).getCount());
	}

	@Test
	public void AP7_rejectTravelCheckIn() throws Exception {
		JsonObject a = record(503, "checkInTime", "09:00:00", "timeIn", "2026/12/15 03:30:00", "checkInAttendanceType", 4,
				"checkInApproved", false, "checkInAddress", "Station Road, Pune");
		AttendanceCombineDetailActivity screen = open(pendingList(), AttendanceCombineDetailActivity.class);
		tapAndWaitFinish(screen, R.id.btn_rejectApproval);
		assertTrue(a.get("checkInRejected").getAsBoolean());
		assertEquals(3, requestStatus(503, 45));
	}

	@Test
	public void AP8_acceptManualAttendance() throws Exception {
		JsonObject a = record(504, "manualAttendance", "Full", "manualApproved", false, "present", false);
		ManualAttendanceDetailActivity screen = open(pendingList(), ManualAttendanceDetailActivity.class);
		tapAndWaitFinish(screen, R.id.btn_acceptApproval);
		assertTrue(a.get("manualApproved").getAsBoolean());
		assertTrue(a.get("present").getAsBoolean());
		assertEquals(2, requestStatus(504, 5));
	}

	/** AP8: user2's manual request reaches the manager's month list (the team page's approvals button) with its remarks as the reason. */
	@Test
	public void AP8_manualRequestShowsItsReason() throws Exception {
		Activity mine = dashboard("user2", "User2@123", 2);
		View page = fragment(mine, AttendanceHistoryUserFragmentBuild.class).getView();
		((EditText) page.findViewById(R.id.edtRemark)).setText("Client visit all day");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		page.findViewById(R.id.btnManualRequest).performClick();
		await(() -> "Manual attendance request sent.".equals(ShadowToast.getTextOfLatestToast()));
		logOut(mine);

		Activity manager = dashboard("manager", "Manager@123", 2);
		fragment(manager, AttendanceHistoryAdminFragmentBuild.class).getView().findViewById(R.id.imgApproval).performClick();
		AttendanceApprovalAdminActivity list = Robolectric.buildActivity(AttendanceApprovalAdminActivity.class, next(manager)).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list_attendance_history);
		awaitRow(rows, "Priya Nair");
		row(rows, "Priya Nair").performClick();
		ManualAttendanceDetailActivity screen = Robolectric.buildActivity(ManualAttendanceDetailActivity.class, next(list)).setup().get();
		assertEquals("Client visit all day", ((TextView) screen.findViewById(R.id.tvDescription)).getText().toString());
	}

	@Test
	public void AP9_acceptTimeUpdate() throws Exception {
		JsonObject a = record(505, "checkInTime", "09:00:00", "timeIn", "2026/12/15 03:30:00",
				"updatedTimeIn", "2026/12/15 03:00:00");
		UpdateAttendanceDetailActivity screen = open(pendingList(), UpdateAttendanceDetailActivity.class);
		tapAndWaitFinish(screen, R.id.btn_acceptApproval);
		assertEquals("2026/12/15 03:00:00", a.get("timeIn").getAsString());
		assertEquals("", a.get("updatedTimeIn").getAsString());
	}
}
