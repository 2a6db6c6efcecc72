/*
 * Fills the six view fields of UpdateTipActivity. bind looks up each view by id in the source,
 * casts it to the field's declared type and assigns it to the target; unbind sets the same six
 * fields back to null.
 */
package com.lorroza.app;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UpdateTipActivity$$ViewBinder<T extends UpdateTipActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.tips, "field 'tips'");
        target.tips = (TextView) finder.castView(view, R.id.tips, "field 'tips'");
        view = (View) finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = (TextView) finder.castView(view, R.id.message, "field 'message'");
        // The error text uses the field name messageContentRoot, while the lookup uses the
        // resource id message_content_root.
        view = (View) finder.findRequiredView(source, R.id.message_content_root, "field 'messageContentRoot'");
        target.messageContentRoot = (ScrollView) finder.castView(view, R.id.message_content_root, "field 'messageContentRoot'");
        // Both buttons are bound as TextView, so the layout views with ids btn_n and btn_p must be
        // TextView or a subclass of it.
        view = (View) finder.findRequiredView(source, R.id.btn_n, "field 'btnN'");
        target.btnN = (TextView) finder.castView(view, R.id.btn_n, "field 'btnN'");
        view = (View) finder.findRequiredView(source, R.id.btn_p, "field 'btnP'");
        target.btnP = (TextView) finder.castView(view, R.id.btn_p, "field 'btnP'");
    }

    /**
     * Clears every reference that bind set, in the same order, so no view field still points at
     * the old layout after unbinding.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.tips = null;
        target.message = null;
        target.messageContentRoot = null;
        target.btnN = null;
        target.btnP = null;
    }
}
