/*
 * Attaches the views of a FriendsAll screen to its fields after the layout is inflated, and
 * detaches them again. bind looks up each required view by id, casts it to the field's type and
 * assigns it. The confirm button also gets a debouncing click listener that forwards to the
 * target's onClick. unbind nulls the same four fields.
 */
package com.lorroza.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class FriendsAll$$ViewBinder<T extends com.lorroza.app.ui.activity.FriendsAll> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_people_ok, "field 'mOk' and method 'onClick'");
    target.mOk = finder.castView(view, R.id.choose_people_ok, "field 'mOk'");
    // The debouncing listener drops a second tap that arrives right after the first, so one quick
    // double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toplayout, "field 'mTopLayout'");
    target.mTopLayout = finder.castView(view, R.id.toplayout, "field 'mTopLayout'");
    view = finder.findRequiredView(source, R.id.choose_people_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.choose_people_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.choose_people_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.choose_people_progress, "field 'mProgress'");
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mOk = null;
    target.mTopLayout = null;
    target.mListView = null;
    target.mProgress = null;
  }
}
