/*
 * Title bar that inflates view_common_title into itself and exposes its back button, centre title,
 * right text button and a progress bar. The XML constructor reads the center_text and right_text
 * attributes before initView so the inflated views start with that text; the one-argument
 * constructor leaves both null. The back button sends a back press to the hosting context, and the
 * remaining methods set text, listeners and visibility on the inflated children.
 */
package com.lorroza.core.basewidget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorroza.core.R;

public class CommonTopLayout extends RelativeLayout {

    private View mLeftBtn = null;
    private TextView mRightBtn = null;
    private TextView mTitle = null;
    private Context context = null;
    private String centerText = null;//设置中间的文字
    private String rightText = null;//设置右边的文字
    private ProgressBar mProgressBar;

    public CommonTopLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The attributes must be read before initView, which applies centerText and rightText as soon
     * as the views are found; the TypedArray is recycled once both strings are copied out.
     */
    public CommonTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTopLayout);
        centerText = typedArray.getString(R.styleable.CommonTopLayout_center_text);
        rightText = typedArray.getString(R.styleable.CommonTopLayout_right_text);
        this.context = context;
        typedArray.recycle();
        initView();
    }

    /**
     * The null check covers a right button replaced through setmRightBtn(null); setRightBtnText
     * and setTitle guard the same way.
     */
    public void setRightBtnClickListener(OnClickListener listener) {
        if (mRightBtn != null) {
            mRightBtn.setOnClickListener(listener);
        }
    }

    public void setRightBtnText(String text) {
        if (mRightBtn != null)
            mRightBtn.setText(text);
    }

    public void setTitle(String title) {
        if (mTitle != null)
            mTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public TextView getmRightBtn() {
        return mRightBtn;
    }

    /**
     * Replacing the field does not touch the inflated view: later text and listener calls go to
     * the given view instead.
     */
    public void setmRightBtn(TextView mRightBtn) {
        this.mRightBtn = mRightBtn;
    }

    /**
     * The found views are used without null checks, so the layout must contain every one of these
     * ids.
     */
    private void initView() {
        inflate(context, R.layout.view_common_title, this);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_procress);
        mLeftBtn = findViewById(R.id.common_back);
        mTitle = (TextView) findViewById(R.id.common_top_text);
        if (centerText != null) {
            mTitle.setText(centerText);
        }
        mRightBtn = (TextView) findViewById(R.id.common_save);
        if (rightText != null) {
            mRightBtn.setText(rightText);
        }
        mLeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this back button only works when the bar was
                // created with an Activity context; any other context throws ClassCastException on
                // click.
                if (context != null)
                    ((Activity) context).onBackPressed();
            }
        });

    }

    /**
     * 设置back是否显示
     *
     * @param visibility
     */
    public void setBackIsVisible(boolean visibility) {
        // GONE rather than INVISIBLE, so a hidden back button frees its space in the bar.
        mLeftBtn.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
}
