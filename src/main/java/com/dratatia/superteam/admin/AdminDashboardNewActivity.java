package com.dratatia.superteam.admin;

import com.dratatia.superteam.common.DashboardActivity;

import java.util.List;

/**
 * The dashboard of the super admin and the admin (roles 1 and 2).
 */
public class AdminDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_projects), 1, () -> com.dratatia.superteam.fragment.ProjectFragment.newInstance()));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_expenses), -1, () -> com.dratatia.superteam.expenses.ExpensesUserFragment.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_customers), -1, () -> entry(com.dratatia.superteam.customer_vendor.CustomerVendorFilterActivity.class).putExtra("type", "U")));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_vendors), -1, () -> entry(com.dratatia.superteam.customer_vendor.CustomerVendorFilterActivity.class).putExtra("type", "V")));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_beat_route), -1, () -> entry(com.dratatia.superteam.customer_vendor.CustomerVendorFilterBeatRootActivity.class).putExtra("type", "U")));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_customer_adding), -1, () -> entry(com.dratatia.superteam.admin.CustomerAddingApprovalsSettings.class)));
	}
}
