/*
 * Lists nearby users, each row showing an avatar, badges, name, distance, interest tags and a
 * follow button. getRealView binds a LorroZaBean into a holder kept in the row's tag, and puts the
 * bean in the follow button's tag. The button's click reaches handleAttention, which either starts
 * login or sends a follow request and updates the bean and the button. Distances are measured from
 * the location captured when the adapter was built. If that location changes later, rows keep
 * using the stored one.
 */
package com.lorroza.app.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.coreinterfae.IListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListViewLorroZa extends ListBaseAdapter<LorroZaBean> implements View.OnClickListener {

    /**
     * Shared by every row. The constructor makes the avatar circular and turns off the pressed
     * image.
     */
    DraweeViewOption avatarOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, AppContext.getInstance().getQuarterWidth());

    Location lastLocation;

    /**
     * The last location is read once here, so distances reflect the location when the adapter was
     * created.
     */
    public ListViewLorroZa() {
        avatarOption.setCircleImage(true);
        avatarOption.setNeedPressedImage(false);
        lastLocation = AppContext.getInstance().getLastLocation();
    }

    /**
     * The Context and IListView go to the base class's init before the given beans are appended to
     * its data list.
     */
    public ListViewLorroZa(Context context, IListView iListView, List<LorroZaBean> listData) {
        this();
        init(context, iListView);
        getData().addAll(listData);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A reused view without a tag is inflated afresh too, so the cast below only ever sees a
        // ViewHolder tag.
        if (convertView == null || (convertView != null && convertView.getTag() == null)) {
            convertView = getLayoutInflater().inflate(R.layout.lorroza_nearby_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LorroZaBean bean = getItem(position);
        holder.lorrozaItemLayout.setTag(bean);
        FrescoLoader.getInstance().lorrozaDisplayImage(bean.getUserAvatar(), holder.lorrozaItemAvatar, avatarOption);
        // A user type of 10 shows the official icon whatever the sex. Otherwise sex 0 shows the
        // female icon and any other value shows the male icon.
        if (bean.getUserType() == 10) {
            holder.lorrozaItemSex.setImageResource(R.drawable.icon_official);
        } else {
            if (bean.getSex() == 0) {  // 男为1 女为0
                holder.lorrozaItemSex.setImageResource(R.drawable.icon_female);
            } else {
                holder.lorrozaItemSex.setImageResource(R.drawable.icon_male);
            }
        }

        if (AppContext.getInstance().isLogin()) {
            holder.lorrozaItemSex.setVisibility(View.VISIBLE);
        } else {
            holder.lorrozaItemSex.setVisibility(View.GONE);
        }
        holder.lorrozaItemName.setText(bean.getNickname());

        holder.lorrozaItemLeader.setVisibility(bean.getUserType() == 1 ? View.VISIBLE : View.GONE);

        // A followed user's button is disabled. Its background shows the mutual-follow art when
        // isReverseFollowed is true, and the plain followed art when it is false.
        holder.lorrozaItemAttention.setEnabled(!bean.isFollowed());
        if (!bean.isFollowed()) {
            holder.lorrozaItemAttention.setBackgroundResource(R.drawable.lorroza_add_attention_normal);
        } else {
            if (bean.isReverseFollowed()) {
                holder.lorrozaItemAttention.setBackgroundResource(R.drawable.lorroza_attention_added_each);
            } else {
                holder.lorrozaItemAttention.setBackgroundResource(R.drawable.lorroza_attention_added);
            }
        }
        // The bean in the tag is how handleAttention learns which user to follow, and how its
        // callback checks whether the row still shows that user.
        holder.lorrozaItemAttention.setTag(bean);
        holder.lorrozaItemAttention.setOnClickListener(this);
        String distance = StringUtils.friendlyDistance(lastLocation, bean.getLatitude(), bean.getLongitude());
        // An empty distance string hides the field instead of showing a blank label.
        if (StringUtils.isEmpty(distance)) {
            holder.lorrozaItemDistance.setVisibility(View.GONE);
        } else {
            holder.lorrozaItemDistance.setVisibility(View.VISIBLE);
            holder.lorrozaItemDistance.setText(distance);
        }
        // The button is hidden on the viewer's own row, but INVISIBLE rather than GONE, so the
        // row's layout doesn't shift.
        if (AppContext.getInstance().getLoginUid() == bean.getUserId()) {
            holder.lorrozaItemAttention.setVisibility(View.INVISIBLE);
        } else {
            holder.lorrozaItemAttention.setVisibility(View.VISIBLE);
        }
        bindInterests(bean, holder.lorrozaItemInterestContainer);
        return convertView;
    }

    /**
     * Splits the hobby string on "-" and shows up to four parts in the container's first children,
     * each of which must be a TextView. For example, "a-bb-ccc-dddd-e" gives five parts: "a" and
     * "bb" show as they are, "ccc" and "dddd" get a space on each side, and "e" is dropped. An
     * empty or null hobby hides the container.
     */
    private void bindInterests(LorroZaBean bean, ViewGroup container) {
        String hobby = bean.getHobby();
        List<String> interests = null;
        if (!StringUtils.isEmpty(hobby)) {
            interests = new ArrayList<>(Arrays.asList(hobby.split("-")));
        } else {
            interests = new ArrayList<>();
        }
        if (interests.size() == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // Hides every child first, so a reused row that had more tags doesn't keep the extra
            // ones.
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setVisibility(View.GONE);

            }
            for (int i = 0; i < interests.size(); i++) {
                if (i >= 4) {
                    break;
                }
                TextView textView = (TextView) container.getChildAt(i);
                textView.setVisibility(View.VISIBLE);
                // Parts longer than two characters get a space on each side. Shorter parts are
                // shown unpadded.
                if (interests.get(i).length() > 2) {
                    textView.setText(" " + interests.get(i) + " ");
                } else {
                    textView.setText(interests.get(i));
                }
            }
        }
    }

    static class ViewHolder {

        @Bind(R.id.lorroza_item_avatar)
        SimpleDraweeView lorrozaItemAvatar;
        @Bind(R.id.lorroza_item_name)
        TextView lorrozaItemName;
        @Bind(R.id.lorroza_item_sex)
        ImageView lorrozaItemSex;
        @Bind(R.id.lorroza_item_leader)
        ImageView lorrozaItemLeader;
        @Bind(R.id.lorroza_item_distance)
        TextView lorrozaItemDistance;
        @Bind(R.id.nearby_item_fans_count)
        TextView nearbyItemFansCount;
        @Bind(R.id.lorroza_item_attention)
        Button lorrozaItemAttention;
        @Bind(R.id.lorroza_item_interest_container)
        LinearLayout lorrozaItemInterestContainer;
        @Bind(R.id.lorroza_item_layout)
        LinearLayout lorrozaItemLayout;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the follow button is routed here, because it is the only view given this adapter as
        // its click listener.
        switch (v.getId()) {
            case R.id.lorroza_item_attention:
                handleAttention(v);
                break;
            default:
                break;
        }
    }

    private void handleAttention(final View view) {
        // Without a login, the login screen opens with request code 1001 for the caller to handle.
        // This needs the adapter's context to be an Activity.
        if (!AppContext.getInstance().isLogin()) {
            AppNavigator.startLoginForResult((Activity) getContext(), 1001);
        } else {
            // The button's tag holds the bean set in getRealView, and it is read now, before the
            // request starts.
            final LorroZaBean bean = (LorroZaBean) view.getTag();
            // Sends a follow request from the logged-in user to the bean's user. The view is
            // captured, and by the time the reply arrives it may be showing another bean.
            ApiRequests.followFans(AppContext.getInstance().getLoginUid(), bean.getUserId(), true, new CommonResponseHandler<Entity>() {

                @Override
                public void onSuccess(Entity result) {
                    // A row that still shows this bean is disabled at once; a rebind follows
                    // isFollowed.
                    if (view.getTag() == bean) {
                        if (bean.isReverseFollowed()) {
                            view.setBackgroundResource(R.drawable.lorroza_attention_added_each);
                        } else {
                            view.setBackgroundResource(R.drawable.lorroza_attention_added);
                        }
                        view.setEnabled(false);
                    }
                    // The bean is marked followed even when its row now shows someone else, so the
                    // next bind of that bean draws it as followed.
                    bean.setFollowed(true);
                }
            });
        }
    }
}
