/*
 * Connects a fans-row holder to its layout: bind finds the count view by id in the source and
 * stores it, cast, on the target, and unbind sets it back to null.
 */
package com.lorroza.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class ListViewContact$FansViewHolder$$ViewBinder<T extends ListViewContact.FansViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.count, "field 'count'");
        target.count = finder.castView(view, R.id.count, "field 'count'");
    }

    @Override
    public void unbind(T target) {
        target.count = null;
    }
}
