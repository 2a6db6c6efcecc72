/*
 * Binds NotifyPost's edit box, length counter and top bar by id from the source view, failing if
 * any is missing, and nulls all three on unbind.
 */
package com.lorroza.app.ui.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class NotifyPost$$ViewBinder<T extends NotifyPost> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edit = finder.castView((View) finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
    target.length = finder.castView((View) finder.findRequiredView(source, R.id.length, "field 'length'"), R.id.length, "field 'length'");
    target.topLayout = finder.castView((View) finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'"), R.id.topLayout, "field 'topLayout'");
  }

  @Override public void unbind(T target) {
    target.edit = null;
    target.length = null;
    target.topLayout = null;
  }
}
