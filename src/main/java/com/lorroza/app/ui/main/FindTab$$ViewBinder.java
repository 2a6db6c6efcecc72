/*
 * Wires views and click handling into FindTab: bind looks up the required progress and list views
 * and assigns them to the fragment's fields, then gives the search button and the reload button
 * one shared click route into FindTab.onClick. unbind clears only the two view fields.
 */
package com.lorroza.app.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class FindTab$$ViewBinder<T extends com.lorroza.app.ui.main.FindTab>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressview, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressview, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    // Both buttons forward to the same target.onClick, which tells them apart by view id. The
    // debouncing listener drops repeated taps that arrive too close together.
    view = finder.findRequiredView(source, R.id.find_search, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.error_reload, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.progressView = null;
    target.listView = null;
  }
}
