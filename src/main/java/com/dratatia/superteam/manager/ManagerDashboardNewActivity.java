package com.dratatia.superteam.manager;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.DashboardActivity;
import com.dratatia.superteam.knowledgecenter.KnowledgeCenterFragment;
import com.dratatia.superteam.trip.TripUserListFragment;

import java.util.List;

/**
 * The dashboard of a manager (role 3).
 */
public class ManagerDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_projects), 1, () -> com.dratatia.superteam.fragment.ProjectFragment.newInstance()));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_expenses), -1, () -> com.dratatia.superteam.expenses.ExpensesUserFragment.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_customers), -1, () -> entry(com.dratatia.superteam.customer_vendor.CustomerVendorFilterActivity.class).putExtra("type", "U")));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_vendors), -1, () -> entry(com.dratatia.superteam.customer_vendor.CustomerVendorFilterActivity.class).putExtra("type", "V")));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_beat_route), -1, () -> entry(com.dratatia.superteam.customer_vendor.CustomerVendorFilterBeatRootActivity.class).putExtra("type", "U")));
		sections.add(new Section(getString(R.string.section_team_trips), -1, () -> TripUserListFragment.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(R.string.section_knowledge_center), -1, () -> KnowledgeCenterFragment.newInstance()));
	}
}
