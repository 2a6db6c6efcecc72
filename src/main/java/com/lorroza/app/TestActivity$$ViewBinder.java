/*
 * Fills the three view fields of TestActivity. bind looks up each view by id in the source, casts
 * it to the field's type and assigns it to the target; unbind sets the same three fields back to
 * null.
 */
package com.lorroza.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text argument names the field in the error findRequiredView reports when the layout
        // has no view with that id, so the layout must contain viewpager, title and more.
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.more, "field 'more'");
        target.more = (ImageView) finder.castView(view, R.id.more, "field 'more'");
    }

    @Override public void unbind(T target) {
        target.viewpager = null;
        target.title = null;
        target.more = null;
    }
}
