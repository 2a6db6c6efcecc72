/*
 * Binds the three view fields of Star.HeaderViewHolder. For each field, bind finds the required
 * view under its numeric id inside source, casts it and assigns it, passing the field's name as
 * the description. unbind sets the same fields back to null.
 */
package com.lorroza.app.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class Star$HeaderViewHolder$$ViewBinder<T extends Star.HeaderViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230721, "field 'header'");
    target.header = finder.castView(view, 2131230721, "field 'header'");
    view = finder.findRequiredView(source, 2131230880, "field 'lorrozaHotlabelContainer'");
    target.lorrozaHotlabelContainer = finder.castView(view, 2131230880, "field 'lorrozaHotlabelContainer'");
    view = finder.findRequiredView(source, 2131230879, "field 'lorrozaScrollview'");
    target.lorrozaScrollview = finder.castView(view, 2131230879, "field 'lorrozaScrollview'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.lorrozaHotlabelContainer = null;
    target.lorrozaScrollview = null;
  }
}
