/*
 * Builds the load-more row of a list: an inflated content area with a hint text and a progress
 * bar. setState picks which of them show and sets the hint wording. The bottom margin and height
 * of the content area let the owning list stretch the row on pull or collapse it entirely.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.R;

public class XListViewFooter extends LinearLayout {
    private Context context;

    private View contentLayout;
    private View progressBar;
    private TextView hintText;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * state: 1 ready, 2 loading, anything else normal
     */
    public void setState(int state) {
        // The hint and the progress bar start hidden on each call, so only the chosen state's
        // views end up visible.
        hintText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        if (state == 1) {
            contentLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {
            contentLayout.setVisibility(View.VISIBLE);
            // The loading text comes from the header's string resource.
            hintText.setText(R.string.xlistview_header_hint_loading);
            hintText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Normal, and any other number, hides the content but still sets the normal hint text.
            contentLayout.setVisibility(View.INVISIBLE);
            hintText.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored rather than clamped: with a margin of 10,
        // setBottomMargin(-5) leaves it at 10.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.bottomMargin = height;
        contentLayout.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * collapse the footer content
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        // Zero height hides the row without removing the footer from the list; show restores
        // wrap-content.
        lp.height = 0;
        contentLayout.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(lp);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent and added here, then given full width and wrap-content height.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintText = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

}
