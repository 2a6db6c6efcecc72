/*
 * Binds ArticleRecommend's views: it looks up required views in source by resource ID, casts them
 * into the target's mBack and mViewpager fields, and routes clicks on two views to target.onClick;
 * unbind clears both fields.
 */
package com.lorroza.app.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ArticleRecommend$$ViewBinder<T extends com.lorroza.app.ui.ArticleRecommend> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230732, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, 2131230732, "field 'mBack'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mViewpager = finder.castView((View) finder.findRequiredView(source, 2131230810, "field 'mViewpager'"), 2131230810, "field 'mViewpager'");
    // This view is looked up only to attach the click listener; no field keeps it.
    view = finder.findRequiredView(source, 2131230809, "method 'onClick'");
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
