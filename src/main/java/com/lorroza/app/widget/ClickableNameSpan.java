package com.lorroza.app.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A clickable user name inside a text. It draws in textColor on normalBgColor, and on
 * pressedBgColor while a finger is down on it (the pressed state is set by the movement methods
 * below).
 */
public abstract class ClickableNameSpan extends ClickableSpan {

    private final int textColor;
    private final int pressedBgColor;
    private final int normalBgColor;
    private boolean pressed = false;

    public ClickableNameSpan(int textColor, int pressedBgColor, int normalBgColor) {
        this.textColor = textColor;
        this.pressedBgColor = pressedBgColor;
        this.normalBgColor = normalBgColor;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.bgColor = pressed ? pressedBgColor : normalBgColor;
    }

    /**
     * Finds the name span under the touch point, or null.
     */
    static ClickableNameSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableNameSpan[] spans = buffer.getSpans(off, off, ClickableNameSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    /**
     * Presses and clicks name spans. Touches outside a name span get the normal link movement.
     */
    public static class SpanLinkMovement extends LinkMovementMethod {

        private ClickableNameSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            ClickableNameSpan span = findSpan(widget, buffer, event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressedSpan = span;
                    if (span != null) {
                        span.setPressed(true);
                        widget.invalidate();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Leaving the pressed name cancels the press.
                    if (pressedSpan != null && span != pressedSpan) {
                        release(widget);
                    }
                    if (pressedSpan != null) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (pressedSpan != null) {
                        ClickableNameSpan clicked = pressedSpan;
                        release(widget);
                        if (span == clicked) {
                            clicked.onClick(widget);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (pressedSpan != null) {
                        release(widget);
                        return true;
                    }
                    break;
            }
            return outsideSpan(widget, buffer, event);
        }

        private void release(TextView widget) {
            pressedSpan.setPressed(false);
            pressedSpan = null;
            widget.invalidate();
        }

        protected boolean outsideSpan(TextView widget, Spannable buffer, MotionEvent event) {
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * Like SpanLinkMovement, but a touch outside a name span is not consumed, so the view around
     * the text still gets it.
     */
    public static class SafeLinkMovement extends SpanLinkMovement {

        @Override
        protected boolean outsideSpan(TextView widget, Spannable buffer, MotionEvent event) {
            return false;
        }
    }
}
