/*
 * Binds the views of AttendanceAllUsersHistoryActivity to its fields and wires its click handlers
 * in the form ButterKnife's runtime uses for that activity. inject looks up each view by id in
 * source and casts it into the matching target field. For clickable views it also attaches a
 * debouncing listener that calls the target's handler method, and reset later nulls the same
 * fields. The string passed with each lookup names the field or method, so ButterKnife's error for
 * an id missing from the layout says what needed it.
 */
package com.dratatia.superteam.leave_attendance;

import android.view.View;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class AttendanceAllUsersHistoryActivity$$ViewInjector<T extends com.dratatia.superteam.leave_attendance.AttendanceAllUsersHistoryActivity> implements ButterKnife.Injector<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener captures target rather than view, so
        // reassigning view does not affect handlers already attached.
        View view;
        view = finder.findRequiredView(source, R.id.list_attendance_history, "field 'lvAttendanceHis'");
        target.lvAttendanceHis = finder.castView(view, R.id.list_attendance_history, "field 'lvAttendanceHis'");
        view = finder.findRequiredView(source, R.id.tvNoHistory, "field 'tvNoHistory'");
        target.tvNoHistory = finder.castView(view, R.id.tvNoHistory, "field 'tvNoHistory'");
        view = finder.findRequiredView(source, R.id.tvDate1, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tvDate1, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tvDate2, "field 'tvYear'");
        target.tvYear = finder.castView(view, R.id.tvDate2, "field 'tvYear'");
        // The right-arrow view is both stored in relativeNext and given a click handler, so one
        // lookup serves both uses and its description names both.
        view = finder.findRequiredView(source, R.id.relativeRightArrow, "field 'relativeNext' and method 'getNextDate'");
        target.relativeNext = finder.castView(view, R.id.relativeRightArrow, "field 'relativeNext'");
        // DebouncingOnClickListener swallows clicks that follow another too closely, so a burst of
        // taps on an arrow is not delivered as many date steps.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.getNextDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
        target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
        view = finder.findRequiredView(source, R.id.txtCheckinCount, "field 'txtCheckinCount'");
        target.txtCheckinCount = finder.castView(view, R.id.txtCheckinCount, "field 'txtCheckinCount'");
        // These five views are looked up only to attach handlers and no field keeps them, which is
        // why reset does not touch them.
        view = finder.findRequiredView(source, R.id.relativeDate, "method 'openDatePicker'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.openDatePicker();
                    }
                });
        view = finder.findRequiredView(source, R.id.imgApproval, "method 'openApprovalScreen'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.openApprovalScreen();
                    }
                });
        view = finder.findRequiredView(source, R.id.relativeLeftArrow, "method 'getPreviousDate'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.getPreviousDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.rlBack, "method 'backPressed'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.backPressed();
                    }
                });
        view = finder.findRequiredView(source, R.id.imgRefresh, "method 'refresh'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.refresh();
                    }
                });
    }

    /**
     * Clears only the fields set in inject; the click listeners stay on their views and still hold
     * target through their captured reference.
     */
    @Override public void reset(T target) {
        target.lvAttendanceHis = null;
        target.tvNoHistory = null;
        target.tvDate = null;
        target.tvYear = null;
        target.relativeNext = null;
        target.edt_search = null;
        target.txtCheckinCount = null;
    }
}
