/*
 * Connects TableTag.TableHolder to its layout: bind finds the required view with id table in the
 * source, casts it and stores it in the holder's table field, and unbind sets that field back to
 * null.
 */
package com.lorroza.app.html.factory;

import android.view.View;
import android.widget.TableLayout;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class TableTag$TableHolder$$ViewBinder<T extends TableTag.TableHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.table, "field 'table'");
        target.table = finder.castView(view, R.id.table, "field 'table'");
    }

    @Override
    public void unbind(T target) {
        target.table = null;
    }
}
