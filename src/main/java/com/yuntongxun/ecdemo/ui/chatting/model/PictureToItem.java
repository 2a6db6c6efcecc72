/*
 * Renders a sent picture row. createView inflates the sent-picture layout with an ImageViewHolder.
 * bindView first runs PictureMessageItem's shared binding, then shows the local file while the
 * body has no remote url yet, and finally refreshes the send state.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lorroza.core.baseutils.FrescoLoader;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.holder.ImageViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.view.ChattingItemView;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import java.io.File;

/**
 * 发送的图片消息: shown from the local file until the picture has a remote url.
 */
public class PictureToItem extends PictureMessageItem {

    public PictureToItem(int viewType) {
        super(viewType);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        if (convertView == null) {
            convertView = new ChattingItemView(inflater, AppResources.Layout2.chatting_item_to_picture);
            convertView.setTag(new ImageViewHolder().bindImageView(convertView, false));
        }
        return convertView;
    }

    @Override
    public void bindView(Context context, BaseViewHolder holder, ECMessage msg, int position) {
        // Runs first, so the local-file display below is applied after the shared binding.
        super.bindView(context, holder, msg, position);
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        // Precondition: msg is non-null and carries an ECFileMessageBody; otherwise this line
        // throws.
        ECFileMessageBody body = (ECFileMessageBody) msg.getBody();
        // Once the body has a remote url this branch is skipped, and so is a body without a local
        // url.
        if (TextUtils.isEmpty(body.getRemoteUrl()) && !TextUtils.isEmpty(body.getLocalUrl())) {
            FrescoLoader.getInstance().localDisplay(Uri.fromFile(new File(body.getLocalUrl())), imageHolder.imageView, imageOptions);
        }
        updateSendStatus(position, holder, msg, ((ChattingActivity) context).getChattingAdapter().getOnClickListener());
    }
}
