/*
 * Fills a Star.HeaderViewHolder's header, hot-label RadioGroup and horizontal scroll view from a
 * view by id, and clears them again on unbind.
 */
package com.lorroza.app.ui.lorroza;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.core.basewidget.XListViewHeader;

public class Star$HeaderViewHolder$$ViewBinder<T extends Star.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails if the id is missing and castView checks the view type, so the
        // header layout must keep these ids and types.
        target.header = (XListViewHeader) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
        target.lorrozaHotlabelContainer = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.lorroza_hotlabel_container, "field 'lorrozaHotlabelContainer'"), R.id.lorroza_hotlabel_container, "field 'lorrozaHotlabelContainer'");
        target.lorrozaScrollview = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.lorroza_scrollview, "field 'lorrozaScrollview'"), R.id.lorroza_scrollview, "field 'lorrozaScrollview'");
    }

    @Override
    public void unbind(T target) {
        // Drops the three view references so the holder no longer keeps the header views.
        target.header = null;
        target.lorrozaHotlabelContainer = null;
        target.lorrozaScrollview = null;
    }
}
