/*
 * Binds InputView's editText and send fields to the views with those ids, and clears them on
 * unbind. findRequiredView throws when an id is missing from source.
 */
package com.lorroza.app.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorroza.app.R;

// Generated code from Butter Knife. Do not modify!
public class InputView$$ViewBinder<T extends com.lorroza.app.widget.InputView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references after unbinding.
    target.editText = null;
    target.send = null;
  }
}
