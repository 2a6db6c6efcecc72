/*
 * Binds leader list items into reusable rows that show an avatar, name, sex or official badge,
 * leader badge, fan count, up to four hobby tags and a follow button. getRealView fills each row
 * through a ViewHolder cached in the row's tag and stores the item's bean on the follow button,
 * where onClick reads it back. A follow tap sends a request, and its callbacks update the bean
 * first and touch the row only while that row still shows the same bean, since rows are reused
 * while the request runs.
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
import com.lorroza.app.bean.LeaderListBean;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListViewLeaderList extends ListBaseAdapter<LeaderListBean> implements View.OnClickListener {
    /**
     * Avatar options shared by every row, with the default avatar drawable and a size taken from a
     * quarter of the width that the app context reports.
     */
    DraweeViewOption avatarOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, AppContext.getInstance().getQuarterWidth());
    Location location;

    {
        // The instance block runs after the field initializers, so avatarOptions already exists
        // here. The location is read once, when the adapter is built, and every row's distance is
        // measured from it.
        avatarOptions.setCircleImage(true);
        avatarOptions.setNeedPressedImage(false);
        location = AppContext.getInstance().getLastLocation();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;

        // A view with no tag cannot be reused, so a fresh row is inflated and its holder is cached
        // in the tag. Otherwise the cached holder is taken back without new lookups.
        if (null == convertView || null == convertView.getTag()) {
            convertView = getLayoutInflater().inflate(R.layout.lorroza_nearby_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        LeaderListBean bean = getItem(position);
        vh.lorrozaItemLayout.setTag(bean);
        // 加载用户头像
        FrescoLoader.getInstance().lorrozaDisplayImage(bean.getProfile().getUserAvatar(), vh.lorrozaItemAvatar, avatarOptions);

        // 用户性别 (用户类型 10 显示官方图标)
        if (bean.getProfile().getUserType() == 10) {
            vh.lorrozaItemSex.setImageResource(R.drawable.icon_official);
        } else {
            // Sex 0 shows the female icon and any other value shows the male one; type 10 is
            // checked first, so it overrides sex.
            if (bean.getProfile().getSex() == 0) {
                vh.lorrozaItemSex.setImageResource(R.drawable.icon_female);
            } else {
                vh.lorrozaItemSex.setImageResource(R.drawable.icon_male);
            }
        }
        if (AppContext.getInstance().isLogin()) {
            vh.lorrozaItemSex.setVisibility(View.VISIBLE);
        } else {
            vh.lorrozaItemSex.setVisibility(View.GONE);
        }

        // 用户名
        vh.lorrozaItemName.setText(bean.getProfile().getNickname());

        //是否是领队
        vh.lorrozaItemLeader.setVisibility(bean.getProfile().getUserType() == 1 ? View.VISIBLE : View.GONE);


        // 关注
        vh.lorrozaItemAttention.setEnabled(!bean.isFollowed());//如果关注了就设置不可点击

        // The enabled state and the background both follow isFollowed, so a recycled row from a
        // followed item is reset for an unfollowed one.
        if (!bean.isFollowed())
            vh.lorrozaItemAttention.setBackgroundResource(R.drawable.lorroza_add_attention_normal);
        else
            vh.lorrozaItemAttention.setBackgroundResource(R.drawable.lorroza_attention_added);


        vh.lorrozaItemAttention.setTag(bean); //用于参数传递
        // The adapter itself listens to every row's button; onClick tells buttons apart by id, and
        // onAttentionClick reads the bean from the tag.
        vh.lorrozaItemAttention.setOnClickListener(this);


        // 距离
        String dis = StringUtils
                .friendlyDistance(location, bean.getProfile().getLatitude(), bean.getProfile().getLongitude());
        if (StringUtils.isEmpty(dis)) {
            vh.lorrozaItemDistance.setVisibility(View.GONE);
        } else {
            vh.lorrozaItemDistance.setText(dis);
        }


        // On the logged-in user's own row the follow button is INVISIBLE rather than GONE, so the
        // row keeps its layout.
        if (AppContext.getInstance().getLoginUid() == bean.getProfile().getUserId()) {
            vh.lorrozaItemAttention.setVisibility(View.INVISIBLE);
        } else {
            vh.lorrozaItemAttention.setVisibility(View.VISIBLE);
        }

        // 粉丝数
        ((View) vh.nearbyItemFansCount.getParent()).setVisibility(View.VISIBLE);
        vh.nearbyItemFansCount.setText(String.valueOf(bean.getUserStatistic().getFansCount()));

        //隐藏距离
        ((View) vh.lorrozaItemDistance.getParent()).setVisibility(View.GONE);

        // 标签
        bindInterestTags(bean, vh.lorrozaItemInterestContainer);

        return convertView;
    }

    /**
     * Splits the hobby string on "-" and shows at most four tags in the container's first
     * children, which must be TextViews. String.split drops trailing empties, so "a-b-" gives two
     * tags, while "a--b" gives three with an empty middle one. For "x-y-z-w-v" only x, y, z and w
     * are shown, and a null or empty hobby hides the container.
     */
    private void bindInterestTags(LeaderListBean bean, ViewGroup lorrozaItemInterestContainer) {
        String hobby = bean.getProfile().getHobby();
        // 标签以 "-" 分隔
        String[] tags;
        List<String> list;
        if (!StringUtils.isEmpty(hobby)) {
            tags = hobby.split("-");
            list = new ArrayList<>(Arrays.asList(tags));
        } else {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            lorrozaItemInterestContainer.setVisibility(View.GONE);
        } else {
            lorrozaItemInterestContainer.setVisibility(View.VISIBLE);

            //隐藏所有的tv, 然后只显示当前所存在的
            for (int i = 0; i < lorrozaItemInterestContainer.getChildCount(); i++) {
                lorrozaItemInterestContainer.getChildAt(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < list.size() && i < 4; i++) {
                TextView tv = (TextView) lorrozaItemInterestContainer.getChildAt(i);
                tv.setVisibility(View.VISIBLE);
                tv.setText(list.get(i));
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lorroza_item_attention: // 关注
                onAttentionClick(view);
                break;
        }
    }


    /**
     * 用户关注事件处理
     *
     * @param view
     */
    private void onAttentionClick(final View view) {
        // A logged-out user is sent to login with request code 1001 instead of following. The cast
        // requires the adapter's context to be an Activity.
        if(!AppContext.getInstance().isLogin()){
            AppNavigator.startLoginForResult((Activity)getContext(), 1001);
            return;
        }
        final LeaderListBean bean = (LeaderListBean) view.getTag();
        view.setEnabled(false);
        ApiRequests.followFans(AppContext.getInstance().getLoginUid(), bean.getProfile().getUserId(), true, new CommonResponseHandler<Entity>() {

            @Override
            public void onSuccess(Entity entity) {
                // The button is disabled while the request runs; the followed state changes only
                // on success. The bean is updated as well, so a later rebind shows the same
                // followed state.
                if (bean.isFollowed()) {
                    // Returning here keeps a repeated success from counting the same follow twice
                    // in the fan count.
                    return;
                }
                bean.setFollowed(true);
                bean.getUserStatistic().setFansCount(bean.getUserStatistic().getFansCount() + 1);
                // A different tag means the row now shows another item, so only the bean changes.
                // For example, 41 fans become 42 in the bean, and the row shows 42 only while it
                // still holds this bean.
                if (view.getTag() != bean) {
                    return;
                }
                view.setEnabled(false);
                view.setBackgroundResource(R.drawable.lorroza_attention_added);
                // The fan count view is looked up from the button's parent, so both views must
                // share that parent in the row layout.
                TextView tv = (TextView) ((View) view.getParent()).findViewById(R.id.nearby_item_fans_count);
                tv.setText(String.valueOf(bean.getUserStatistic().getFansCount()));

            }

            @Override
            public void onResult(boolean isError) {
                // A failed follow gives the button back, so the user can try again.
                if (isError && !bean.isFollowed() && view.getTag() == bean) {
                    view.setEnabled(true);
                }
            }
        });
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
}
