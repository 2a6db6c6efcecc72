package com.yuntongxun.ecdemo.ui.chatting.view;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * One chat row: the given row layout inflated into a frame.
 */
public class ChattingItemView extends FrameLayout {

    public ChattingItemView(LayoutInflater inflater, int layoutId) {
        super(inflater.getContext());
        inflater.inflate(layoutId, this, true);
    }
}
