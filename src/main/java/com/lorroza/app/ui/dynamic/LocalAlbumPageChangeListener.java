/*
 * Keeps the detail screen's page counter and check box in step with the page the pager settles on;
 * the scroll callbacks are left empty.
 */
package com.lorroza.app.ui.dynamic;

import android.support.v4.view.ViewPager;

/**
 * 大图翻页：更新页码和当前图片的勾选框
 */
class LocalAlbumPageChangeListener implements ViewPager.OnPageChangeListener {

    final LocalAlbumDetail activity;

    LocalAlbumPageChangeListener(LocalAlbumDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages count from zero, so position 2 of 10 items shows 3/10.
        activity.pageIndicator.setText((position + 1) + "/" + activity.allItems.size());
        // The check box is tagged with the shown item and checked only if checkedItems already
        // holds it.
        activity.checkBox.setTag(activity.allItems.get(position));
        activity.checkBox.setChecked(activity.checkedItems.contains(activity.allItems.get(position)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
