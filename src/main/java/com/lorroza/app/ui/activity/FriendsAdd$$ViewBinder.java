/*
 * Connects FriendsAdd's annotated view fields and its click handler to the inflated layout. bind
 * looks up each id through the Finder, casts the view into the matching field on the target, and
 * sends clicks from the save button and the card-type container to target.onClick through a
 * DebouncingOnClickListener. unbind clears the fields so the target stops holding the views.
 */
package com.lorroza.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.core.basewidget.CommonTopLayout;

public class FriendsAdd$$ViewBinder<T extends FriendsAdd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method that needs this view, for the error reported when
    // the id cannot be found.
    view = finder.findRequiredView(source, R.id.addpeople_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.addpeople_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.addpeople_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.addpeople_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.addpeople_sex, "field 'mSexGroup'");
    target.mSexGroup = finder.castView(view, R.id.addpeople_sex, "field 'mSexGroup'");
    view = finder.findRequiredView(source, R.id.addpeople_paper_number, "field 'mPaperNumber'");
    target.mPaperNumber = finder.castView(view, R.id.addpeople_paper_number, "field 'mPaperNumber'");
    // The save button is both a field and a click source, so the same found view is cast into
    // mSave and then given the listener.
    view = finder.findRequiredView(source, R.id.addpeople_save, "field 'mSave' and method 'onClick'");
    target.mSave = finder.castView(view, R.id.addpeople_save, "field 'mSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.addpeople_paper_type, "field 'mPaperType'");
    target.mPaperType = finder.castView(view, R.id.addpeople_paper_type, "field 'mPaperType'");
    view = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.top, "field 'mTop'");
    // The card-type container is only a click source, so no field is assigned from it.
    view = finder.findRequiredView(source, R.id.addpeople_paper_container, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mName = null;
    target.mPhone = null;
    target.mSexGroup = null;
    target.mPaperNumber = null;
    target.mSave = null;
    target.mPaperType = null;
    target.mTop = null;
  }
}
