/*
 * Butter Knife binder for ShareDialog.ViewHolder: bind looks up the icon and text views inside the
 * given source view and stores them, cast, in the holder's fields, and unbind sets both fields
 * back to null.
 */
package com.lorroza.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ShareDialog$ViewHolder$$ViewBinder<T extends ShareDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups are required ones, so a layout without R.id.icon or R.id.text makes binding fail
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = (View) finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.text = null;
  }
}
