/*
 * Lets this view handle a touch only where it lands on a ClickableNameSpan, so taps elsewhere on
 * spannable text pass to the views behind it.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpannableTextView extends TextView {
    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch point is turned into text coordinates by removing the padding and adding the
        // scroll, then finding the line and the character offset. For example, a touch at x 120
        // with 10 px of left padding and no scroll is looked up at x 110 on its line.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Returning false on ACTION_DOWN means this view gets none of the gesture's later
            // events. Non-spannable text and events other than ACTION_DOWN go to the normal
            // dispatch.
            if (getText() instanceof Spannable) {
                Spannable buffer = (Spannable) getText();
                ClickableNameSpan[] link = buffer.getSpans(off, off, ClickableNameSpan.class);
                if (link.length > 0) {
                    return super.dispatchTouchEvent(event);
                }
                // touches outside a clickable span are not handled
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
