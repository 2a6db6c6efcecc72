/*
 * Top bar with a left icon or text, a centre title, right icon or text controls and a background
 * view, whose title colour and background alpha are driven together by setRatio for a fade-in.
 * initView inflates fading_view_top_bar and, from KitKat on, sizes a status-bar spacer to the
 * height read reflectively, hiding it on older versions. setTopBarToStatus configures both sides
 * with one shared listener, and showTopProgressbar and setRightVisible swap the right-side
 * controls for a progress view and back.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorroza.core.R;

/**
 * 标题指引View，带渐入效果。</br>
 * 由于与正常topbar有区别，需要通过 View.bringToFront 置于最前展示。</br>
 */
public class FadingTopBarView extends LinearLayout {
    private ImageView mLeftButton;//左边图
    private TextView mLeftText;//文字
    private TextView mMiddleText;//标题
    private ImageView mRightButton;
    private ImageView mRightButton2;
    private TextView mRightText;//右文字
    private OnClickListener mClickListener;
    private View mBackgroud;//背景色
    private Context mContext;//当前context

    public FadingTopBarView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public FadingTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.fading_view_top_bar, this, true);
        mLeftButton = (ImageView) findViewById(R.id.btn_left);
        mMiddleText = (TextView) findViewById(R.id.text_middle);
        mRightButton = (ImageView) findViewById(R.id.btn_right);
        mLeftText = (TextView) findViewById(R.id.text_left);
        mRightText = (TextView) findViewById(R.id.text_right);
        mBackgroud = findViewById(R.id.bg);
        // Below KitKat the spacer is removed entirely; otherwise it is resized only when the
        // lookup returns a positive height, so a failed lookup (-1) keeps the spacer's layout
        // height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.status_bg).setVisibility(View.GONE);
        } else {
            int mHeight = getStatusHeight(getContext());
            if (mHeight > 0) {
                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, mHeight);
                View view = findViewById(R.id.status_bg);
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusHeight(Context context) {

        // -1 is the result whenever the reflective lookup throws; callers treat any non-positive
        // value as unknown.
        int statusHeight = -1;
        try {
            // Reads the internal status_bar_height resource id from a fresh instance of the
            // internal dimen class, then converts that id to pixels through the caller's
            // resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 获取处理后的实际高度<br/>
     * 4.4及以上：标题体系+动态状态栏高度<br/>
     * 小于4.4：仅标题体系高度<br/>
     *
     * @return
     */
    public int getRealHeight() {
        // From KitKat on the height adds the status bar to size_45; for example a 63 px status bar
        // and a 135 px size_45 give 198. When the status height is unknown, padding_18 is added
        // instead.
        int realHeight = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            realHeight = getResources().getDimensionPixelOffset(R.dimen.size_45);
        } else {
            int statusHeight = getStatusHeight(getContext());
            if (statusHeight > 0) {
                realHeight = statusHeight + getResources().getDimensionPixelOffset(R.dimen.size_45);
            } else {
                realHeight = getResources().getDimensionPixelOffset(R.dimen.size_45) + getResources().getDimensionPixelOffset(R.dimen.padding_18);
            }
        }
        return realHeight;
    }

    /**
     * 设置透明度比例
     *
     * @param ratio
     */
    public void setRatio(float ratio) {
        // The ratio is expected in 0..1 and drives both the title alpha and the background alpha;
        // for example 0.5 gives text alpha (int)127.5 = 127 over the fixed 0x333333 grey.
        mMiddleText.setTextColor(Color.argb((int) (255 * ratio), 0x33, 0x33, 0x33));
        mBackgroud.setAlpha(ratio);
    }

    /**
     * 显示等待进度框
     */
    public void showTopProgressbar() {
        // Both right controls are hidden regardless of which one was configured; setRightVisible
        // shows both again, not just the one in use.
        mRightButton.setVisibility(GONE);
        mRightText.setVisibility(GONE);
        findViewById(R.id.top_progressbar).setVisibility(View.VISIBLE);
    }

    /**
     * 设置包含文字的右键
     *
     * @param right
     */
    public void setRightButtonText(String right) {
        // A non-null text only updates the label and does not make it visible again, so text
        // hidden earlier stays hidden until setRightVisible or setTopBarToStatus shows it.
        if (right == null) {
            mRightText.setVisibility(View.GONE);
        } else {
            mRightText.setText(right);
        }
    }

    /**
     * 标题栏是否有升级提醒
     *
     * @param isbool
     */
    public void setTopbarUpdatePoint(boolean isbool) {

        // The update dot is a separate child looked up on each call; true shows it, false removes
        // it from layout.
        View item_bubble = findViewById(R.id.topbar_update_point);
        if (isbool) {
            item_bubble.setVisibility(View.VISIBLE);
        } else {
            item_bubble.setVisibility(View.GONE);
        }
    }

    /**
     * 显示右键并隐藏等待进度框
     */
    public void setRightVisible() {

        mRightButton.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);

        // The progress container is cast to RelativeLayout, so the layout's top_progressbar must
        // be one.
        RelativeLayout item_bubble = (RelativeLayout) findViewById(R.id.top_progressbar);
        item_bubble.setVisibility(View.GONE);
    }

    public void setTopbarRightPoint(boolean isbool) {
        View item_bubble = findViewById(R.id.right_point);
        if (isbool) {
            item_bubble.setVisibility(View.VISIBLE);
        } else {
            item_bubble.setVisibility(View.GONE);
        }
    }

    public ImageView getLeftButton() {
        return mLeftButton;
    }

    public ImageView getRightButton() {
        return mRightButton;
    }

    public TextView getLeftText() {
        return mLeftText;
    }

    public TextView getRightText() {
        return mRightText;
    }

    public void setFront() {
        this.bringToFront();
    }

    /**
     * An empty or null title makes the label INVISIBLE rather than GONE, so it keeps its space and
     * the side controls do not shift.
     */
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            mMiddleText.setVisibility(View.INVISIBLE);
        } else {
            mMiddleText.setText(title);
            mMiddleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the CharSequence overload; a String argument resolves here.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mMiddleText.setVisibility(View.INVISIBLE);
        } else {
            mMiddleText.setText(title);
            mMiddleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted so the title has been laid out before its width and height are read; the bounds cover
     * the middle half of the width, e.g. 200 px wide gives 50..150.
     */
    private void doSetTouchDelegate() {
        final TextView middleBtn = mMiddleText;
        post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                bounds.left = middleBtn.getWidth() / 4;
                bounds.right = middleBtn.getWidth() * 3 / 4;
                bounds.top = 0;
                bounds.bottom = middleBtn.getHeight();
                middleBtn.setTouchDelegate(new TouchDelegate(bounds, mMiddleText));
            }
        });
    }

    /**
     * Passes null for both texts, so each side shows its icon when the id is positive, or nothing.
     */
    public void setTopBarToStatus(int leftIconId, int rightIconId,
                                  String title, OnClickListener l) {
        setTopBarToStatus(leftIconId, rightIconId, null, null, title, l);
    }

    /**
     * 是否标题上area显示提示
     *
     * @param isshow
     * @param iconId 显示的icon图
     */
    public void setNoticeIcon(boolean isshow, int iconId) {
        // The icon goes to the right of the title text; iconId 0 clears every compound drawable.
        if (isshow) {
            mMiddleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
        } else {
            mMiddleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Each side follows the same choice: a positive icon id with null text shows the icon button;
     * otherwise the icon is hidden, the text shows only when non-null, and a positive icon id
     * becomes the text's background with padding. For example leftIconId > 0 with leftText set
     * gives a text button on that drawable; 0 and null hide both. The listener is attached only to
     * controls shown here, and listeners set by earlier calls stay on controls hidden now.
     */
    public void setTopBarToStatus(int leftIconId, int rightIconId,
                                  String leftText, String rightText, String title, OnClickListener l) {
        mClickListener = l;
        int padding1 = getContext().getResources().getDimensionPixelSize(R.dimen.padding_10);
        if (leftIconId > 0 && leftText == null) {
            mLeftButton.setImageResource(leftIconId);
            mLeftButton.setPadding(0, 0, padding1, 0);
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setOnClickListener(l);
        } else {
            mLeftButton.setVisibility(View.GONE);
            if (leftText != null) {
                mLeftButton.setVisibility(View.GONE);
                mLeftText.setText(leftText);
                mLeftText.setVisibility(View.VISIBLE);
                mLeftText.setOnClickListener(l);
            } else {
                mLeftText.setVisibility(View.GONE);
            }
            if (leftIconId > 0) {
                mLeftText.setBackgroundResource(leftIconId);
                mLeftText.setPadding(padding1, 0, padding1, 0);
            }
        }

        if (rightIconId > 0 && rightText == null) {
            mRightButton.setImageResource(rightIconId);
            mRightButton.setPadding(padding1, 0, padding1, 0);
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setOnClickListener(l);
        } else {
            mRightButton.setVisibility(View.GONE);
            if (rightText != null) {
                mRightButton.setVisibility(View.GONE);
                mRightText.setText(rightText);
                mRightText.setVisibility(View.VISIBLE);
                mRightText.setOnClickListener(l);
            } else {
                mRightText.setVisibility(View.GONE);
            }
            if (rightIconId > 0) {
                mRightText.setBackgroundResource(rightIconId);
                mRightText.setPadding(padding1, 0, padding1, 0);
            }
        }
        // The title is applied last through the String overload, so an empty title leaves the
        // label invisible.
        setTitle(title);
    }

}
