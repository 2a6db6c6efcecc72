/*
 * Wires each field of ListViewConversation.ViewHolder to its view in a conversation row through
 * ButterKnife. bind looks up every view id under the source view and stores the view, cast to the
 * field's type, in the holder. unbind clears the same twelve fields, so bind has to run before the
 * holder's views are read.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.core.basewidget.DividerView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewConversation$ViewHolder$$ViewBinder<T extends ListViewConversation.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, because each view is stored in its field before
        // the next lookup.
        View view;
        // findRequiredView throws when the layout lacks the id, and the quoted field text goes
        // into that error message; castView then casts to the field's declared type and fails in
        // the same way on a mismatch.
        view = finder.findRequiredView(source, R.id.message_item_image_person, "field 'mImagePerson'");
        target.mImagePerson = finder.castView(view, R.id.message_item_image_person, "field 'mImagePerson'");
        view = finder.findRequiredView(source, R.id.message_item_image_group, "field 'mImageGroup'");
        target.mImageGroup = finder.castView(view, R.id.message_item_image_group, "field 'mImageGroup'");
        view = finder.findRequiredView(source, R.id.message_item_top, "field 'mTop'");
        target.mTop = finder.castView(view, R.id.message_item_top, "field 'mTop'");
        view = finder.findRequiredView(source, R.id.message_item_bottom, "field 'mBottom'");
        target.mBottom = finder.castView(view, R.id.message_item_bottom, "field 'mBottom'");
        view = finder.findRequiredView(source, R.id.message_item_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.message_item_time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.unread_count, "field 'mCount'");
        target.mCount = finder.castView(view, R.id.unread_count, "field 'mCount'");
        view = finder.findRequiredView(source, R.id.unread_count_wide, "field 'mCountWide'");
        target.mCountWide = finder.castView(view, R.id.unread_count_wide, "field 'mCountWide'");
        view = finder.findRequiredView(source, R.id.unread_dot, "field 'dot'");
        target.dot = finder.castView(view, R.id.unread_dot, "field 'dot'");
        view = finder.findRequiredView(source, R.id.mute, "field 'mute'");
        target.mute = finder.castView(view, R.id.mute, "field 'mute'");
        view = finder.findRequiredView(source, R.id.quit, "field 'quit'");
        target.quit = finder.castView(view, R.id.quit, "field 'quit'");
        view = finder.findRequiredView(source, R.id.block, "field 'block'");
        target.block = finder.castView(view, R.id.block, "field 'block'");
        view = finder.findRequiredView(source, R.id.message_item_divider, "field 'divider'");
        target.divider = finder.castView(view, R.id.message_item_divider, "field 'divider'");
    }

    /**
     * Sets every bound field back to null so the holder stops referencing the row's views. A later
     * bind fills them again.
     */
    @Override
    public void unbind(T target) {
        target.mImagePerson = null;
        target.mImageGroup = null;
        target.mTop = null;
        target.mBottom = null;
        target.mTime = null;
        target.mCount = null;
        target.mCountWide = null;
        target.dot = null;
        target.mute = null;
        target.quit = null;
        target.block = null;
        target.divider = null;
    }
}
