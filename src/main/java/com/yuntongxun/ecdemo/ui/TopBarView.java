/*
 * Builds a title bar in code as a horizontal row: a left icon, a centred single-line title taking
 * the remaining width, and a right icon. setupTopBar shows or hides each icon and sets the title.
 * setTitle and getTitle let ECSuperActivity read the title back to append a mute icon, and
 * setNoticeIcon draws an icon after the title text.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.ecdemo.AppResources;

/**
 * Title bar of the IM screens: back icon, title and one right icon.
 */
public class TopBarView extends LinearLayout {

    private ImageView leftButton;
    private TextView titleView;
    private ImageView rightButton;

    public TopBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp converted to pixels for the screen density, e.g. 20 px at density 2.0, used on all
        // four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        leftButton = new ImageView(context);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Zero width with weight 1 lets the title fill what the two icons leave, keeping the right
        // icon at the far edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightButton = new ImageView(context);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * An icon id of -1 (or 0) hides that side. The listener gets clicks on both icons and tells
     * them apart with getLeftButton/getRightButton.
     */
    public void setupTopBar(int mode, int leftIcon, int rightIcon, String title, OnClickListener l) {
        setIcon(leftButton, leftIcon, l);
        setIcon(rightButton, rightIcon, l);
        titleView.setText(title);
    }

    private void setIcon(ImageView view, int icon, OnClickListener l) {
        // Any id at or below zero hides the icon and clears its listener, so a hidden side keeps
        // no old listener.
        if (icon > 0) {
            view.setImageResource(icon);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(l);
        } else {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** Shows the notice icon to the right of the title. */
    public void setNoticeIcon(boolean show) {
        // Passing 0 for the right drawable removes it, so false clears an icon shown earlier.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? AppResources.Drawable2.icon_notice : 0, 0);
    }

    public View getLeftButton() {
        return leftButton;
    }

    public View getRightButton() {
        return rightButton;
    }
}
