/*
 * Adds nothing; both constructors pass straight to the com.lorroza.app.widget header so it can be
 * referenced under this package.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的头部，即 com.lorroza.app.widget.XListViewHeader
 */
public class XListViewHeader extends com.lorroza.app.widget.XListViewHeader {

    public XListViewHeader(Context context) {
        super(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
