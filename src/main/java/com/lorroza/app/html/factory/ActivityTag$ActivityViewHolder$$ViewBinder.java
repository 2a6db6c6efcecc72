/*
 * Butter Knife binder for ActivityViewHolder. bind requires the icon and text views in the source,
 * casts them into the holder's fields, and sends clicks on the container view to toActivityDetail
 * through a debouncing listener. unbind nulls the two fields but does not remove the click
 * listener.
 */
package com.lorroza.app.html.factory;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityTag$ActivityViewHolder$$ViewBinder<T extends ActivityTag.ActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    // The container must exist because findRequiredView is used, and DebouncingOnClickListener
    // drops rapid repeated taps.
    view = finder.findRequiredView(source, R.id.container, "method 'toActivityDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toActivityDetail();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.icon = null;
    target.text = null;
  }
}
