package com.dratatia.superteam.admin;

import com.dratatia.superteam.common.DashboardActivity;

import java.util.List;

/**
 * The dashboard of the super admin and the admin (roles 1 and 2).
 */
public class AdminDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_sync), -1, () -> entry(com.dratatia.superteam.login_register.SyncActivity.class)));
	}
}
