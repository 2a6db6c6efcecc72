/*
 * Connects a GroupMemberView's fields and click handling to the views of its inflated layout, and
 * detaches them again. bind looks up each required view by id in source, casts it to the field's
 * declared type and stores it on target. For phone, more and follow it also installs a click
 * listener that forwards to target.onClick, so all three buttons share one handler that branches
 * on view id. unbind nulls the same seven fields that bind set.
 */
package com.lorroza.app.adapter.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.core.basewidget.DividerView;
import com.lorroza.core.basewidget.FilterImageView;
import com.facebook.drawee.view.SimpleDraweeView;

public class GroupMemberView$$ViewBinder<T extends com.lorroza.app.adapter.view.GroupMemberView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string is what
    // names the missing field in that failure.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.real_name, "field 'realName'");
    target.realName = finder.castView(view, R.id.real_name, "field 'realName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not dial, open the menu or send a follow request twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.follow, "field 'follow' and method 'onClick'");
    target.follow = finder.castView(view, R.id.follow, "field 'follow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the view's fields read null until bind runs again, so no click or bindData call
    // should reach the view in between.
    target.avatar = null;
    target.name = null;
    target.realName = null;
    target.phone = null;
    target.more = null;
    target.follow = null;
    target.divider = null;
  }
}
