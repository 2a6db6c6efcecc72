/*
 * Binds the five TextView fields of an ArticleTextView to views found by id in the given source,
 * and clears them again on unbind. Each lookup is required, so a missing id fails during bind
 * instead of leaving a null field.
 */
package com.lorroza.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class ArticleTextView$$ViewBinder<T extends ArticleTextView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a failed lookup or cast reports which field it
    // was.
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.text_temp, "field 'textTemp'");
    target.textTemp = finder.castView(view, R.id.text_temp, "field 'textTemp'");
    view = finder.findRequiredView(source, R.id.autor, "field 'autor'");
    target.autor = finder.castView(view, R.id.autor, "field 'autor'");
  }

  /**
   * Nulls exactly the fields set in bind, so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.textTemp = null;
    target.autor = null;
  }
}
