/*
 * Renders a consult-style text row. createView inflates the consult layout only for a fresh row.
 * bindView shows the message text, stores the message's user data on the go button, and sends a
 * long press on that button to the activity's list long-click handler.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.holder.ConsultViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.view.ChattingItemView;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * 文本消息.
 */
public class ConsultMessageItem extends BaseMessageItem {

    public ConsultMessageItem(int viewType) {
        super(viewType);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        ConsultViewHolder holder = null;
        if (convertView == null) {
            convertView = new ChattingItemView(inflater, AppResources.Layout2.chatting_item_from_consult);
            holder = new ConsultViewHolder().bindConsultView(convertView, true);
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void bindView(final Context context, BaseViewHolder holder, ECMessage msg, final int position) {
        ConsultViewHolder tvHolder = (ConsultViewHolder) holder;
        if (msg != null) {
            // The body must be an ECTextMessageBody, or this cast throws; bindMessage catches
            // that.
            ECTextMessageBody mb = (ECTextMessageBody) msg.getBody();
            tvHolder.getContentText().setText(mb.getMessage());
            tvHolder.goButton.setTag(msg.getUserData());
            tvHolder.goButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Header views count in ListView positions, so they are added to the position.
                    // For example, row 3 with one header is reported as position 4.
                    int headerViewsCount = ((ChattingActivity) context).mListView.getHeaderViewsCount();
                    ((ChattingActivity) context).mOnItemLongClickListener.onItemLongClick(null, null,
                            position + headerViewsCount, 0);
                    return true;
                }
            });
        }
    }
}
