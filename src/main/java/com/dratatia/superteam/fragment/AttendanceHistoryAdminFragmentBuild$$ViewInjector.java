/*
 * Binds the fragment's views and click handlers from the inflated layout through ButterKnife.
 * inject looks up each required view by id in source, casts it and stores it in a field of target.
 * For clickable ids it attaches a debounced listener that calls the matching fragment method, and
 * reset nulls the fields again. inject must run before any of those fields is read, and every id
 * must exist in the layout.
 */
package com.dratatia.superteam.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class AttendanceHistoryAdminFragmentBuild$$ViewInjector<T extends AttendanceHistoryAdminFragmentBuild> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws with its description string when the id is missing, so a
   * layout lacking any one of these ids stops injection at that point.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_attendance_history, "field 'lvAttendanceHis'");
    target.lvAttendanceHis = finder.castView(view, R.id.list_attendance_history, "field 'lvAttendanceHis'");
    view = finder.findRequiredView(source, R.id.tvNoHistory, "field 'tvNoHistory'");
    target.tvNoHistory = finder.castView(view, R.id.tvNoHistory, "field 'tvNoHistory'");
    view = finder.findRequiredView(source, R.id.tvDate1, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate1, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvDate2, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tvDate2, "field 'tvYear'");
    // The right arrow is stored in relativeNext, whose visibility the fragment toggles, and is
    // also wired to getNextDate, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.relativeRightArrow, "field 'relativeNext' and method 'getNextDate'");
    target.relativeNext = finder.castView(view, R.id.relativeRightArrow, "field 'relativeNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.getNextDate();
        }
      });
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view = finder.findRequiredView(source, R.id.txtCheckinCount, "field 'txtCheckinCount'");
    target.txtCheckinCount = finder.castView(view, R.id.txtCheckinCount, "field 'txtCheckinCount'");
    // The refresh, hierarchy, date, approval and left-arrow views are only wired to click
    // handlers, and no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.imgRefresh, "method 'refresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.refresh();
        }
      });
    view = finder.findRequiredView(source, R.id.imgTemp, "method 'openAttendanceHirarchical'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.openAttendanceHirarchical();
        }
      });
    view = finder.findRequiredView(source, R.id.relativeDate, "method 'openDatePicker'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.openDatePicker();
        }
      });
    view = finder.findRequiredView(source, R.id.imgApproval, "method 'openApprovalScreen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.openApprovalScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.relativeLeftArrow, "method 'getPreviousDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.getPreviousDate();
        }
      });
  }

  /**
   * Clears only the seven view fields; the click listeners set in inject stay attached to their
   * views.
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
