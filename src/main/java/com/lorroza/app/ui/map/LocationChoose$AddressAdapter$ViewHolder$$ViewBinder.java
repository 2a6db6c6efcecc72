/*
 * Binds the title, address and check-mark views of one address row to its ViewHolder. The holder's
 * constructor triggers this through ButterKnife.bind(this, view), with the inflated row as the
 * source, and unbind drops the same three references.
 */
package com.lorroza.app.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class LocationChoose$AddressAdapter$ViewHolder$$ViewBinder<T extends LocationChoose.AddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All three ids are required, so a row layout missing one fails when the holder is created.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = (ImageView) finder.castView(view, R.id.choose, "field 'choose'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.address = null;
    target.choose = null;
  }
}
