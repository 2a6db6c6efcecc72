/*
 * Shows the photo grid with an extra camera tile in front of the cursor's photos. Every position
 * above zero is shifted down by one and handed to PhotoCursorAdapter, so grid position 3 shows
 * cursor row 2. Position 0 is a tile that calls the activity's camera() when tapped. The count is
 * one more than the cursor's rows, so an empty cursor still shows the camera tile.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;

/**
 * 加载图片数据
 */
public class CameraCursorAdapter extends PhotoCursorAdapter {

    public CameraCursorAdapter(Context context, Cursor cursor, boolean autoRequery,
                               PhotoPickActivity photoPickActivity) {
        super(context, cursor, autoRequery, photoPickActivity);
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position > 0) {
            return super.getItem(position - 1);
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (position > 0) {
            return super.getItemId(position - 1);
        } else {
            // The camera tile has no cursor row, so it reports -1 instead of a row id.
            return -1;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position > 0) {
            return super.getDropDownView(position - 1, convertView, parent);
        } else {
            return getView(position, convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the camera tile and the photo cells in separate recycle pools, so
        // getView never receives a photo cell as convertView for position 0, or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position > 0) {
            view = super.getView(position - 1, convertView, parent);
        } else {
            if (convertView != null) {
                view = convertView;
            } else {
                view = inflater.inflate(R.layout.photopick_gridlist_item_camera2, parent, false);
                // The tile is a third of the window width high, e.g. 1080 px gives 360 px. The
                // listener is attached only at inflation because a recycled type-0 view is always
                // a camera tile that already carries it.
                view.getLayoutParams().height = AppContext.getInstance().getWindowWidth() / 3;
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.camera();
                    }
                });
            }
        }
        return view;
    }
}
