/*
 * A ScrollView that turns its vertical scroll offset into a fade value. On every scroll change,
 * alpha stays 0 until the offset reaches startHeight, then rises linearly to 1 over
 * scrollMaxHeight pixels. Every registered view receives that alpha, and the registered text view
 * gets a color computed from its inverse.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据滚动的距离对某控件做透明度渐变
 */
public class MineScrollView extends ScrollView {

    private List<View> autoAlphaViews = null;
    private TextView autoTextColor = null;

    private int scrollMaxHeight = 200;
    private int startHeight = 0;

    public MineScrollView(Context context) {
        super(context);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);


        float alpha = 0.0f;
        if (y >= startHeight) {
            // Example: startHeight 50, scrollMaxHeight 200 and y 150 give min(100, 200) / 200 =
            // 0.5. An offset 200 or more past the start stays at 1.
            alpha = Math.min(Math.max(y - startHeight, 0), scrollMaxHeight) * 1.0f / scrollMaxHeight;
        }

        if (autoAlphaViews != null) {
            for (View autoAlphaView : autoAlphaViews) {
                // Skipping views whose alpha is already equal avoids setting the same alpha again
                // on every scroll step.
                if (autoAlphaView.getAlpha() != alpha) {
                    autoAlphaView.setAlpha(alpha);
                }
            }
        }
        if (autoTextColor != null) {
            // 不透明值
            int opaque = (int) (255 * (1 - alpha));
            int color = -16777216 + opaque * 65793;
            autoTextColor.setTextColor(color);
        }
    }

    public void setScrollMaxHeight(int scrollMaxHeight) {
        this.scrollMaxHeight = scrollMaxHeight;
    }

    public List<View> getAutoAlphaViews() {
        return autoAlphaViews;
    }

    public int getStartHeight() {
        return startHeight;
    }

    public void setStartHeight(int startHeight) {
        this.startHeight = startHeight;
    }

    /**
     * The list is created lazily and accepts duplicates, so a view added twice is updated twice.
     */
    public void addAutoAlphaView(View autoAlphaView) {
        if (autoAlphaViews == null) {
            autoAlphaViews = new ArrayList<>();
        }
        autoAlphaViews.add(autoAlphaView);
    }

    public TextView getAutoTextColor() {
        return autoTextColor;
    }

    public void setAutoTextColor(TextView autoTextColor) {
        this.autoTextColor = autoTextColor;
    }
}
