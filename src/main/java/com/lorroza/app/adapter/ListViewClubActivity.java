/*
 * Shows club activities by inflating clubactivities_item_view and handing each ClubActivity to the
 * ClubActivityItem inside it. A holder kept in the row's tag caches that item and the overview
 * view. A row without a tag is treated as new and inflated again.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.widget.ClubActivityItem;
import com.lorroza.core.basedatatype.ListBaseAdapter;

public class ListViewClubActivity extends ListBaseAdapter<ClubActivity> {
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ClubActivityViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ClubActivityViewHolder();
			convertView = getLayoutInflater().inflate(R.layout.clubactivities_item_view, null);
			holder.activityItem = (ClubActivityItem) convertView.findViewById(R.id.activity_item);
			holder.overview = convertView.findViewById(R.id.overview);
			convertView.setTag(holder);
		} else {
			holder = (ClubActivityViewHolder)convertView.getTag();
		}
		
		ClubActivity info = getItem(position);
		// A null item or a layout without activity_item leaves the row showing whatever it held
		// before.
		if (info != null && holder.activityItem != null) {
			holder.activityItem.setActivityInfo(info);
		}

		// Set on every bind, so recycled rows always show the overview.
		holder.overview.setVisibility(View.VISIBLE);

		return convertView;
	}
	
	private class ClubActivityViewHolder {
		ClubActivityItem activityItem = null;
		View overview = null;
	}
}
