/*
 * Finds the required view by its resource id in the source, casts it to FilterPopwindow and stores
 * it in the target's mLayoutBody; unbind sets that field back to null.
 */
package com.lorroza.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorroza.app.widget.FilterPopwindow;

public class ActivitiesFilter$$ViewBinder<T extends ActivitiesFilter> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131427362, "field 'mLayoutBody'");
    target.mLayoutBody = (FilterPopwindow) finder.castView(view, 2131427362, "field 'mLayoutBody'");
  }

  @Override public void unbind(T target) {
    target.mLayoutBody = null;
  }
}
