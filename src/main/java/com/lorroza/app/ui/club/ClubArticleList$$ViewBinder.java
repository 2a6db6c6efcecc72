/*
 * Binds ClubArticleList's title TextView. Clicks on the help and back views each go through a
 * debounced listener to the same onClick, which tells them apart by id. unbind clears only mTitle.
 */
package com.lorroza.app.ui.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class ClubArticleList$$ViewBinder<T extends ClubArticleList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error if the view passed to bind lacks this id, so the source must be the
    // inflated title layout.
    view = finder.findRequiredView(source, R.id.record_list_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.record_list_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.record_list_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
  }
}
