/*
 * Binds OrderCancel's reason container, confirm button and free-text field from the given source,
 * and routes confirm-button clicks to the target's onClick. Unbind clears the same three fields.
 */
package com.lorroza.app.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.app.widget.EditTextReasonOther;
import com.lorroza.app.widget.XLinearLayout;

public class OrderCancel$$ViewBinder<T extends OrderCancel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so all three views
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.order_cancel_reason_container, "field 'mReasonContainer'");
    target.mReasonContainer = finder.castView(view, R.id.order_cancel_reason_container, "field 'mReasonContainer'");
    view = finder.findRequiredView(source, R.id.order_cancel_ok, "field 'mCancelOk' and method 'onClick'");
    target.mCancelOk = finder.castView(view, R.id.order_cancel_ok, "field 'mCancelOk'");
    // The debouncing listener filters out rapid repeat taps on the confirm button. Reason items
    // get their click listener from OrderCancel itself, not from here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_cancel_edit_other, "field 'mEditOther'");
    target.mEditOther = finder.castView(view, R.id.order_cancel_edit_other, "field 'mEditOther'");
  }

  @Override public void unbind(T target) {
    target.mReasonContainer = null;
    target.mCancelOk = null;
    target.mEditOther = null;
  }
}
