/*
 * Lists clubs with ClubBase widgets used as the rows themselves. A new ClubBase shows its go view
 * once, on creation. A recycled one only gets new data when it holds no club or a club with a
 * different id, so redrawing the same club is skipped.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lorroza.app.bean.Club;
import com.lorroza.app.widget.ClubBase;
import com.lorroza.core.basedatatype.ListBaseAdapter;

/**
 * 社团的列表
 */
public class ListViewClub extends ListBaseAdapter<Club.ClubExtendEntity>{

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ClubBase clubBase = null;
		if (convertView == null) {
			clubBase = new ClubBase(getContext());
			clubBase.showGoView();
			convertView = clubBase;
		} else {
			clubBase = (ClubBase) convertView;
		}
		
		if (clubBase.getClub() == null
                || clubBase.getClub().getClubId() != getItem(position).getClub().getClubId()) {
			clubBase.setClub(getItem(position));
		}
		
		return convertView;
	}

}
