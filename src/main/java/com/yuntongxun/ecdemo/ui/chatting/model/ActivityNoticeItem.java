/*
 * Renders an activity notice message in the chat list. createView builds the row with the incoming
 * notice layout and its holder once per recycled view. bindView parses the message's user data as
 * JSON into an ActivityNoticeContentBean to fill in the title, body text and a formatted date. A
 * long press on the notice goes to the chat screen's item long-click handler for this row, offset
 * by the list's header count.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.common.utils.DateFormatUtils;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.bean.ActivityNoticeContentBean;
import com.yuntongxun.ecdemo.ui.chatting.holder.ActivityNoticeViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.view.ChattingItemView;
import com.yuntongxun.ecsdk.ECMessage;

public class ActivityNoticeItem extends BaseMessageItem {

    public ActivityNoticeItem(int viewType) {
        super(viewType);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        // Only new rows are inflated; a recycled row comes back with its holder already set as its
        // tag.
        if (convertView == null) {
            convertView = new ChattingItemView(inflater, AppResources.Layout2.chatting_item_from_activity_notify);
            BaseViewHolder viewHolder = new ActivityNoticeViewHolder().bindNoticeView(convertView, true);
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    @Override
    public void bindView(final Context context, BaseViewHolder holder, final ECMessage detail, final int position) {
        final ActivityNoticeViewHolder viewHolder = (ActivityNoticeViewHolder) holder;
        // With a null message nothing is bound, and the row keeps its previous content.
        if(detail != null) {
            final ActivityNoticeContentBean bean =
                    GsonUtils.toBean(detail.getUserData(), ActivityNoticeContentBean.class);
            viewHolder.titleView.setText(bean.getTitle());
            String date = DateFormatUtils.formatNoticeDate(bean.getDate());
            viewHolder.otherInfoView.setText(bean.getContent());
            viewHolder.dateView.setText(date);
            viewHolder.noticeView.setTag(bean);

            viewHolder.noticeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Both casts require the context to be a ChattingActivity. The header offset
                    // turns the adapter position into the list-view position the handler expects.
                    int headerViewsCount = ((ChattingActivity) context).mListView.getHeaderViewsCount();
                    ((ChattingActivity) context).mOnItemLongClickListener.onItemLongClick(
                            null, null, position + headerViewsCount
                            , 0);
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });
        }
    }
}
