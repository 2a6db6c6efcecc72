/*
 * Connects LocationSearch's five view fields to its layout. bind looks up each required id, casts
 * the view to the field's type and assigns it, failing with the quoted field description if an id
 * is missing. unbind sets the same fields back to null. No listeners are attached here, because
 * LocationSearch wires them in initView.
 */
package com.lorroza.app.ui.map;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class LocationSearch$$ViewBinder<T extends com.lorroza.app.ui.map.LocationSearch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_back, "field 'back'");
    target.back = finder.castView(view, R.id.activity_search_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.activity_search_input, "field 'edit'");
    target.edit = finder.castView(view, R.id.activity_search_input, "field 'edit'");
    view = finder.findRequiredView(source, R.id.activity_search_clear, "field 'clear'");
    target.clear = finder.castView(view, R.id.activity_search_clear, "field 'clear'");
    view = finder.findRequiredView(source, R.id.activity_search_btn, "field 'search'");
    target.search = finder.castView(view, R.id.activity_search_btn, "field 'search'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.edit = null;
    target.clear = null;
    target.search = null;
    target.listview = null;
  }
}
