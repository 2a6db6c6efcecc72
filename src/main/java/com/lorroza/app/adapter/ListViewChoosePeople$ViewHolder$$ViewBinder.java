/*
 * Wires the seven views of one choose-people list row into the fields of a
 * ListViewChoosePeople.ViewHolder and clears them again. bind looks up each view by its id under
 * source through the ButterKnife finder, which treats every one as required, then casts it to the
 * field's widget type. The quoted field name goes with each call so a missing or wrongly typed
 * view can be reported by name. ViewHolder's constructor reaches this through ButterKnife.bind.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class ListViewChoosePeople$ViewHolder$$ViewBinder<T extends com.lorroza.app.adapter.ListViewChoosePeople.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.choose_people_item_checkbox, "field 'mCheck'");
    target.mCheck = (CheckBox) finder.castView(view, R.id.choose_people_item_checkbox, "field 'mCheck'");
    view = (View) finder.findRequiredView(source, R.id.choose_people_item_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.choose_people_item_name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.choose_people_item_phone, "field 'mPhone'");
    target.mPhone = (TextView) finder.castView(view, R.id.choose_people_item_phone, "field 'mPhone'");
    view = (View) finder.findRequiredView(source, R.id.choose_people_item_cardtype, "field 'mCardType'");
    target.mCardType = (TextView) finder.castView(view, R.id.choose_people_item_cardtype, "field 'mCardType'");
    view = (View) finder.findRequiredView(source, R.id.choose_people_item_cardid, "field 'mCardId'");
    target.mCardId = (TextView) finder.castView(view, R.id.choose_people_item_cardid, "field 'mCardId'");
    view = (View) finder.findRequiredView(source, R.id.choose_people_item_status, "field 'mStatus'");
    target.mStatus = (TextView) finder.castView(view, R.id.choose_people_item_status, "field 'mStatus'");
    view = (View) finder.findRequiredView(source, R.id.choose_people_item_edit, "field 'mEdit'");
    target.mEdit = (ImageView) finder.castView(view, R.id.choose_people_item_edit, "field 'mEdit'");
  }

  /**
   * Drops the holder's references to the row's widgets; each of the seven fields set in bind is
   * cleared here, in the same order.
   */
  @Override public void unbind(T target) {
    target.mCheck = null;
    target.mName = null;
    target.mPhone = null;
    target.mCardType = null;
    target.mCardId = null;
    target.mStatus = null;
    target.mEdit = null;
  }
}
