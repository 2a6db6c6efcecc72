/*
 * Binds the four view fields of a ListViewRegister.ViewHolder to the views with matching ids in a
 * source view, and clears them again. bind must run before any of the holder's fields are read,
 * and unbind sets each field back to null.
 */
package com.lorroza.app.adapter;

import android.view.View;

import com.lorroza.app.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ListViewRegister$ViewHolder$$ViewBinder<T extends ListViewRegister.ViewHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent, so a
        // layout missing any of these ids stops binding at that field.
        view = (View) finder.findRequiredView(source, R.id.mName, "field 'mName'");
        target.mName = finder.castView(view, R.id.mName, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.mPhone, "field 'mPhone'");
        target.mPhone = finder.castView(view, R.id.mPhone, "field 'mPhone'");
        view = (View) finder.findRequiredView(source, R.id.mPapernumber, "field 'mPapernumber'");
        target.mPapernumber = finder.castView(view, R.id.mPapernumber, "field 'mPapernumber'");
        view = (View) finder.findRequiredView(source, R.id.mDelete, "field 'mDelete'");
        target.mDelete = finder.castView(view, R.id.mDelete, "field 'mDelete'");
    }

    @Override
    public void unbind(T target) {
        target.mName = null;
        target.mPhone = null;
        target.mPapernumber = null;
        target.mDelete = null;
    }
}
