/*
 * Connects TextTag.TextHolder to its layout: bind finds the required view with id text in the
 * source, casts it and stores it in textView, and unbind sets textView back to null.
 */
package com.lorroza.app.html.factory;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class TextTag$TextHolder$$ViewBinder<T extends TextTag.TextHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text, "field 'textView'");
        target.textView = finder.castView(view, R.id.text, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.textView = null;
    }
}
