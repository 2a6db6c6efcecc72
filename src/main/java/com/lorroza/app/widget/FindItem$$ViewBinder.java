/*
 * Fills FindItem's icon, summary and cover fields from its inflated layout in bind, casting each
 * found view to its field's type, and clears them in unbind.
 */
package com.lorroza.app.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FindItem$$ViewBinder<T extends FindItem> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a missing id raises an error that quotes the field name given
     * here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.find_item_icon, "field 'findItemIcon'");
        target.findItemIcon = finder.castView(view, R.id.find_item_icon, "field 'findItemIcon'");
        view = finder.findRequiredView(source, R.id.find_item_summary, "field 'findItemSummary'");
        target.findItemSummary = finder.castView(view, R.id.find_item_summary, "field 'findItemSummary'");
        view = finder.findRequiredView(source, R.id.find_item_cover, "field 'findItemCover'");
        target.findItemCover = finder.castView(view, R.id.find_item_cover, "field 'findItemCover'");
    }

    @Override public void unbind(T target) {
        target.findItemIcon = null;
        target.findItemSummary = null;
        target.findItemCover = null;
    }
}
