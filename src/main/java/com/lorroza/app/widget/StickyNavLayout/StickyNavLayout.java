/*
 * Vertical container that scrolls a header view away before the current ViewPager page scrolls,
 * leaving the indicator pinned under a title bar area. onFinishInflate finds the three children by
 * id, onMeasure sizes the pager to the space below the indicator and title bar, and onSizeChanged
 * sets scrollRange to the header height minus the title height. onInterceptTouchEvent claims
 * vertical drags while the header is not fully hidden, or when the inner list is at its top and
 * the finger moves down; onTouchEvent then scrolls this layout and flings it with OverScroller
 * through computeScroll. scrollTo clamps, reports progress and keeps isHeaderPinned, which
 * dispatchTouchEvent uses to hand gestures between this layout and the pages.
 */
package com.lorroza.app.widget.StickyNavLayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.lorroza.app.R;
import com.lorroza.core.baseutils.Log;

public class StickyNavLayout extends LinearLayout {

	private View topView;
	private View indicatorView;
	private ViewPager viewPager;
	private OverScroller scroller;
	private VelocityTracker velocityTracker;
	private int scrollRange;
	private int titleViewHeight; // 顶部标题栏的高度
	private boolean isBeingDragged;
	private int touchSlop;
	private float lastMotionY;
	private boolean isHeaderPinned = false;
	/**
	 * Set once a downward drag on a pinned header has been restarted as a fresh gesture, so
	 * dispatchTouchEvent does not repeat the cancel-and-down step; cleared when onTouchEvent hands
	 * an upward drag back to the children.
	 */
	private boolean isEventRedirected = false;
	/**
	 * The view with id listview inside the current page's fragment, looked up again on every move
	 * by getCurrentScrollView.
	 */
	private ViewGroup currentScrollView;
	private int maxFlingVelocity;
	private int minFlingVelocity;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		scroller = new OverScroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		maxFlingVelocity = ViewConfiguration.get(context)
				.getScaledMaximumFlingVelocity();
		minFlingVelocity = ViewConfiguration.get(context)
				.getScaledMinimumFlingVelocity();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		topView = findViewById(R.id.id_stickynavlayout_topview);
		indicatorView = findViewById(R.id.id_stickynavlayout_indicator);
		View view = findViewById(R.id.id_stickynavlayout_viewpager);
		if (!(view instanceof ViewPager)) {
			throw new RuntimeException(
					"id_stickynavlayout_viewpager show used by ViewPager !");
		}
		viewPager = (ViewPager) view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Pager height = this layout's height - indicator height - title height, e.g. 1920 - 120 -
		// 150 = 1650, so with the header scrolled by scrollRange the indicator and pager exactly
		// fill the space under the title bar.
		viewPager.getLayoutParams().height = getMeasuredHeight()
				- indicatorView.getMeasuredHeight() - titleViewHeight;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// How far this layout may scroll; e.g. a 600-pixel header with a 150-pixel title bar gives
		// 450.
		scrollRange = topView.getMeasuredHeight() - titleViewHeight;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = y - lastMotionY;
			getCurrentScrollView();

			if (currentScrollView instanceof ScrollView) {
				// When the pinned header's inner ScrollView is at its top and the finger moves
				// down, the move is passed on as a cancel to the children and then replayed as a
				// new down, so onInterceptTouchEvent can claim the following moves and pull the
				// header back.
				if (currentScrollView.getScrollY() == 0 && isHeaderPinned
						&& dy > 0 && !isEventRedirected) {
					isEventRedirected = true;
					ev.setAction(MotionEvent.ACTION_CANCEL);
					MotionEvent e = MotionEvent.obtain(ev);
					dispatchTouchEvent(ev);
					e.setAction(MotionEvent.ACTION_DOWN);
					return dispatchTouchEvent(e);
				}
			}
			else if(currentScrollView instanceof ListView){
				ListView currentListView = (ListView) currentScrollView;
				View subChild = currentListView.getChildAt(currentListView.getFirstVisiblePosition());
				// The list counts as at its top when the child returned for the first visible
				// position starts at y 0, or when the list is GONE.
				boolean needDispatch = (subChild != null && subChild.getTop() == 0) || currentListView.getVisibility() == View.GONE;
				if (!isEventRedirected && needDispatch && isHeaderPinned && dy > 0) {
					isEventRedirected = true;
					ev.setAction(MotionEvent.ACTION_CANCEL);
					MotionEvent e = MotionEvent.obtain(ev);
					dispatchTouchEvent(ev);
					e.setAction(MotionEvent.ACTION_DOWN);
					return dispatchTouchEvent(e);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = y - lastMotionY;
			getCurrentScrollView();
			// Only moves beyond the touch slop are considered, so taps and small movements still
			// reach the pages.
			if (Math.abs(dy) > touchSlop) {
				isBeingDragged = true;
				if (currentScrollView instanceof ScrollView) {
					// Intercept while the header is still partly visible, in either direction, or
					// when it is pinned but the inner view is at its top and the finger moves
					// down.
					if ((!isHeaderPinned || (currentScrollView.getScrollY() == 0
							&& isHeaderPinned && dy > 0))) {
						initVelocityTracker();
						velocityTracker.addMovement(ev);
						// Resetting the anchor makes onTouchEvent measure its first scroll from
						// the interception point rather than from the down position.
						lastMotionY = y;
						return true;
					}
				}
				else if(currentScrollView instanceof ListView){
					ListView currentListView = (ListView) currentScrollView;
					View subChild = currentListView.getChildAt(currentListView.getFirstVisiblePosition());
					if (!isHeaderPinned || (
								(((subChild != null && subChild.getTop() == 0) || currentListView.getVisibility() == View.GONE)
								&& isHeaderPinned && dy > 0))) {
						
						Log.e("onInterceptTouchEvent", "onInterceptTouchEvent");
						
						initVelocityTracker();
						velocityTracker.addMovement(ev);
						lastMotionY = y;
						return true;
					}
				}
				
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isBeingDragged = false;
			recycleVelocityTracker();
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 获得VP中当前的View
	 */
	private void getCurrentScrollView() {
		// instantiateItem yields the fragment for the current position, whose view is searched for
		// the listview id; other adapter types leave currentScrollView as it was.
		int currentItem = viewPager.getCurrentItem();
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter instanceof FragmentPagerAdapter) {
			FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) adapter;
			Fragment item = (Fragment) fragmentPagerAdapter.instantiateItem(
					viewPager, currentItem);
			View fragmentView = item.getView();
			currentScrollView = (ViewGroup) fragmentView.findViewById(R.id.listview);
		} else if (adapter instanceof FragmentStatePagerAdapter) {
			FragmentStatePagerAdapter fragmentStatePagerAdapter = (FragmentStatePagerAdapter) adapter;
			Fragment item = (Fragment) fragmentStatePagerAdapter.instantiateItem(
					viewPager, currentItem);
			View fragmentView = item.getView();
			currentScrollView = (ViewGroup) fragmentView.findViewById(R.id.listview);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		initVelocityTracker();
		velocityTracker.addMovement(event);
		int action = event.getAction();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops a running fling so the finger takes over at the current position.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = y - lastMotionY;
			if (!isBeingDragged && Math.abs(dy) > touchSlop) {
				isBeingDragged = true;
			}
			if (isBeingDragged) {
				// A finger moving down (dy > 0) lowers scrollY and reveals the header; scrollTo
				// clamps the result to 0..scrollRange.
				scrollBy(0, (int) -dy);
				int scrollY = getScrollY();
				// Once the header is fully hidden and the finger keeps moving up, the event is
				// re-dispatched as a down so the children can take the rest of the gesture, and
				// the redirect flag is reset for the next pull-down.
				if (scrollY == scrollRange && dy < 0) {
					event.setAction(MotionEvent.ACTION_DOWN);
					dispatchTouchEvent(event);
					isEventRedirected = false;
				}
			}
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
			isBeingDragged = false;
			recycleVelocityTracker();
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_UP:
			isBeingDragged = false;
			// Velocity in pixels per second, capped at the system maximum; it is negated for the
			// fling because an upward swipe (negative velocity) must raise scrollY.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int vy = (int) velocityTracker.getYVelocity();
			if (Math.abs(vy) > minFlingVelocity) {
				flingScroll(-vy);
			}
			recycleVelocityTracker();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public void flingScroll(int vy) {
		// Fling bounds of 0..scrollRange keep the animation inside the range scrollTo enforces.
		scroller.fling(0, getScrollY(), 0, vy, 0, 0, 0, scrollRange);
		invalidate();
	}

	@Override
	public void scrollTo(int x, int y) {
		// 边界处理
		if (y < 0) {
			y = 0;
		}
		if (y > scrollRange) {
			y = scrollRange;
		}
		// 改变顶部的偏移，超过一定程度就不改变偏移量
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
		// 接收滑动
		if (scrollListener != null) {
			// The fraction l = scrollY / scrollRange is mapped to (l - 0.5) * 2 floored at 0, so
			// the listener sees 0 for the first half and 1 when pinned; e.g. scrollY 300 of 400
			// gives l 0.75 and reports 0.5.
			float l = (float) Math.min(Math.max(getScrollY(), 0), scrollRange)
					/ scrollRange;
			scrollListener.onNewScroll((float) Math.max((l - 0.5) * 2, 0));
		}

		// Recomputed after every scroll, fling steps included, so the touch handlers can tell
		// whether the header is fully hidden.
		isHeaderPinned = getScrollY() == scrollRange;
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset advances the fling; each step goes through scrollTo for clamping and
		// listener updates, and invalidate schedules the next step.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}

	// ==============暴露出去的方法===============
	// 添加导航栏滑动监听
	OnScrollListener scrollListener;

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}

	public interface OnScrollListener {
		public void onNewScroll(float l);
	}

	/**
	 * Stores the title height and at once shortens scrollRange and the pager's height by it;
	 * onSizeChanged and onMeasure later recompute both from the stored value.
	 */
	public void setTitleViewHieght(int titleViewHeight) {
		this.titleViewHeight = titleViewHeight;
		scrollRange -= titleViewHeight;
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		lp.height = getMeasuredHeight() - indicatorView.getMeasuredHeight()
				- titleViewHeight;
		viewPager.setLayoutParams(lp);
	}


	private void initVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			// Recycling returns the tracker to the system pool; the null lets initVelocityTracker
			// obtain a fresh one for the next gesture.
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	
}
