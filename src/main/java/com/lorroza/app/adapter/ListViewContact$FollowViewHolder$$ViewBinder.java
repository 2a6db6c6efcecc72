/*
 * Connects a followed-user row holder to its layout: bind looks up the divider, title, icon and
 * text views by id in the source and stores them on the target. unbind clears all four fields so
 * the holder keeps no views.
 */
package com.lorroza.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class ListViewContact$FollowViewHolder$$ViewBinder<T extends ListViewContact.FollowViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // The divider field is a plain View, so it is stored without castView.
        target.divider = view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
    }

    @Override
    public void unbind(T target) {
        target.divider = null;
        target.title = null;
        target.icon = null;
        target.text = null;
    }
}
