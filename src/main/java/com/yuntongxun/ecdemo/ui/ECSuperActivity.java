package com.yuntongxun.ecdemo.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.yuntongxun.ecdemo.AppResources;

/**
 * Base of the IM screens: a TopBarView above the layout named by getLayoutId().
 */
public abstract class ECSuperActivity extends Activity {

    private TopBarView topBarView;

    protected abstract int getLayoutId();

    /** Called by subclasses once the content is set. */
    public void initView() {
    }

    /** Screens that must not close on a right swipe return false. */
    public boolean isEnableRightSlideGesture() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBarView = new TopBarView(this);
        root.addView(topBarView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        getLayoutInflater().inflate(getLayoutId(), root, true);
        View content = root.getChildAt(1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        content.setLayoutParams(params);
        setContentView(root);
    }

    public TopBarView getTopBarView() {
        return topBarView;
    }

    public void setActionBarTitle(CharSequence title) {
        topBarView.setTitle(title);
    }

    /**
     * Returns the current title with the mute icon after it when mute is true, or null when the
     * title needs no icon.
     */
    public SpannableString setNewMessageMute(boolean mute) {
        if (!mute) {
            return null;
        }
        CharSequence title = topBarView.getTitle();
        SpannableString text = new SpannableString(title + " ");
        text.setSpan(new ImageSpan(this, AppResources.Drawable2.icon_msg_mute),
                text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
