package com.dratatia.superteam.manager;

import com.dratatia.superteam.common.DashboardActivity;

import java.util.List;

/**
 * The dashboard of a manager (role 3).
 */
public class ManagerDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
	}
}
