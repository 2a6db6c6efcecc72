/*
 * Connects ArticleRecommend's annotated fields and click handler to the inflated views: bind looks
 * up each required view, assigns mBack and mViewpager, and routes clicks on two views to
 * target.onClick. unbind clears the two field references.
 */
package com.lorroza.app.ui.club;

import android.view.View;

public class ArticleRecommend$$ViewBinder<T extends com.lorroza.app.ui.club.ArticleRecommend> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view both fills mBack and gets a debouncing click listener, so repeated taps in
    // quick succession reach onClick only once.
    view = finder.findRequiredView(source, 2131427363, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, 2131427363, "field 'mBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131427559, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, 2131427559, "field 'mViewpager'");
    // This view is looked up only to get a click listener; no field keeps a reference to it.
    view = finder.findRequiredView(source, 2131427558, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mViewpager = null;
  }
}
