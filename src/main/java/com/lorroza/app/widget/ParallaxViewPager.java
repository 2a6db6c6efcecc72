/*
 * A ViewPager that moves the page to the right of the current one at half the scroll speed. Pages
 * are looked up by position in pageViews. The current page is brought to the front so it covers
 * the next one, and the next page's translation is set before the pager's own handling runs.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 带视差滚动效果的ViewPager, 下一页的移动速度比当前页慢
 */
public class ParallaxViewPager extends ViewPager {

    private Map<Integer, View> pageViews;

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageViews = new HashMap<>();
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View v = pageViews.get(position);
        if (v != null) {
            bringChildToFront(v);
        }
        View next = pageViews.get(position + 1);
        if (next != null) {
            // Example: width 1000 and 400 px scrolled give a translation of -300.
            float mXOffset = (positionOffsetPixels - getWidth()) * 0.5f;

            // 下一页按一半的速度平移
            com.nineoldandroids.view.ViewHelper.setTranslationX(next, mXOffset);
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
