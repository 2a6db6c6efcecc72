/*
 * Shows a list of users (LorroZaBean) with an avatar, name, badge icon, leader mark, signature and
 * follow button, and handles follow taps. getRealView binds each row through a ButterKnife
 * ViewHolder and stores the bean in the row layout's tag and the follow button's tag. onClick
 * passes follow-button taps to onAttentionClick, which sends a follow request and, on success,
 * updates the bean and the button if the button still shows that bean. Login state from AppContext
 * decides whether the badge icon is visible and whether a follow tap opens login instead.
 */
package com.lorroza.app.adapter;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.LorroZaBean;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewStar extends ListBaseAdapter<LorroZaBean> implements View.OnClickListener{
	
	/**
	 * Location read once from AppContext when the adapter is constructed.
	 */
	Location lastLocation;
	DraweeViewOption avatarOption; 

	/**
	 * Avatars are drawn as circles at a quarter of the width reported by AppContext, with no
	 * pressed overlay.
	 */
	public ListViewStar() {
		avatarOption = DraweeViewOption.getDefaltOpitions(0,
				R.drawable.avatar, AppContext.getInstance()
						.getQuarterWidth());
		avatarOption.setCircleImage(true);
		avatarOption.setNeedPressedImage(false);
		lastLocation = AppContext.getInstance().getLastLocation();
	}
	
	@Override
	protected View getRealView(int pos, View convertView, ViewGroup container) {
		ViewHolder holder;
			// A view without a holder tag is inflated again rather than reused.
			if (convertView == null || convertView.getTag() == null) {
				convertView = getLayoutInflater().inflate(R.layout.lorroza_star_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			LorroZaBean item = getItem(pos);
			holder.lorrozaItemLayout.setTag(item);
			FrescoLoader.getInstance().lorrozaDisplayImage(item.getUserAvatar(), holder.lorrozaItemAvatar,avatarOption);
			// User type 10 shows the official icon instead of a sex icon; otherwise sex 0 shows
			// the female icon and any other value shows the male icon.
			if(item.getUserType()==10){
				holder.lorrozaItemSex.setImageResource(R.drawable.icon_official);
			}else if(item.getSex()==0){
				holder.lorrozaItemSex.setImageResource(R.drawable.icon_female);
			}else{
				holder.lorrozaItemSex.setImageResource(R.drawable.icon_male);
			}
			if(!AppContext.getInstance().isLogin()){
				holder.lorrozaItemSex.setVisibility(View.GONE);
			}else{
				holder.lorrozaItemSex.setVisibility(View.VISIBLE);
			}
			holder.lorrozaItemName.setText(item.getNickname().trim());
			// The leader mark is shown only for user type 1.
			holder.lorrozaItemLeader.setVisibility(item.getUserType()==1?View.VISIBLE:View.GONE);
			// The button is enabled only when the user is not yet followed. Its background shows
			// "add" when not followed, "mutual" when followed and followed back, and "added"
			// otherwise.
			holder.lorrozaItemAttention.setEnabled(!item.isFollowed());
			if(!item.isFollowed()){
				holder.lorrozaItemAttention.setBackgroundResource(R.drawable.lorroza_add_attention_normal);
			}else if(item.isReverseFollowed()){
				holder.lorrozaItemAttention.setBackgroundResource(R.drawable.lorroza_attention_added_each);
			}else{
				holder.lorrozaItemAttention.setBackgroundResource(R.drawable.lorroza_attention_added);
			}
			
			holder.lorrozaItemAttention.setTag(item);
			holder.lorrozaItemAttention.setOnClickListener(this);
			// The button is hidden for the logged-in user's own entry; INVISIBLE keeps its space
			// in the layout.
			if(AppContext.getInstance().getLoginUid()==item.getUserId()){
				holder.lorrozaItemAttention.setVisibility(View.INVISIBLE);
			}else{
				holder.lorrozaItemAttention.setVisibility(View.VISIBLE);
			}
			
			holder.lorrozaItemSignture.setText(item.getSignature());
		
		
		

	    
		return convertView;
	}
	
	static class ViewHolder{
		@Bind(R.id.lorroza_item_avatar) SimpleDraweeView lorrozaItemAvatar;
		@Bind(R.id.lorroza_item_name) TextView lorrozaItemName;
		@Bind(R.id.lorroza_item_sex) ImageView lorrozaItemSex;
		@Bind(R.id.lorroza_item_leader) ImageView lorrozaItemLeader;
		@Bind(R.id.lorroza_item_signture) TextView lorrozaItemSignture;
		@Bind(R.id.lorroza_item_attention) Button lorrozaItemAttention;
		@Bind(R.id.lorroza_item_layout) LinearLayout lorrozaItemLayout;
		
		/**
		 * Fills the annotated fields from the row view through ButterKnife.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}

	@Override
	public void onClick(View v) {
         switch (v.getId()) {
        case R.id.lorroza_item_attention:
        	onAttentionClick(v);
        	break;
        default:
        	break;
         }
	}
	/**
	 * Guests are sent to login with request code 1001. For logged-in users, the bean is taken from
	 * the button's tag and followed.
	 */
	private void onAttentionClick(final View view){
		if(!AppContext.getInstance().isLogin()){
			AppNavigator.startLoginForResult((Activity) getContext(), 1001);
		}else{
			final LorroZaBean bean = (LorroZaBean)view.getTag();
			ApiRequests.followFans(AppContext.getInstance().getLoginUid(), bean.getUserId(), true, new CommonResponseHandler<Entity>() {

				@Override
				public void onSuccess(Entity object) {
					// The response may arrive after the row has been recycled for another user, so
					// the button is changed only if it still shows this bean. The bean's flag is
					// set either way, so the next bind shows the followed state.
					if (view.getTag() == bean) {
						if(bean.isReverseFollowed()){
							view.setBackgroundResource(R.drawable.lorroza_attention_added_each);
						}else{
							view.setBackgroundResource(R.drawable.lorroza_attention_added);
						}
						view.setEnabled(false);
					}
					bean.setFollowed(true);
				}
			});
		}
		
	}

}
