/*
 * Binds the views of the manual attendance detail screen to the activity's fields and wires three
 * click handlers. inject looks up each id in the source with findRequiredView, which fails when
 * the id is absent, then casts the view to the field's declared type. reset later drops the field
 * references. The target's fields and handler methods must stay non-private, because this class
 * writes and calls them directly.
 */
package com.dratatia.superteam.leave_attendance.attendance_approval;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class ManualAttendanceDetailActivity$$ViewInjector<T extends ManualAttendanceDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only names the field in the error raised when the view is missing. The
        // layout ids tvType and tvDescription differ from the field names tvAttendanceType and
        // tvApprovalReason.
        view = finder.findRequiredView(source, R.id.tvType, "field 'tvAttendanceType'");
        target.tvAttendanceType = finder.castView(view, R.id.tvType, "field 'tvAttendanceType'");
        view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvApprovalReason'");
        target.tvApprovalReason = finder.castView(view, R.id.tvDescription, "field 'tvApprovalReason'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.btn_acceptApproval, "field 'acceptApprovalBtn' and method 'acceptApproval'");
        target.acceptApprovalBtn = finder.castView(view, R.id.btn_acceptApproval, "field 'acceptApprovalBtn'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on
        // accept calls acceptApproval once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.acceptApproval();
            }
        });
        // The view variable is reused for every lookup, so each setOnClickListener has to come
        // right after its own findRequiredView, or the handler lands on the wrong view.
        view = finder.findRequiredView(source, R.id.btn_rejectApproval, "field 'rejectApprovalBtn' and method 'rejectApproval'");
        target.rejectApprovalBtn = finder.castView(view, R.id.btn_rejectApproval, "field 'rejectApprovalBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.rejectApproval();
            }
        });
        view = finder.findRequiredView(source, R.id.imgWhite, "field 'imgWhite'");
        target.imgWhite = finder.castView(view, R.id.imgWhite, "field 'imgWhite'");
        view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
        target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
        view = finder.findRequiredView(source, R.id.tvContactImg, "field 'tvContactImg'");
        target.tvContactImg = finder.castView(view, R.id.tvContactImg, "field 'tvContactImg'");
        view = finder.findRequiredView(source, R.id.edt_comment, "field 'edt_comment'");
        target.edt_comment = finder.castView(view, R.id.edt_comment, "field 'edt_comment'");
        // rlBack is bound only to a handler and has no field, so reset has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.rlBack, "method 'backPress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.backPress();
            }
        });
    }

    /**
     * Clears only the field references; the click listeners stay attached to their views.
     */
    @Override
    public void reset(T target) {
        target.tvAttendanceType = null;
        target.tvApprovalReason = null;
        target.tvUserName = null;
        target.tvDate = null;
        target.acceptApprovalBtn = null;
        target.rejectApprovalBtn = null;
        target.imgWhite = null;
        target.imgLogo = null;
        target.tvContactImg = null;
        target.edt_comment = null;
    }
}
