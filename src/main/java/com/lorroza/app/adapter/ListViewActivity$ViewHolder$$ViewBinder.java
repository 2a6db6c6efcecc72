/*
 * Fills the ViewHolder fields of ListViewActivity from a row layout and clears them again. bind
 * looks up each id in the source view through the ButterKnife finder, then casts the view it finds
 * to the field's declared type. unbind sets the same ten fields back to null, so any id added to
 * the holder needs a matching pair of lines here and a reset line below.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewActivity$ViewHolder$$ViewBinder<T extends ListViewActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is required: if the layout lacks an id, the finder fails and the quoted field name
   * shows which one; a view of another type fails in castView the same way. The order of the
   * lookups does not matter, because each pair of lines touches only its own field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_item_icon, "field 'activityItemIcon'");
    target.activityItemIcon = finder.castView(view, R.id.activity_item_icon, "field 'activityItemIcon'");
    view = finder.findRequiredView(source, R.id.activity_item_price_icon, "field 'activityItemPriceIcon'");
    target.activityItemPriceIcon = finder.castView(view, R.id.activity_item_price_icon, "field 'activityItemPriceIcon'");
    view = finder.findRequiredView(source, R.id.activity_item_price, "field 'activityItemPrice'");
    target.activityItemPrice = finder.castView(view, R.id.activity_item_price, "field 'activityItemPrice'");
    view = finder.findRequiredView(source, R.id.activity_item_summary, "field 'activityItemSummary'");
    target.activityItemSummary = finder.castView(view, R.id.activity_item_summary, "field 'activityItemSummary'");
    view = finder.findRequiredView(source, R.id.activity_item_summary_container, "field 'activityItemSummaryContainer'");
    target.activityItemSummaryContainer = finder.castView(view, R.id.activity_item_summary_container, "field 'activityItemSummaryContainer'");
    view = finder.findRequiredView(source, R.id.activity_item_time, "field 'activityItemTime'");
    target.activityItemTime = finder.castView(view, R.id.activity_item_time, "field 'activityItemTime'");
    view = finder.findRequiredView(source, R.id.activity_item_distance, "field 'activityItemDistance'");
    target.activityItemDistance = finder.castView(view, R.id.activity_item_distance, "field 'activityItemDistance'");
    view = finder.findRequiredView(source, R.id.activity_item_days, "field 'activityItemDays'");
    target.activityItemDays = finder.castView(view, R.id.activity_item_days, "field 'activityItemDays'");
    view = finder.findRequiredView(source, R.id.activity_item_viewcount, "field 'activityItemViewcount'");
    target.activityItemViewcount = finder.castView(view, R.id.activity_item_viewcount, "field 'activityItemViewcount'");
    view = finder.findRequiredView(source, R.id.activity_item_extra, "field 'activityItemExtra'");
    target.activityItemExtra = finder.castView(view, R.id.activity_item_extra, "field 'activityItemExtra'");
  }

  /**
   * Drops the holder's references to the row's views without changing the views themselves.
   */
  @Override public void unbind(T target) {
    target.activityItemIcon = null;
    target.activityItemPriceIcon = null;
    target.activityItemPrice = null;
    target.activityItemSummary = null;
    target.activityItemSummaryContainer = null;
    target.activityItemTime = null;
    target.activityItemDistance = null;
    target.activityItemDays = null;
    target.activityItemViewcount = null;
    target.activityItemExtra = null;
  }
}
