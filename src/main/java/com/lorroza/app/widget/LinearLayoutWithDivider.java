/*
 * Draws horizontal divider lines over the children of a vertical LinearLayout, after the children
 * themselves are drawn. The constructor reads color, thickness and insets from styled attributes,
 * but only when the layout is already vertical. dispatchDraw then walks the children in order,
 * skipping hidden ones and the child at noDividerIndex. For each remaining child it decides
 * whether to draw a full-width top line, a full-width bottom line or an inset bottom line.
 * previousView carries the last handled child from one step to the next and is reset at the start
 * of every pass.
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
import android.widget.LinearLayout;

import com.lorroza.app.R;

/**
 * 控制分割线的 LinearLayout, 只有在竖排才显示分割线
 */
public class LinearLayoutWithDivider extends LinearLayout {

    // 分割线的画笔
    private Paint dividerPaint = null;
    // 上一个处理过的child
    private View previousView = null;
    private int dividerHeight; // 分割线的高度
    private int dividerColor; // 分割线的颜色
    private int dividerPaddingLeft; // 分割线的左侧padding
    private int dividerPaddingRight; // 分割线的右侧padding
    private boolean needTopDivider = true; // 是否顶部绘制分割线
    private boolean needBottomDivider = true; // 是否底部绘制分割线

    // 不绘制分割线的child位置
    private int noDividerIndex;

    /**
     * This is the only constructor, so the view is built from XML or with an explicit
     * AttributeSet. The divider fields are filled here and nowhere else.
     */
    public LinearLayoutWithDivider(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A layout that is horizontal at construction reads no attributes, so its color, height
        // and insets stay at their Java defaults even if its orientation later becomes vertical.
        if (getOrientation() == LinearLayout.VERTICAL) {
            dividerPaint = new Paint();

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutWithDivider);
            // Attributes are read by index from the styleable array, and each one falls back to an
            // app resource when it is not set.
            dividerColor = a.getColor(2,
                    getResources().getColor(R.color.gray_dividing));
            dividerHeight = a.getDimensionPixelOffset(3,
                    getResources().getDimensionPixelOffset(R.dimen.dividing_0_25));
            // 最小为1像素
            if (dividerHeight == 0) {
                dividerHeight = 1;
            }
            dividerPaddingLeft = a.getDimensionPixelOffset(0,
                    getResources().getDimensionPixelOffset(R.dimen.padding_15));
            dividerPaddingRight = a.getDimensionPixelOffset(1, 0);
            // The default of -1 matches no child index, so unless it is set, no child is excluded
            // from dividers.
            noDividerIndex = a.getInteger(4, -1);
            // The TypedArray must be recycled once all attributes are read.
            a.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the dividers paint on top of them.
        super.dispatchDraw(canvas);

        if (getOrientation() == LinearLayout.VERTICAL) {
            // 获取子组件的个数
            int count = getChildCount();

            // 绘制分割线的矩阵
            Rect rect = new Rect();
            // Resetting here means no decision in this pass depends on a child handled in a
            // previous frame.
            previousView = null;

            // The Paint is only created in the constructor for vertical layouts, so it is created
            // here if that step was skipped.
            if (dividerPaint == null) {
                dividerPaint = new Paint();
            }
            dividerPaint.setColor(dividerColor);


            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // The excluded child gets no lines but still becomes previousView, so the next
                // child compares its top against this child's bottom.
                if (i == noDividerIndex) {

                    previousView = child;
                    continue;
                }

                int bottom = child.getBottom();

                /**
                 * 是否需要分割线,当前组建与前一组建在相距元素隔开或前一元素不在视图范围内
                 */
                boolean needTopDiv = false, needBottomDiv = false;

                // A non-first child gets a top line when no earlier child was handled, or when a
                // gap separates it from the previous one. Example: a previous bottom of 100 and a
                // child top of 112 give a line from 112 to 112 + dividerHeight.
                needTopDiv = (i > 0 && (previousView == null || previousView.getBottom() < child.getTop()));

                // 顶部分割线
                if ((i == 0 && needTopDivider) || needTopDiv) {
                    // The top line lies inside the child, running from its top edge downward and
                    // spanning only the child's own left-to-right extent.
                    rect.top = child.getTop();
                    rect.bottom = rect.top + dividerHeight;
                    rect.left = child.getLeft();
                    rect.right = child.getRight();
                    drawDivider(canvas, rect);
                }

                View nextVisibleView = null; // 下一个可见view
                // 找到下一个可见child
                for (int j = i + 1; j < count; j++) {
                    View nextview = getChildAt(j);
                    if (nextview.getVisibility() == View.VISIBLE) {
                        nextVisibleView = nextview;
                        break;
                    }
                }
                // 当前元素不是最后一个元素, 且下一个可见child为空或与当前child不相连
                needBottomDiv = (i < count - 1
                        && (nextVisibleView == null || getChildAt(i).getBottom() < nextVisibleView.getTop()));

                // The last index is count - 1 whatever its visibility. If the final child is
                // hidden, it was already skipped above, and the last visible child is handled as a
                // middle one.
                if (i == count - 1 && !needBottomDivider) {
                    // 底部分割线不需要，并且是最后一个元素
                    continue;
                }

                // The bottom line is full-width for the last child, when a gap follows, or when
                // all later children are hidden. Otherwise the line is inset: it starts at the
                // layout's left padding plus dividerPaddingLeft and ends at the width minus the
                // right padding and dividerPaddingRight. Example: width 400, no padding and insets
                // of 15 and 0 give a line from 15 to 400.
                if ((i == count - 1 && needBottomDivider) || needBottomDiv) {
                    // 底部分割线
                    rect.bottom = bottom;
                    rect.top = rect.bottom - dividerHeight;
                    rect.left = child.getLeft();
                    rect.right = child.getRight();
                    drawDivider(canvas, rect);
                } else {

                    rect.left = getPaddingLeft() + dividerPaddingLeft;
                    rect.right = getWidth() - getPaddingRight() - dividerPaddingRight;
                    rect.top = bottom - dividerHeight;
                    rect.bottom = bottom;
                    drawDivider(canvas, rect);
                }

                previousView = child;
            }
        }
    }

    /**
     * Fills the given bounds with dividerColor through a new ColorDrawable on each call.
     */
    private void drawDivider(Canvas canvas, Rect bounds) {
        Drawable dr = new ColorDrawable(dividerColor);
        dr.setBounds(bounds);
        dr.draw(canvas);
    }

    /**
     * This only stores the flag, so it takes effect the next time the layout is drawn.
     */
    public void setNeedTopDivider(boolean needTopDivider) {
        this.needTopDivider = needTopDivider;
    }

    public void setNeedBottomDivider(boolean needBottomDivider) {
        this.needBottomDivider = needBottomDivider;
    }
}
