/*
 * Connects a FilterPopwindow to its inflated views. bind looks up each required view by id, casts
 * it to the field's type and stores it, then routes clicks on four ids to the target's onClick;
 * unbind clears the stored fields. The description strings appear in the error the finder raises
 * when a required view is absent.
 */
package com.lorroza.app.widget;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

/**
 * The type bound lets bind write the package-visible fields of FilterPopwindow directly.
 */
public class FilterPopwindow$$ViewBinder<T extends FilterPopwindow> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so every field is non-null once bind
        // completes.
        view = finder.findRequiredView(source, R.id.filter_type_items_table, "field 'mTypeTable'");
        target.mTypeTable = finder.castView(view, R.id.filter_type_items_table, "field 'mTypeTable'");
        view = finder.findRequiredView(source, R.id.filter_price_items_table, "field 'mPriceTable'");
        target.mPriceTable = finder.castView(view, R.id.filter_price_items_table, "field 'mPriceTable'");
        view = finder.findRequiredView(source, R.id.filter_time_table, "field 'mTimeTable'");
        target.mTimeTable = finder.castView(view, R.id.filter_time_table, "field 'mTimeTable'");
        view = finder.findRequiredView(source, R.id.filter_long_items_table, "field 'mLongTable'");
        target.mLongTable = finder.castView(view, R.id.filter_long_items_table, "field 'mLongTable'");
        // The time setter field is a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.filter_pupwindow_layout_timesetter, "field 'mTimeSetView'");
        target.mTimeSetView = view;
        view = finder.findRequiredView(source, R.id.time_set_datepicker, "field 'mDate'");
        target.mDate = finder.castView(view, R.id.time_set_datepicker, "field 'mDate'");
        view = finder.findRequiredView(source, R.id.filter_ok_btn, "field 'mOkBtn'");
        target.mOkBtn = finder.castView(view, R.id.filter_ok_btn, "field 'mOkBtn'");
        // These four views share one handler. The debouncing listener drops a click that follows
        // another too closely, so a quick double tap is handled once.
        view = finder.findRequiredView(source, R.id.filter_clear_btn, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.activities_filter_timesetter_cover, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.time_set_ok, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.time_set_cancle, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.mTypeTable = null;
        target.mPriceTable = null;
        target.mTimeTable = null;
        target.mLongTable = null;
        target.mTimeSetView = null;
        target.mDate = null;
        target.mOkBtn = null;
    }
}
