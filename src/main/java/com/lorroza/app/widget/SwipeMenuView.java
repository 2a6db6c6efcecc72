/*
 * The strip of buttons behind a swiped row. The constructor turns each SwipeMenuItem of the config
 * into a vertical, centred LinearLayout with an optional icon and title, and numbers the ids from
 * 0 in item order. Every button uses this view as its click listener, and a click is passed to the
 * OnSwipeItemClickListener with this view, the config and the row position only while the
 * SwipeItemView given through setLayout is open.
 */
package com.lorroza.app.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description:尾部侧滑菜单栏，设置各种属性图标等
 *
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private SwipeMenuConfig menu;
    private OnSwipeItemClickListener itemClickListener;
    private SwipeItemView swipeLayout;
    /**
     * The list position of the row this strip belongs to, set by the owner and reported on click.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SwipeMenuView(SwipeMenuConfig menu) {
        super(menu.getContext());
        this.menu = menu;
        // Ids follow item order, so the first item's button has id 0 and the second has id 1.
        int id = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addItem(item, id++);
        }
    }

    private void addItem(SwipeMenuItem item, int id) {
        // Each button takes its item's width and fills the strip's height.
        LayoutParams params = new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());

        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackgroundDrawable(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent);

        // The button is vertical, so the icon sits above the title; an item with neither gives an
        // empty button.
        if (item.getIcon() != null) {
            parent.addView(createIcon(item));
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            parent.addView(createTitle(item));
        }

    }

    private ImageView createIcon(SwipeMenuItem item) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(item.getIcon());
        return iv;
    }

    private TextView createTitle(SwipeMenuItem item) {
        TextView tv = new TextView(getContext());
        tv.setText(item.getTitle());
        tv.setGravity(Gravity.CENTER);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the title size is taken as raw pixels.
        tv.setTextSize(0, item.getTitleSize());
        tv.setTextColor(item.getTitleColor());
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Clicks on a row that is not open are dropped. The listener receives this view, the
        // config and the position, but not which button was clicked.
        if (itemClickListener != null && swipeLayout.isOpen()) {
            itemClickListener.onItemClick(this, menu, getPosition());
        }
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return itemClickListener;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setLayout(SwipeItemView swipeLayout) {
        this.swipeLayout = swipeLayout;
    }
}
