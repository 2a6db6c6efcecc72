/*
 * Detects a pull-down on the chat list that asks for older messages. onTouchEvent adds finger
 * movement to pulled while the first row is fully in view and resets it otherwise. On any action
 * other than down or move, it fires onRefresh if the sum exceeds PULL_DISTANCE dp. refreshing
 * blocks further refreshes until stopRefresh, and every event is still passed to ListView for
 * normal scrolling.
 */
package com.yuntongxun.ecdemo.ui.chatting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Chat history list. Pulling down past PULL_DISTANCE dp while the first row is fully shown asks
 * the listener for older messages; stopRefresh allows the next pull.
 */
public class ChattingListView extends ListView {

    public interface XListViewListener {
        void onRefresh();
    }

    private static final int PULL_DISTANCE = 60;

    /** Top of list position 2 when the last refresh started, for setSelectionFromTop. */
    public int topOffset = 0;

    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean refreshing = false;
    /**
     * -1 means no gesture is being tracked; the next move then uses its own position as the start.
     */
    private float lastY = -1;
    private float pulled = 0;

    public ChattingListView(Context context) {
        super(context);
    }

    public ChattingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChattingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                // Movement since the last event, positive when the finger moves down; for example,
                // raw y going from 300 to 340 adds 40.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (isFirstRowShown()) {
                    pulled += dy;
                } else {
                    // Scrolling away from the top discards the pull so far, so the whole pull must
                    // happen while the first row shows.
                    pulled = 0;
                }
                break;
            default:
                float density = getResources().getDisplayMetrics().density;
                if (pullRefreshEnable && !refreshing && listener != null
                        && pulled > PULL_DISTANCE * density && isFirstRowShown()) {
                    refreshing = true;
                    View third = getChildAt(2);
                    // Records the third child's top, or 0 when fewer than three rows are laid out.
                    topOffset = third != null ? third.getTop() : 0;
                    listener.onRefresh();
                }
                lastY = -1;
                pulled = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isFirstRowShown() {
        View first = getChildAt(0);
        // True when position 0 is the first visible row and its top is not cut off; a list with no
        // child views counts as shown.
        return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }
}
