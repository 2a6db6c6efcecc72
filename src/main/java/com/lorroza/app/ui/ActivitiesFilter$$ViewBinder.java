/*
 * Binds ActivitiesFilter's mLayoutBody field by looking up a required view by id and casting it to
 * the field's type. unbind clears the same field.
 */
package com.lorroza.app.ui;

import android.view.View;

import butterknife.ButterKnife;

public class ActivitiesFilter$$ViewBinder<T extends com.lorroza.app.ui.ActivitiesFilter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230731, "field 'mLayoutBody'");
    target.mLayoutBody = finder.castView(view, 2131230731, "field 'mLayoutBody'");
  }

  /**
   * Clears only the reference. The view's own state is left untouched.
   */
  @Override public void unbind(T target) {
    target.mLayoutBody = null;
  }
}
