/*
 * Binds the eleven child views of a group message row to the fields of
 * ListViewGroupMessage.ViewHolder through Butter Knife, and clears them again. bind looks up each
 * view by id in the source and casts it to its field's type. unbind sets every one of those fields
 * back to null.
 */
package com.lorroza.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

// Generated code from Butter Knife. Do not modify!
public class ListViewGroupMessage$ViewHolder$$ViewBinder<T extends ListViewGroupMessage.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so binding fails if the row layout lacks any of these ids; the
    // quoted string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.target_name, "field 'targetName'");
    target.targetName = finder.castView(view, R.id.target_name, "field 'targetName'");
    view = finder.findRequiredView(source, R.id.deal, "field 'deal'");
    target.deal = finder.castView(view, R.id.deal, "field 'deal'");
    view = finder.findRequiredView(source, R.id.operate, "field 'operate'");
    target.operate = finder.castView(view, R.id.operate, "field 'operate'");
    view = finder.findRequiredView(source, R.id.operate_name, "field 'operateName'");
    target.operateName = finder.castView(view, R.id.operate_name, "field 'operateName'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.operate_layout, "field 'operateLayout'");
    target.operateLayout = finder.castView(view, R.id.operate_layout, "field 'operateLayout'");
  }

  /**
   * Drops the holder's references to the row's views, in the same order they were bound.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.icon = null;
    target.title = null;
    target.time = null;
    target.content = null;
    target.targetName = null;
    target.deal = null;
    target.operate = null;
    target.operateName = null;
    target.divider = null;
    target.operateLayout = null;
  }
}
