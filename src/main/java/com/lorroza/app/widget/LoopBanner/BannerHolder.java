package com.lorroza.app.widget.LoopBanner;

import android.content.Context;
import android.view.View;

/**
 * One page of a BannerNew: createView makes the page view, bindView fills it with the item at
 * position. The holders in this app name the fill method bindView, updateView or updateUI, so
 * each of these hands on to the next and a holder overrides the one it uses.
 */
public interface BannerHolder<T> {

    View createView(Context context);

    default void bindView(Context context, int position, T data, View view) {
        updateView(context, position, data, view);
    }

    default void updateView(Context context, int position, T data, View view) {
        updateUI(context, position, data, view);
    }

    default void updateUI(Context context, int position, T data, View view) {
    }
}
