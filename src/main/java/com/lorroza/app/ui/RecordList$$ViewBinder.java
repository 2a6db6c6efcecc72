/*
 * Binds a RecordList's title view and two click handlers by numeric resource id: bind stores the
 * found title view in mTitle and attaches a listener to each of the other two views, while unbind
 * only clears mTitle.
 */
package com.lorroza.app.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RecordList$$ViewBinder<T extends RecordList> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231190, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131231190, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131231191, "method 'onClick'");
    view.setOnClickListener(new RecordListClickListener(this, target));
    view = finder.findRequiredView(source, 2131230732, "method 'onClick'");
    view.setOnClickListener(new RecordBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
  }
}
