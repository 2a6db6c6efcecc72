/*
 * Wires SinaShare's seven view fields from the source by id and cast, and routes clicks on the
 * cancel and send views to the target's onClick through debouncing listeners; unbind clears the
 * fields.
 */
package com.lorroza.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SinaShare$$ViewBinder<T extends SinaShare> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a missing id reports both
        // bindings in its error.
        view = finder.findRequiredView(source, R.id.sina_edit_dialog_cancel, "field 'sinaEditDialogCancel' and method 'onClick'");
        target.sinaEditDialogCancel = finder.castView(view, R.id.sina_edit_dialog_cancel, "field 'sinaEditDialogCancel'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap on cancel reaches onClick once; target is final so the
        // listener can capture it.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
                target.onClick(p0);
                }
                }
                );
        view = finder.findRequiredView(source, R.id.sina_edit_dialog_title, "field 'sinaEditDialogTitle'");
        target.sinaEditDialogTitle = finder.castView(view, R.id.sina_edit_dialog_title, "field 'sinaEditDialogTitle'");
        // Send is bound like cancel: the field is set and its clicks also go to target.onClick,
        // which tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.sina_edit_dialog_send, "field 'sinaEditDialogSend' and method 'onClick'");
        target.sinaEditDialogSend = finder.castView(view, R.id.sina_edit_dialog_send, "field 'sinaEditDialogSend'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
                target.onClick(p0);
                }
                }
                );
        view = finder.findRequiredView(source, R.id.sina_edit_dialog_title_bar, "field 'sinaEditDialogTitleBar'");
        target.sinaEditDialogTitleBar = finder.castView(view, R.id.sina_edit_dialog_title_bar, "field 'sinaEditDialogTitleBar'");
        view = finder.findRequiredView(source, R.id.sina_edit_dialog_img, "field 'sinaEditDialogImg'");
        target.sinaEditDialogImg = finder.castView(view, R.id.sina_edit_dialog_img, "field 'sinaEditDialogImg'");
        view = finder.findRequiredView(source, R.id.sina_edit_dialog_bottom, "field 'sinaEditDialogBottom'");
        target.sinaEditDialogBottom = finder.castView(view, R.id.sina_edit_dialog_bottom, "field 'sinaEditDialogBottom'");
        view = finder.findRequiredView(source, R.id.sina_edit_dialog_edittext, "field 'sinaEditDialogEdittext'");
        target.sinaEditDialogEdittext = finder.castView(view, R.id.sina_edit_dialog_edittext, "field 'sinaEditDialogEdittext'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.sinaEditDialogCancel = null;
        target.sinaEditDialogTitle = null;
        target.sinaEditDialogSend = null;
        target.sinaEditDialogTitleBar = null;
        target.sinaEditDialogImg = null;
        target.sinaEditDialogBottom = null;
        target.sinaEditDialogEdittext = null;
    }
}
