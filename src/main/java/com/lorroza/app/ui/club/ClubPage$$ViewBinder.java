/*
 * Binds the fields of a ClubPage to the views in its layout by resource id, and routes clicks on
 * the attention layout to its onAttentionClick method. unbind clears those same fields.
 */
package com.lorroza.app.ui.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class ClubPage$$ViewBinder<T extends ClubPage> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the given description if the id
   * is absent. castView then converts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'topView'");
    target.topView = finder.castView(view, R.id.id_stickynavlayout_topview, "field 'topView'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.stickyNavLayout, "field 'stickyNavLayout'");
    target.stickyNavLayout = finder.castView(view, R.id.stickyNavLayout, "field 'stickyNavLayout'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_titleview, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.id_stickynavlayout_titleview, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.progressview = finder.castView(view, R.id.progressview, "field 'progressview'");
    view = finder.findRequiredView(source, R.id.attentionText, "field 'attentionText'");
    target.attentionText = finder.castView(view, R.id.attentionText, "field 'attentionText'");
    // One view serves both a field and a click handler, so a single lookup feeds the field
    // assignment and the listener below.
    view = finder.findRequiredView(source, R.id.attentionLayout, "field 'attentionLayout' and method 'onAttentionClick'");
    target.attentionLayout = finder.castView(view, R.id.attentionLayout, "field 'attentionLayout'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables itself on
    // the main thread, so a quick double tap reaches onAttentionClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAttentionClick(p0);
        }
      });
  }

  /**
   * Only the field references are nulled here. The click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.topView = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.stickyNavLayout = null;
    target.topBarView = null;
    target.progressview = null;
    target.attentionText = null;
    target.attentionLayout = null;
  }
}
