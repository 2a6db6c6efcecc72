/*
 * Finds the top bar and the text input of a GroupTitleEdit screen by id and stores them in its two
 * fields. bind fails if either id is missing from the layout, and unbind nulls both fields.
 */
package com.lorroza.app.ui.chat;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.core.basewidget.CommonTopLayout;

public class GroupTitleEdit$$ViewBinder<T extends GroupTitleEdit> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'");
    target.toplayout = finder.castView(view, R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.toplayout = null;
    target.content = null;
  }
}
