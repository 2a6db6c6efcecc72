/*
 * Renders a system-notice row. createView inflates the system layout and wires a TextViewHolder2
 * by hand with its time and content views. bindView puts the text body's string into the content
 * view.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.holder.TextViewHolder2;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * 文本消息系统提示.
 */
public class TextMessageItem extends BaseMessageItem {

    public TextMessageItem(int viewType) {
        super(viewType);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        TextViewHolder2 holder = null;
        if (convertView == null) {
            // The layout is inflated with no parent, and its views are looked up once and kept in
            // the holder. Recycled views skip this step.
            convertView = inflater.inflate(AppResources.Layout2.chatting_item_system, null);
            holder = new TextViewHolder2();
            holder.setTimeView((TextView) convertView.findViewById(AppResources.Id.chatting_time_tv));
            holder.text = (TextView) convertView.findViewById(AppResources.Id.chatting_content_itv);
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void bindView(Context context, BaseViewHolder holder, ECMessage msg, int position) {
        TextViewHolder2 textHolder = (TextViewHolder2) holder;
        if (msg != null) {
            // The body must be an ECTextMessageBody, or this cast throws; bindMessage catches
            // that. A null message leaves the previous text in place.
            ECTextMessageBody mb = (ECTextMessageBody) msg.getBody();
            textHolder.text.setText(mb.getMessage());
            // Requests a redraw of the text view after its content changes.
            textHolder.text.invalidate();
        }
    }
}
