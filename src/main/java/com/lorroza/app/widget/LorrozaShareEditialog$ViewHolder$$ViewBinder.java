/*
 * Binds the ViewHolder fields of the share dialog. Each view is found by id, cast to the field's
 * type and assigned; unbind sets every field back to null.
 */
package com.lorroza.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class LorrozaShareEditialog$ViewHolder$$ViewBinder<T extends LorrozaShareEditialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the view tree, and the field description is
    // included in the error message.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.txt_info, "field 'txtInfo'");
    view = finder.findRequiredView(source, R.id.edit_msg, "field 'editMsg'");
    target.editMsg = finder.castView(view, R.id.edit_msg, "field 'editMsg'");
    view = finder.findRequiredView(source, R.id.btn_neg, "field 'btnNeg'");
    target.btnNeg = finder.castView(view, R.id.btn_neg, "field 'btnNeg'");
    view = finder.findRequiredView(source, R.id.img_line, "field 'imgLine'");
    target.imgLine = finder.castView(view, R.id.img_line, "field 'imgLine'");
    view = finder.findRequiredView(source, R.id.btn_pos, "field 'btnPos'");
    target.btnPos = finder.castView(view, R.id.btn_pos, "field 'btnPos'");
    view = finder.findRequiredView(source, R.id.lLayout_bg, "field 'lLayoutBg'");
    target.lLayoutBg = finder.castView(view, R.id.lLayout_bg, "field 'lLayoutBg'");
  }

  @Override public void unbind(T target) {
    // Clears the references so the holder no longer points at the dialog's views.
    target.imgIcon = null;
    target.txtTitle = null;
    target.txtInfo = null;
    target.editMsg = null;
    target.btnNeg = null;
    target.imgLine = null;
    target.btnPos = null;
    target.lLayoutBg = null;
  }
}
