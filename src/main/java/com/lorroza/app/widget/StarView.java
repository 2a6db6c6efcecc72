/*
 * A compound view that inflates text_star_layout into itself; it can only be built with an
 * AttributeSet, as when it is declared in XML.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorroza.app.R;

public class StarView extends LinearLayout {

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.text_star_layout, this);
    }
}
