/*
 * Wires each field of ListViewLorroZa.ViewHolder to its view in a nearby-user row through
 * ButterKnife. bind finds each required id under the source view and stores the view, cast to the
 * field's type. unbind clears the same nine fields so the holder stops referencing the row's
 * views.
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

public class ListViewLorroZa$ViewHolder$$ViewBinder<T extends ListViewLorroZa.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The single local is reused, because each found view goes into its field before the next
        // lookup.
        View view;
        // findRequiredView throws, naming the quoted field, when the layout lacks the id. castView
        // throws the same way when the view's class doesn't fit the field.
        view = finder.findRequiredView(source, R.id.lorroza_item_avatar, "field 'lorrozaItemAvatar'");
        target.lorrozaItemAvatar = finder.castView(view, R.id.lorroza_item_avatar, "field 'lorrozaItemAvatar'");
        view = finder.findRequiredView(source, R.id.lorroza_item_name, "field 'lorrozaItemName'");
        target.lorrozaItemName = finder.castView(view, R.id.lorroza_item_name, "field 'lorrozaItemName'");
        view = finder.findRequiredView(source, R.id.lorroza_item_sex, "field 'lorrozaItemSex'");
        target.lorrozaItemSex = finder.castView(view, R.id.lorroza_item_sex, "field 'lorrozaItemSex'");
        view = finder.findRequiredView(source, R.id.lorroza_item_leader, "field 'lorrozaItemLeader'");
        target.lorrozaItemLeader = finder.castView(view, R.id.lorroza_item_leader, "field 'lorrozaItemLeader'");
        view = finder.findRequiredView(source, R.id.lorroza_item_distance, "field 'lorrozaItemDistance'");
        target.lorrozaItemDistance = finder.castView(view, R.id.lorroza_item_distance, "field 'lorrozaItemDistance'");
        view = finder.findRequiredView(source, R.id.nearby_item_fans_count, "field 'nearbyItemFansCount'");
        target.nearbyItemFansCount = finder.castView(view, R.id.nearby_item_fans_count, "field 'nearbyItemFansCount'");
        view = finder.findRequiredView(source, R.id.lorroza_item_attention, "field 'lorrozaItemAttention'");
        target.lorrozaItemAttention = finder.castView(view, R.id.lorroza_item_attention, "field 'lorrozaItemAttention'");
        view = finder.findRequiredView(source, R.id.lorroza_item_interest_container, "field 'lorrozaItemInterestContainer'");
        target.lorrozaItemInterestContainer = finder.castView(view, R.id.lorroza_item_interest_container, "field 'lorrozaItemInterestContainer'");
        view = finder.findRequiredView(source, R.id.lorroza_item_layout, "field 'lorrozaItemLayout'");
        target.lorrozaItemLayout = finder.castView(view, R.id.lorroza_item_layout, "field 'lorrozaItemLayout'");
    }

    /**
     * Must follow a bind to be useful. After it, reading any holder field gives null until bind
     * runs again.
     */
    @Override
    public void unbind(T target) {
        target.lorrozaItemAvatar = null;
        target.lorrozaItemName = null;
        target.lorrozaItemSex = null;
        target.lorrozaItemLeader = null;
        target.lorrozaItemDistance = null;
        target.nearbyItemFansCount = null;
        target.lorrozaItemAttention = null;
        target.lorrozaItemInterestContainer = null;
        target.lorrozaItemLayout = null;
    }
}
