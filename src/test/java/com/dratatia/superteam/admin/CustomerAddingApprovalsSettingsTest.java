package com.dratatia.superteam.admin;

import android.widget.RadioButton;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.R;
import com.dratatia.superteam.server.Json;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C6: the customer-adding rule opens with the company's choice that the login stored, and saves it. */
public class CustomerAddingApprovalsSettingsTest extends AppTestBase {

	@Test
	public void c6_opensWithTheCompanysRuleAndSavesIt() throws Exception {
		login("admin", "Admin@123");
		final CustomerAddingApprovalsSettings screen = Robolectric.buildActivity(CustomerAddingApprovalsSettings.class).setup().get();
		assertTrue(((RadioButton) screen.findViewById(R.id.radioByAnyone)).isChecked());
		assertFalse(((RadioButton) screen.findViewById(R.id.radioByAdmin)).isChecked());
		ShadowToast.reset();
		screen.findViewById(R.id.rlSave).performClick();
		waitFor(screen::isFinishing);
		assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
		assertEquals(3, Json.num(server.state().object("customerSettings"), "PrivilegeID", 0));
	}
}
