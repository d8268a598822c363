package com.dratatia.superteam.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A container that holds one scrollable view and turns a downward drag, started while that view
 * is scrolled to its top, into a refresh: when the drag is released far enough, the
 * OnRefreshListener is called and the view shows that it is refreshing until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Called when the user releases a long enough pull.
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** The finger moves this many times farther than the pull indicator. */
	private static final float FRICTION = 2.0f;
	/** Pull distance, in dp, that starts a refresh on release. */
	private static final int REFRESH_DISTANCE_DP = 48;

	private final T refreshableView;
	private final int touchSlop;
	private final int refreshDistance;

	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private boolean beingDragged;
	private float initialY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Creates the view that scrolls and is refreshed.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view is scrolled to its top, so a downward drag is a pull.
	 */
	protected abstract boolean isReadyForPull();

	/**
	 * Shows the pull in progress: distance in pixels, and whether releasing now refreshes.
	 */
	protected abstract void onPull(int distance, boolean releaseToRefresh);

	/**
	 * Shows that a refresh is running.
	 */
	protected abstract void onRefreshing();

	/**
	 * Hides the pull and refresh indicator.
	 */
	protected abstract void onReset();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * Ends the refresh that a pull started (also harmless when none is running).
	 */
	public void onRefreshComplete() {
		refreshing = false;
		beingDragged = false;
		onReset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				initialY = event.getY();
				beingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startPullIfDragged(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				beingDragged = false;
				break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Reached when no child takes the touch (e.g. an empty or hidden list).
				initialY = event.getY();
				beingDragged = false;
				return isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				startPullIfDragged(event);
				if (beingDragged) {
					int distance = pullDistance(event);
					onPull(distance, distance >= refreshDistance);
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
				if (beingDragged) {
					beingDragged = false;
					if (pullDistance(event) >= refreshDistance) {
						refreshing = true;
						onRefreshing();
						if (onRefreshListener != null) {
							onRefreshListener.onRefresh();
						}
					} else {
						onReset();
					}
					return true;
				}
				return false;
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					beingDragged = false;
					onReset();
					return true;
				}
				return false;
		}
		return false;
	}

	/** A move down past the touch slop, while the view is at its top, starts a pull. */
	private void startPullIfDragged(MotionEvent event) {
		if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
			beingDragged = true;
		}
	}

	private int pullDistance(MotionEvent event) {
		return (int) Math.max(0, (event.getY() - initialY) / FRICTION);
	}
}
