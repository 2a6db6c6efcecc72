/*
 * Renders a location chat row whose data comes from the message's user data as LocationInfo JSON,
 * not from the message body. createView inflates the received or sent location layout and tags it
 * with an ImageViewHolder2. bindView parses the JSON, fills the title and the map image, and tags
 * the bubble with a ChattingItemInfo of type 5 so the adapter's shared click listener can tell
 * what was tapped. It also routes long presses to the activity.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.bean.LocationInfo;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.holder.ImageViewHolder2;
import com.yuntongxun.ecdemo.ui.chatting.view.ChattingItemView;
import com.yuntongxun.ecsdk.ECMessage;

import java.io.File;

/**
 * 位置消息: map snapshot and place title, from the LocationInfo JSON in the user data.
 */
public class LocationItem extends BaseMessageItem {

    private final boolean isFrom;

    public LocationItem(int viewType, boolean isFrom) {
        super(viewType);
        this.isFrom = isFrom;
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        if (convertView == null) {
            convertView = new ChattingItemView(inflater, isFrom
                    ? AppResources.Layout2.chatting_item_from_location : AppResources.Layout2.chatting_item_to_location);
            convertView.setTag(new ImageViewHolder2().findViews(convertView, isFrom));
        }
        return convertView;
    }

    @Override
    protected void bindView(final Context context, BaseViewHolder holder, ECMessage msg, final int position) {
        ImageViewHolder2 locationHolder = (ImageViewHolder2) holder;
        // Nothing is bound when there is no user data to parse.
        if (msg == null || TextUtils.isEmpty(msg.getUserData())) {
            return;
        }
        LocationInfo info = GsonUtils.toBean(msg.getUserData(), LocationInfo.class);
        // An empty title falls back to the address.
        locationHolder.titleText.setText(TextUtils.isEmpty(info.getTitle()) ? info.getAddress() : info.getTitle());
        // A remote image url takes precedence over the local file; the local path is used only
        // when there is no url. With neither, the image view is not touched.
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            FrescoLoader.getInstance().lorrozaDisplayImage(info.getImageUrl(), locationHolder.image, imageOptions);
        } else if (!TextUtils.isEmpty(info.getLocalPath())) {
            FrescoLoader.getInstance().localDisplay(Uri.fromFile(new File(info.getLocalPath())), locationHolder.image, imageOptions);
        }
        View.OnClickListener onClickListener = ((ChattingActivity) context).getChattingAdapter().getOnClickListener();
        // Type 5 marks a location tap; isFrom is passed in from this item instead of being derived
        // from the message direction.
        locationHolder.layout.setTag(ChattingItemInfo.create(msg, 5, position, isFrom));
        locationHolder.layout.setOnClickListener(onClickListener);
        locationHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Adapter position plus the header count gives the list position that the
                // long-click handler expects.
                int headerViewsCount = ((ChattingActivity) context).mListView.getHeaderViewsCount();
                ((ChattingActivity) context).mOnItemLongClickListener.onItemLongClick(null, null,
                        position + headerViewsCount, 0);
                return true;
            }
        });
        // Only sent rows carry a send state to show.
        if (!isFrom) {
            updateSendStatus(position, holder, msg, onClickListener);
        }
    }
}
