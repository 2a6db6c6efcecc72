/*
 * Binds NotifyDetail's time and content text views by id from the given source, which for that
 * screen is its inflated header view, and nulls both on unbind.
 */
package com.lorroza.app.ui.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class NotifyDetail$$ViewBinder<T extends NotifyDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    target.content = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.content = null;
  }
}
