/*
 * Hosts three task pages (active, pending and archived) in a ViewPager and keeps a tab strip in
 * step with them. newInstance must be called first: it stores the FragmentManager in a static
 * field, and init builds the pager only when that field is set. Tab clicks move the pager, and
 * page changes recolor the labels and move the indicator. A broadcast receiver, registered between
 * onResume and onPause, writes item counts into the labels.
 */
package com.dratatia.superteam.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dratatia.superteam.task.AddTaskActivity;
import com.dratatia.superteam.task.fragment.ActiveTasksMemberFragment;
import com.dratatia.superteam.task.fragment.ArchivedTasksMemberFragment;
import com.dratatia.superteam.task.fragment.PendingTasksMemberFragment;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TasksEveryoneFragment extends Fragment {

    @InjectView(R.id.viewActive)
    View viewActive;
    @InjectView(R.id.viewArchived)
    View viewArchived;
    @InjectView(R.id.viewPending)
    View viewPending;
    @InjectView(R.id.tvActive)
    TextView tvActive;
    @InjectView(R.id.tvArchived)
    TextView tvArchived;
    @InjectView(R.id.tvPending)
    TextView tvPending;
    /**
     * Static, so pager, manager and position are shared by all instances and outlive the view. The
     * latest init or newInstance call wins.
     */
    public static ViewPager pager;
    static FragmentManager fragmentManager;
    public static int currentPosition = 0;

    Activity activity;
    View v;
    FragmentAdapter pageAdapter;

    /**
     * The manager goes into a static field, not the fragment's arguments. onActivityCreated skips
     * init whenever that field is still null.
     */
    public static Fragment newInstance(FragmentManager manager) {
        TasksEveryoneFragment tasksEveryoneFragment = new TasksEveryoneFragment();
        fragmentManager = manager;
        return tasksEveryoneFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tasks, container, false);
        ButterKnife.inject(this, view);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) view.getRootView(), typeface);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (fragmentManager != null)
            init();
    }

    @OnClick(R.id.rlCreate)
    public void Create(View view) {
        startActivity(new Intent(activity, AddTaskActivity.class));
        activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
    }

    @OnClick(R.id.rlPending)
    public void Pending(View view) {
        // Page indices follow the getFragments order: 0 active, 1 pending, 2 archived.
        pager.setCurrentItem(1);
    }

    @OnClick(R.id.rlArchived)
    public void Archived(View view) {
        pager.setCurrentItem(2);
    }

    @OnClick(R.id.rlActive)
    public void Active(View view) {
        pager.setCurrentItem(0);
    }


    private void init() {
        pager = (ViewPager) getView().findViewById(R.id.viewpagerDemo);
        List<android.support.v4.app.Fragment> fragments = getFragments();
        pageAdapter = new FragmentAdapter(fragmentManager, fragments);
        pager.setAdapter(pageAdapter);
        // Page 0 is selected before the change listener is attached below.
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Static, so other code can read the last selected page.
                currentPosition = i;

                // Each case shows one indicator view and turns its label white, graying the other
                // two labels. For example, page 2 shows viewArchived and whitens tvArchived.
                switch (currentPosition) {
                    case 0:
                        viewActive.setVisibility(View.VISIBLE);
                        viewArchived.setVisibility(View.GONE);
                        viewPending.setVisibility(View.GONE);
                        tvActive.setTextColor(getResources().getColor(R.color.white));
                        tvArchived.setTextColor(getResources().getColor(R.color.light_gray));
                        tvPending.setTextColor(getResources().getColor(R.color.light_gray));
                        break;

                    case 1:
                        viewActive.setVisibility(View.GONE);
                        viewArchived.setVisibility(View.GONE);
                        viewPending.setVisibility(View.VISIBLE);
                        tvActive.setTextColor(getResources().getColor(R.color.light_gray));
                        tvArchived.setTextColor(getResources().getColor(R.color.light_gray));
                        tvPending.setTextColor(getResources().getColor(R.color.white));
                        break;

                    case 2:
                        viewActive.setVisibility(View.GONE);
                        viewArchived.setVisibility(View.VISIBLE);
                        viewPending.setVisibility(View.GONE);
                        tvActive.setTextColor(getResources().getColor(R.color.light_gray));
                        tvArchived.setTextColor(getResources().getColor(R.color.white));
                        tvPending.setTextColor(getResources().getColor(R.color.light_gray));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new receiver is registered on each resume and unregistered on pause; exceptions in
            // either step are ignored.
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("activity");
            activity.registerReceiver(myReceiver, intentFilter);

        } catch (Exception ex) {

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            activity.unregisterReceiver(myReceiver);
        } catch (Exception ex) {

        }
    }

    MyReceiver myReceiver;

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent arg1) {
            // Expects string extras "type" and "count". For example, type "pending" with count "3"
            // sets the pending label to the pending string plus " (3)". Unknown types or missing
            // extras change nothing.
            Bundle bundle = arg1.getExtras();

            if (bundle != null) {
                String type = bundle.getString("type");
                String count = bundle.getString("count");
                if (type != null && count != null) {
                    if (type.equals("active")) {

                        tvActive.setText(getResources().getString(R.string.active) + " (" + count + ")");

                    }
                    if (type.equals("archived")) {

                        tvArchived.setText(getResources().getString(R.string.archived) + " (" + count + ")");

                    }
                    if (type.equals("pending")) {

                        tvPending.setText(getResources().getString(R.string.pending_) + " (" + count + ")");

                    }


                }

            }

        }
    }

    /**
     * This order fixes each fragment's page index, which the tab clicks and onPageSelected rely
     * on.
     */
    private List<android.support.v4.app.Fragment> getFragments() {
        List<android.support.v4.app.Fragment> fList = new ArrayList<>();

        fList.add(ActiveTasksMemberFragment.newInstance());

        fList.add(PendingTasksMemberFragment.newInstance());

        fList.add(ArchivedTasksMemberFragment.newInstance());

        return fList;
    }
}
