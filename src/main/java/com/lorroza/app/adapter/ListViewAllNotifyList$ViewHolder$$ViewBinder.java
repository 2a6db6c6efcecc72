/*
 * Fills and clears the five ViewHolder fields of ListViewAllNotifyList from the notification row
 * layout. bind finds each required id in the source view and casts it to the field's type, failing
 * with the quoted field name if one is missing. unbind resets the same fields to null.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class ListViewAllNotifyList$ViewHolder$$ViewBinder<T extends ListViewAllNotifyList.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.unconfirmed, "field 'unconfirmed'");
    target.unconfirmed = finder.castView(view, R.id.unconfirmed, "field 'unconfirmed'");
    view = finder.findRequiredView(source, R.id.confirmed, "field 'confirmed'");
    target.confirmed = finder.castView(view, R.id.confirmed, "field 'confirmed'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Must clear every field that bind sets, so the two methods change together.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.time = null;
    target.unconfirmed = null;
    target.confirmed = null;
    target.container = null;
  }
}
