/*
 * Click handler for one grid position that opens the owning LocalAlbumDetail's full-screen pager
 * at that position.
 */
package com.lorroza.app.ui.dynamic;

import android.view.View;

/**
 * 图片点击监听器 负责启动图片浏览窗口
 */
class ImageClickListener implements View.OnClickListener {

    final LocalAlbumDetailAdapter adapter;

    final int position;

    ImageClickListener(LocalAlbumDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        adapter.activity.showImageAt(position);
    }
}
