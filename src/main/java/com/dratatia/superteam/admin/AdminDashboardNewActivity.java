package com.dratatia.superteam.admin;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.DashboardActivity;
import com.dratatia.superteam.geofence_implmntsn.GeoFenceLogsHistoryActivity;
import com.dratatia.superteam.live_tracking.LiveTrackingHistoryList;
import com.dratatia.superteam.trip.TripSettingsActivity;
import com.dratatia.superteam.trip.TripUserListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The dashboard of the super admin and the admin (roles 1 and 2).
 */
public class AdminDashboardNewActivity extends DashboardActivity {

	@Override
	protected void addSections(List<Section> sections) {
		sections.add(new Section(getString(R.string.section_team_trips), -1, () -> TripUserListFragment.newInstance(getSupportFragmentManager())));
		sections.add(new Section(getString(R.string.entry_trip_modes), -1, () -> entry(TripSettingsActivity.class)));
		sections.add(new Section(getString(R.string.entry_live_tracking_history), -1, () -> entry(LiveTrackingHistoryList.class)));
		sections.add(new Section(getString(R.string.entry_geofence_logs), -1, () -> entry(GeoFenceLogsHistoryActivity.class).putExtra("date", new SimpleDateFormat("yyyy/MM/dd").format(new Date()))));
	}
}
