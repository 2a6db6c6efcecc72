/*
 * Lists contact entries of two kinds in one list: entries with a negative user id show as tag rows
 * with a title, and the rest show as user rows with an avatar and nickname. getItemViewType
 * chooses the kind, getOrCreateView inflates the matching layout and holder only when no view is
 * handed in, and getRealView binds the item through the holder kept in the view's tag.
 */
package com.lorroza.app.adapter;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.ContactBean;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewNotifyDetail extends ListBaseAdapter<ContactBean.ContantsEntity> {
    DraweeViewOption avatarOptions;
    Location location;

    {
        // Circular avatar options, built once per adapter and sized from a quarter of the width
        // that the app context reports.
        avatarOptions = DraweeViewOption.getDefaltOpitions(0
                , R.drawable.avatar, AppContext.getInstance().getQuarterWidth());
        avatarOptions.setCircleImage(true);
        avatarOptions.setNeedPressedImage(false);
        location = AppContext.getInstance().getLastLocation();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ContactBean.ContantsEntity item = getItem(position);
        int viewtype = getItemViewType(position);
        View view = getOrCreateView(viewtype, convertView);
        // The cast relies on a reused view coming from the same view type, which the list provides
        // because getViewTypeCount and getItemViewType are overridden.
        ItemViewHolder vh = (ItemViewHolder)view.getTag();

        // The flag passed here is false, and neither holder reads it.
        vh.bindView(avatarOptions, false, item);
        return view;
    }

    private View getOrCreateView(int viewtype, View convertView) {
        View view = convertView;
        ItemViewHolder vh;
        if (convertView == null) {
            switch (viewtype) {
                case 0: //用户
                    view = View.inflate(getContext(), R.layout.notify_detail_user_item, null);
                    vh = new UserViewHolder(view);
                    view.setTag(vh);
                    break;
                case 1: //标签
                    view = View.inflate(getContext(), R.layout.notify_detail_tag_item, null);
                    vh = new TagViewHolder(view);
                    view.setTag(vh);
                    break;
                default:
                    break;
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // This count must match the values that getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ContactBean.ContantsEntity item = getItem(position);
        // For example, a user id of -1 gives type 1 (tag), while 0 or 42 gives type 0 (user).
        return item.getUserId() < 0 ? 1 : 0;
    }

    abstract static class ItemViewHolder {

        public abstract void bindView(DraweeViewOption defaltOpitions, boolean b, ContactBean.ContantsEntity item);
    }

    static class UserViewHolder extends ItemViewHolder {
        @Bind(R.id.icon)SimpleDraweeView icon;
        @Bind(R.id.text)TextView text;

        UserViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindView(DraweeViewOption avatarOptions, boolean isSelect, ContactBean.ContantsEntity item) {
            text.setText(item.getNickname());
            FrescoLoader.getInstance().lorrozaDisplayImage(item.getUserAvatar(), icon, avatarOptions);
        }
    }

    static class TagViewHolder extends ItemViewHolder {
        @Bind(R.id.title)TextView title;

        TagViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindView(DraweeViewOption defaltOpitions, boolean b, ContactBean.ContantsEntity item) {
            // Tag rows call getNickName, while user rows call getNickname; these are two distinct
            // getters on the entry.
            title.setText(item.getNickName());
        }
    }
}
