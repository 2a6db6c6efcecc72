/*
 * Fills and clears the four view fields of an ActivityLinkOfMessage. bind looks up each required
 * view in the source through the finder and casts it to the field's type, and unbind sets all four
 * fields back to null.
 */
package com.lorroza.app.widget;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityLinkOfMessage$$ViewBinder<T extends com.lorroza.app.widget.ActivityLinkOfMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field in the finder's failure message if this required view
    // is not found.
    view = finder.findRequiredView(source, 2131427417, "field 'mImage'");
    target.mImage = finder.castView(view, 2131427417, "field 'mImage'");
    view = finder.findRequiredView(source, 2131427418, "field 'mName'");
    target.mName = finder.castView(view, 2131427418, "field 'mName'");
    view = finder.findRequiredView(source, 2131427419, "field 'mTime'");
    target.mTime = finder.castView(view, 2131427419, "field 'mTime'");
    view = finder.findRequiredView(source, 2131427420, "field 'mPrice'");
    target.mPrice = finder.castView(view, 2131427420, "field 'mPrice'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mName = null;
    target.mTime = null;
    target.mPrice = null;
  }
}
