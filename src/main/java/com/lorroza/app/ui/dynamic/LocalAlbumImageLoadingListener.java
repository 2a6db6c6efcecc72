/*
 * Fades a thumbnail in once the image loader has finished loading it into its view; every other
 * loading event keeps the library's empty defaults.
 */
package com.lorroza.app.ui.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 网格缩略图加载完成后淡入
 */
class LocalAlbumImageLoadingListener extends SimpleImageLoadingListener {

    final LocalAlbumDetail activity;

    LocalAlbumImageLoadingListener(LocalAlbumDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Goes from fully transparent to fully opaque over 200 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(200);
        view.startAnimation(alphaAnimation);
    }
}
