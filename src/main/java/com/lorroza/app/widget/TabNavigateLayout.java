/*
 * A bottom tab bar that tracks which TabNavigateItem is selected and asks a listener before
 * switching. The attribute constructor gives each item of the inflated container a click listener
 * and an icon focus listener, selects the first item, then moves the items into a row aligned to
 * the bottom. Both listeners run the same steps: veto check, record the previous and new
 * positions, highlight, notify. The single-argument constructor sets none of this up and leaves
 * the item list empty.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorroza.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏内容 Layout， 存放有 TabNavigateItem。
 * 该 Layout 需要一个点击事件的接口。
 *
 */
public class TabNavigateLayout extends LinearLayout {

    private Context context;
    private LinearLayout contentLayout;
    private List<LinearLayout> items;
    /**
     * Index of the highlighted item; previousPosition keeps the index from before the last
     * accepted switch.
     */
    private int selectedPosition = 0;
    protected int previousPosition = 0;
    private LinearLayout tabContainer;

    private OnItemSelectedListener listener;

    public TabNavigateLayout(Context context) {
        super(context);
        init(context);
    }

    public TabNavigateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyAttributes(attrs);
        // Every child of the inflated container must be a TabNavigateItem because each is cast,
        // and the index i is the position the listeners report.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TabNavigateItem o = (TabNavigateItem) tabContainer.getChildAt(i);
            o.setOnClickListener(new MyOnClickListener(i));
            FocusSelectListener myFocusSelectListener = new FocusSelectListener(i);
            o.getImageView().setOnFocusChangeListener(myFocusSelectListener);
            items.add(o);
            if (i == 0) {
                o.setSelected(true);
            }
        }
        // move the items into a new container
        tabContainer.removeAllViews();
        contentLayout = new LinearLayout(context);
        for (LinearLayout itemView : items) {
            contentLayout.addView(itemView);
        }
        // The new row sits at the bottom of a full-size FrameLayout, which becomes the container's
        // only child.
        FrameLayout contentLayoutContainer = new FrameLayout(context);
        contentLayoutContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams llayoutParms = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llayoutParms.gravity = Gravity.BOTTOM;
        contentLayoutContainer.addView(contentLayout, llayoutParms);
        tabContainer.addView(contentLayoutContainer);

    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return listener;
    }

    private void applyAttributes(AttributeSet attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.TabNavigateItem).recycle();
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.tabnavigatelayout, this);
        tabContainer = (LinearLayout) findViewById(R.id.tabnavigatelayout);
        if (items == null) {
            items = new ArrayList<LinearLayout>();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        this.listener = l;
    }

    /** 触发第几个标签的按钮事件 */
    public void setCurrentItem(int position) {
        // Goes through the click listener, so the listener can veto the switch; an index outside
        // items throws.
        items.get(position).performClick();
    }

    /**
     * Highlights only pos. A pos that is not below items.size() is ignored, while a negative pos
     * clears every highlight; for example, -1 deselects all items.
     */
    public void setSelectedPosition(int pos) {
        if (this.items != null && this.items.size() > pos) {
            for (int i = 0; i < items.size(); i++) {
                if (pos == i) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
        }
    }

    public LinearLayout getItem(int position) {
        return items.get(position);
    }

    class MyOnClickListener implements OnClickListener {

        private int position;

        public MyOnClickListener(int _pos) {
            position = _pos;
        }

        /**
         * Without a listener, the first call throws; the exception is caught and printed, and
         * nothing changes. An exception from OnItemSelected is also caught, but by then the
         * selection has already moved.
         */
        @Override
        public void onClick(View v) {
            try {
                if (listener.beforeItemSelected(v, position)) {
                    previousPosition = selectedPosition;
                    selectedPosition = position;
                    setSelectedPosition(selectedPosition);
                    listener.OnItemSelected(v, selectedPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class FocusSelectListener implements OnFocusChangeListener {

        private int position;

        public FocusSelectListener(int _pos) {
            position = _pos;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                if (hasFocus) {
                    if (listener.beforeItemSelected(v, position)) {
                        previousPosition = selectedPosition;
                        selectedPosition = position;
                        setSelectedPosition(selectedPosition);
                        listener.OnItemSelected(v, selectedPosition);
                    }
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Returning false from beforeItemSelected cancels the switch. OnItemSelected runs after the
     * highlight and positions are updated.
     */
    public interface OnItemSelectedListener {
        /** 切换菜单项是否允许 */
        boolean beforeItemSelected(View v, int idx);

        void OnItemSelected(View v, int idx);
    }
}
