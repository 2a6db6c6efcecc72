/*
 * Plain View used as a divider line whose thickness and left inset are switched by setBottom: a
 * thicker full-width line for the bottom, or a thinner line indented by padding_10.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorroza.core.R;

/**
 * 分割线
 */
public class DividerView extends View {
    public DividerView(Context context) {
        super(context);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires LinearLayout.LayoutParams already attached, so the view must sit in a LinearLayout.
     * When a dimension truncates to 0 px on the device, the height is forced to 1 so the line
     * still draws.
     */
    public void setBottom(boolean bottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (bottom) {
            params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dividing_0_5);
            params.height = params.height == 0 ? 1 : params.height;
            params.leftMargin = 0;
        } else {
            params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dividing_0_25);
            params.height = params.height == 0 ? 1 : params.height;
            params.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_10);
        }
        setLayoutParams(params);
    }
}
