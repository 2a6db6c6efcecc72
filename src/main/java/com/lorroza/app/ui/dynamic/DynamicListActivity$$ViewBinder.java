/*
 * Binds the CommonTopLayout with id top into the activity's mTop field when the layout is bound,
 * and sets that field back to null on unbind.
 */
package com.lorroza.app.ui.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class DynamicListActivity$$ViewBinder<T extends com.lorroza.app.ui.dynamic.DynamicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.top, "field 'mTop'");
  }

  @Override
  public void unbind(T target) {
    target.mTop = null;
  }
}
