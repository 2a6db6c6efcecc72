/*
 * Connects a comment-row holder to its layout: bind looks up the icon, name, time and content
 * views in the source by id and stores each on the target, cast to the field's type. unbind clears
 * the same four fields.
 */
package com.lorroza.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class ListViewConsulation$ViewHolder$$ViewBinder<T extends ListViewConsulation.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields leaves the holder with no references to the row's views after
        // unbinding.
        target.icon = null;
        target.name = null;
        target.time = null;
        target.content = null;
    }
}
