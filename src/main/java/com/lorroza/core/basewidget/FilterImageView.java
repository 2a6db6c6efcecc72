/*
 * Adds no behavior of its own. All three constructors pass straight to the com.lorroza.app.widget
 * class, so that widget can be referenced under this package name.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按下时变暗的 ImageView，即 com.lorroza.app.widget.FilterImageView
 */
public class FilterImageView extends com.lorroza.app.widget.FilterImageView {

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
