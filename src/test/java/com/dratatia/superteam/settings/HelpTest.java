package com.dratatia.superteam.settings;

import android.app.Activity;
import android.content.Intent;

import com.dratatia.superteam.OsCustROMSpecificHELPActivity;
import com.dratatia.superteam.R;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.user.UserDashboardNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1: the phone-maker settings help after login on Xiaomi, Oppo and Vivo phones.
 */
public class HelpTest extends SettingsTestBase {

	@Test
	public void H1_vivoLoginShowsHelpAndSkipOpensUserDashboard() throws Exception {
		ShadowBuild.setManufacturer("vivo");
		Intent intent = loginIntent("user", "User@123");
		assertEquals(OsCustROMSpecificHELPActivity.class.getName(), intent.getComponent().getClassName());
		Activity help = start(OsCustROMSpecificHELPActivity.class, intent);
		assertTrue(SettingsMenuTest.text(help, R.id.txt_link).contains("vivo device"));
		help.findViewById(R.id.txt_skip).performClick();
		Intent next = shadowOf(help).getNextStartedActivity();
		assertEquals(UserDashboardNewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("openMenu"));
	}

	@Test
	public void H1_playedVideoLeadsStraightToTheManagerDashboard() throws Exception {
		ShadowBuild.setManufacturer("Xiaomi");
		Activity help = start(OsCustROMSpecificHELPActivity.class, loginIntent("manager", "Manager@123"));
		help.findViewById(R.id.rl_play).performClick();
		Intent video = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("1", pref(help, "video_page"));
		Activity again = start(OsCustROMSpecificHELPActivity.class, new Intent());
		assertEquals(ManagerDashboardNewActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void H1_otherMakersGoStraightToTheDashboard() throws Exception {
		ShadowBuild.setManufacturer("Google");
		Intent intent = loginIntent("user", "User@123");
		assertEquals(UserDashboardNewActivity.class.getName(), intent.getComponent().getClassName());
	}
}
