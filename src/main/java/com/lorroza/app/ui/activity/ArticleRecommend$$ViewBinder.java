/*
 * Stores ArticleRecommend's back button and view pager from source in its fields. Clicks on the
 * back and release views are routed to target.onClick through ButterKnife's debouncing listener.
 */
package com.lorroza.app.ui.activity;

import android.view.View;

import com.lorroza.app.R;

public class ArticleRecommend$$ViewBinder<T extends com.lorroza.app.ui.activity.ArticleRecommend> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.common_back, "field 'mBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.article_recommend_viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.article_recommend_viewpager, "field 'mViewpager'");
    // The release view gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.article_recommend_release, "method 'onClick'");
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
   * Only the two stored fields are nulled; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mViewpager = null;
  }
}
