/*
 * Wires PeerSetting's views and click handlers. bind finds both toggle fields and the back and
 * clear views in the source, assigns the toggles, and attaches debounced listeners that forward to
 * onClick and clearHistroy. unbind clears only the two fields.
 */
package com.lorroza.app.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class PeerSetting$$ViewBinder<T extends PeerSetting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.notify_switch, "field 'notifySwitch'");
    target.notifySwitch = finder.castView(view, R.id.notify_switch, "field 'notifySwitch'");
    view = finder.findRequiredView(source, R.id.notify_block, "field 'notifyBlock'");
    target.notifyBlock = finder.castView(view, R.id.notify_block, "field 'notifyBlock'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear, "method 'clearHistroy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearHistroy();
      }
    });
  }

  @Override public void unbind(T target) {
    target.notifySwitch = null;
    target.notifyBlock = null;
  }
}
