/*
 * Draws one bottom-bar tab as a vertical icon-and-label item with a count badge and a reminder
 * dot. init inflates navigation_item and keeps references to the child views, and the attribute
 * constructor then sets the label and icon from the TabNavigateItem styleable. setSelected passes
 * the selection on to the icon and label, setCount sizes the badge, and updateRemind shows the dot
 * by comparing against a version stored in AppContext.
 */
package com.lorroza.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;

/**
 * 底栏，每个标签的按钮
 */

public class TabNavigateItem extends LinearLayout {
    private View remindView;
    private Context context;
    private ImageView icon;
    private TextView textView;
    private TextView countView;
    private int countWidth;
    private LinearLayout itemRoot;

    public TabNavigateItem(Context context) {
        super(context);
        init(context);
    }

    public TabNavigateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyAttributes(attrs);
    }

    public ImageView getImageView() {
        return icon;
    }

    public TextView getTextView() {
        return textView;
    }

    private void applyAttributes(AttributeSet attrs) {
        applyTypedArray(context.obtainStyledAttributes(attrs, R.styleable.TabNavigateItem));
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        this.context = context;
        itemRoot = this;
        itemRoot.setOrientation(VERTICAL);
        itemRoot.setGravity(Gravity.CENTER);
        // The item itself takes clicks. The icon and label are not clickable, so taps reach the
        // item's listener, while the icon stays focusable for TabNavigateLayout's focus listener.
        itemRoot.setClickable(true);
        inflate(context, R.layout.navigation_item, this);
        icon = (ImageView) findViewById(R.id.navigation_icon);
        icon.setClickable(false);
        icon.setFocusable(true);
        countView = (TextView) findViewById(R.id.count);
        // The original badge width from the layout, which setCount restores after a wide 99+
        // badge.
        countWidth = countView.getLayoutParams().width;
        textView = (TextView) findViewById(R.id.navigation_text);
        textView.setClickable(false);
        textView.setFocusable(true);
        remindView = findViewById(R.id.remind);
    }

    /**
     * Reads index 0 as the label and index 3 as the icon background resource, so these positions
     * must match the styleable's attribute order; a missing icon gives 0. The label size is fixed
     * at 12dip, and the array is recycled afterwards.
     */
    private void applyTypedArray(TypedArray _arr) {
        String lbString = _arr.getString(0);
        textView.setText(lbString);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int resId = _arr.getResourceId(3, 0);
        icon.setBackgroundResource(resId);
        _arr.recycle();
    }

    /**
     * Swaps only the reference used by the getter and setSelected; the view already laid out is
     * not replaced.
     */
    public void setImageView(ImageView ig) {
        this.icon = ig;
    }

    public void setTextView(TextView tv) {
        this.textView = tv;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setSelected(selected);
        textView.setSelected(selected);
    }

    /**
     * Zero or less hides the badge. From 1 to 99, the number is shown on a round background at the
     * original width. At 100 or more, 99+ is shown on the wide background with a width of textSize
     * times textScaleX times 3, minus 15; for example, 30 px text at scale 1 gives 75 px. The cast
     * requires the badge's parent to be a FrameLayout.
     */
    public void setCount(int count) {
        if (count > 0) {
            countView.setVisibility(VISIBLE);
            if (count < 100) {
                countView.setBackgroundResource(R.drawable.red_circle);
                countView.setText(String.valueOf(count));
                if (countView.getLayoutParams().width != countWidth) {
                    countView.getLayoutParams().width = countWidth;
                    countView.requestLayout();
                }
            } else {
                countView.setBackgroundResource(R.drawable.red_circle_wide);
                countView.setText("99+");
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) countView.getLayoutParams();
                params.width = (int) (countView.getTextSize() * countView.getTextScaleX() * countView.getText().length()) - 15;
                countView.setLayoutParams(params);
            }
        } else {
            countView.setVisibility(GONE);
        }
    }

    /**
     * Shows the dot when remindVersion is newer than the stored remindedVersion (default 0) and
     * tags the dot with that version. A later call with remind false saves the tagged version and
     * hides the dot, so with 2 stored, version 3 is shown once, saved as 3, and not shown again.
     * remindVersion is ignored when remind is false.
     */
    public void updateRemind(boolean remind, int remindVersion) {
        if (remind) {
            int version = (Integer) AppContext.getInstance().getProperty("remindedVersion", 0);
            if (remindVersion > version) {
                remindView.setVisibility(VISIBLE);
                remindView.setTag(remindVersion);
            }
        } else {
            if (remindView.getVisibility() == VISIBLE) {
                int version = (Integer) remindView.getTag();
                AppContext.getInstance().setProperty("remindedVersion", version);
                remindView.setVisibility(GONE);
            }
        }
    }
}
