package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.devsmart.android.ui.HorizontalListView, which can't be had here: the library is
 * not served. A plain AdapterView that makes a row for every item of its adapter, lays them out
 * left to right, scrolls them by dragging or flinging sideways, and reports a tap on a row through
 * the OnItemClickListener (a tap that a clickable view inside the row takes is not reported).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/** The item view type of each child, so a child is reused only for a row of its own type. */
	private final List<Integer> childTypes = new ArrayList<>();
	private int contentWidth;

	private final OverScroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private float downX;
	private float lastX;
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillChildren();
		}

		@Override
		public void onInvalidated() {
			fillChildren();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	/** Shows the adapter's rows from the first one. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scroller.abortAnimation();
		scrollTo(0, 0);
		fillChildren();
	}

	/** This list keeps no selection. */
	@Override
	public View getSelectedView() {
		return null;
	}

	/** This list keeps no selection. */
	@Override
	public void setSelection(int position) {
	}

	/** Makes one child per item, handing each old child of the same type back as convertView. */
	private void fillChildren() {
		List<View> old = new ArrayList<>();
		for (int i = 0; i < getChildCount(); i++) {
			old.add(getChildAt(i));
		}
		List<Integer> oldTypes = new ArrayList<>(childTypes);
		removeAllViewsInLayout();
		childTypes.clear();
		int count = adapter != null ? adapter.getCount() : 0;
		for (int i = 0; i < count; i++) {
			int type = adapter.getItemViewType(i);
			View convertView = i < old.size() && oldTypes.get(i) == type ? old.get(i) : null;
			View child = adapter.getView(i, convertView, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			childTypes.add(type);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();

		int totalWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			int childWidthSpec;
			if (params.width >= 0) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
			} else if (params.width == LayoutParams.MATCH_PARENT && widthMode != MeasureSpec.UNSPECIFIED) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), MeasureSpec.EXACTLY);
			} else {
				childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
			child.measure(childWidthSpec, childHeightSpec);
			totalWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}

		int width = totalWidth + horizontalPadding;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		int height = maxHeight + verticalPadding;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), Math.max(height, getSuggestedMinimumHeight()));
	}

	/** Places the rows side by side from the left padding; scrolling shifts them all. */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x - getPaddingLeft();
		scrollTo(clampScroll(getScrollX()), 0);
	}

	private int maxScroll() {
		return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private int clampScroll(int x) {
		return Math.max(0, Math.min(x, maxScroll()));
	}

	/** Takes the gesture from the rows once it moves sideways past the touch slop. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				lastX = downX;
				dragging = !scroller.isFinished();
				scroller.abortAnimation();
				trackVelocity(event);
				break;
			case MotionEvent.ACTION_MOVE:
				trackVelocity(event);
				if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
					dragging = true;
					lastX = event.getX();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				endGesture();
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				lastX = downX;
				scroller.abortAnimation();
				trackVelocity(event);
				return true;
			case MotionEvent.ACTION_MOVE:
				trackVelocity(event);
				if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					scrollTo(clampScroll(getScrollX() + (int) (lastX - event.getX())), 0);
					lastX = event.getX();
				}
				return true;
			case MotionEvent.ACTION_UP:
				trackVelocity(event);
				if (dragging) {
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					int velocity = (int) velocityTracker.getXVelocity();
					if (Math.abs(velocity) > minFlingVelocity) {
						scroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScroll(), 0, 0);
						postInvalidateOnAnimation();
					}
				} else {
					clickChildAt(event.getX());
				}
				endGesture();
				return true;
			case MotionEvent.ACTION_CANCEL:
				endGesture();
				return true;
			default:
				return true;
		}
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void endGesture() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/** Reports the row under x (in view coordinates) to the OnItemClickListener. */
	private void clickChildAt(float x) {
		int contentX = (int) x + getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (contentX >= child.getLeft() && contentX < child.getRight()) {
				performItemClick(child, i, adapter.getItemId(i));
				return;
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(clampScroll(scroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}
}
