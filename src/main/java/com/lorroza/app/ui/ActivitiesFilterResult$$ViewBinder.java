/*
 * Binds ActivitiesFilterResult's radio group, price-sort label and back image to its fields by
 * required view ids. It also attaches a listener object to the back view and to two more views,
 * each built from this binder and the target. unbind clears the three fields.
 */
package com.lorroza.app.ui;

import android.view.View;

import butterknife.ButterKnife;

public class ActivitiesFilterResult$$ViewBinder<T extends com.lorroza.app.ui.ActivitiesFilterResult> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230734, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, 2131230734, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, 2131230736, "field 'mSort4'");
    target.mSort4 = finder.castView(view, 2131230736, "field 'mSort4'");
    // The same view is both stored in mBack and given a click listener, as its description text
    // says.
    view = finder.findRequiredView(source, 2131230732, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, 2131230732, "field 'mBack'");
    view.setOnClickListener(
      new BackClickListener2(this, target)
    );
    // This view is only given a listener and is not stored in any field.
    view = finder.findRequiredView(source, 2131230735, "method 'onClick'");
    view.setOnClickListener(
      new SortClickListener(this, target)
    );
    view = finder.findRequiredView(source, 2131230733, "method 'onClick'");
    view.setOnClickListener(
      new FilterClickListener(this, target)
    );
  }

  /**
   * Only the field references are cleared. Listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mRadioGroup = null;
    target.mSort4 = null;
    target.mBack = null;
  }
}
