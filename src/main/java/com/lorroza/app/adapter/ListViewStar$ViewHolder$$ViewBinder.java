/*
 * Looks up each view of a star-list row by id, assigns it to the matching ListViewStar.ViewHolder
 * field, and sets those fields back to null on unbind. ButterKnife.bind in the ViewHolder
 * constructor reaches this binder. ButterKnife's findRequiredView fails if an id is missing from
 * the inflated row, and castView converts the found view to the field's declared type.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewStar$ViewHolder$$ViewBinder<T extends ListViewStar.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the field name as a description, which ButterKnife uses in its error
   * message when the view is missing or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lorroza_item_avatar, "field 'lorrozaItemAvatar'");
    target.lorrozaItemAvatar = finder.castView(view, R.id.lorroza_item_avatar, "field 'lorrozaItemAvatar'");
    view = finder.findRequiredView(source, R.id.lorroza_item_name, "field 'lorrozaItemName'");
    target.lorrozaItemName = finder.castView(view, R.id.lorroza_item_name, "field 'lorrozaItemName'");
    view = finder.findRequiredView(source, R.id.lorroza_item_sex, "field 'lorrozaItemSex'");
    target.lorrozaItemSex = finder.castView(view, R.id.lorroza_item_sex, "field 'lorrozaItemSex'");
    view = finder.findRequiredView(source, R.id.lorroza_item_leader, "field 'lorrozaItemLeader'");
    target.lorrozaItemLeader = finder.castView(view, R.id.lorroza_item_leader, "field 'lorrozaItemLeader'");
    view = finder.findRequiredView(source, R.id.lorroza_item_signture, "field 'lorrozaItemSignture'");
    target.lorrozaItemSignture = finder.castView(view, R.id.lorroza_item_signture, "field 'lorrozaItemSignture'");
    view = finder.findRequiredView(source, R.id.lorroza_item_attention, "field 'lorrozaItemAttention'");
    target.lorrozaItemAttention = finder.castView(view, R.id.lorroza_item_attention, "field 'lorrozaItemAttention'");
    view = finder.findRequiredView(source, R.id.lorroza_item_layout, "field 'lorrozaItemLayout'");
    target.lorrozaItemLayout = finder.castView(view, R.id.lorroza_item_layout, "field 'lorrozaItemLayout'");
  }

  /**
   * Releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.lorrozaItemAvatar = null;
    target.lorrozaItemName = null;
    target.lorrozaItemSex = null;
    target.lorrozaItemLeader = null;
    target.lorrozaItemSignture = null;
    target.lorrozaItemAttention = null;
    target.lorrozaItemLayout = null;
  }
}
