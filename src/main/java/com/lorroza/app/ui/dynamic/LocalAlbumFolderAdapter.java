/*
 * Lists photo folders for the album screen: each row shows a folder's name, its photo count and
 * its first file's thumbnail as cover. The constructor fixes the row order by copying the map's
 * keys into the activity's folderPaths. getCount, getItem and getView index that list, and the
 * folder click listener reads it too, so a row position and a clicked position always name the
 * same folder.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.common.LocalImageHelper.LocalFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：封面（相册第一张）、相册名和张数
 */
class LocalAlbumFolderAdapter extends BaseAdapter {

    final Context context;
    final LocalAlbum activity;
    final Map<String, List<LocalFile>> folders;
    /**
     * Built once and reused for every row's cover load.
     */
    final DisplayImageOptions options = DisplayImageOptions.getDefaltOpitions(0,
            R.drawable.lorroza_no_picture_gray, AppContext.getInstance().getHalfWidth());

    LocalAlbumFolderAdapter(Context context, LocalAlbum activity, Map<String, List<LocalFile>> folders) {
        this.context = context;
        this.activity = activity;
        this.folders = folders;
        // Row order follows the map's key order at construction; keys added to the map later get
        // no row.
        activity.folderPaths = new ArrayList<String>(folders.keySet());
    }

    @Override
    public int getCount() {
        return activity.folderPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.folderPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids; rows carry no stable id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photopick_list_item, parent, false);
            // Only freshly inflated rows need the check view hidden; recycled rows were made here
            // too, so it stays hidden.
            convertView.findViewById(R.id.check).setVisibility(View.GONE);
        }
        String name = activity.folderPaths.get(position);
        List<LocalFile> files = folders.get(name);
        ((TextView) convertView.findViewById(R.id.foldName)).setText(name);
        ((TextView) convertView.findViewById(R.id.photoCount)).setText(String.format("%d张", files.size()));
        // Each folder's list must be non-empty, since its first file supplies the cover thumbnail.
        ImageLoader.getInstance().displayImage(files.get(0).getThumbnailUri(),
                (ImageView) convertView.findViewById(R.id.foldIcon), options, null);
        return convertView;
    }
}
