package com.dratatia.superteam.approvals;

import android.app.Activity;
import android.content.Intent;

import com.dratatia.superteam.R;
import com.dratatia.superteam.dataObjs.AttendanceHistoryModel;
import com.dratatia.superteam.leave_attendance.attendance_approval.AttendanceCombineDetailActivity;
import com.dratatia.superteam.leave_attendance.attendance_approval.ManualAttendanceDetailActivity;
import com.dratatia.superteam.server.Json;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * AP7 and AP8: two of the attendance approval screens, opened as the AP6 rows open them (AP6, AP9 and
 * the AP6 row adapter come with the attendance area).
 */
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

	/** The screen as an AP6 row opens it: extra "data", the record as AttendanceHistoryModel. */
	<T extends Activity> T open(Class<T> cls, JsonObject record) throws Exception {
		dashboard("manager", "Manager@123", 3);
		AttendanceHistoryModel model = new AttendanceHistoryModel();
		for (java.lang.reflect.Method m : AttendanceHistoryModel.class.getMethods()) {
			if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == String.class) {
				m.invoke(model, "");
			}
		}
		model.setUserId("4");
		model.setUserName("Uday Kumar");
		model.setAttendanceID(record.get("id").getAsString());
		model.setRequestDate(record.get("attendanceDate").getAsString());
		model.setIsManualAttendance(record.get("manualAttendance").getAsString());
		model.setTimeIN(record.get("checkInTime").getAsString());
		model.setNewTimeIn(record.get("timeIn").getAsString());
		model.setCheckInAttendanceType(record.has("checkInAttendanceType") ? record.get("checkInAttendanceType").getAsInt() : 0);
		Intent intent = new Intent(context(), cls).putExtra("data", model);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static android.content.Context context() {
		return org.robolectric.RuntimeEnvironment.getApplication();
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
	public void AP7_rejectTravelCheckIn() throws Exception {
		JsonObject a = record(503, "checkInTime", "09:00:00", "timeIn", "2026/12/15 03:30:00", "checkInAttendanceType", 4,
				"checkInApproved", false, "checkInAddress", "Station Road, Pune");
		AttendanceCombineDetailActivity screen = open(AttendanceCombineDetailActivity.class, a);
		tapAndWaitFinish(screen, R.id.btn_rejectApproval);
		assertTrue(a.get("checkInRejected").getAsBoolean());
		assertEquals(3, requestStatus(503, 45));
	}

	@Test
	public void AP8_acceptManualAttendance() throws Exception {
		JsonObject a = record(504, "manualAttendance", "Full", "manualApproved", false, "present", false);
		ManualAttendanceDetailActivity screen = open(ManualAttendanceDetailActivity.class, a);
		tapAndWaitFinish(screen, R.id.btn_acceptApproval);
		assertTrue(a.get("manualApproved").getAsBoolean());
		assertTrue(a.get("present").getAsBoolean());
		assertEquals(2, requestStatus(504, 5));
	}
}
