/*
 * Scans device images through LocalImageHelper on whatever thread runs it. It then posts the view
 * work to the UI thread, where views may be touched: the activity's initAdapter is called, and the
 * loading image's animation is cleared and the image hidden.
 */
package com.lorroza.app.ui.dynamic;

import android.view.View;

import com.lorroza.app.common.LocalImageHelper;

/**
 * 后台读取设备图片，完成后在界面线程显示相册列表
 */
class LocalAlbumLoader implements Runnable {

    final LocalAlbum activity;

    LocalAlbumLoader(LocalAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocalImageHelper.getInstance().initImage(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.initAdapter();
                activity.loadingImage.clearAnimation();
                activity.loadingImage.setVisibility(View.GONE);
            }
        });
    }
}
