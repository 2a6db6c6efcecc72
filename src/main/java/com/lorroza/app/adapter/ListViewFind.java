/*
 * Shows Find.FindImg items as FindItem views, creating a new FindItem only when no view is
 * recycled and otherwise reusing the recycled one.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lorroza.app.bean.Find;
import com.lorroza.app.widget.FindItem;
import com.lorroza.core.basedatatype.ListBaseAdapter;

public class ListViewFind extends ListBaseAdapter<Find.FindImg> {

    @Override
    protected View getRealView(int position, View convertView,
                               ViewGroup parent) {
        FindItem view;
        if (convertView == null) {
            view = new FindItem(getContext());
            convertView = view;
        } else {
            view = (FindItem) convertView;
        }
        // Rebinds when the view holds no image yet or the URLs differ; != compares String
        // references, so an equal URL held in a distinct String also triggers setImg.
        if (view.getFindImg() == null || view.getFindImg().getUrl() != getItem(position).getUrl()) {
            view.setImg(getItem(position));
        }
        return convertView;
    }
}
