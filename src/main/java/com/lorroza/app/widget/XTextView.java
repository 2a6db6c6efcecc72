package com.lorroza.app.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

/**
 * TextView with two extras. Highlighted text: parts marked in the text are drawn in a colour and
 * size. State styles: a text and text colour per state code, registered with stateStyle and
 * applied with setState plus applyStateStyles.
 */
public class XTextView extends TextView {

    private final SparseArray<StateStyle> stateStyles = new SparseArray<>();
    private int state;

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parts between two markers are highlighted and the markers removed, e.g. "退款$50元$已到账"
     * shows "退款50元已到账" with "50元" highlighted.
     */
    public void setHighlightText(String text, String marker, int color, float scale) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text != null) {
            String[] parts = text.split(java.util.regex.Pattern.quote(marker), -1);
            for (int i = 0; i < parts.length; i++) {
                if (i % 2 == 1) {
                    appendHighlight(builder, parts[i], color, scale);
                } else {
                    builder.append(parts[i]);
                }
            }
        }
        setText(builder);
    }

    /**
     * Each marker in the text is replaced by the highlighted value, e.g. "请在$分钟内付款" with value
     * "15".
     */
    public void setHighlightText(String text, String marker, String value, int color, float scale) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text != null) {
            String[] parts = text.split(java.util.regex.Pattern.quote(marker), -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    appendHighlight(builder, value, color, scale);
                }
                builder.append(parts[i]);
            }
        }
        setText(builder);
    }

    private void appendHighlight(SpannableStringBuilder builder, String part, int color, float scale) {
        int start = builder.length();
        builder.append(part);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(scale), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Starts a style shared by the given state codes; chain stateText / stateTextColor on it.
     */
    public StateStyle stateStyle(int... states) {
        StateStyle style = new StateStyle();
        for (int s : states) {
            stateStyles.put(s, style);
        }
        return style;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Applies the style registered for the current state. A state without a style, or a style
     * part left unset, leaves the view as it is.
     */
    public void applyStateStyles() {
        StateStyle style = stateStyles.get(state);
        if (style == null) {
            return;
        }
        if (style.textResId != 0) {
            setText(style.textResId);
        }
        if (style.textColorResId != 0) {
            setTextColor(getResources().getColor(style.textColorResId));
        }
    }

    public class StateStyle {
        int textResId;
        int textColorResId;

        public StateStyle stateText(int resId) {
            textResId = resId;
            return this;
        }

        public StateStyle stateTextColor(int colorResId) {
            textColorResId = colorResId;
            return this;
        }

        /** Same as stateText. */
        public StateStyle text(int resId) {
            return stateText(resId);
        }

        /** Same as stateTextColor. */
        public StateStyle color(int colorResId) {
            return stateTextColor(colorResId);
        }

        public StateStyle stateStyle(int... states) {
            return XTextView.this.stateStyle(states);
        }
    }
}
