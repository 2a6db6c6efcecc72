package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A text item that can be checked. Checking one unchecks the other XCheckBox items of the same
 * parent, so the items of one container act as a single choice. A click checks the item; it never
 * unchecks it. The checked state is drawn through state_checked of the background and drawables.
 */
public class XCheckBox extends TextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked = false;

    public XCheckBox(Context context) {
        super(context);
        setClickable(true);
    }

    public XCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        check();
        return super.performClick();
    }

    /**
     * Checks this item and unchecks its XCheckBox siblings.
     */
    public void check() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != this && child instanceof XCheckBox) {
                    ((XCheckBox) child).setChecked(false);
                }
            }
        }
        setChecked(true);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Puts the drawable left of the text, padding pixels away from it.
     */
    public void setLeftDrawable(int resId, int padding) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = getResources().getDrawable(resId);
        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        setCompoundDrawables(left, drawables[1], drawables[2], drawables[3]);
        setCompoundDrawablePadding(padding);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
