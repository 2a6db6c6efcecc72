/*
 * Binds RefundProgressDetail's cancel-code text and progress container from the given source, and
 * clears both fields in unbind. No listeners are set.
 */
package com.lorroza.app.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.app.widget.LinearLayoutWithDivider;

public class RefundProgressDetail$$ViewBinder<T extends RefundProgressDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.order_cancel_code, "field 'mCancelCode'");
    target.mCancelCode = finder.castView(view, R.id.order_cancel_code, "field 'mCancelCode'");
    view = finder.findRequiredView(source, R.id.refund_progress_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.refund_progress_container, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    target.mCancelCode = null;
    target.mContainer = null;
  }
}
