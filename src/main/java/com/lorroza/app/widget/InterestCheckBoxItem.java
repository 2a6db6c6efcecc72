/*
 * A tappable interest tile that toggles the checked flag of a bound HotLabel.Label. When checked,
 * it shows one of eight local drawables chosen at random and a blue caption; when unchecked, it
 * loads the label's image through Fresco with a gray caption. setLabel must come before any click,
 * setChecked or updateState call, because all of them read label. A tap only flips the flag and
 * notifies the listener; the visuals change on the next updateState or setChecked.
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

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.HotLabel;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Random;

public class InterestCheckBoxItem extends LinearLayout implements View.OnClickListener {

    private Context context;
    private SimpleDraweeView icon;
    private TextView textView;
    private LinearLayout root;

    /**
     * Null until setLabel; onClick, setChecked and updateState all dereference it.
     */
    HotLabel.Label label;
    private OnCheckedChangeListener checkedListener;
    /**
     * Filled in init with the eight selected drawables in index order.
     */
    int[] selectedIcons = new int[8];

    public InterestCheckBoxItem(Context context) {
        super(context);
        init(context);

        // The image options are set in both constructors.
        imageOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_circle, AppContext.getInstance().getQuarterWidth());
        imageOption.setNeedPressedImage(false);
    }

    public InterestCheckBoxItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttributes(attrs);

        imageOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_circle, AppContext.getInstance().getQuarterWidth());
        imageOption.setNeedPressedImage(false);
    }

    public ImageView getCheckBox() {
        return icon;
    }

    private void initAttributes(AttributeSet attrs) {
        // Reads the TabNavigateItem styleable, so the indices below are positions within that
        // styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabNavigateItem);
        applyAttributes(typedArray);
    }

    private void init(Context context) {
        selectedIcons[0] = R.drawable.interest_selected_0;
        selectedIcons[1] = R.drawable.interest_selected_1;
        selectedIcons[2] = R.drawable.interest_selected_2;
        selectedIcons[3] = R.drawable.interest_selected_3;
        selectedIcons[4] = R.drawable.interest_selected_4;
        selectedIcons[5] = R.drawable.interest_selected_5;
        selectedIcons[6] = R.drawable.interest_selected_6;
        selectedIcons[7] = R.drawable.interest_selected_7;


        this.context = context;
        root = this;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setClickable(true);
        root.setOnClickListener(this);

        inflate(context, R.layout.interest_checkbox_item, this);
        icon = (SimpleDraweeView) findViewById(R.id.icon);
        icon.setTag(this);
        textView = (TextView) findViewById(R.id.text);

        textView.setClickable(false);
        textView.setFocusable(true);
    }

    private void applyAttributes(TypedArray typedArray) {
        // Indices: 0 text, 1 color, 2 size, 3 icon background drawable.
        String text = typedArray.getString(0);
        float textSize = typedArray.getDimension(2, -1);
        int textColor = typedArray.getInt(1, -1);

        textView.setText(text);

        if (textSize != -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // A color whose int value is -1 (opaque white) is treated as unset here.
        if (textColor != -1) {
            textView.setTextColor(textColor);
        }
        textView.setText(text);

        int drawable = typedArray.getResourceId(3, 0);

        // The resource id is 0 when the attribute is absent, and setBackgroundResource(0) leaves
        // the icon with no background.
        icon.setBackgroundResource(drawable);
        typedArray.recycle();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setText(String text) {
    }

    /**
     * Uses a circular placeholder, the quarter-width size from AppContext, and no pressed image;
     * shared by setItemBackgroud and the unchecked state.
     */
    DraweeViewOption imageOption;

    public void setItemBackgroud(String url) {
        FrescoLoader.getInstance().lorrozaDisplayImage(url, icon, imageOption);
    }

    public HotLabel.Label getLabel() {
        return label;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedListener = checkedChangeListener;
    }

    @Override
    public void onClick(View view) {
        // Flips the model flag before notifying; the icon and caption color stay as they are until
        // updateState runs.
        label.checked = !label.checked;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(this, label.checked);
        }
    }


    public void setChecked(boolean checked) {
        label.checked = checked;
        // Refreshes even when the value is unchanged, so a checked item picks a new random icon.
        updateState();
    }

    public void setLabel(HotLabel.Label label) {
        this.label = label;
        // The caption comes from the label's name, then the visuals follow its current checked
        // flag.
        textView.setText(label.name);
        updateState();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(InterestCheckBoxItem checkBoxItem, boolean checked);
    }

    public void updateState() {
        if (label.checked) {
            // Picks a random index from 0 to 7 on every refresh, so the checked icon can change
            // between calls.
            int idIndex = new Random().nextInt(selectedIcons.length);
            icon.setImageResource(selectedIcons[idIndex]);
            textView.setTextColor(getResources().getColor(R.color.blue_1));
        } else {
            FrescoLoader.getInstance().lorrozaDisplayImage(label.url, icon, imageOption);
            textView.setTextColor(getResources().getColor(R.color.gray_hobby));
        }
    }
}
