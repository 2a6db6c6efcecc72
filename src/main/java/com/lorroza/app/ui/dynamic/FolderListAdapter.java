/*
 * Lists image folders, each row showing the cover thumbnail, the name, a photo count and a check
 * mark on the selected folder. selectItem records the chosen folder by name and refreshes the
 * list, and getView compares each row's name with it, so the mark follows the name rather than a
 * position. Rows reuse their views through a FolderViewHolder kept in the view's tag.
 */
package com.lorroza.app.ui.dynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.widget.GifMarkImageView;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;

import java.util.ArrayList;

public class FolderListAdapter extends BaseAdapter {

    /**
     * Starts empty, so no row is marked until selectItem is called. Folders that share a name
     * would all be marked.
     */
    private String selectedName = "";

    ArrayList<FolderItem> items = new ArrayList<FolderItem>();
    public DraweeViewOption displayOptions ;

    static class FolderViewHolder {
        GifMarkImageView iconView;
        TextView nameView;
        TextView countView;
        View checkView;
    }

    public FolderListAdapter(ArrayList<FolderItem> items) {
        this.items = items;
        displayOptions= DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_gray, AppContext.getInstance().getHalfWidth());;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void selectItem(int position) {
        // Positions at or past the end are ignored, leaving the selection unchanged.
        if (position < getCount()) {
            this.selectedName = items.get(position).getName();
            notifyDataSetChanged();
        }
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
        View view;
        FolderViewHolder folderView;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (convertView == null) {
            view = inflater.inflate(R.layout.photopick_list_item, parent, false);
            folderView = new FolderViewHolder();
            folderView.iconView = (GifMarkImageView) view.findViewById(R.id.foldIcon);
            folderView.nameView = (TextView) view.findViewById(R.id.foldName);
            folderView.countView = (TextView) view.findViewById(R.id.photoCount);
            folderView.checkView = view.findViewById(R.id.check);
            view.setTag(folderView);
        } else {
            view = convertView;
            folderView = (FolderViewHolder) view.getTag();
        }

        FolderItem item = items.get(position);
        String coverUri = item.getCoverUri();
        int count = item.getCount();

        folderView.nameView.setText(item.getName());
        folderView.countView.setText(String.format("%d张", count));
        coverUri = PhotoItem.toUri(coverUri);
        FrescoLoader.getInstance().localDisplay(coverUri, folderView.iconView, displayOptions);
        //判断是不是给gif
        folderView.iconView.checkGifFromUri(coverUri);
        if (item.getName().equals(selectedName)) {
            folderView.checkView.setVisibility(View.VISIBLE);
        } else {
            folderView.checkView.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
