package com.dratatia.superteam.manager;

import com.dratatia.superteam.common.DashboardActivity;

import java.util.List;

/**
 * The dashboard of a manager (role 3).
 */
public class ManagerDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_sync), -1, () -> entry(com.dratatia.superteam.login_register.SyncActivity.class)));
	}
}
