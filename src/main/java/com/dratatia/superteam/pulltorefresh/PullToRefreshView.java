package com.dratatia.superteam.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh ListView. The list's first row (position 0) is a header that shows the pull
 * and refresh text, so the callers' data rows start at position 1. The attributes given in the
 * layout (divider, selector, ...) are passed on to the list.
 */
public class PullToRefreshView extends PullToRefreshBase<ListView> {

	private static final String TEXT_PULL = "Pull to refresh";
	private static final String TEXT_RELEASE = "Release to refresh";
	private static final String TEXT_REFRESHING = "Refreshing...";

	// Set from createRefreshableView, which runs inside the super constructor: no initializers.
	private TextView indicator;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);

		FrameLayout header = new FrameLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setVisibility(View.GONE);
		header.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// Not selectable, so a tap on the header reaches no item click listener.
		listView.addHeaderView(header, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		if (listView.getVisibility() != View.VISIBLE || listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected void onPull(int distance, boolean releaseToRefresh) {
		indicator.setText(releaseToRefresh ? TEXT_RELEASE : TEXT_PULL);
		indicator.setHeight(distance);
		indicator.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onRefreshing() {
		indicator.setText(TEXT_REFRESHING);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		indicator.setHeight(indicator.getLineHeight() + 2 * padding);
		indicator.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onReset() {
		indicator.setVisibility(View.GONE);
	}
}
