/*
 * Switches a layout between three faces: a rotating loading icon, an error panel with a retry
 * button, and the content. The whole view hides itself when neither content nor error is shown.
 * showLoading starts the spinner, and updateState or showState stops it and picks what stays
 * visible. The retry button returns to loading and then calls the reload listener.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.R;

public class ProgressView extends LinearLayout implements View.OnClickListener {
    private View contentView, errorView;
    private TextView messageText;
    private ImageView loadingIcon;
    private Button retryButton;
    private View.OnClickListener reloadListener;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.progress_view, this);
        contentView = findViewById(R.id.content);
        messageText = (TextView) findViewById(R.id.progress_text);
        loadingIcon = (ImageView) findViewById(R.id.progress_image);
        retryButton = (Button) findViewById(R.id.progress_retry);
        errorView = findViewById(R.id.progress_error);
        retryButton.setOnClickListener(this);
    }

    public void setReloadListener(View.OnClickListener listener) {
        reloadListener = listener;
    }

    public void showLoading() {
        this.setVisibility(VISIBLE);
        ((View) loadingIcon.getParent()).setVisibility(VISIBLE);
        // The icon's parent container was made visible just above, and the rotation is loaded
        // fresh on every call.
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.progress_round);
        loadingIcon.startAnimation(rotate);
        errorView.setVisibility(GONE);
        contentView.setVisibility(GONE);
    }

    public void showState(boolean errorVisible) {
        updateState(false, errorVisible);
    }

    public void updateState(boolean dataVisible, boolean errorVisible) {
        // Both branches below first stop the spinner and hide its parent container, then choose
        // between content and error.
        loadingIcon.clearAnimation();
        ((View) loadingIcon.getParent()).setVisibility(GONE);
        if (dataVisible) {
            contentView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
        } else {
            contentView.setVisibility(GONE);
            if (errorVisible) {
                errorView.setVisibility(VISIBLE);
            } else {
                // hide this
                errorView.setVisibility(GONE);
                // With no data and no error the whole view goes GONE, and showLoading makes it
                // visible again.
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (reloadListener != null) {
            // Loading is shown before the listener runs, so a listener that calls updateState at
            // once leaves the result state visible. With no listener set, the click does nothing.
            showLoading();
            reloadListener.onClick(v);
        }
    }
}
