/*
 * Opens the detail screen for a tapped folder and passes its name as the local_folder_name extra.
 * The position indexes the activity's folderPaths, the list the folder adapter built its rows
 * from.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击相册：打开该相册的图片界面
 */
class LocalAlbumFolderClickListener implements AdapterView.OnItemClickListener {

    final LocalAlbum activity;

    LocalAlbumFolderClickListener(LocalAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, LocalAlbumDetail.class);
        intent.putExtra("local_folder_name", activity.folderPaths.get(position));
        activity.startActivity(intent);
    }
}
