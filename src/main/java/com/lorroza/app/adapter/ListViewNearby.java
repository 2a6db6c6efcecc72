/*
 * Binds a list of LorroZa users into rows, each showing a circular portrait, a sex or system icon,
 * a nickname, a leader flag, a distance, up to four interests and a follow button. getView
 * inflates a row and caches its NearbyViewHolder on first use. It rebinds a row only when the
 * LorroZa stored on it changes. The adapter itself is the click listener for every follow button.
 * A click goes through attemptAttention, which sends logged-out users to Login and otherwise
 * starts a NearbyAttentionTask on a new thread, paired with a NearbyAttentionCallback. The public
 * items list is read directly on every call, so its current size and order define the rows.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.LorroZa;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.ui.Login;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Adapter for the nearby-user list. Each row shows one LorroZa, and this adapter also handles the
 * row's follow button.
 */
public class ListViewNearby extends BaseAdapter implements View.OnClickListener {

	/**
	 * Read on every getCount and getView call; a row position is used directly as an index into
	 * this list.
	 */
	public List<LorroZa> items;
	Context context;

	/**
	 * Built once in the constructor as a circular image with no pressed overlay, and shared by
	 * every portrait in the list.
	 */
	DraweeViewOption imageOption;

	@Override
	public Object getItem(int position) {
		return getLorroZaAt(position);
	}

	public ListViewNearby(Context context, List<LorroZa> items) {
		super();
		this.context = context;
		this.items = items;

		// The application context must be an AppContext, because its resources supply the
		// placeholder image used in the options.
		imageOption = DraweeViewOption.getDefaltOpitions(0,
				R.drawable.image_load_square,
				((AppContext) this.context.getApplicationContext()).getAppResources());
		imageOption.setCircleImage(true);
		imageOption.setNeedPressedImage(false);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	public LorroZa getLorroZaAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot rather than the user shown
		// in it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NearbyViewHolder holder ;
		
		if (convertView == null) {
			holder = new NearbyViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.lorroza_item_dangkerlist, null);
			holder.base=convertView.findViewById(R.id.lorroza_base);
			holder.portrait=(SimpleDraweeView) convertView
			.findViewById(R.id.dangkrlist_portrait);
			holder.name = (TextView) convertView.findViewById(R.id.dangkerlist_name);
			holder.sexImage = (ImageView) convertView
					.findViewById(R.id.dangkrlist_sex_image);
			holder.adminFlag= (ImageView) convertView
					.findViewById(R.id.dangkrlist_adminflag);
			holder.distance = (TextView) convertView.findViewById(R.id.distence_text);
			holder.sexImage=(ImageView) convertView.findViewById(R.id.dangkrlist_sex_image);
			holder.attentionButton = (Button) convertView.findViewById(R.id.attention_button);
			holder.interests=(ViewGroup) convertView.findViewById(R.id.dangkerlist_interests);
			// All rows share this one listener. A click reads its LorroZa from the button tag, so
			// the tag set in the bind step keeps a recycled row's button pointing at the item it
			// now shows.
			holder.attentionButton.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder= (NearbyViewHolder) convertView.getTag();
		}
		LorroZa lorroza = items.get(position);

		// The base tag holds the LorroZa last bound to this recycled row. The comparison is by
		// identity, so rebinding is skipped only for the same instance; a replacement object is
		// always rebound.
		if (holder.base.getTag() == null
				|| holder.base.getTag() != lorroza) {

			holder.base.setTag(lorroza);
			

			FrescoLoader.getInstance().lorrozaDisplayImage(lorroza.getPortrait(),
					holder.portrait, imageOption);
			// A system member's icon takes precedence over sex. Other members need a non-null sex,
			// and any value other than the female one gets the male icon.
			if (lorroza.isSystemMember()) {
				holder.sexImage.setImageResource(R.drawable.icon_lorroza_user_system);
			} else if (lorroza.getSex().equals("女")) {
				holder.sexImage.setImageResource(R.drawable.icon_female);
			} else {
				holder.sexImage.setImageResource(R.drawable.icon_male);
			}

			holder.name.setText(lorroza.getNickName());
			
			if(lorroza.isLeader())
			{
				holder.adminFlag.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.adminFlag.setVisibility(View.GONE);
			}
			// A user already followed gets a disabled button rather than a hidden one.
			holder.attentionButton.setEnabled(!lorroza.isAttention());
			holder.attentionButton.setTag(lorroza);
			
			// A negative distance means there is nothing to show. Otherwise the value is treated
			// as metres: 1234 becomes 1.234 and prints as "1.23km".
			if(lorroza.getDistance()<0)
			{
				holder.distance.setVisibility(View.GONE);
			}
			else
			{
				holder.distance.setVisibility(View.VISIBLE);
				holder.distance.setText(String.format("%.2f", lorroza.getDistance()/1000.0)+"km");
			}
			
			// On the viewer's own row the button is INVISIBLE, not GONE, so the row keeps its
			// layout spacing.
			int uid=AppContext.getInstance().getLoginUid();
			if(uid==lorroza.getUid())
			{
				holder.attentionButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.attentionButton.setVisibility(View.VISIBLE);
			}
			bindInterests(lorroza,holder.interests);
		}

		return convertView;
	}
	/**
	 * Hides the whole group when there are no interests. Otherwise every child is hidden first, so
	 * a recycled row drops labels it showed before. Then the first interests, up to four, are
	 * shown in order: six interests show children 0 to 3, two interests show children 0 and 1.
	 * Those children must be TextViews, with at least as many as the interests shown.
	 */
	private void bindInterests(LorroZa lorroZa,ViewGroup interestsView)
	{
		 int i=0;
		if(lorroZa.getInterests().size()==0)
		{
			interestsView.setVisibility(View.GONE);
		}
		else
		{
			interestsView.setVisibility(View.VISIBLE);
			//先隐藏所有兴趣
			for(i=0;i<interestsView.getChildCount();i++)
			{
				View v=interestsView.getChildAt(i);
				v.setVisibility(View.GONE);
			}
			for(i=0;i<lorroZa.getInterests().size()&&i<4;i++)
			{
				TextView tv=(TextView) interestsView.getChildAt(i);
				tv.setVisibility(View.VISIBLE);
				tv.setText(lorroZa.getInterests().get(i));
			}
		}
				
		
	}
	@Override
	public void onClick(View v) {
		// Only the follow button's id is handled; clicks from any other id do nothing.
		switch (v.getId()) {
		case R.id.attention_button:
			attemptAttention(v);
			break;

		}
	}

	private void attemptAttention(View v) {
		// For logged-out users the constructor's context is cast to Activity, so the adapter must
		// be built with one. The Login result comes back to that Activity under request code 1101.
		AppContext appcontext = (AppContext) context.getApplicationContext();
		if (false == appcontext.isLogin()) {
			Intent i = new Intent(context, Login.class);
			((Activity) context).startActivityForResult(i, 1101);

			((Activity) context).overridePendingTransition(
					R.anim.enter_from_right, R.anim.exit_to_left);
		} else {
			LorroZa lorroza = (LorroZa) v.getTag();
			int uid=appcontext.getLoginUid();
			// Repeats the own-row check from getView, so a click on the viewer's own row shows a
			// toast and sends no request.
			if(uid==lorroza.getUid())
			{
				Toast.makeText(context,
						"不能关注自己", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The follow request runs on a plain new thread. The callback gets the button and the
			// LorroZa so it can update them afterwards.
			NearbyAttentionCallback callbackWrapper = new NearbyAttentionCallback(this, v, lorroza);
			Runnable task = new NearbyAttentionTask(this,
					appcontext, lorroza, callbackWrapper);
			new Thread(task).start();

		}
	}

}
