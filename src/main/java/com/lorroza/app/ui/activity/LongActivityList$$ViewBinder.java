/*
 * Assigns the three views of a LongActivityList screen to its fields by id; findRequiredView fails
 * at bind time if one is missing. unbind nulls the same fields.
 */
package com.lorroza.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class LongActivityList$$ViewBinder<T extends com.lorroza.app.ui.activity.LongActivityList> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.long_activity_layout_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.long_activity_layout_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.long_activity_layout_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.long_activity_layout_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.toplayout, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.toplayout, "field 'mTop'");
  }

  /**
   * Clears the fields so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mProgress = null;
    target.mList = null;
    target.mTop = null;
  }
}
