/*
 * Renders a picture message from its file body and from markers inside the user data string. The
 * thumbnail marker decides whether the remote image is loaded. A GIF marker controls the GIF
 * badge. Width and height markers size the image view to a fixed display width, with height
 * limited to 230dp. Clicks go to the adapter's shared listener, and long presses go to the
 * activity's list long-click handler. Nothing is bound when the user data is empty.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorroza.core.baseutils.FrescoLoader;
import com.yuntongxun.ecdemo.common.utils.DimenUtils;
import com.yuntongxun.ecdemo.common.utils.FileNameUtils;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.holder.ImageViewHolder;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.view.ChattingItemView;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

/**
 * 图片消息
 */
public class PictureMessageItem extends BaseMessageItem {

    public PictureMessageItem(int viewType) {
        super(viewType);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        ImageViewHolder holder = null;
        // A view and ImageViewHolder are made only for a null convertView; reused views keep the
        // holder already stored as their tag.
        if (convertView == null) {
            convertView = new ChattingItemView(inflater, AppResources.Layout2.chatting_item_from_picture);
            holder = new ImageViewHolder().bindImageView(convertView, true);
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void bindView(Context context, BaseViewHolder holder, ECMessage msg, int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        // The body must be an ECFileMessageBody, or this cast throws; bindMessage catches that.
        ECFileMessageBody body = (ECFileMessageBody) msg.getBody();
        String userData = msg.getUserData();

        if (!TextUtils.isEmpty(userData)) {
            String imageGiff = "THUMBNAIL://";
            int flag = 0;
            boolean isGiff = false;
            // flag is later reused as the end of the height substring, so it must stay the raw
            // index of the thumbnail marker.
            flag = userData.indexOf(imageGiff);
            isGiff = userData.contains("PICGIF://true");
            if (flag != -1) {
                // 显示缩略图

                final String thumbPath = body.getRemoteUrl();
                // With no tag the remote loader is used. If the tag's message differs from this
                // one, localDisplay is used instead. If the tag holds this same message, nothing
                // is reloaded. Any non-null tag must be a ChattingItemInfo for this cast.
                if (imageHolder.imageView.getTag() == null) {
                    FrescoLoader.getInstance().lorrozaDisplayImage(thumbPath, imageHolder.imageView, imageOptions);
                } else if (!msg.equals(((ChattingItemInfo) imageHolder.imageView.getTag()).message)) {
                    FrescoLoader.getInstance().localDisplay(thumbPath, imageHolder.imageView, imageOptions);
                }
            } else {
                // Without a thumbnail marker the image is cleared so a recycled row does not show
                // another message's picture.
                imageHolder.imageView.setImageBitmap(null);
            }
            ChattingItemInfo chattingItemInfo = ChattingItemInfo.create(msg, 3, position);

            View.OnClickListener onClickListener = (((ChattingActivity) context).getChattingAdapter()).getOnClickListener();
            imageHolder.layoutView.setTag(chattingItemInfo);
            imageHolder.layoutView.setOnClickListener(onClickListener);
            imageHolder.layoutView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int headerViewsCount = ((ChattingActivity) context).mListView.getHeaderViewsCount();
                    ((ChattingActivity) context).mOnItemLongClickListener.onItemLongClick(null, null,
                            position + headerViewsCount, 0);
                    return true;
                }
            });

            // The GIF badge shows only for GIF pictures whose status is SUCCESS or RECEIVE.
            if (isGiff) {
                boolean isSuccess = msg.getMsgStatus() == ECMessage.MessageStatus.SUCCESS
                        || msg.getMsgStatus() == ECMessage.MessageStatus.RECEIVE;
                if (imageHolder.gifView != null) {
                    imageHolder.gifView.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
                }
            } else {
                imageHolder.gifView.setVisibility(View.GONE);
            }
            int outindex = userData.indexOf("outWidth://");
            int outHeightIndex = userData.indexOf(",outHeight://");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageHolder.imageView
                    .getLayoutParams();
            // Sizing happens only when the width, height and thumbnail markers are all present.
            // The height text is read up to one character before the thumbnail marker.
            if (outindex != -1 && outHeightIndex != -1 && flag != -1) {
                // GIFs get a 200dp display width and other pictures 180dp.
                int max = isGiff ? 200 : 180;
                int maxZoom = DimenUtils.dpToPx(context, max);
                String outWi = userData.substring(outindex + "outWidth://".length(),
                        outHeightIndex);

                int outWidth = FileNameUtils.parseInt(outWi, maxZoom);
                int outHeight = FileNameUtils.parseInt(userData.substring(outHeightIndex
                                + ",outHeight://".length(), flag - 1),
                        maxZoom);
                imageHolder.imageView.setMinimumWidth(maxZoom);
                layoutParams.width = maxZoom;
                // The height keeps the source aspect ratio at the fixed width. For example, a
                // 400x300 source with maxZoom 360px gives 300*360/400 = 270px. If outWidth is 0,
                // the height is set to maxZoom below.
                outHeight = outWidth != 0 ? outHeight * maxZoom / outWidth : outHeight;
                int maxH = DimenUtils.dpToPx(context, 230);
                // Heights over 230dp are clamped, and the image is center-cropped so it still
                // fills the shorter frame.
                if (outHeight > maxH) {
                    outHeight = maxH;
                    imageHolder.imageView
                            .setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if (outWidth != 0) {
                    imageHolder.imageView.setMinimumHeight(outHeight);
                    layoutParams.height = outHeight;
                } else {
                    imageHolder.imageView.setMinimumHeight(maxZoom);
                    layoutParams.height = maxZoom;
                }
                imageHolder.imageView.setLayoutParams(layoutParams);
            }

        }
    }
}
