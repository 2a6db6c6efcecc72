/*
 * Adapter for the album grid, over a list of LocalFile handed in by LocalAlbumDetail. Each cell
 * loads its thumbnail through ImageLoader with the activity's loading listener and gets an
 * ImageClickListener for its position. The cell's check box mirrors activity.checkedItems, and the
 * activity itself listens for check changes.
 */
package com.lorroza.app.ui.dynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.common.LocalImageHelper.LocalFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册图片网格：缩略图和勾选框，点图打开大图
 */
class LocalAlbumDetailAdapter extends BaseAdapter {

    final LocalAlbumDetail activity;
    final List<LocalFile> items;
    /**
     * The display options are built once per adapter and shared by every cell.
     */
    final DisplayImageOptions options = DisplayImageOptions.getDefaltOpitions(0,
            R.drawable.lorroza_no_picture_gray, AppContext.getInstance().getHalfWidth());

    LocalAlbumDetailAdapter(LocalAlbumDetail activity, List<LocalFile> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, so every view in them must be reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.photopick_gridlist_item, parent, false);
        }
        LocalFile file = items.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
        ImageLoader.getInstance().displayImage(file.getThumbnailUri(), imageView, options,
                activity.imageLoadingListener);
        imageView.setOnClickListener(new ImageClickListener(this, position));
        // The tag goes first: the activity's check listener reads it.
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check);
        // The listener is detached first so that setting the checked state on a recycled cell does
        // not call the activity and change its checked items.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setTag(file);
        checkBox.setChecked(activity.checkedItems.contains(file));
        checkBox.setOnCheckedChangeListener(activity);
        return convertView;
    }
}
