/*
 * Copies three required views from the source into a HeaderViewHolder by fixed id and clears those
 * fields again on unbind. bind must run before the holder's fields are read. Each lookup is
 * required, so a missing view makes binding fail instead of leaving a null field.
 */
package com.lorroza.app.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ActivityTab$HeaderViewHolder$$ViewBinder<T extends ActivityTab.HeaderViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230773, "field 'activityBanner'");
    target.activityBanner = finder.castView(view, 2131230773, "field 'activityBanner'");
    view = finder.findRequiredView(source, 2131230774, "field 'activitySubjectContainer'");
    target.activitySubjectContainer = finder.castView(view, 2131230774, "field 'activitySubjectContainer'");
    view = finder.findRequiredView(source, 2131230775, "field 'activityEmptyText'");
    target.activityEmptyText = finder.castView(view, 2131230775, "field 'activityEmptyText'");
  }

  @Override public void unbind(T target) {
    target.activityBanner = null;
    target.activitySubjectContainer = null;
    target.activityEmptyText = null;
  }
}
