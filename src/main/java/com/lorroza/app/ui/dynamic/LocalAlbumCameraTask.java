/*
 * Asks the media scanner to index the file at LocalImageHelper's camera image path, with
 * LocalAlbum as the context. The two nulls mean no MIME type and no completion callback.
 */
package com.lorroza.app.ui.dynamic;

import android.media.MediaScannerConnection;

import com.lorroza.app.common.LocalImageHelper;

/**
 * 把刚拍的照片登记到系统图库
 */
class LocalAlbumCameraTask implements Runnable {

    final LocalAlbum activity;

    LocalAlbumCameraTask(LocalAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaScannerConnection.scanFile(activity,
                new String[]{LocalImageHelper.getInstance().getCameraImgPath()}, null, null);
    }
}
