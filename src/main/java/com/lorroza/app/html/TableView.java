/*
 * A LinearLayout that inflates the html_table_item layout into itself when it is constructed with
 * XML attributes.
 */
package com.lorroza.app.html;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorroza.app.R;

/**
 * 自定义的表格类
 */
public class TableView extends LinearLayout {

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.html_table_item, this);
    }

    void setTable(String[][] array) {
    }
}
