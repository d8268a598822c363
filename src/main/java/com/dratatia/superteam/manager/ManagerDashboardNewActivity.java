package com.dratatia.superteam.manager;

import com.dratatia.superteam.task.fragment.MyTasksFragment;
import com.dratatia.superteam.fragment.TasksEveryoneFragment;
import com.dratatia.superteam.R;
import com.dratatia.superteam.task.SalesCallTaskActivity;
import com.dratatia.superteam.task.ServiceCallTaskActivity;
import com.dratatia.superteam.fragment.AttendanceFragment;
import com.dratatia.superteam.fragment.LeaveFragment;
import com.dratatia.superteam.leave_attendance.SameDayOnLeavePeopleListActivity;
import com.dratatia.superteam.leave_attendance.UserListForLeaveActivity;
import com.dratatia.superteam.leave_attendance.UserWhoMissedCheckInActivity;
import com.dratatia.superteam.slidingmap.NewAttendancePro;
import com.dratatia.superteam.common.DashboardActivity;
import com.dratatia.superteam.settings.SettingsFragment;
import com.dratatia.superteam.knowledgecenter.KnowledgeCenterFragment;
import com.dratatia.superteam.trip.TripFragmentSaveLocal;
import com.dratatia.superteam.trip.TripUserListFragment;

import java.util.List;

/**
 * The dashboard of a manager (role 3).
 */
public class ManagerDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(R.string.section_team_tasks), 0, () -> TasksEveryoneFragment.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(R.string.section_my_tasks), -1, () -> MyTasksFragment.newInstance()));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_projects), 1, () -> com.dratatia.superteam.fragment.ProjectFragment.newInstance()));
		sections.add(new Section(getString(R.string.section_attendance), 2, () -> AttendanceFragment.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_approvals), 3, () -> com.dratatia.superteam.fragment.ApprovalsFragmentForManager.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(R.string.settings_section_settings), 5, () -> new SettingsFragment()));
		sections.add(new Section(getString(R.string.entry_service_call_settings), -1, () -> entry(ServiceCallTaskActivity.class)));
		sections.add(new Section(getString(R.string.entry_sales_call_settings), -1, () -> entry(SalesCallTaskActivity.class)));
		sections.add(new Section(getString(R.string.section_leave), -1, () -> LeaveFragment.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(R.string.section_checkin_map), -1, () -> NewAttendancePro.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(R.string.entry_missed_checkin), -1, () -> entry(UserWhoMissedCheckInActivity.class)));
		sections.add(new Section(getString(R.string.entry_on_leave), -1, () -> entry(SameDayOnLeavePeopleListActivity.class)));
		sections.add(new Section(getString(R.string.entry_reporting_members), -1, () -> entry(UserListForLeaveActivity.class)));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_sync), -1, () -> entry(com.dratatia.superteam.login_register.SyncActivity.class)));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_my_requests), -1, () -> com.dratatia.superteam.fragment.ApprovalsTeamMemberFragment.newInstance()));
		sections.add(new Section(getString(R.string.section_trips), 9, () -> TripFragmentSaveLocal.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(R.string.section_team_trips), -1, () -> TripUserListFragment.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(R.string.section_knowledge_center), -1, () -> KnowledgeCenterFragment.newInstance()));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.section_expenses), -1, () -> com.dratatia.superteam.expenses.ExpensesUserFragment.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_customers), -1, () -> entry(com.dratatia.superteam.customer_vendor.CustomerVendorFilterActivity.class).putExtra("type", "U")));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_vendors), -1, () -> entry(com.dratatia.superteam.customer_vendor.CustomerVendorFilterActivity.class).putExtra("type", "V")));
		sections.add(new Section(getString(com.dratatia.superteam.R.string.entry_beat_route), -1, () -> entry(com.dratatia.superteam.customer_vendor.CustomerVendorFilterBeatRootActivity.class).putExtra("type", "U")));
	}
}
