/*
 * A vertical, clickable tile with a drawee icon, a caption and a count badge, inflated from
 * image_item. XML attributes set the caption text, size and color, the icon dimensions, a bottom
 * margin, a default image and an aspect ratio. Images load through FrescoLoader, and setCount
 * formats the badge. The child views are made non-clickable, so taps are handled by the tile
 * itself.
 */
package com.lorroza.app.widget;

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

import com.lorroza.app.R;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageItem extends LinearLayout {

    private Context context;
    private SimpleDraweeView icon;
    private TextView textView;
    private TextView countView;
    private LinearLayout root;
    private View iconLayout;

    public ImageItem(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only this constructor reads XML attributes; the one-argument constructor keeps the layout
     * defaults.
     */
    public ImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttributes(attrs);
    }

    public ImageView getImageView() {
        return icon;
    }

    public TextView getTextView() {
        return textView;
    }

    private void initAttributes(AttributeSet attrs) {
        // The TypedArray is recycled at the end of applyAttributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageItem);
        applyAttributes(typedArray);
    }

    private void init(Context context) {
        this.context = context;
        root = this;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setClickable(true);

        inflate(context, R.layout.image_item, this);
        icon = (SimpleDraweeView) findViewById(R.id.icon);
        icon.setClickable(false);
        icon.setFocusable(true);
        textView = (TextView) findViewById(R.id.text);
        countView = (TextView) findViewById(R.id.count);
        textView.setClickable(false);
        textView.setFocusable(true);
        countView.setClickable(false);
        countView.setFocusable(true);
        iconLayout = findViewById(R.id.iconLayout);
    }

    private void applyAttributes(TypedArray typedArray) {
        // Indices are positions within the ImageItem styleable: 0 image, 1 text, 2 color, 3 text
        // size, 4 icon height, 5 icon width, 6 bottom margin, 7 ratio.
        String text = typedArray.getString(1);
        // -1 marks an unset size.
        float textSize = typedArray.getDimension(3, -1);
        int textColor = typedArray.getInt(2, -1);

        textView.setText(text);

        if (textSize != -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Color is applied only when the attribute is present, so any value works, including -1
        // (opaque white as an ARGB int).
        if (typedArray.hasValue(2)) {
            textView.setTextColor(textColor);
        }
        textView.setText(text);


        float iconWidth = typedArray.getDimension(5, -1);
        float iconHeight = typedArray.getDimension(4, -1);

        LayoutParams layoutParams;
        // When both icon dimensions are given, iconLayout and icon take that exact pixel size;
        // otherwise iconLayout fills the width, wraps its height, and icon keeps its layout
        // params.
        if (iconWidth != -1 && iconHeight != -1) {
            layoutParams = new LayoutParams((int) iconWidth, (int) iconHeight);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams((int) iconWidth, (int) iconHeight);
            icon.setLayoutParams(iconParams);

        } else {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        // The bottom margin applies in both branches and defaults to 0.
        layoutParams.bottomMargin = (int) typedArray.getDimension(6, 0);

        iconLayout.setLayoutParams(layoutParams);

        int drawable = typedArray.getResourceId(0, 0);

        if (drawable != 0) {
            icon.setImageResource(drawable);
        }

        float ratio = typedArray.getFloat(7, -1);

        // A ratio that is absent or not positive leaves the icon's aspect ratio unchanged.
        if (ratio > 0) {
            icon.setAspectRatio(ratio);
        }

        typedArray.recycle();
    }

    /**
     * Swaps only the reference used by setText and setSelected; the view hierarchy is untouched.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passes selection to the caption so it can use selected-state styling.
        textView.setSelected(selected);
    }

    public void setCount(int count) {
        countView.setVisibility(View.VISIBLE);

        // Badge rule: 100 or more shows "···" at 14sp, 10 to 99 shows the number at 12sp, 1 to 9
        // at 13sp, and zero or a negative count hides it; for example, 150 shows "···".
        if (count >= 100) {
            countView.setText("···");
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (count >= 10) {
            countView.setText(String.valueOf(count));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            if (count > 0) {
                countView.setText(String.valueOf(count));
                countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {

                countView.setVisibility(View.GONE);
            }

        }
    }

    public void displayImage(String url, DraweeViewOption opitions) {
        FrescoLoader.getInstance().lorrozaDisplayImage(url, icon, opitions);
    }

    public void displayImageWithRatio(String url, DraweeViewOption opitions, float ratio) {
        FrescoLoader.getInstance().lorrozaDisplayImage(url, icon, opitions);
        // Setting the ratio after the load call overrides any ratio set from XML.
        icon.setAspectRatio(ratio);
    }

    public void setText(String text) {
        textView.setText(text);
    }

}
