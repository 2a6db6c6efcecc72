/*
 * Connects DynamicActivity's layout to its fields and handlers: the title view is stored on the
 * activity, and the message and back views forward their clicks to the matching activity methods.
 */
package com.lorroza.app.ui.dynamic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class DynamicActivity$$ViewBinder<T extends com.lorroza.app.ui.dynamic.DynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "method 'toDynamicMessage'");
    // Debouncing listeners ignore rapid repeat clicks, so a double tap does not start two message
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.toDynamicMessage(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.back(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the title field is cleared; the click listeners stay attached to their views.
    target.title = null;
  }
}
