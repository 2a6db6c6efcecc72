/*
 * The same input bar as InputView, inflated from activity_dynamic_detail_bottom through the
 * getLayoutId override that the parent constructor calls.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorroza.app.R;

public class InputView2 extends InputView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_detail_bottom;
    }
    public InputView2(Context context) {
        super(context);
    }

    public InputView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
