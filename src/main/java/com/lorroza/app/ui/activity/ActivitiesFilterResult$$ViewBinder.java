/*
 * Connects ActivitiesFilterResult's view fields and click handlers to the views found in a source.
 * bind looks up four required views by id, casts them into the target's fields, and attaches click
 * listeners to the sort and filter trigger views that forward to target.onClick. unbind clears the
 * four fields again. bind has to run before the target reads any of those fields.
 */
package com.lorroza.app.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.app.widget.FilterPopwindow;

public class ActivitiesFilterResult$$ViewBinder<T extends ActivitiesFilterResult> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error ButterKnife raises when no
    // view with this id is present.
    view = finder.findRequiredView(source, R.id.activity_filter_result_filter_view, "field 'mLayoutBody'");
    target.mLayoutBody = finder.castView(view, R.id.activity_filter_result_filter_view, "field 'mLayoutBody'");
    view = finder.findRequiredView(source, R.id.activity_filter_sort_list, "field 'mSortListView'");
    target.mSortListView = finder.castView(view, R.id.activity_filter_sort_list, "field 'mSortListView'");
    view = finder.findRequiredView(source, R.id.sort_btn, "field 'mSortBtn'");
    target.mSortBtn = finder.castView(view, R.id.sort_btn, "field 'mSortBtn'");
    view = finder.findRequiredView(source, R.id.filter_btn, "field 'mFilterBtn'");
    target.mFilterBtn = finder.castView(view, R.id.filter_btn, "field 'mFilterBtn'");
    view = finder.findRequiredView(source, R.id.activity_filter_result_sort, "method 'onClick'");
    // A debouncing listener ignores a repeat tap that arrives while the previous click is still
    // being handled, so onClick does not fire twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_filter_result_filter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the four fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mLayoutBody = null;
    target.mSortListView = null;
    target.mSortBtn = null;
    target.mFilterBtn = null;
  }
}
