package com.lorroza.app.widget;

/** Told when a drag of the shown image starts and ends. */
public interface OnMovingListener {
    void onMovingStart();

    void onMovingEnd();
}
