/*
 * Adds nothing; both constructors pass straight to the com.lorroza.app.widget footer so it can be
 * referenced under this package.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载更多的底部，即 com.lorroza.app.widget.XListViewFooter
 */
public class XListViewFooter extends com.lorroza.app.widget.XListViewFooter {

    public XListViewFooter(Context context) {
        super(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
