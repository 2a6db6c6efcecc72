/*
 * Binds club search results into rows, each showing a circular logo, name, place, up to five type
 * labels and a follow button. getView caches a ClubViewHolder on each new row. It rebinds a row
 * only when the club id stored on the name view differs from the club now at that position. The
 * adapter is the listener for every follow button. attemptAttention sends logged-out users to
 * Login and otherwise runs a ClubAttentionTask on a new thread, with a ClubAttentionCallback
 * holding the button and the club.
 */
package com.lorroza.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.Club;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.ui.Login;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ListViewSearchClub extends BaseAdapter implements View.OnClickListener {
	public List<Club> clubs;
	Context context;

	/**
	 * Set up when the field initialises, using the AppContext singleton rather than the
	 * constructor's context. The instance block below adjusts it before the constructor body runs.
	 */
	DraweeViewOption imageOption = DraweeViewOption.getDefaltOpitions(0,
			R.drawable.image_load_square, AppContext.getInstance().getAppResources());

	{
		imageOption.setNeedPressedImage(false).setCircleImage(true);
	}

	@Override
	public Object getItem(int position) {
		return getClubAt(position);
	}

	public ListViewSearchClub(Context context, List<Club> clubs) {
		super();
		this.context = context;
		this.clubs = clubs;

	}

	@Override
	public int getCount() {
		return clubs.size();
	}

	public Club getClubAt(int position) {
		return clubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubViewHolder holder;
		if (convertView == null) {
			holder = new ClubViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.club_search_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.club_search_item_name);
			holder.place = (TextView) convertView
					.findViewById(R.id.club_search_item_place);
			holder.types = (ViewGroup) convertView
					.findViewById(R.id.club_search_item_types);
			holder.logo = (SimpleDraweeView) convertView
					.findViewById(R.id.club_search_item_logo);
			holder.attention = (Button) convertView
					.findViewById(R.id.club_search_item_attention_);

			holder.attention.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ClubViewHolder) convertView.getTag();
		}
		// The tag holds the club id and is compared with equals. A row is rebound only when a
		// different id lands in it; when the same id returns, the existing text, logo and button
		// state stay as they were.
		if (holder.name.getTag() == null
				|| !holder.name.getTag().equals(clubs.get(position).getId())) {

			holder.name.setTag(clubs.get(position).getId());
			holder.name.setText(clubs.get(position).getName());
			holder.place.setText(clubs.get(position).getPlace());

			// A club already followed gets a disabled button, and the button's tag lets onClick
			// find the club.
			holder.attention.setEnabled(!clubs.get(position).isAttention());
			holder.attention.setTag(clubs.get(position));
			FrescoLoader.getInstance().lorrozaDisplayImage(
					clubs.get(position).getLogo(), holder.logo, imageOption);
			bindTypes(clubs.get(position), holder.types);
		}

		return convertView;
	}

	/**
	 * With no types the whole group is hidden. Otherwise all children are hidden first, then the
	 * first types, up to five, are shown in order, so seven types fill children 0 to 4. Those
	 * children must be TextViews.
	 */
	private void bindTypes(Club club, ViewGroup typesView) {
		int i = 0;
		if (club.getTypes().size() == 0) {
			typesView.setVisibility(View.GONE);
		} else {
			typesView.setVisibility(View.VISIBLE);
			// 先隐藏所有类型
			for (i = 0; i < typesView.getChildCount(); i++) {
				View v = typesView.getChildAt(i);
				v.setVisibility(View.GONE);
			}
			for (i = 0; i < club.getTypes().size() && i < 5; i++) {
				TextView tv = (TextView) typesView.getChildAt(i);
				tv.setVisibility(View.VISIBLE);
				tv.setText(club.getTypes().get(i));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.club_search_item_attention_:
			attemptAttention(v);
			break;

		}
	}

	private void attemptAttention(View v) {
		AppContext appcontext = (AppContext) context.getApplicationContext();
		// The context is cast to Activity to launch Login, so the adapter must be built with one.
		// Request code 1101 marks the result in that Activity.
		if (false == appcontext.isLogin()) {
			Intent i = new Intent(context, Login.class);
			((Activity) context).startActivityForResult(i, 1101);

			((Activity) context).overridePendingTransition(
					R.anim.enter_from_right, R.anim.exit_to_left);
		} else {
			Club club = (Club) v.getTag();
			int uid = appcontext.getLoginUid();
			// The login uid is compared with the club's id; on a match a toast is shown and no
			// request is sent.
			if (uid == club.getId()) {
				Toast.makeText(context,
						"不能关注自己", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			 ClubAttentionCallback callbackWrapper = new ClubAttentionCallback(this,
			 v, club);
			 Runnable task = new ClubAttentionTask(this,
			 appcontext, club, callbackWrapper);
			 new Thread(task).start();

		}
	}
}
