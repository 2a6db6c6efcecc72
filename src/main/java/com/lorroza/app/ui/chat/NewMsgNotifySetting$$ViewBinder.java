/*
 * Attaches NewMsgNotifySetting's view fields to their layout views by id and clears them again.
 * bind needs the target's layout already in place, because every lookup is required. The back
 * arrow's view is used both for its field and for a click listener, and unbind drops each field
 * reference that bind stored.
 */
package com.lorroza.app.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class NewMsgNotifySetting$$ViewBinder<T extends NewMsgNotifySetting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The description string names both
    // the field and the method, so the error points at what needs this view.
    view = finder.findRequiredView(source, R.id.about_back, "field 'aboutBack' and method 'onClick'");
    target.aboutBack = finder.castView(view, R.id.about_back, "field 'aboutBack'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call before forwarding the
    // view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each remaining field uses the same required lookup followed by a cast to the field's
    // declared type, so a layout view of the wrong type fails here.
    target.notifySwitch = finder.castView((View) finder.findRequiredView(source, R.id.notify_switch, "field 'notifySwitch'"), R.id.notify_switch, "field 'notifySwitch'");
    target.notifySound = finder.castView((View) finder.findRequiredView(source, R.id.notify_sound, "field 'notifySound'"), R.id.notify_sound, "field 'notifySound'");
    target.notifyVibrate = finder.castView((View) finder.findRequiredView(source, R.id.notify_vibrate, "field 'notifyVibrate'"), R.id.notify_vibrate, "field 'notifyVibrate'");
    target.notifyBlock = finder.castView((View) finder.findRequiredView(source, R.id.notify_block, "field 'notifyBlock'"), R.id.notify_block, "field 'notifyBlock'");
    target.notifyWayLayout = finder.castView((View) finder.findRequiredView(source, R.id.notify_way_layout, "field 'notifyWayLayout'"), R.id.notify_way_layout, "field 'notifyWayLayout'");
  }

  /**
   * Nulls all six fields so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.aboutBack = null;
    target.notifySwitch = null;
    target.notifySound = null;
    target.notifyVibrate = null;
    target.notifyBlock = null;
    target.notifyWayLayout = null;
  }
}
