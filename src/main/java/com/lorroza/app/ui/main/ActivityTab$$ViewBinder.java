/*
 * Connects an ActivityTab to its inflated layout. bind looks up each required view by id in source
 * through the ButterKnife Finder, casts it to the field's type and stores it on the target, and
 * sends clicks on four views to the target's single onClick(View). unbind clears the ten fields
 * that bind assigned. bind must run after the layout is inflated; ActivityTab.onCreateView does
 * this through ButterKnife.bind before initView reads any field.
 */
package com.lorroza.app.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class ActivityTab$$ViewBinder<T extends ActivityTab> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is missing from the layout instead of leaving a
   * null field. The description string names the field and method so that failure can say what was
   * expected.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_location, "field 'activityLocation' and method 'onClick'");
    target.activityLocation = finder.castView(view, R.id.activity_location, "field 'activityLocation'");
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.convenientBanner = finder.castView(finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'"), R.id.convenientBanner, "field 'convenientBanner'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recommendMore, "field 'mRecommendMore' and method 'onClick'");
    target.mRecommendMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clubactivity_more, "field 'mClubactivityMore' and method 'onClick'");
    target.mClubactivityMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.categoryLayout = finder.castView(finder.findRequiredView(source, R.id.categoryLayout, "field 'categoryLayout'"), R.id.categoryLayout, "field 'categoryLayout'");
    target.subjectLayout = finder.castView(finder.findRequiredView(source, R.id.subjectLayout, "field 'subjectLayout'"), R.id.subjectLayout, "field 'subjectLayout'");
    target.recommendLayout = finder.castView(finder.findRequiredView(source, R.id.recommendLayout, "field 'recommendLayout'"), R.id.recommendLayout, "field 'recommendLayout'");
    target.clubActivityLayout = finder.castView(finder.findRequiredView(source, R.id.clubActivityLayout, "field 'clubActivityLayout'"), R.id.clubActivityLayout, "field 'clubActivityLayout'");
    target.progressView = finder.castView(finder.findRequiredView(source, R.id.progressview, "field 'progressView'"), R.id.progressview, "field 'progressView'");
    // The search view is used only for its click, so no field stores it and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.activity_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the click listeners stay on views that are no longer referenced from
   * the target.
   */
  @Override public void unbind(T target) {
    target.activityLocation = null;
    target.convenientBanner = null;
    target.swipeRefreshLayout = null;
    target.mRecommendMore = null;
    target.mClubactivityMore = null;
    target.categoryLayout = null;
    target.subjectLayout = null;
    target.recommendLayout = null;
    target.clubActivityLayout = null;
    target.progressView = null;
  }
}
