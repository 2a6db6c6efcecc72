/*
 * Binds the six views of a two-item long-activity row into a LongActivityAdapter.ViewHolder and
 * clears them again. bind looks each view up by id in the given source and casts it to the field's
 * type. The quoted field name is used in the error if a view is missing or has the wrong type.
 * unbind sets all six fields back to null.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LongActivityAdapter$ViewHolder$$ViewBinder<T extends LongActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws instead of returning null, so the row layout must contain all six
   * ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.long_activity_item_1_image, "field 'mItem1Image'");
    target.mItem1Image = (SimpleDraweeView) finder.castView(view, R.id.long_activity_item_1_image, "field 'mItem1Image'");
    view = finder.findRequiredView(source, R.id.long_activity_item_1_title, "field 'mItem1Title'");
    target.mItem1Title = (TextView) finder.castView(view, R.id.long_activity_item_1_title, "field 'mItem1Title'");
    view = finder.findRequiredView(source, R.id.long_activity_item_1_content, "field 'mItem1Content'");
    target.mItem1Content = (TextView) finder.castView(view, R.id.long_activity_item_1_content, "field 'mItem1Content'");
    view = finder.findRequiredView(source, R.id.long_activity_item_2_image, "field 'mItem2Image'");
    target.mItem2Image = (SimpleDraweeView) finder.castView(view, R.id.long_activity_item_2_image, "field 'mItem2Image'");
    view = finder.findRequiredView(source, R.id.long_activity_item_2_title, "field 'mItem2Title'");
    target.mItem2Title = (TextView) finder.castView(view, R.id.long_activity_item_2_title, "field 'mItem2Title'");
    view = finder.findRequiredView(source, R.id.long_activity_item_2_content, "field 'mItem2Content'");
    target.mItem2Content = (TextView) finder.castView(view, R.id.long_activity_item_2_content, "field 'mItem2Content'");
  }

  /**
   * Drops the references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.mItem1Image = null;
    target.mItem1Title = null;
    target.mItem1Content = null;
    target.mItem2Image = null;
    target.mItem2Title = null;
    target.mItem2Content = null;
  }
}
