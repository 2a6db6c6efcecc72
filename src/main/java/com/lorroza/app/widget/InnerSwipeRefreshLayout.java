/*
 * A pull-to-refresh container that holds back from touches an InnerListView swipe menu may need.
 * On press it checks whether a menu is open and whether the press lands on the open row. During a
 * move it uses the list's touch state, declining outright for state 1. setListView must be called
 * before any touch arrives, because listView is dereferenced on down and move.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InnerSwipeRefreshLayout extends SwipeRefreshLayout {
    InnerListView listView;
    float downX;
    float downY;

    public InnerSwipeRefreshLayout(Context context) {
        super(context);
    }

    public InnerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(InnerListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // When no menu is open, or the press is off the open row, this returns the default
                // decision; otherwise control falls through to the same superclass call at the
                // end.
                if (!listView.isSwipeEnabled() || !listView.isOnOpenRow((int) downX, (int) downY)) {
                    return super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the recorded press point once the gesture ends.
                downX = downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // State 2 returns the superclass decision, state 1 returns false so the child
                // keeps the move, and any other value reaches the final superclass call.
                if (listView.getTouchState() == 2) {
                    return super.onInterceptTouchEvent(ev);
                } else if (listView.getTouchState() == 1) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
