package com.dratatia.superteam.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One screen for every role: a plain list of sections (in a drawer) and one container.
 * The extra "pageno" picks a section by the number the notifications and services pass;
 * "openMenu" = "1" opens the list. Each role's dashboard adds its own sections.
 */
public abstract class DashboardActivity extends AppCompatActivity {

	/** Builds what a section shows: a framework Fragment, a support Fragment or an Intent (an entry). */
	public interface Opener {
		Object open();
	}

	public static class Section {
		public final String title;
		public final int pageno;
		final Opener opener;

		public Section(String title, int pageno, Opener opener) {
			this.title = title;
			this.pageno = pageno;
			this.opener = opener;
		}
	}

	protected final List<Section> sections = new ArrayList<Section>();
	DrawerLayout drawer;
	/** The day of the date control, shown above a section that follows it (team trips). */
	TextView tvTrackingDate;
	Calendar trackingDay;

	/** Adds the sections of this role; a section that no notification opens passes pageno -1. */
	protected abstract void addSections(List<Section> sections);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		TextView tvUser = (TextView) findViewById(R.id.tvUser);
		tvUser.setText(Util.ReadSharePrefrence(this, "fname") + " " + Util.ReadSharePrefrence(this, "lname"));
		addSections(sections);
		List<String> titles = new ArrayList<String>();
		for (Section section : sections) {
			titles.add(section.title);
		}
		tvTrackingDate = (TextView) findViewById(R.id.tvTrackingDate);
		tvTrackingDate.setOnClickListener(v -> pickTrackingDate());
		ListView lvSections = (ListView) findViewById(R.id.lvSections);
		lvSections.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		lvSections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				show(sections.get(position));
			}
		});
		openFrom(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openFrom(intent);
	}

	void openFrom(Intent intent) {
		int pageno = intent.getIntExtra("pageno", -1);
		Section section = null;
		for (Section s : sections) {
			if (pageno >= 0 && s.pageno == pageno) {
				section = s;
			}
		}
		if (section == null && !sections.isEmpty()) {
			section = sections.get(0);
		}
		if (section != null) {
			show(section);
		}
		if (pageno < 0 || "1".equals(intent.getStringExtra("openMenu"))) {
			drawer.openDrawer(GravityCompat.START, false);
		}
	}

	/** Shows a section in the container, or starts an entry's activity. */
	public void show(Section section) {
		Object shown = section.opener.open();
		if (shown instanceof Intent) {
			startActivity((Intent) shown);
			return;
		}
		android.support.v4.app.Fragment support = getSupportFragmentManager().findFragmentById(R.id.container);
		android.app.Fragment framework = getFragmentManager().findFragmentById(R.id.container);
		// Only one fragment stays in the container, whichever manager holds it.
		if (support != null) {
			getSupportFragmentManager().beginTransaction().remove(support).commitNowAllowingStateLoss();
		}
		if (framework != null) {
			getFragmentManager().beginTransaction().remove(framework).commitAllowingStateLoss();
			getFragmentManager().executePendingTransactions();
		}
		if (shown instanceof android.app.Fragment) {
			getFragmentManager().beginTransaction().replace(R.id.container, (android.app.Fragment) shown).commitAllowingStateLoss();
			getFragmentManager().executePendingTransactions();
		} else {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, (android.support.v4.app.Fragment) shown).commitNowAllowingStateLoss();
		}
		setTitle(section.title);
		// Team trips change day only on the "activity" broadcast with trackingDate: give them the control.
		trackingDay = Calendar.getInstance();
		tvTrackingDate.setText(Util.ddMMMyyyy1.format(trackingDay.getTime()));
		tvTrackingDate.setVisibility(shown instanceof com.dratatia.superteam.trip.TripUserListFragment ? View.VISIBLE : View.GONE);
		drawer.closeDrawer(GravityCompat.START, false);
	}

	/** Picks a day up to today and sends it as trackingDate, in the fragment's own y/M/d form. */
	void pickTrackingDate() {
		DatePickerDialog picker = new DatePickerDialog(this, (view, year, month, day) -> {
			trackingDay.set(year, month, day);
			tvTrackingDate.setText(Util.ddMMMyyyy1.format(trackingDay.getTime()));
			sendBroadcast(new Intent(Context.ACTIVITY_SERVICE).putExtra("trackingDate", year + "/" + (month + 1) + "/" + day));
		}, trackingDay.get(Calendar.YEAR), trackingDay.get(Calendar.MONTH), trackingDay.get(Calendar.DATE));
		picker.getDatePicker().setMaxDate(new Date().getTime());
		picker.show();
	}

	/** An entry: a section that starts an activity. */
	protected Intent entry(Class<?> activity) {
		return new Intent(this, activity);
	}
}
