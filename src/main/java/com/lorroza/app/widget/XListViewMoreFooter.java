/*
 * Builds a centred footer row in code with a small spinner and a hint text side by side. It starts
 * in the idle text state, and callers switch between that state and the loading state with
 * showText and showProgress.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorroza.app.R;

/**
 * List footer for loading more on a tap: showText shows the "more" hint, showProgress a spinner
 * with the loading hint.
 */
public class XListViewMoreFooter extends LinearLayout {

    private ProgressBar progressBar;
    private TextView hintText;

    public XListViewMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels, e.g. 24 at density 2.0. The same value is the top and bottom
        // padding of the row and the gap left of the hint.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        hintText = new TextView(context);
        hintText.setPadding(padding, 0, 0, 0);
        addView(hintText);
        showText();
    }

    public void showText() {
        // GONE rather than INVISIBLE, so the spinner takes no width and the hint is centred on its
        // own.
        progressBar.setVisibility(View.GONE);
        hintText.setText(R.string.xlistview_footer_hint_normal);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        hintText.setText(R.string.xlistview_header_hint_loading);
    }
}
