/*
 * Wires the search screen's header views to an ActivitySearch instance. bind looks up each
 * required view by id in source and stores it in the target's field. For the back, search and
 * clear views it also installs a ButterKnife debouncing click listener that forwards the click to
 * target.onClick. unbind sets the four fields back to null.
 */
package com.lorroza.app.ui.activity;

import android.view.View;

import com.lorroza.app.R;

public class ActivitySearch$$ViewBinder<T extends com.lorroza.app.ui.activity.ActivitySearch> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so every
    // one of these views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.activity_search_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.activity_search_back, "field 'mBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_search_btn, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = finder.castView(view, R.id.activity_search_btn, "field 'mSearchBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_search_input, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.activity_search_input, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.activity_search_clear, "field 'mClear' and method 'onClick'");
    // mClear is declared as a plain View, so the found view is assigned without a cast.
    target.mClear = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mSearchBtn = null;
    target.mInput = null;
    target.mClear = null;
  }
}
