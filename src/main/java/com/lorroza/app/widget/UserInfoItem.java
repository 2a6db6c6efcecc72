/*
 * Builds a horizontal row in code from three children: a title read once from the android:text
 * attribute, a value text that stretches across the spare width, and a forward arrow. After
 * construction only the value changes, through setText, getText and setMaxLength; the title keeps
 * its inflated text.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.R;

/**
 * One row of the profile screen: a title (the android:text attribute), the value and a forward
 * arrow (id icon_go1).
 */
public class UserInfoItem extends LinearLayout {

    private TextView titleView;
    private TextView valueView;

    public UserInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Only android:text is requested, so index 0 of the array is that attribute. getText(0)
        // gives null when the attribute is absent, and the title is then empty. recycle must come
        // after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueView = new TextView(context);
        valueView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the value all the space the title and arrow leave. A long
        // value is then cut with an ellipsis at its end instead of pushing the arrow out of the
        // row.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ImageView arrow = new ImageView(context);
        arrow.setId(R.id.icon_go1);
        arrow.setImageResource(R.drawable.icon_go);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        valueView.setText(text);
    }

    public String getText() {
        return valueView.getText().toString();
    }

    /**
     * Values longer than maxLength characters are cut to that length.
     */
    public void setMaxLength(int maxLength) {
        // The new array replaces any filters set earlier rather than adding to them.
        valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
