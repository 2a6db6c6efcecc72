/*
 * Looks up the five views of the location-choosing screen by id and assigns them to its fields,
 * then clears those fields on unbind. ButterKnife.bind(this) in the activity's onCreate calls
 * bind. Every lookup is required, so a layout that lacks one of these ids fails at bind time
 * instead of leaving a null field.
 */
package com.lorroza.app.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class LocationChoose$$ViewBinder<T extends LocationChoose> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id only names the field in the error raised when the
   * view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = (MapView) finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.btn_show_location, "field 'btnShowLocation'");
    target.btnShowLocation = (ImageView) finder.castView(view, R.id.btn_show_location, "field 'btnShowLocation'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topLayout = (CommonTopLayout) finder.castView(view, R.id.topLayout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (LinearLayout) finder.castView(view, R.id.search, "field 'search'");
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbind; calling bind
   * again fills them back in.
   */
  @Override public void unbind(T target) {
    target.map = null;
    target.btnShowLocation = null;
    target.listview = null;
    target.topLayout = null;
    target.search = null;
  }
}
