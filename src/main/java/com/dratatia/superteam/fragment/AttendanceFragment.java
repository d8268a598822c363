/*
 * Hosts a two-page pager whose header labels and underline views follow the selected page.
 * newInstance stores the fragment manager in a static field, and onActivityCreated builds the
 * pager only when that field is set. Taps on the two header rows move the pager. The page listener
 * then recolours the labels, swaps the underlines and switches which child fragment reports its
 * menu and visibility.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.FragmentAdapter;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AttendanceFragment extends Fragment {

    /**
     * Static, so the manager from the latest newInstance call serves every instance. A fragment
     * the system recreates without newInstance in a fresh process finds it null.
     */
    static FragmentManager fragmentManager;
    public static ViewPager pager;
    View v;
    Activity activity;
    @InjectView(R.id.viewMy)
    View viewMy;
    @InjectView(R.id.viewTeam)
    View viewTeam;
    @InjectView(R.id.tvMy)
    TextView tvMy;
    @InjectView(R.id.tvTeam)
    TextView tvTeam;
    FragmentAdapter pageAdapter;


    public AttendanceFragment() {

    }

    public static Fragment newInstance(
            FragmentManager mFragmentManager) {
        AttendanceFragment demoFragment = new AttendanceFragment();
        fragmentManager = mFragmentManager;
        return demoFragment;
    }

    /**
     * Updated by onPageSelected only, so it stays 0 until the user first changes page.
     */
    public static int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_leave, container, false);
        ButterKnife.inject(this, view);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        ViewGroup mContainer = (ViewGroup) view.getRootView();
        Util.setAppFont(mContainer, font);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a manager the pager is never built, and the header rows then act on whatever
        // pager the static field already holds.
        if (fragmentManager != null) {
            init();
        }
    }

    @OnClick(R.id.rlMy)
    public void My(View v){
        // Index 0 is the AttendanceHistoryUserFragmentBuild page, fixed by the order in
        // getFragments.
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.rlTeam)
    public void Team(View v){
        pager.setCurrentItem(1);
    }

    private void init() {
        // getView is not null here because onCreateView has already returned the inflated layout.
        pager = (ViewPager) getView().findViewById(R.id.viewpagerDemo);
       final List<android.support.v4.app.Fragment> fragmentList = getFragments();
        pageAdapter = new FragmentAdapter(fragmentManager, fragmentList);
        pager.setAdapter(pageAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.header1);
        pager.setLayoutParams(params);
        // The listener is attached after this call, so it does not run for the first page. The
        // starting label colours come from the layout.
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int position) {

                // Only positions 0 and 1 are handled, matching the two pages getFragments builds.
                currentPosition = position;
                switch (currentPosition) {

                    case 0:
                            viewMy.setVisibility(View.VISIBLE);
                            viewTeam.setVisibility(View.GONE);
                            tvMy.setTextColor(getResources().getColor(R.color.white));
                            tvTeam.setTextColor(getResources().getColor(R.color.light_gray));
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

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * The order of adds fixes the page indexes used by My, Team and onPageSelected.
     */
    private List<android.support.v4.app.Fragment> getFragments() {
        List<android.support.v4.app.Fragment> fList = new ArrayList<android.support.v4.app.Fragment>();
        fList.add(AttendanceHistoryUserFragmentBuild.newInstance());
        fList.add(AttendanceHistoryAdminFragmentBuild.newInstance());
        return fList;
    }

}
