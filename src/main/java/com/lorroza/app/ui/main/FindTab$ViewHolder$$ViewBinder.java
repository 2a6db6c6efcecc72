/*
 * Binds the banner view inside FindTab.ViewHolder's header layout to its findBanner field, and
 * clears that field again on unbind.
 */
package com.lorroza.app.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class FindTab$ViewHolder$$ViewBinder<T extends FindTab.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_banner, "field 'findBanner'");
    target.findBanner = finder.castView(view, R.id.find_banner, "field 'findBanner'");
  }

  @Override
  public void unbind(T target) {
    target.findBanner = null;
  }
}
