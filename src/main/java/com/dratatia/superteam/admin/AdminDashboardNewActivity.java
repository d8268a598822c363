package com.dratatia.superteam.admin;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.DashboardActivity;
import com.dratatia.superteam.settings.SettingsFragment;

import java.util.List;

/**
 * The dashboard of the super admin and the admin (roles 1 and 2).
 */
public class AdminDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(R.string.settings_section_settings), 5, () -> new SettingsFragment()));
	}
}
