/*
 * Wires Report's five view fields by looking up each required id in the source and casting it to
 * the field's type; unbind sets the same fields back to null.
 */
package com.lorroza.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.app.widget.EditTextReasonOther;
import com.lorroza.app.widget.XLinearLayout;
import com.lorroza.core.basewidget.CommonTopLayout;

public class Report$$ViewBinder<T extends Report> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the given field when the id is not in the
        // source, so a layout without one of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.order_cancel_reason_container, "field 'mReasonContainer'");
        target.mReasonContainer = finder.castView(view, R.id.order_cancel_reason_container, "field 'mReasonContainer'");
        view = finder.findRequiredView(source, R.id.order_cancel_edit_other, "field 'mEditOther'");
        target.mEditOther = finder.castView(view, R.id.order_cancel_edit_other, "field 'mEditOther'");
        view = finder.findRequiredView(source, R.id.titleview, "field 'titleview'");
        target.titleview = finder.castView(view, R.id.titleview, "field 'titleview'");
        view = finder.findRequiredView(source, R.id.result, "field 'result'");
        target.result = finder.castView(view, R.id.result, "field 'result'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    }

    /**
     * Clears every reference set in bind so the views are not kept alive through the activity.
     */
    @Override public void unbind(T target) {
        target.mReasonContainer = null;
        target.mEditOther = null;
        target.titleview = null;
        target.result = null;
        target.scrollview = null;
    }
}
