/*
 * Looks up the folder named by activity.folderName in LocalImageHelper. It then switches to the UI
 * thread to store the items and set the header title and a new grid adapter.
 */
package com.lorroza.app.ui.dynamic;

import com.lorroza.app.common.LocalImageHelper;
import com.lorroza.app.common.LocalImageHelper.LocalFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 取出所选相册的图片，在界面线程显示到网格
 */
class LocalAlbumDetailLoader implements Runnable {

    final LocalAlbumDetail activity;

    LocalAlbumDetailLoader(LocalAlbumDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<LocalFile> folder = LocalImageHelper.getInstance().getFolder(activity.folderName);
        // A missing folder becomes an empty list, so the grid and allItems are never null.
        final List<LocalFile> items = folder == null ? new ArrayList<LocalFile>() : folder;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.allItems = items;
                activity.headerTitle.setText(activity.folderName);
                activity.gridView.setAdapter(new LocalAlbumDetailAdapter(activity, items));
            }
        });
    }
}
