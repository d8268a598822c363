package com.dratatia.superteam.admin;

import com.dratatia.superteam.R;
import com.dratatia.superteam.task.SalesCallTaskActivity;
import com.dratatia.superteam.task.ServiceCallTaskActivity;
import com.dratatia.superteam.common.DashboardActivity;

import java.util.List;

/**
 * The dashboard of the super admin and the admin (roles 1 and 2).
 */
public class AdminDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(R.string.entry_service_call_settings), -1, () -> entry(ServiceCallTaskActivity.class)));
		sections.add(new Section(getString(R.string.entry_sales_call_settings), -1, () -> entry(SalesCallTaskActivity.class)));
	}
}
