/*
 * Renders an incoming activity card message in the chat list. createView builds the row and its
 * card holder once per recycled view. bindView reads the message's user data as JSON into a
 * BatchInfoBean and shows the title plus the formatted start date and price. A long press on the
 * card is passed on to the chat screen's item long-click handler for this row.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.common.utils.DateFormatUtils;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.bean.BatchInfoBean;
import com.yuntongxun.ecdemo.ui.chatting.holder.ActivityCardViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.view.ChattingItemView;
import com.yuntongxun.ecsdk.ECMessage;

public class ActivityCardFromItem extends BaseMessageItem {

    public ActivityCardFromItem(int viewType) {
        super(viewType);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        // A recycled row already carries its holder as tag and is returned unchanged; only a new
        // row is inflated and bound as an incoming card.
        if (convertView == null) {
            convertView = new ChattingItemView(inflater, AppResources.Layout2.chatting_item_from_card);
            BaseViewHolder viewHolder = new ActivityCardViewHolder().bindCardView(convertView, true);
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    @Override
    public void bindView(final Context context, BaseViewHolder holder, final ECMessage detail, final int position) {
        final ActivityCardViewHolder viewHolder = (ActivityCardViewHolder) holder;
        // A null message binds nothing, so the row keeps whatever it showed before.
        if(detail != null) {
            final BatchInfoBean bean =
                    GsonUtils.toBean(detail.getUserData(), BatchInfoBean.class);
            viewHolder.titleView.setText(bean.getActivityTitle());
            String date = DateFormatUtils.formatStartDate(bean.getStartDate());
            viewHolder.otherInfoView.setText(
                    context.getString(AppResources.StringRes.activity_card_other_info, date, bean.getPrice()));
            viewHolder.cardView.setTag(bean);

            viewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The handler expects a list-view position, so the adapter position is shifted
                    // by the header count; with one header, row 3 is reported as 4. Both casts
                    // require the context to be a ChattingActivity.
                    int headerViewsCount = ((ChattingActivity) context).mListView.getHeaderViewsCount();
                    ((ChattingActivity) context).mOnItemLongClickListener.onItemLongClick(
                            null, null, position + headerViewsCount
                            , 0);
                    // Returning true consumes the press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }
}
