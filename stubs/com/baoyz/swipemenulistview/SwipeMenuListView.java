// Stand-in for baoyz SwipeMenuListView: rows wrapped in SwipeMenuLayout; a left swipe on a row shows its menu, a right swipe or a touch elsewhere hides it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.lorroza.core.basewidget.WrapperListView;

/**
 * Extends the project's WrapperListView because XListView casts its inner list to that type and
 * RefreshSwipeMenuListView puts this list there.
 */
public class SwipeMenuListView extends WrapperListView {

    public interface OnMenuItemClickListener {
        /** Return true to keep the menu open; false closes it. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    /** The row under the last touch down. */
    protected SwipeMenuLayout mTouchView;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private ListAdapter realAdapter;
    private int touchSlop;
    private int touchState;
    private boolean consumeGesture;
    private float downX;
    private float downY;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /** 0 none, 1 horizontal swipe, 2 vertical scroll, for the gesture in progress. */
    public int getTouchState() {
        return touchState;
    }

    /** True when the point (in this list's coordinates) lies on the row whose menu is open. */
    public boolean isOnOpenRow(int x, int y) {
        if (mTouchView == null || !mTouchView.isOpen()) {
            return false;
        }
        Rect rect = new Rect();
        mTouchView.getHitRect(rect);
        return rect.contains(x, y);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        realAdapter = adapter;
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public ListAdapter getRealAdapter() {
        return realAdapter;
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), index);
        if (!keepOpen) {
            row.close();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchState = TOUCH_STATE_NONE;
            consumeGesture = false;
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            SwipeMenuLayout touched = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            if (mTouchView != null && mTouchView.isOpen() && mTouchView != touched) {
                // A touch beside the open menu only closes it.
                mTouchView.close();
                consumeGesture = true;
            }
            mTouchView = touched;
        }
        if (consumeGesture) {
            if (end) {
                consumeGesture = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_NONE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop) {
                touchState = TOUCH_STATE_Y;
            } else if (Math.abs(dx) > touchSlop && mTouchView != null) {
                touchState = TOUCH_STATE_X;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (touchState == TOUCH_STATE_X) {
            if (action == MotionEvent.ACTION_MOVE) {
                // Any leftward finger position past the slop opens the menu at once and any other
                // closes it; the library instead drags the row with the finger and, on release,
                // opens only past half the menu width or on a fling.
                if (ev.getX() < downX) {
                    mTouchView.open();
                } else {
                    mTouchView.close();
                }
            } else if (end) {
                touchState = TOUCH_STATE_NONE;
            }
            return true;
        }
        if (end) {
            touchState = TOUCH_STATE_NONE;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Wraps each row of the given adapter in a SwipeMenuLayout holding the row's menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                View content = adapter.getView(position, row.getContentView(), parent);
                if (content != row.getContentView()) {
                    row.setContentView(content);
                }
            } else {
                View content = adapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    // The creator gets no view type for the row, unlike the library, which sets
                    // the menu's view type from the adapter first so different rows can get
                    // different menus.
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(content, menu, SwipeMenuListView.this);
            }
            row.close();
            row.setPosition(position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
