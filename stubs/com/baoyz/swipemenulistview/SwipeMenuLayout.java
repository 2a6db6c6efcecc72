// Stand-in for baoyz SwipeMenuListView's SwipeMenuLayout: one list row, its content plus a menu revealed at the right edge.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuLayout extends FrameLayout {
    private final SwipeMenuListView listView;
    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private View contentView;
    private int position;

    SwipeMenuLayout(View contentView, SwipeMenu menu, SwipeMenuListView listView) {
        super(listView.getContext());
        this.listView = listView;
        this.menu = menu;
        setContentView(contentView);
        Context context = getContext();
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        int index = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            menuView.addView(createItemView(item, index++));
        }
        menuView.setVisibility(GONE);
        // The menu is laid over the right end of the content, which never moves; the library
        // instead places it beyond the right edge and slides the content left.
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT));
    }

    private View createItemView(SwipeMenuItem item, final int index) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(),
                ViewGroup.LayoutParams.MATCH_PARENT));
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundDrawable(item.getBackground());
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            if (item.getTitleSize() > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            title.setTextColor(item.getTitleColor());
            itemView.addView(title);
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.onMenuItemClick(SwipeMenuLayout.this, index);
            }
        });
        return itemView;
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /** The menu is shown. */
    public boolean isOpen() {
        return menuView.getVisibility() == VISIBLE;
    }

    /**
     * Shows the menu at once, unlike the library, which animates it in.
     */
    public void open() {
        menuView.setVisibility(VISIBLE);
    }

    public void close() {
        menuView.setVisibility(GONE);
    }
}
