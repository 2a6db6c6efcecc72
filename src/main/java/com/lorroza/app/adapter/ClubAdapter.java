/*
 * Shows club entries in a list where each row is a ClubBase widget that is itself the row view, so
 * recycling means reusing the widget and giving it a new entry only when needed.
 */
package com.lorroza.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorroza.app.bean.Club;
import com.lorroza.app.widget.ClubBase;

import java.util.List;

public class ClubAdapter extends BaseAdapter {
	Context context;
	public List<Club.ClubExtendEntity> clubs;

	@Override
	public Object getItem(int position) {
		return getClubExtend(position);
	}

	public ClubAdapter(Context context, List<Club.ClubExtendEntity> clubs) {
		super();
		this.context = context;
		this.clubs = clubs;
	}

	@Override
	public int getCount() {
		return clubs.size();
	}

	public Club.ClubExtendEntity getClubExtend(int position) {
		return clubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubBase clubBase = null;
		if (convertView == null) {
			clubBase = new ClubBase(context);
			convertView = clubBase;
		} else {
			clubBase = (ClubBase) convertView;
		}
		// Rebinding is skipped when the recycled widget already reports a club with the same id as
		// this position's entry, so setClub runs only for an empty widget or a different club.
		if (clubBase.getClub() == null || clubBase.getClub().getClubId() != clubs.get(position).getClub().getClubId()) {
			clubBase.setClub(clubs.get(position));
		}
		return convertView;
	}
}
