/*
 * A vertical, centered, clickable item that inflates a layout supplying an icon, a label and a
 * count badge. The XML constructor reads the label text, size, color, icon background and a
 * selectable flag from styled attributes. When the item is selectable, tapping the icon flips a
 * toggled flag and passes it to setSelected, which mirrors the state onto the icon and the label.
 * setCount shows the badge, sized by the number's range, or hides it.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.R;

public class MineImageItem extends LinearLayout {

    private ImageView imageView;
    private TextView textView;
    private LinearLayout container;
    private Context context;
    private boolean toggled = false;
    private boolean selectable;
    private TextView countView;

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public MineImageItem(Context context) {
        super(context);
        initView(context);
    }

    public MineImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first, because applyStyle writes into the views that initView looks
        // up.
        initView(context);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {

        // The attributes come from the TabNavigateItem styleable array; applyStyle reads them by
        // index and recycles the array.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabNavigateItem);

        applyStyle(a);

        // Setting a click listener also makes the icon clickable again, even though initView made
        // it non-clickable.
        if (selectable) {
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // toggled is changed only here, so each tap flips the value left by the last
                    // tap, whatever setSelected calls happened elsewhere.
                    toggled = !toggled;
                    MineImageItem.this.setSelected(toggled);
                }
            });
        }
    }

    private void initView(Context context) {
        this.context = context;
        container = this;
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setClickable(true);
        // Inflating with this as the root attaches the layout's views directly to this item.
        inflate(context, R.layout.mine_image_item, this);

        imageView = (ImageView) findViewById(R.id.icon);
        imageView.setClickable(false);
        imageView.setFocusable(true);
        textView = (TextView) findViewById(R.id.text);
        countView = (TextView) findViewById(R.id.count);
        textView.setClickable(false);
        textView.setFocusable(true);
        countView.setClickable(false);
        countView.setFocusable(true);
    }

    private void applyStyle(TypedArray a) {

        selectable = a.getBoolean(7, false);

        String text = a.getString(0);
        // A value of -1 marks an unset size or color, in which case the inflated layout's own
        // value stays.
        float textSize = a.getDimension(2, -1);
        int textColor = a.getInt(1, -1);
        textView.setText(text);
        if (textSize != -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textColor != -1) {
            textView.setTextColor(textColor);
        }
        textView.setText(text);

        int iconId = a.getResourceId(3, 0);

        // A missing icon attribute gives resource id 0, which clears the background.
        imageView.setBackgroundResource(iconId);

        a.recycle();
    }

    /**
     * Only the field is replaced; the inflated view stays in the hierarchy, and setSelected then
     * targets the new reference.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        imageView.setSelected(selected);
        textView.setSelected(selected);
    }

    /**
     * Example: 5 shows "5" at 13sp, 42 shows "42" at 12sp, and 150 shows an ellipsis at 14sp. Zero
     * or a negative count hides the badge with GONE.
     */
    public void setCount(int count) {

        countView.setVisibility(View.VISIBLE);
        if (count >= 100) {
            countView.setText("···");
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (count >= 10) {
            countView.setText(String.valueOf(count));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (count > 0) {
            countView.setText(String.valueOf(count));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            countView.setVisibility(View.GONE);
        }
    }
}
