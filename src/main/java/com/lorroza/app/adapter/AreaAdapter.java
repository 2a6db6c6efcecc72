/*
 * Supplies a list view with one text row per area string, showing each string as given; rows are
 * recycled through a holder kept in the row view's tag, so the label is looked up once per
 * inflated row.
 */
package com.lorroza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorroza.app.R;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	Context context;
	List<String> areas;

	@Override
	public Object getItem(int position) {
		return getArea(position);
	}

	public AreaAdapter(Context context, List<String> areas) {
		super();
		this.context = context;
		this.areas = areas;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	public String getArea(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so one is inflated, its label is
		// cached in a new holder and the holder is stored as the tag; otherwise the tag set here
		// earlier is reused.
		AreaHolder holder = null;
		if (convertView == null) {
			holder = new AreaHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.area_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.area_item_text);
			convertView.setTag(holder);
		} else {
			holder = (AreaHolder) convertView.getTag();
		}

		holder.label.setText(areas.get(position));

		return convertView;
	}

	static class AreaHolder {
		private TextView label;

	}
}
