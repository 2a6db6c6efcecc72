package com.lorroza.app.widget;

/** Told when the shown image is tapped once. */
public interface OnSingleTapListener {
    void onSingleTap();
}
