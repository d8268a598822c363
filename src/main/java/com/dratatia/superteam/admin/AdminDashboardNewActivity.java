package com.dratatia.superteam.admin;

import com.dratatia.superteam.common.DashboardActivity;

import java.util.List;

/**
 * The dashboard of the super admin and the admin (roles 1 and 2).
 */
public class AdminDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_approvals), 3, () -> com.dratatia.superteam.fragment.ApprovalsFragmentForManager.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_my_requests), -1, () -> com.dratatia.superteam.fragment.ApprovalsTeamMemberFragment.newInstance()));
	}
}
