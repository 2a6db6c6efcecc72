/*
 * Looks up each view of a GroupSetting screen by resource id, stores it in the matching field of
 * the target, and attaches click handlers that call the target's methods. unbind clears the stored
 * fields. bind has to run after the target's layout is set, because every lookup is required and a
 * missing id fails the whole bind.
 */
package com.lorroza.app.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.ProgressView;
import com.lorroza.core.basewidget.ToggleButton;
import com.facebook.drawee.view.SimpleDraweeView;

public class GroupSetting$$ViewBinder<T extends GroupSetting> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup gets a description naming the field and/or method it serves; ButterKnife puts that
   * text in the exception it throws when the id is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.titleview, "field 'titleview'");
    target.titleview = finder.castView(view, R.id.titleview, "field 'titleview'");
    // The same found view is used twice: it is cast into the groupMember field and it also
    // receives the click handler for toGroupMember.
    view = finder.findRequiredView(source, R.id.group_member, "field 'groupMember' and method 'toGroupMember'");
    target.groupMember = finder.castView(view, R.id.group_member, "field 'groupMember'");
    // DebouncingOnClickListener ignores further clicks that come in before the current click has
    // been handled, so a fast double tap opens the member screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toGroupMember();
      }
    });
    view = finder.findRequiredView(source, R.id.group_leader, "field 'groupLeader'");
    target.groupLeader = finder.castView(view, R.id.group_leader, "field 'groupLeader'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.leader_notify_all, "field 'leaderNotifyAll'");
    target.leaderNotifyAll = finder.castView(view, R.id.leader_notify_all, "field 'leaderNotifyAll'");
    view = finder.findRequiredView(source, R.id.notify_switch, "field 'notifySwitch'");
    target.notifySwitch = finder.castView(view, R.id.notify_switch, "field 'notifySwitch'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    // The out button is both stored and wired. Its handler passes the clicked view on to exit,
    // unlike the other handlers, which call no-argument methods.
    view = finder.findRequiredView(source, R.id.out, "field 'out' and method 'exit'");
    target.out = finder.castView(view, R.id.out, "field 'out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.exit(view);
      }
    });
    view = finder.findRequiredView(source, R.id.progressview, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressview, "field 'progressView'");
    // The ids leader_notify_all_layout, activity_info and clear get only a click handler and no
    // field. For that reason they have nothing for unbind to clear.
    view = finder.findRequiredView(source, R.id.leader_notify_all_layout, "method 'toNotifyAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toNotifyAll();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_info, "method 'toActivityDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toActivityDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.clear, "method 'clearHistroy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clearHistroy();
      }
    });
  }

  /**
   * Nulls the sixteen fields filled in bind, so the target no longer holds its views. The click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.titleview = null;
    target.groupMember = null;
    target.groupLeader = null;
    target.icon = null;
    target.title = null;
    target.time = null;
    target.price = null;
    target.name = null;
    target.code = null;
    target.leaderNotifyAll = null;
    target.notifySwitch = null;
    target.count = null;
    target.nameLayout = null;
    target.out = null;
    target.progressView = null;
  }
}
