/*
 * Shows the attendance leave screen. newInstance builds an instance with no arguments, and
 * onCreateView inflates the layout, lets ButterKnife bind annotated members, and hands a font
 * loaded from app assets to Util.setAppFont.
 */
package com.dratatia.superteam.fragment;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.util.Util;

public class AttendanceLeaveFragment extends Fragment {

    /**
     * Creates a new instance of the attendance leave view.
     */
    public static Fragment newInstance() {
        return new AttendanceLeaveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_leave,
                container,
                false);
        ButterKnife.inject(this, view);
        // The asset is read again on every view creation.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/montserrat_regular.otf");
        // The view was inflated without attaching to container, so getRootView returns the
        // inflated view itself.
        Util.setAppFont((ViewGroup) view.getRootView(), tf);
        return view;
    }
}
