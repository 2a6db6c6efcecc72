/*
 * Binds rows of an image cursor to square grid cells, each with a thumbnail, a gray mask, a
 * selected overlay and a check box. CursorAdapter calls newView to inflate and size a cell, then
 * bindView to fill it from the current row. bindView reads the image id from column 0 and the file
 * path from column 1, so the cursor's projection must use that order. Tapping a check box calls
 * the activity's clickPhotoItem with that check box, whose tag holds an ItemHolder with the row's
 * photo and selected overlay. The checked state shown comes from the activity's isPicked.
 */
package com.lorroza.app.ui.dynamic;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.widget.GifMarkImageView;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;

import java.io.File;

class PhotoCursorAdapter extends CursorAdapter {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /*                                           字段                                             */
    ////////////////////////////////////////////////////////////////////////////////////////////////
    static class PhotoViewHolder {
        GifMarkImageView imageView;
        View maskView;
        View selectView;
        CheckBox checkBox;
    }
    // 布局控件
    LayoutInflater inflater;

    // 交互接口
    PhotoPickActivity activity;
    DraweeViewOption imageOptions =DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_gray, AppContext.getInstance().getHalfWidth());;

    // 图片展示大小
    final int itemSize;


    ////////////////////////////////////////////////////////////////////////////////////////////////
    /*                                          方法                                             */
    ////////////////////////////////////////////////////////////////////////////////////////////////
    PhotoCursorAdapter(Context context, Cursor c, boolean autoRequery,
                       PhotoPickActivity photoPickActivity) {
        super(context, c, autoRequery);
        inflater = LayoutInflater.from(context);
        activity = photoPickActivity;

        // 计算显示item大小
        Resources resources = context.getResources();
        int itemSpan = resources.getDimensionPixelSize(R.dimen.padding_4);
        // Three columns with four gaps of padding_4 each. For example, a 1080 px window with 12 px
        // gaps gives (1080 - 48) / 3 = 344 px per cell.
        itemSize = (AppContext.getInstance().getWindowWidth() - itemSpan * 4) / 3;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.photopick_gridlist_item, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder();
        holder.imageView = (GifMarkImageView) view.findViewById(R.id.icon);
        holder.maskView = view.findViewById(R.id.iconGray);
        holder.selectView = view.findViewById(R.id.selectFore);
        holder.checkBox = (CheckBox) view.findViewById(R.id.check);
        // 设置选择监听器
        PhotoPickActivity.ItemHolder itemHolder = new PhotoPickActivity.ItemHolder(holder.selectView);
        holder.checkBox.setTag(itemHolder);
        holder.checkBox.setOnClickListener(clickListener);
        view.setTag(holder);

        // The image, the mask and the selected overlay are each given the same itemSize square.
        ViewGroup.LayoutParams imageParams = holder.imageView.getLayoutParams();
        imageParams.width = itemSize;
        imageParams.height = itemSize;
        holder.imageView.setLayoutParams(imageParams);

        ViewGroup.LayoutParams maskParams = holder.maskView.getLayoutParams();
        maskParams.width = itemSize;
        maskParams.height = itemSize;
        holder.maskView.setLayoutParams(maskParams);

        ViewGroup.LayoutParams selectParams = holder.selectView.getLayoutParams();
        selectParams.width = itemSize;
        selectParams.height = itemSize;
        holder.selectView.setLayoutParams(selectParams);
        return view;
    }

    /**
     * One listener is shared by every cell's check box. It passes the check box itself, so the
     * activity can read the ItemHolder from its tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            activity.clickPhotoItem(v);
        }
    };

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
        long photoId = cursor.getLong(0);
        // The thumbnail is loaded by a content URI built from the row id, while the GIF check
        // reads the file at the path in column 1.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoId);
        FrescoLoader.getInstance().localDisplay(uri, holder.imageView,imageOptions);
        //配置  Gif
        holder.imageView.checkGifFromFile(new File(cursor.getString(1)));
        PhotoItem photoItem = new PhotoItem(cursor.getLong(0), cursor.getString(1));
        PhotoPickActivity.ItemHolder itemHolder = (PhotoPickActivity.ItemHolder) holder.checkBox.getTag();
        itemHolder.photo = photoItem;
        // The check box and the overlay are both reset on every bind, so a recycled cell never
        // keeps the previous row's state.
        boolean checked = activity.isPicked(photoItem);
        holder.checkBox.setChecked(checked);
        holder.selectView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

}
