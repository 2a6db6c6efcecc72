/*
 * An XListView whose rows can be swiped sideways to reveal a menu. With swiping enabled,
 * onTouchEvent lets the list handle each event first and then tracks the gesture through idle,
 * swipe and scroll states. A press picks the row under the finger, a move past the horizontal
 * threshold before the vertical one makes it a swipe that is forwarded to the row's SwipeItemView,
 * and lift or cancel ends it. One open row is tracked at a time, and a press on another row closes
 * it. A SwipeListener hears the start and end of each swipe with the row position.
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
 * Description:侧滑listview
 *
 */
public class SwipeMenuListView extends XListView {

    /**
     * The row being swiped or left open; null when there is none.
     */
    private SwipeItemView swipeItem;
    private SwipeListener swipeListener;
    private float downY;
    private float downX;
    /**
     * The row under the latest press; set to -1 after a swipe leaves its row closed.
     */
    private int selectedPosition;
    private int verticalThreshold;
    private int horizontalThreshold;
    private boolean swipeEnabled;
    private boolean beginSwipe = false;

    /**
     * The three values swipeState takes during one gesture.
     */
    private final int stateIdle = 1;
    private final int stateSwipe = 2;
    private final int stateScroll = 3;

    private int swipeState;

    public SwipeMenuListView(Context context) {
        super(context);
        swipeEnabled = true;
        verticalThreshold = 5;
        horizontalThreshold = 3;
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeEnabled = true;
        verticalThreshold = 5;
        horizontalThreshold = 3;
        init();
    }

    private void init() {
        // Both thresholds start in dp (5 vertical, 3 horizontal) and become pixels here; at
        // density 2.0 they are 10 and 6 px.
        horizontalThreshold = dpToPx(horizontalThreshold);
        verticalThreshold = dpToPx(verticalThreshold);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
    }

    private int dpToPx(int dp) {
        // The int cast truncates: 3 dp at density 1.5 is 4.5 px, which is kept as 4.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
        return px;
    }

    public boolean isBeginSwipe() {
        return beginSwipe;
    }

    public void setIsBeginSwipe(boolean begin) {
        this.beginSwipe = begin;
    }

    /**
     * If swipe is enabled and a swipe item is open, a press on the footer hides the footer.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            // Turns the adapter position into a child index; off any row pointToPosition gives -1,
            // and getChildAt returns null for the out-of-range index.
            View v = getChildAt(position - getFirstVisiblePosition());
            if (v instanceof XListViewFooter) {
                // A press on the footer while a row is open hides the footer, and returning true
                // sends the rest of the gesture to this list's onTouchEvent.
                if (swipeItem != null && swipeItem.isOpen()) {
                    ((XListViewFooter) v).hide();
                    return true;
                }
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every path below returns true, so the list consumes each event while swiping is enabled.
        boolean handled = true;

        if (!swipeEnabled)
            return super.onTouchEvent(event);

        // The list sees each event first, so scrolling and clicks work as usual; swipe moves and
        // ends are later sent again as ACTION_CANCEL to drop that handling.
        super.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                int oldPosition = selectedPosition;
                downX = event.getX();
                downY = event.getY();
                swipeState = stateIdle;
                selectedPosition = pointToPosition((int) event.getX(), (int) event.getY());

                // A press on the same row that is already open continues that row's swipe, for
                // example to drag it shut, instead of closing it.
                if (selectedPosition == oldPosition && swipeItem != null && swipeItem.isOpen()) {
                    swipeState = stateSwipe;
                    swipeItem.onSwipe(event);

                    return handled;
                }

                int childIndex = selectedPosition - getFirstVisiblePosition();
                View view = getChildAt(childIndex);
                // at least one swipe view is show need to hide it.
                if (swipeItem != null && swipeItem.isOpen()) {
                    swipeItem.smoothCloseMenu();
                    swipeItem = null;
                    setIsBeginSwipe(false);
                    return handled;
                }
                // no swipe item is shown.
                swipeItem = null;
                // No row is open: a SwipeItemView under the finger becomes the candidate, and if
                // it already reports itself open, beginSwipe is set.
                if (view instanceof SwipeItemView){
                    swipeItem = (SwipeItemView) view;
                    if (swipeItem.isOpen()) {
                        setIsBeginSwipe(true);
                    }
                }
                if (swipeItem != null) swipeItem.onSwipe(event);
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                float absMoveY = Math.abs(dy);
                float absMoveX = Math.abs(event.getX() - downX);

                if (swipeState == stateSwipe) {
                    if (swipeItem != null) swipeItem.onSwipe(event);
                    // The selector state is cleared and the move is re-sent as a cancel, so the
                    // list drops the row's pressed look and does not act on the move while the row
                    // slides.
                    getSelector().setState(new int[] { 0 });
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(event);
                    return handled;
                } else if (swipeState == stateIdle) {
                    // Vertical is tested first, so a diagonal move past both thresholds becomes a
                    // scroll: with 10 and 6 px, dy 12 and dx 8 give stateScroll. After that the
                    // state does not change for the rest of the gesture.
                    if (absMoveY > verticalThreshold) {
                        swipeState = stateScroll;

                    } else if (absMoveX > horizontalThreshold) {
                        swipeState = stateSwipe;
                        if (swipeListener != null){
                            swipeListener.onSwipeStart(selectedPosition);
                        }
                    }
                }
                break;

            default: // ACTION_CANCEL, ACTION_UP
                // Only a swipe needs finishing; a tap or scroll has already been handled by the
                // list above.
                if (swipeState == stateSwipe) {
                    if (swipeItem != null) {
                        swipeItem.onSwipe(event);
                        // the item closed after this swipe, so forget it.
                        if (!swipeItem.isOpen()) {
                            // Reset to -1 so the next press can never match this row as the open
                            // one.
                            selectedPosition = -1;
                            swipeItem = null;
                            setIsBeginSwipe(false);
                        }
                    }
                    if (swipeListener != null) {
                        // Gets -1 when the row ended closed, and otherwise the row's position.
                        swipeListener.onSwipeEnd(selectedPosition);
                    }
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(event);
                    return handled;
                }
                break;
        }

        return handled;
    }

    public void setIsSwipeAble(boolean swipeEnabled){
        this.swipeEnabled = swipeEnabled;
    }

    public void setOnSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
