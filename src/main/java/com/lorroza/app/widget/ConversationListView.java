/*
 * Extends XListView so that a row which is a SwipeItem can be dragged sideways while the list
 * still scrolls vertically. onTouchEvent runs a state machine over swipeState: a down picks the
 * row under the finger, a move chooses between scrolling and swiping using dp-based slops, and an
 * up or cancel finishes the swipe. While swiping, events are forwarded to that SwipeItem, and the
 * listener hears onSwipeStart and onSwipeEnd. Touching another row while one is open closes the
 * open row first.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lorroza.core.basewidget.XListView;
import com.lorroza.core.basewidget.XListViewFooter;

/**
 * @category 微聊滑动listview
 */
public class ConversationListView extends XListView {

	private float downX;
	private float downY;
	private SwipeItem swipeItem;
	private SwipeListener swipeListener;
	private int pressedPosition;

	private boolean beginSwipe = false;

	private final int stateIdle = 1;
	private final int stateSwiping = 2;
	private final int stateScrolling = 3;
	private boolean swipeEnabled = true;
	private int swipeState;

	/**
	 * Both slops are given in dp and turned into pixels by init(); at density 2.0 they become 10
	 * px and 6 px.
	 */
	private int scrollSlop = 5;
	private int horizontalSlop = 3;

	public ConversationListView(Context context) {
		super(context);
		init();
	}

	public ConversationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		horizontalSlop = dpToPx(horizontalSlop);
		scrollSlop = dpToPx(scrollSlop);

		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
	}

	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getContext().getResources().getDisplayMetrics());
	}

	public boolean isBeginSwipe() {
		return beginSwipe;
	}

	public void setIsBeginSwipe(boolean isSwipe) {
		this.beginSwipe = isSwipe;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = true;
		if (swipeEnabled) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int position = pointToPosition((int) event.getX(), (int) event.getY());
				View child = getChildAt(position - getFirstVisiblePosition());
				// A down on the footer while a row is open hides the footer and intercepts the
				// event by returning true.
				if (child instanceof XListViewFooter && swipeItem != null && swipeItem.isOpen()) {
					XListViewFooter footer = (XListViewFooter) child;
					footer.hide();
				} else {
					result = super.onInterceptTouchEvent(event);
				}
			} else {
				result = super.onInterceptTouchEvent(event);
			}
		} else {
			result = super.onInterceptTouchEvent(event);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (!swipeEnabled) {
			result = super.onTouchEvent(event);
		} else {
			// With swiping on, the base list still sees every event first, so scrolling and clicks
			// keep working; its return value is ignored here.
			super.onTouchEvent(event);

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int lastPosition = pressedPosition;
				downX = event.getX();
				downY = event.getY();
				swipeState = stateIdle;
				pressedPosition = pointToPosition((int) event.getX(), (int) event.getY());
				// A second down on the row that is already open continues that swipe instead of
				// closing the row.
				if (pressedPosition == lastPosition && swipeItem != null && swipeItem.isOpen()) {
					swipeState = stateSwiping;
					swipeItem.handleTouchEvent(event);
					return true;
				} else {
					View child = getChildAt(pressedPosition - getFirstVisiblePosition());
					// A down on any other row while one is open only closes the open row and
					// returns the base list's result.
					if (swipeItem != null && swipeItem.isOpen()) {
						swipeItem.close();
						swipeItem = null;
						setIsBeginSwipe(false);
						result = super.onTouchEvent(event);
						return result;
					}
					swipeItem = null;
					if (child instanceof SwipeItem) {
						swipeItem = (SwipeItem) child;
						if (swipeItem.isOpen()) {
							setIsBeginSwipe(true);
						}
					}
					if (swipeItem != null) {
						swipeItem.handleTouchEvent(event);
					}
					result = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float differenceY = Math.abs(event.getY() - downY);
				float differenceX = Math.abs(event.getX() - downX);
				if (swipeState == stateSwiping) {
					if (swipeItem != null) {
						swipeItem.handleTouchEvent(event);
					}
					// Once swiping, the list selector is cleared and the base list receives a
					// cancel, so it stops pressing or scrolling. The event object itself is
					// changed to ACTION_CANCEL.
					getSelector().setState(new int[] { 0 });
					event.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(event);
					return true;
				} else if (swipeState == stateIdle) {
					// Vertical travel is tested first, so a diagonal move past both slops becomes
					// a scroll. The choice holds until the next down resets the state to idle.
					if (differenceY > scrollSlop) {
						swipeState = stateScrolling;
					} else if (differenceX > horizontalSlop) {
						swipeState = stateSwiping;
						if (swipeListener != null) {
							swipeListener.onSwipeStart(pressedPosition);
						}
					}
				}
				result = true;
				break;
			default:
				// up, cancel and any other action end a running swipe
				if (swipeState == stateSwiping) {
					if (swipeItem != null) {
						swipeItem.handleTouchEvent(event);
						// If the swipe ended with the row closed, pressedPosition becomes -1. The
						// next down then never counts as the same row, and onSwipeEnd below
						// receives -1.
						if (!swipeItem.isOpen()) {
							pressedPosition = -1;
							swipeItem = null;
							setIsBeginSwipe(false);
						}
					}
					if (swipeListener != null) {
						swipeListener.onSwipeEnd(pressedPosition);
					}
					event.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(event);
					return true;
				}
				result = true;
				break;
			}
		}
		return result;
	}

	public void setIsSwipeAble(boolean isAble) {
		this.swipeEnabled = isAble;
	}

	public void setOnSwipeListener(SwipeListener swipeListener) {
		this.swipeListener = swipeListener;
	}

}
