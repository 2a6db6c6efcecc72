/*
 * Extends the platform ToggleButton so user clicks report to one OnToggleChanged listener.
 * performClick lets the framework flip the checked state first, so the listener sees the new
 * value.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 开关按钮。用户点击切换时回调 OnToggleChanged；setToggleOn()/setToggleOff() 只改状态，不回调
 */
public class ToggleButton extends android.widget.ToggleButton {

    private OnToggleChanged onToggleChanged;

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // super flips the checked state and runs any OnClickListener before the callback. Example:
        // off, then a click, reports true.
        boolean handled = super.performClick();
        if (onToggleChanged != null) {
            onToggleChanged.onToggle(isChecked());
        }
        return handled;
    }

    public void setToggleOn() {
        // setChecked does not pass through performClick, so OnToggleChanged is not called. A
        // platform OnCheckedChangeListener would still fire.
        setChecked(true);
    }

    public void setToggleOff() {
        setChecked(false);
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
