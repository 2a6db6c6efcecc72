/*
 * Binds ConversationFg's views: it finds the required conversation_contact view and sends its
 * debounced clicks to target.onClick(). unbind has nothing to clear because no fields are bound.
 */
package com.lorroza.app.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class ConversationFg$$ViewBinder<T extends ConversationFg> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conversation_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    }
@Override public void unbind(T target) { }
}
