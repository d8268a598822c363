package com.dratatia.superteam.admin;

import com.dratatia.superteam.common.DashboardActivity;

import java.util.List;

/**
 * The dashboard of the super admin and the admin (roles 1 and 2).
 */
public class AdminDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
	}
}
