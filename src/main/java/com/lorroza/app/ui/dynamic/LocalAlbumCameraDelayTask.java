/*
 * Holds the LocalAlbum it acts on; when run, it hides that screen's progress dialog before
 * finishing it.
 */
package com.lorroza.app.ui.dynamic;

/**
 * 拍照后稍等片刻：关闭进度框并带着结果关闭相册界面
 */
class LocalAlbumCameraDelayTask implements Runnable {

    final LocalAlbum activity;

    LocalAlbumCameraDelayTask(LocalAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog();
        activity.finish();
    }
}
