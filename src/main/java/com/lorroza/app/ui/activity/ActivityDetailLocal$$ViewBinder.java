/*
 * Binds the four views that ActivityDetailLocal declares with @Bind, and wires the "more" and
 * "back" views to its share and close methods. Each view is found by id as a required view, cast
 * to the field's type and assigned to the target; the two clickable ones also get a
 * DebouncingOnClickListener, which ignores rapid repeat taps. unbind later clears the fields.
 */
package com.lorroza.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class ActivityDetailLocal$$ViewBinder<T extends ActivityDetailLocal> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The same view instance serves as both the field and the click source, so the listener goes
    // on the object just stored in target.more.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'shareActivity'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.shareActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'closeActivity'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.closeActivity();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.title = null;
    target.more = null;
    target.back = null;
  }
}
