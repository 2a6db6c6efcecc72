/*
 * Lists search result strings as one text row each; a null result list counts as empty.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorroza.app.R;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private List<String> results = null;

    public SearchResultAdapter(List<String> results) {
        this.results = results;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list view asks for no items.
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView resultView;
        // The tag holds the TextView itself rather than a holder object, because a row needs only
        // that one view.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.activity_search_item, null);
            resultView = (TextView) convertView.findViewById(R.id.activity_search_item_result);
            convertView.setTag(resultView);
        } else {
            resultView = (TextView) convertView.getTag();
        }
        resultView.setText(results.get(position));
        return convertView;
    }
}
