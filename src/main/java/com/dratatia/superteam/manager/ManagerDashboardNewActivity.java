package com.dratatia.superteam.manager;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.DashboardActivity;
import com.dratatia.superteam.trip.TripFragmentSaveLocal;
import com.dratatia.superteam.trip.TripUserListFragment;

import java.util.List;

/**
 * The dashboard of a manager (role 3).
 */
public class ManagerDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(R.string.section_trips), -1, () -> TripFragmentSaveLocal.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(R.string.section_team_trips), -1, () -> TripUserListFragment.newInstance(getSupportFragmentManager())));
	}
}
