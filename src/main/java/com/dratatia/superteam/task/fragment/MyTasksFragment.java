package com.dratatia.superteam.task.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The "my tasks" pager of the dashboards: my active (T16), pending (T5) and archived (T6) tasks,
 * one tab each.
 */
public class MyTasksFragment extends Fragment {

	ViewPager pager;

	public static MyTasksFragment newInstance() {
		return new MyTasksFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_tasks, container, false);
		pager = (ViewPager) view.findViewById(R.id.pagerMyTasks);
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(ActiveTasksFragmentBuild.newInstance());
		fragments.add(PendingTasksFragmentBuild.newInstance());
		fragments.add(ArchivedTasksFragmentBuild.newInstance());
		pager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
		int[] tabs = {R.id.tvMyActive, R.id.tvMyPending, R.id.tvMyArchived};
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			view.findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		return view;
	}
}
