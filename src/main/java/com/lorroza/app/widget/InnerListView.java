/*
 * A SwipeMenuListView that logs each touch event under the "swipe" tag and reports whether the
 * touched row's menu is open; InnerSwipeRefreshLayout reads this to decide on touch interception.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lorroza.core.baseutils.Log;

public class InnerListView extends SwipeMenuListView {
    public InnerListView(Context context) {
        super(context);
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Logs before delegating; the superclass return value is passed through unchanged.
        Log.i("swipe", ev.toString());
        return super.onTouchEvent(ev);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false whenever mTouchView is null, and otherwise defers to mTouchView.isOpen().
     */
    public boolean isSwipeEnabled() {
        return mTouchView != null && mTouchView.isOpen();
    }
}
