/*
 * Connects LocationDetail's view fields to the inflated layout. bind finds each required view by
 * id, casts it to the field's type and stores it, and unbind clears the same six fields afterward.
 * bind must run after the layout is set, because a missing id makes the finder fail with the
 * quoted field description.
 */
package com.lorroza.app.ui.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class LocationDetail$$ViewBinder<T extends com.lorroza.app.ui.map.LocationDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.btn_show_location, "field 'btnShowLocation'");
    target.btnShowLocation = finder.castView(view, R.id.btn_show_location, "field 'btnShowLocation'");
    view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.topLayout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.direction, "field 'btnDirection' and method 'onDirectionClick'");
    target.btnDirection = finder.castView(view, R.id.direction, "field 'btnDirection'");
    // Clicks on the direction view go through a debouncing listener, so a rapid second tap is
    // dropped before reaching onDirectionClick on the target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onDirectionClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
  }

  /**
   * Nulls each bound field so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.map = null;
    target.btnShowLocation = null;
    target.topLayout = null;
    target.btnDirection = null;
    target.title = null;
    target.address = null;
  }
}
