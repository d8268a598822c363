package com.dratatia.superteam.sync;

import android.app.Notification;
import android.content.Intent;

import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.task.database.CallTypeDAO;
import com.dratatia.superteam.task.database.NotificationssDAO;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.util.AlarmReceiver;
import com.dratatia.superteam.util.Util;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import android.app.AlarmManager;
import android.content.Context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * N1-N5: the manager logs in, the GCM stand-in registers the device, and pushes sent through the
 * server reach FireBaseGCMIntentService, the dispatcher and Task_GCM's handlers.
 */
public class PushTest extends SyncTestBase {

	@Before
	public void loginAndRegister() throws Exception {
		login("manager", "Manager@123");
		runGcmService();
	}

	/** A posted notification with the text opens that section of the manager's dashboard. */
	static void assertNotification(String text, int pageno) {
		for (Notification n : notifications()) {
			if (text.equals(String.valueOf(shadowOf(n).getContentText()))) {
				Intent opens = opens(n);
				assertEquals(ManagerDashboardNewActivity.class.getName(), opens.getComponent().getClassName());
				assertEquals(pageno, opens.getIntExtra("pageno", -1));
				return;
			}
		}
		fail("no notification \"" + text + "\"");
	}

	@Test
	public void n1_registrationReachesTheServer() {
		String gcmId = Util.ReadSharePrefrence(app(), "gcm_id");
		assertTrue(gcmId.startsWith("standin-"));
		assertEquals(gcmId, Json.str(server.state().user(3), "gcmId"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app()));
	}

	@Test
	public void n2_taskApprovalPushLandsInApprovalsAndOpensApprovals() throws Exception {
		push(3, "{\"Type\":16,\"Status\":1,\"TransactionID\":\"T900\",\"message\":\"Uday Kumar sent Visit warehouse for approval\","
				+ "\"data\":{\"ID\":4,\"TaskID\":1,\"FirstName\":\"Uday\",\"LastName\":\"Kumar\"}}");
		assertEquals(1, new ApprovalsDAO(app()).getCountFromTRId("T900"));
		assertEquals(1, new NotificationssDAO(app()).getCountFromTRIdAndType("T900", 16));
		assertNotification("Uday Kumar sent Visit warehouse for approval", 3);
	}

	@Test
	public void n3_taskResponsePushStoresTaskArmsDeadlineAndClearsApproval() throws Exception {
		push(3, "{\"Type\":16,\"Status\":1,\"TransactionID\":\"T901\",\"message\":\"approve\",\"data\":{\"ID\":1,\"TaskID\":1}}");
		push(3, "{\"Type\":3,\"Status\":2,\"message\":\"Uday Kumar accepted Visit warehouse\","
				+ "\"data\":{\"ID\":4,\"TaskID\":1,\"Status\":\"Accepted\",\"FirstName\":\"Uday\",\"LastName\":\"Kumar\"}}");
		waitFor(() -> new TaskDAO(app()).checkIfTaskAlreadyExits(1, false));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		waitFor(() -> {
			for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
				Intent i = shadowOf(a.operation).getSavedIntent();
				if (i.getComponent() != null && i.getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
					return "1".equals(i.getStringExtra("taskID"));
				}
			}
			return false;
		});
		assertEquals(0, new ApprovalsDAO(app()).getCountFromTRId("T901"));
		assertNotification("Uday Kumar accepted Visit warehouse", 0);
	}

	@Test
	public void n4_projectResponsePushClearsProjectApproval() throws Exception {
		push(3, "{\"Type\":23,\"Status\":1,\"TransactionID\":\"T902\",\"message\":\"approve project\",\"data\":{\"ID\":7,\"ProjectID\":7}}");
		assertEquals(1, new ApprovalsDAO(app()).getCountFromTRId("T902"));
		assertNotification("approve project", 3);
		push(3, "{\"Type\":24,\"Status\":2,\"message\":\"Your project was approved\",\"data\":{\"ID\":2,\"ProjectID\":7,\"Status\":\"Approved\"}}");
		assertEquals(0, new ApprovalsDAO(app()).getCountFromTRId("T902"));
		assertNotification("Your project was approved", 1);
	}

	@Test
	public void n5_callTypePushReloadsTheList() throws Exception {
		push(3, "{\"Type\":29,\"Status\":1,\"message\":\"Service call types changed\",\"data\":{\"ID\":2,\"Type\":1}}");
		waitFor(() -> String.join(",", new CallTypeDAO(app()).getCallData(1)).equals("Installation,Repair"));
		assertNotification("Service call types changed", 5);
	}

	/** An attendance push (type 45) is stored and opens the approvals section of the manager's dashboard. */
	@Test
	public void attendancePushOpensApprovals() throws Exception {
		push(3, "{\"Type\":45,\"Status\":1,\"TransactionID\":\"T903\",\"message\":\"Uday Kumar checked in at Acme Traders\","
				+ "\"data\":{\"ID\":4,\"AttendanceID\":0,\"ClientVendorID\":1,\"IsTravel\":0,\"Date\":\"2026/12/15\"}}");
		assertEquals(1, new ApprovalsDAO(app()).getCountFromTRId("T903"));
		assertNotification("Uday Kumar checked in at Acme Traders", 3);
	}

	/** The server scheduler's push (type 99) is answered with the device's last position. */
	@Test
	public void schedulerPushSendsTheLastPosition() throws Exception {
		pref("track_lat", "12.9716");
		pref("track_lng", "77.5946");
		push(3, "{\"Type\":99}");
		waitFor(() -> server.state().section("userLocations").size() == 1);
		JsonObject point = server.state().section("userLocations").get(0).getAsJsonObject();
		assertEquals(3, Json.num(point, "userId", 0));
		assertEquals("12.9716", Json.str(point, "latitude"));
		assertEquals("77.5946", Json.str(point, "longitude"));
		assertEquals("Scheduler", Json.str(point, "trackingType"));
	}
}
