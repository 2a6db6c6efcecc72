/*
 * Voice-bubble image view that drives the frame animation of its own drawable. initAnimation must
 * be called after the drawable is set in order to capture it; start and stop do nothing unless
 * that drawable was an AnimationDrawable. setVoiceFrom mirrors the view horizontally for received
 * bubbles, and setWidth pins the width.
 */
package com.yuntongxun.ecdemo.ui.chatting.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Voice bubble image: runs the frame animation it shows while a voice message plays, mirrored
 * for incoming bubbles.
 */
public class CCPAnimImageView extends ImageView {

    private AnimationDrawable animation;

    public CCPAnimImageView(Context context) {
        super(context);
    }

    public CCPAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initAnimation() {
        // Run again after changing the drawable, because the captured reference does not follow a
        // new drawable.
        Drawable drawable = getDrawable();
        animation = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }

    public void setVoiceFrom(boolean isFrom) {
        setScaleX(isFrom ? -1 : 1);
    }

    public void startVoiceAnimation() {
        if (animation != null) {
            animation.start();
        }
    }

    public void stopVoiceAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    public void setWidth(int pixels) {
        setMinimumWidth(pixels);
        setMaxWidth(pixels);
    }
}
