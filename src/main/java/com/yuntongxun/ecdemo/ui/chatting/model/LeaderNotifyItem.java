/*
 * Renders a notification row whose content and confirmation state come from the message's user
 * data, parsed as JSON into a NotifyMessageBean. The label acts as a confirm button. A click on it
 * marks the row received locally and then forwards to the adapter's shared click listener. Taps on
 * the whole row go to that same listener, and long presses go to the activity's list long-click
 * handler.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.holder.TextViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.view.ChattingItemView;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 小组管理员A C 收到的提醒消息.
 */
public class LeaderNotifyItem extends BaseMessageItem {

    public LeaderNotifyItem(int viewType) {
        super(viewType);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        TextViewHolder holder = null;
        if (convertView == null) {
            convertView = new ChattingItemView(inflater, AppResources.Layout2.chatting_item_from_leader_notify);
            holder = new TextViewHolder().bindTextView(convertView, true);
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void bindView(final Context context, BaseViewHolder holder, ECMessage msg, final int position) {
        final TextViewHolder textHolder = (TextViewHolder) holder;
        if (msg != null) {
            NotifyMessageBean notifyMessageBean = GsonUtils.toBean(msg.getUserData(), NotifyMessageBean.class);
            textHolder.contentText.setText(notifyMessageBean.getContent());
            // The label is clickable only when confirmStatus is 0. Status 1 shows the grey
            // received text. Any other status, for example 2, shows the blue prompt but stays
            // disabled.
            textHolder.label.setEnabled(notifyMessageBean.getConfirmStatus() == 0);
            if (notifyMessageBean.getConfirmStatus() == 1) {
                textHolder.label.setTextColor(context.getResources().getColor(AppResources.Color2.gray_9));
                textHolder.label.setText("已收到");
            } else {
                textHolder.label.setTextColor(context.getResources().getColor(AppResources.Color2.blue_text_selector));
                textHolder.label.setText("点击确认收到");
            }

            // The same adapter listener serves both the row and the confirm label; the
            // ChattingItemInfo tags with different codes let it tell the two apart.
            final View.OnClickListener onClickListener = (((ChattingActivity) context).getChattingAdapter()).getOnClickListener();
            ChattingItemInfo chattingItemInfo = ChattingItemInfo.create(msg, 6, position);
            textHolder.layoutView.setTag(chattingItemInfo);
            textHolder.layoutView.setOnClickListener(onClickListener);

            ChattingItemInfo confirmInfo = ChattingItemInfo.create(msg, 7, position);
            // The label switches to the received state before forwarding the click. This gives
            // immediate feedback without waiting for the listener.
            textHolder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textHolder.label.setText("已收到");
                    textHolder.label.setEnabled(false);
                    textHolder.label.setTextColor(context.getResources().getColor(AppResources.Color2.gray_9));
                    onClickListener.onClick(v);
                }
            });
            // The tag is set after the listener is attached but before any click can occur, so the
            // forwarded view always carries confirmInfo.
            textHolder.label.setTag(confirmInfo);
            textHolder.layoutView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Header views count in ListView positions, so the header count is added
                    // before the long click is reported.
                    int headerViewsCount = ((ChattingActivity) context).mListView.getHeaderViewsCount();
                    ((ChattingActivity) context).mOnItemLongClickListener.onItemLongClick(null, null,
                            position + headerViewsCount, 0);
                    return true;
                }
            });
        }
    }
}
