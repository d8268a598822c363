/*
 * Binds six text views of TaskCheckInCheckOutActivity to their layout ids and wires six clickable
 * views to its handler methods. reset clears only the text-view fields.
 */
package com.dratatia.superteam.task;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class TaskCheckInCheckOutActivity$$ViewInjector<T extends TaskCheckInCheckOutActivity> implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView fails when an id is not in source, so every id listed here must exist in
	 * the layout. The quoted description names the field or method in that failure message.
	 */
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// Ids and field names differ: tvDate1 feeds tvDate and tvDate2 feeds tvYear, and below,
		// tvTime1 and tvTime2 feed tvTime and tvAm_Pm.
		target.tvDate = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvDate1, "field 'tvDate'"), R.id.tvDate1,
				"field 'tvDate'");
		target.tvYear = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvDate2, "field 'tvYear'"), R.id.tvDate2,
				"field 'tvYear'");
		target.tvTime = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvTime1, "field 'tvTime'"), R.id.tvTime1,
				"field 'tvTime'");
		target.tvAm_Pm = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvTime2, "field 'tvAm_Pm'"), R.id.tvTime2,
				"field 'tvAm_Pm'");
		target.txtAddress = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'"),
				R.id.txt_address, "field 'txtAddress'");
		target.txtTaskName = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.txt_taskName, "field 'txtTaskName'"),
				R.id.txt_taskName, "field 'txtTaskName'");
		((android.view.View) finder.findRequiredView(source, R.id.rlBack, "method 'Back'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			// DebouncingOnClickListener drops taps that come in quick succession, so a double tap
			// reaches Back only once.
			@Override
			public void doClick(android.view.View view) {
				target.Back(view);
			}
		});
		((android.view.View) finder.findRequiredView(source, R.id.LL_refresh_location, "method 'RefreshLocation'"))
				.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
					// LL_refresh_location and img_refresh_location reach the same refresh through
					// two separate handler methods.
					@Override
					public void doClick(android.view.View view) {
						target.RefreshLocation(view);
					}
				});
		((android.view.View) finder.findRequiredView(source, R.id.img_refresh_location, "method 'RefreshLocation1'"))
				.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(android.view.View view) {
						target.RefreshLocation1(view);
					}
				});
		((android.view.View) finder.findRequiredView(source, R.id.btnCheckIn, "method 'checkInMethod'"))
				.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(android.view.View view) {
						// checkInMethod and checkOutMethod take no View, so the clicked view is
						// not passed on.
						target.checkInMethod();
					}
				});
		((android.view.View) finder.findRequiredView(source, R.id.btnCheckOut, "method 'checkOutMethod'"))
				.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(android.view.View view) {
						target.checkOutMethod();
					}
				});
		((android.view.View) finder.findRequiredView(source, R.id.btnAttendanceHistory, "method 'history'"))
				.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(android.view.View view) {
						target.history();
					}
				});
	}

	/**
	 * Nulls only the six view fields. The click listeners set in inject stay attached to their
	 * views.
	 */
	public void reset(T target) {
		target.tvDate = null;
		target.tvYear = null;
		target.tvTime = null;
		target.tvAm_Pm = null;
		target.txtAddress = null;
		target.txtTaskName = null;
	}
}
