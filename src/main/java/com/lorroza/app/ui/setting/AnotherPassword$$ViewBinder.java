/*
 * Binds AnotherPassword's views through ButterKnife. bind finds each of the five annotated views
 * by id in the source, casts it to the field's type and assigns it to the target. unbind clears
 * the same fields. The target fields must not be private for these direct assignments, and every
 * id here must match the @Bind annotations in AnotherPassword.
 */
package com.lorroza.app.ui.setting;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.app.widget.EditLayout;
import com.lorroza.core.basewidget.CommonTopLayout;

public class AnotherPassword$$ViewBinder<T extends AnotherPassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when a required view
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.another_account_password_set_word, "field 'mWord'");
    target.mWord = finder.castView(view, R.id.another_account_password_set_word, "field 'mWord'");
    view = finder.findRequiredView(source, R.id.another_account_password_set_word_again, "field 'mAgain'");
    target.mAgain = finder.castView(view, R.id.another_account_password_set_word_again, "field 'mAgain'");
    view = finder.findRequiredView(source, R.id.another_account_password_set_word_again_new, "field 'mAgainNew'");
    target.mAgainNew = finder.castView(view, R.id.another_account_password_set_word_again_new, "field 'mAgainNew'");
    view = finder.findRequiredView(source, R.id.another_account_password_ok, "field 'mOk'");
    target.mOk = finder.castView(view, R.id.another_account_password_ok, "field 'mOk'");
    view = finder.findRequiredView(source, R.id.another_account_password_set_top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.another_account_password_set_top, "field 'mTop'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null drops the target's references to the inflated views after
    // unbinding.
    target.mWord = null;
    target.mAgain = null;
    target.mAgainNew = null;
    target.mOk = null;
    target.mTop = null;
  }
}
