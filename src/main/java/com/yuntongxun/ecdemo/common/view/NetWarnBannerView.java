/*
 * A warning strip holding a small spinner and a text on a pale yellow background. It is built in
 * code and starts hidden. setNetWarnText sets the message, showBanner reveals it with or without
 * the spinner, and hideBanner hides it again. Only the inner content changes visibility, so the
 * outer view stays in place as a list header.
 */
package com.yuntongxun.ecdemo.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络状态提示条, used as a list header: hiding it collapses its content.
 */
public class NetWarnBannerView extends LinearLayout {
    private final LinearLayout content;
    private final ProgressBar progress;
    private final TextView text;

    public NetWarnBannerView(Context context) {
        super(context);
        // 10 dp in pixels, truncated: density 1.5 gives 15. It is used for the content padding and
        // the gap before the text.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.rgb(0xff, 0xf3, 0xd9));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        content.addView(progress);
        content.addView(text);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden, so the header takes no space until showBanner is called.
        content.setVisibility(View.GONE);
    }

    public void setNetWarnText(String warn) {
        text.setText(warn);
    }

    /**
     * @param showProgress whether the spinner shows beside the text
     */
    public void showBanner(boolean showProgress) {
        // The spinner's visibility is set before the content appears, so it does not flash in its
        // old state.
        progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        content.setVisibility(View.GONE);
    }
}
