/*
 * Finds the title view by id in a tag row and stores it on TagViewHolder.title, and unbind clears
 * it.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class ListViewNotifyDetail$TagViewHolder$$ViewBinder<T extends ListViewNotifyDetail.TagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Fails with the quoted field name if the id is missing or its view is not a TextView.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
