/*
 * Shows a two-tab screen: a ViewPager holding a user leave-history page and an admin leave-history
 * page, with two tab rows whose indicator view and text color follow the selected page.
 * newInstance stores the support FragmentManager in a static field, and onActivityCreated builds
 * the pager only when that field is set. The row clicks move the pager, and the page listener
 * restyles the tabs and tells each child fragment whether it is showing. pager and currentPosition
 * are static, so every instance shares them.
 */
package com.dratatia.superteam.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.FragmentAdapter;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LeaveFragment extends Fragment {

    View v;
    @InjectView(R.id.viewMy)
    View viewMy;
    @InjectView(R.id.viewTeam)
    View viewTeam;
    @InjectView(R.id.tvMy)
    TextView tvMy;
    @InjectView(R.id.tvTeam)
    TextView tvTeam;
    /**
     * Written only by onPageSelected; it is 0 until the first page change.
     */
    public static int currentPosition;
    /**
     * Assigned in init; My and Team depend on init having run.
     */
    public static ViewPager pager;
    /**
     * Static, so the FragmentManager from the most recent newInstance call is used by every
     * instance.
     */
    static FragmentManager fragmentManager;
    Activity activity;
    FragmentAdapter pageAdapter;

    public LeaveFragment() {
    }

    public static Fragment newInstance(FragmentManager fm) {
        LeaveFragment fragment = new LeaveFragment();
        fragmentManager = fm;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_leave, container, false);
        ButterKnife.inject(this, view);

        // The view is not attached yet (inflated with attachToRoot false), so getRootView returns
        // the inflated view itself and the font reaches only this fragment's layout.
        Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) view.getRootView(), myTypeface);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init calls getView(), which is available only after onCreateView has returned, so the
        // pager is built here.
        if (fragmentManager != null) {
            init();
        }
    }

    @OnClick(R.id.rlMy)
    public void My(View view) {
        // Index 0 is the user history page, following the order in getFragments.
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.rlTeam)
    public void Team(View view) {
        pager.setCurrentItem(1);
    }

    private void init() {

        pager = (ViewPager) getView().findViewById(R.id.viewpagerDemo);
        List<android.support.v4.app.Fragment> fragmentList = getFragments();
        pageAdapter = new FragmentAdapter(fragmentManager, fragmentList);
        pager.setAdapter(pageAdapter);
        // The listener is added after this call, so selecting page 0 here does not run
        // onPageSelected; the first tab's styling comes from the layout.
        pager.setCurrentItem(0);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping to the admin page gives i = 1: viewTeam becomes visible, tvTeam turns
                // white, and fragment 1 receives the menu and the visible hint.
                currentPosition = i;

                switch (currentPosition) {
                    case 0:
                        viewMy.setVisibility(View.VISIBLE);
                        viewTeam.setVisibility(View.GONE);
                        tvMy.setTextColor(getResources().getColor(R.color.white));
                        tvTeam.setTextColor(getResources().getColor(R.color.light_gray));

                        // The child fragments read these flags to know which one is on screen;
                        // indexes 0 and 1 match the list built by getFragments.
                        fragmentList.get(0).setMenuVisibility(true);
                        fragmentList.get(1).setMenuVisibility(false);

                        fragmentList.get(0).setUserVisibleHint(true);
                        fragmentList.get(1).setUserVisibleHint(false);

                        break;
                    case 1:
                        viewMy.setVisibility(View.GONE);
                        viewTeam.setVisibility(View.VISIBLE);
                        tvMy.setTextColor(getResources().getColor(R.color.light_gray));
                        tvTeam.setTextColor(getResources().getColor(R.color.white));

                        fragmentList.get(0).setMenuVisibility(false);
                        fragmentList.get(1).setMenuVisibility(true);

                        fragmentList.get(0).setUserVisibleHint(false);
                        fragmentList.get(1).setUserVisibleHint(true);

                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The order here fixes the page indexes used by My, Team and onPageSelected: 0 is the user
     * history page and 1 is the admin history page.
     */
    private List<android.support.v4.app.Fragment> getFragments() {
        List<android.support.v4.app.Fragment> fList = new ArrayList<android.support.v4.app.Fragment>();

        fList.add(LeaveHistoryUserFragmentBuild.newInstance());
        fList.add(LeaveHistoryAdminFragmentBuild.newInstance());

        return fList;
    }
}
