package com.dratatia.superteam.user;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.DashboardActivity;
import com.dratatia.superteam.trip.TripFragmentSaveLocal;

import java.util.List;

/**
 * The dashboard of a user (role 4).
 */
public class UserDashboardNewActivity extends DashboardActivity {

	/** The action of the live-tracking notification's intent. */
	public static final String MAIN_ACTION = "com.dratatia.superteam.user.UserDashboardNewActivity.MAIN_ACTION";

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(R.string.section_trips), 9, () -> TripFragmentSaveLocal.newInstance(getSupportFragmentManager())));
	}
}
