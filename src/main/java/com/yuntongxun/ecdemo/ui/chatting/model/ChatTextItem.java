/*
 * Renders a text chat row, received or sent. createView inflates the matching text layout once per
 * recycled view and stores a TextViewHolder as its tag; bindView casts that tag back to fill the
 * row. Sent rows also get their send state refreshed through the adapter's shared click listener.
 * A long press on the bubble is routed to the activity's list long-click handler.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.holder.TextViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.view.ChattingItemView;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * 文本消息气泡, received (isFrom) or sent.
 */
public class ChatTextItem extends BaseMessageItem {

    /**
     * Fixed at construction; it picks the layout and the holder binding, and decides whether the
     * send state is shown.
     */
    private final boolean isFrom;

    public ChatTextItem(int viewType, boolean isFrom) {
        super(viewType);
        this.isFrom = isFrom;
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        if (convertView == null) {
            convertView = new ChattingItemView(inflater, isFrom
                    ? AppResources.Layout2.chatting_item_from_text : AppResources.Layout2.chatting_item_to_text);
            convertView.setTag(new TextViewHolder().bindTextView(convertView, isFrom));
        }
        return convertView;
    }

    @Override
    protected void bindView(final Context context, BaseViewHolder holder, ECMessage msg, final int position) {
        TextViewHolder textHolder = (TextViewHolder) holder;
        if (msg != null) {
            ECTextMessageBody body = (ECTextMessageBody) msg.getBody();
            // A message without a body shows an empty bubble instead of failing.
            textHolder.contentText.setText(body != null ? body.getMessage() : "");
            if (!isFrom) {
                updateSendStatus(position, textHolder, msg,
                        ((ChattingActivity) context).getChattingAdapter().getOnClickListener());
            }
            textHolder.layoutView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long-click handler expects list positions, which count header views,
                    // while position is the adapter position; for example, adapter row 3 with one
                    // header view is reported as 4.
                    int headerViewsCount = ((ChattingActivity) context).mListView.getHeaderViewsCount();
                    ((ChattingActivity) context).mOnItemLongClickListener.onItemLongClick(null, null,
                            position + headerViewsCount, 0);
                    return true;
                }
            });
        }
    }
}
