/*
 * Binds the synopsis, hobby and activity section views of a ClubSynopsisFg header holder. It
 * routes clicks on three layout containers to the holder's OnClick method, and unbind clears the
 * three fields.
 */
package com.lorroza.app.ui.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class ClubSynopsisFg$ViewHolder$$ViewBinder<T extends ClubSynopsisFg.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.synopsis, "field 'synopsis'");
    target.synopsis = finder.castView(view, R.id.synopsis, "field 'synopsis'");
    view = finder.findRequiredView(source, R.id.hobby, "field 'hobby'");
    target.hobby = finder.castView(view, R.id.hobby, "field 'hobby'");
    view = finder.findRequiredView(source, R.id.activityLayout, "field 'activityLayout'");
    target.activityLayout = finder.castView(view, R.id.activityLayout, "field 'activityLayout'");
    // The synopsis, hobby and generic layout containers each get their own debounced listener, and
    // all of them call the same OnClick method.
    view = finder.findRequiredView(source, R.id.synopsisLayout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hobbyLayout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the bound fields are cleared. The click listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.synopsis = null;
    target.hobby = null;
    target.activityLayout = null;
  }
}
