/*
 * Fills a TitleViewHolder's location label and classify button by required id lookup and gives
 * each of the two views its own click listener built from this binder and the target. unbind
 * clears both fields but does not touch the listeners on the views.
 */
package com.lorroza.app.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ActivityTab$TitleViewHolder$$ViewBinder<T extends ActivityTab.TitleViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230763, "field 'activityLocation' and method 'onClick'");
    target.activityLocation = finder.castView(view, 2131230763, "field 'activityLocation'");
    view.setOnClickListener(new LocationClickListener(this, target));
    view = finder.findRequiredView(source, 2131230764, "field 'activityClassify' and method 'onClick'");
    target.activityClassify = finder.castView(view, 2131230764, "field 'activityClassify'");
    view.setOnClickListener(new ClassifyClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.activityLocation = null;
    target.activityClassify = null;
  }
}
