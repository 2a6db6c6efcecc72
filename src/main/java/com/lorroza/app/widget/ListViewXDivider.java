/*
 * Draws a divider along the bottom edge of every attached row of a ListView, after the rows are
 * drawn. Each child is mapped to an adapter position through the first visible position. Header
 * rows, footer rows and the last data row get a line across the full padded width. Other rows get
 * a line inset by dividerPaddingLeft and dividerPaddingRight. Thickness, insets and color are read
 * only by the two-argument constructor; the one-argument constructor leaves them at zero.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.lorroza.app.R;

/**
 * 自定义分割线的 ListView, 头部、尾部和最后一项的分割线不留边距
 */
public class ListViewXDivider extends ListView {

    private int dividerHeight = 0;
    private int dividerPaddingLeft = 0;
    private int dividerPaddingRight = 0;
    private int dividerColor = 0;
    private final Paint dividerPaint = new Paint();

    public ListViewXDivider(Context context) {
        super(context);
    }

    public ListViewXDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListViewXDivider);
        dividerHeight = a.getDimensionPixelOffset(0,
                getResources().getDimensionPixelOffset(R.dimen.dividing_0_25));
        // A thickness that resolves to 0 pixels is raised to 1, so a line is always visible.
        if (dividerHeight == 0) {
            dividerHeight = 1;
        }
        dividerPaddingLeft = a.getDimensionPixelOffset(1,
                getResources().getDimensionPixelOffset(R.dimen.padding_15));
        dividerPaddingRight = a.getDimensionPixelOffset(2, 0);
        dividerColor = a.getColor(3,
                getResources().getColor(R.color.gray_dividing));
        a.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int count = getChildCount();
        int top = getFirstVisiblePosition();
        Rect r = new Rect();

        dividerPaint.setColor(getCacheColorHint());
        for (int i = 0; i < count; i++) {
            // The child index is offset by the first visible position to get the adapter position,
            // since only the on-screen rows are children.
            int position = top + i;

            // The last data row is the final item before the footers. Example: 10 adapter items
            // including 2 footers make position 7 the last.
            boolean isLast = (position == getAdapter().getCount() - getFooterViewsCount() - 1);

            View oItem = getChildAt(i);
            int bottom = oItem.getBottom();

            boolean isHeader = (position < getHeaderViewsCount());
            boolean isFooter = (position >= (getAdapter().getCount() - getFooterViewsCount()));

            if (isHeader || isFooter || isLast) {
                r.left = getPaddingLeft();
                // The width comes from getRight() - getLeft(), so the bounds are in the list's own
                // coordinates rather than the parent's.
                r.right = getRight() - getLeft() - getPaddingRight();
            } else {
                r.left = getPaddingLeft() + dividerPaddingLeft;
                r.right = getRight() - getLeft() - getPaddingRight() - dividerPaddingRight;
            }

            // The line covers the bottom dividerHeight pixels inside the row, overlapping its
            // content.
            r.top = bottom - dividerHeight;
            r.bottom = bottom;

            drawDivider(canvas, r);
        }
    }

    private void drawDivider(Canvas canvas, Rect bounds) {
        Drawable dr = new ColorDrawable(dividerColor);
        dr.setBounds(bounds);
        dr.draw(canvas);
    }

}
