// Stand-in for baoyz SwipeMenuListView's SwipeMenuItem: title, background, width and title style of one menu button.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    private String title;
    private Drawable background;
    private int width;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** setTitle. */
    public void a(String title) {
        this.title = title;
    }

    /** setTitleSize, in sp. */
    public void a(int titleSize) {
        this.titleSize = titleSize;
    }

    /** setTitleColor. */
    public void b(int titleColor) {
        this.titleColor = titleColor;
    }

    /** setBackground from a drawable or color resource id. */
    public void c(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    /** setWidth, in px. */
    public void d(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
