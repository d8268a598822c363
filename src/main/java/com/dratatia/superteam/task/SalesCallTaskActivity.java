/*
 * Hosts a two-page ViewPager for a sales call task: page 0 holds a SalesCallFragment and page 1 a
 * SalesCallOutcomeFragment. onCreate inflates the layout and binds the views, then init sets the
 * font, builds the adapter and attaches a page listener that moves the tab indicator and label
 * colours to the selected page. Tapping either tab row only sets the pager's page, which fires
 * that same listener, so tab styling changes in one place. The back row and the back key both
 * close the activity with the same exit animation.
 */
package com.dratatia.superteam.task;

import android.app.FragmentManager;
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
import com.dratatia.superteam.task.fragment.SalesCallFragment;
import com.dratatia.superteam.task.fragment.SalesCallOutcomeFragment;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SalesCallTaskActivity extends FragmentActivity {
	View v;

	/**
	 * These are static, so they hold the pager, position and fragment manager of the most recently
	 * created instance and can be reached from outside the activity.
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
		// This must run before init, because the page listener uses the injected indicator views
		// and labels.
		ButterKnife.inject(this);
		init();
		// The layout is shared with the service call screen, so the first tab label is replaced
		// here with the sales call string.
		tvServiceCall.setText(getResources().getString(R.string.sales_call));
	}

	//region init
	private void init(){
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
		Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), font);

		fragmentManager = getFragmentManager();
		pager = (ViewPager)findViewById(R.id.viewpagerDemo);
		List<Fragment> fragments = getFragments();

		// The list order fixes the page indices: 0 is the call page and 1 is the outcome page,
		// matching the switch cases below and the click handlers.
		pageAdapter = new FragmentAdapter(getSupportFragmentManager(),fragments);

		pager.setAdapter(pageAdapter);
		// The listener is attached after this call, so it does not run for the first page; the
		// starting tab look is whatever the layout defines.
		pager.setCurrentItem(0);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {

				// The position is stored before styling. For i = 1, the outcome indicator shows,
				// the call indicator is gone, the outcome label turns white and the call label
				// light gray. Any other index matches no case and leaves the tabs as they were.
				currentPosition = i;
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

		fList.add(SalesCallFragment.newInstance());
		fList.add(SalesCallOutcomeFragment.newInstance());

		return fList;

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
		// This uses the same closing animation as the Back row handler.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}

	@OnClick(R.id.rlBack) public void Back(View v){
		finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}
}
