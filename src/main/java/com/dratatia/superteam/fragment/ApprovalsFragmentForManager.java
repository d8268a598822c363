/*
 * Shows a two-page approvals screen for managers: a ViewPager holds a team-member page and a
 * manager page, two header rows switch between them, and the header highlight follows the selected
 * page. newInstance must be called first so the FragmentManager is stored in a static field.
 * onCreateView inflates and binds the views, then onActivityCreated builds the pager only if that
 * manager is set. The pager and currentPosition are static and public, so every instance and other
 * classes share them.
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

/**
 * Manager approvals, split into team member and manager pages
 */
public class ApprovalsFragmentForManager extends Fragment {
    /**
     * Static, so every instance uses the value from the most recent newInstance call.
     */
    static FragmentManager fragmentManager;
    public static ViewPager pager;
    /**
     * Written only in onPageSelected; it starts at 0 to match the first page.
     */
    public static int currentPosition=0;
    @InjectView(R.id.viewTM)
    View viewTM;
    @InjectView(R.id.viewM)
    View viewM;

    @InjectView(R.id.tvTeamMember)
    TextView tvTeamMember;
    @InjectView(R.id.tvManager)
    TextView tvManager;

    Activity activity;
    View v;
    FragmentAdapter pageAdapter;

    /**
     * Fragment Instance
     * @param fm fragment manager used for the pages
     * @return the new fragment
     */
    public static Fragment newInstance(FragmentManager fm){
        ApprovalsFragmentForManager approvalsFragmentM = new ApprovalsFragmentForManager();
        fragmentManager = fm;
        return approvalsFragmentM;
    }
    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v=inflater.inflate(R.layout.fragment_approvals_manager,container,false);
        ButterKnife.inject(this, v);
        // The layout was inflated without attaching to the container, so getRootView returns the
        // inflated view itself, and the font is applied to that tree.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) v.getRootView(), typeface);
        return v;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init calls getView, which is only available after onCreateView has returned; it is
        // skipped when no FragmentManager was supplied.
        if(fragmentManager != null)
            init();
    }

    @OnClick(R.id.rlteam_member) public void Memmber(View v){
        // Page indices follow the list order in getFragments: 0 is the team-member page and 1 is
        // the manager page.
        pager.setCurrentItem(0);

    }
    @OnClick(R.id.rl_manager) public void Manager(View v){
        pager.setCurrentItem(1);
    }

    /**
     * Initialise Adapter in order change pages
     */
    private void init() {
        pager=(ViewPager)getView().findViewById(R.id.viewpagerDemo);
        List<android.support.v4.app.Fragment> fragments=getFragments();
        pageAdapter=new FragmentAdapter(fragmentManager,fragments);
        pager.setAdapter(pageAdapter);
        // This runs before the listener is attached, so onPageSelected does not fire for it, and
        // the highlight keeps the state the layout was inflated with.
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {             }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {            }

            /**
            * highlight the tab of the selected page
            * @param position selected page
            */
            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                // Only positions 0 and 1 are handled; any other position leaves the highlight
                // unchanged.
                switch (currentPosition){
                    case 0:
                        // For example, swiping to page 1 takes the second branch: the underline
                        // moves to viewM, manager text turns white and team-member text turns
                        // light gray.
                        viewTM.setVisibility(View.VISIBLE);
                        viewM.setVisibility(View.GONE);
                        tvTeamMember.setTextColor(getResources().getColor(R.color.white));
                        tvManager.setTextColor(getResources().getColor(R.color.light_gray));
                        break;
                    case 1:
                        viewTM.setVisibility(View.GONE);
                        viewM.setVisibility(View.VISIBLE);
                        tvTeamMember.setTextColor(getResources().getColor(R.color.light_gray));
                        tvManager.setTextColor(getResources().getColor(R.color.white));
                        break;

                }

            }
        });
    }
    private List<android.support.v4.app.Fragment> getFragments(){
        List<android.support.v4.app.Fragment> fList=new ArrayList<android.support.v4.app.Fragment>();
        // List order fixes the page positions that the header clicks and onPageSelected rely on,
        // and FragmentAdapter receives this list together with the stored manager.
        fList.add(ApprovalsFragmentTM.newInstance(1));
        fList.add(ApprovalsFragmentM.newInstance(2));
        return fList;
    }
}
