/*
 * Finds the icon and text views of a user row by id and stores them on UserViewHolder, and unbind
 * clears both fields.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewNotifyDetail$UserViewHolder$$ViewBinder<T extends ListViewNotifyDetail.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if its id is absent from the row or its view
    // does not fit the field's type.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.text = null;
  }
}
