/*
 * Shows a service call task as two swipeable pages, a ServiceCallFragment and then a
 * ServiceCallOutcomeFragment, under a pair of tab rows. onCreate inflates the layout and injects
 * the views. init then applies the font, wires the FragmentAdapter to the pager and registers a
 * listener that restyles the tabs whenever a page is selected. The tab click handlers only change
 * the pager's current item and leave the restyling to that listener. Back, by row or by key,
 * finishes the activity with a slide-out animation.
 */
package com.dratatia.superteam.task;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.FragmentAdapter;
import com.dratatia.superteam.task.fragment.ServiceCallFragment;
import com.dratatia.superteam.task.fragment.ServiceCallOutcomeFragment;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ServiceCallTaskActivity extends FragmentActivity {
	View v;

	/**
	 * These static fields belong to this class alone, separate from the same-named fields in
	 * SalesCallTaskActivity, and each new instance's init overwrites them.
	 */
	public static ViewPager pager;
	public static int currentPosition = 0;
	public static FragmentManager fragmentManager;

	@InjectView(R.id.viewServiceCall) View viewServiceCall;
	@InjectView(R.id.viewOutcome) View viewOutcome;
	@InjectView(R.id.tvServiceCall) TextView tvServiceCall;
	@InjectView(R.id.tvOutcome) TextView tvOutcome;


	FragmentAdapter pageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_call_task);
		// Injection has to come first, since the listener in init reads the bound indicator views
		// and labels.
		ButterKnife.inject(this);
		init();
	}

	//region init
	private void init(){
		// createFromAsset throws if the font file is not in the assets, so a missing file stops
		// onCreate here.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
		Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), font);

		fragmentManager = getFragmentManager();
		pager = (ViewPager)findViewById(R.id.viewpagerDemo);
		List<Fragment> fragments = getFragments();

		// The adapter uses the support fragment manager because the pages are support fragments;
		// the static fragmentManager above is the framework one and does not take part in paging.
		pageAdapter = new FragmentAdapter(getSupportFragmentManager(),fragments);

		pager.setAdapter(pageAdapter);
		pager.setCurrentItem(0);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {

				currentPosition = i;
				// Index 0 maps to the call tab and 1 to the outcome tab, mirroring getFragments.
				// For example, swiping to page 0 shows viewServiceCall, hides viewOutcome, turns
				// the call label white and the outcome label gray.
				switch(currentPosition)
				{

					case 0:
						viewServiceCall.setVisibility(View.VISIBLE);
						viewOutcome.setVisibility(View.GONE);
						tvServiceCall.setTextColor(getResources().getColor(R.color.white));
						tvOutcome.setTextColor(getResources().getColor(R.color.light_gray));
						break;
					case 1:
						viewServiceCall.setVisibility(View.GONE);
						viewOutcome.setVisibility(View.VISIBLE);
						tvServiceCall.setTextColor(getResources().getColor(R.color.light_gray));
						tvOutcome.setTextColor(getResources().getColor(R.color.white));
						break;
				}



			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});


	}



	private List<Fragment> getFragments(){

		List<Fragment> fList = new ArrayList<Fragment>();

		fList.add(ServiceCallFragment.newInstance());
		fList.add(ServiceCallOutcomeFragment.newInstance());

		return fList;

	}

	/**
	 * Opens the given activity class with an explicit Intent from this one; nothing in this file
	 * calls it.
	 */
	protected void startActivity(Class target) {
		startActivity(new Intent(this, target));
	}

	@OnClick(R.id.rlServiceCall) public void ServiceCall(View v){
		pager.setCurrentItem(0);
	}

	@OnClick(R.id.rlOutcome) public void Outcome(View v){
		pager.setCurrentItem(1);
	}
	//endregion

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}

	/**
	 * This mirrors the closing animation in onBackPressed, so leaving by the back row and by the
	 * back key look the same.
	 */
	@OnClick(R.id.rlBack) public void Back(View v){
		finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}


}
