package com.dratatia.superteam.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatia.superteam.R;
import com.dratatia.superteam.project.CloseProjectActivity;

/**
 * The projects section (pageno 1): the open and pending projects (ProjectMemberFragment) and a
 * link to the closed ones. Active is true while it is on screen; Task_GCM then broadcasts
 * "project_created" so the list reloads.
 */
public class ProjectFragment extends Fragment {

	public static boolean Active = false;

	public static Fragment newInstance() {
		return new ProjectFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_project, container, false);
		view.findViewById(R.id.rlClosedProjects).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), CloseProjectActivity.class));
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction().replace(R.id.projectContainer, new ProjectMemberFragment()).commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Active = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		Active = false;
	}
}
