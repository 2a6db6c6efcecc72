/*
 * Adapts the conversation list to a swipe-menu list view. getView reuses rows through a ViewHolder
 * kept in the view tag and passes each Conversation to bindConversation. That method sets the
 * avatar, title and its color, the unread badge, the mute and block icons, the summary with its
 * status drawable, and the time. A swipe-menu click deletes the conversation by session id,
 * reloads the data through refresh and posts an EventMessage on the default EventBus for other
 * subscribers. Because rows are reused, bindConversation resets each view it may change, and any
 * change to it must keep doing so.
 */
package com.lorroza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.basewidget.DividerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.message.ConversationHelper;
import com.yuntongxun.ecdemo.ui.BaseConversationAdapter;
import com.yuntongxun.ecdemo.ui.ConversationList;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;

import de.greenrobot.event.EventBus;

public class ListViewConversation extends BaseConversationAdapter implements WrapperListAdapter, SwipeMenuListView.OnMenuItemClickListener {

    private DraweeViewOption avatarOption = null;
    private DraweeViewOption groupAvatarOption = null;

    /**
     * Builds the avatar display options once, so every row reuses them. Person avatars are drawn
     * as circles and group options are not; both take the app's quarter width as their size
     * argument.
     */
    public ListViewConversation(Context context, ConversationList.Config config) {
        super(context, config);
        avatarOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, AppContext.getInstance().getQuarterWidth());
        avatarOption.setCircleImage(true);
        groupAvatarOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.chat_head_group, AppContext.getInstance().getQuarterWidth());
        groupAvatarOption.setCircleImage(false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to reuse. Its holder binds the views
        // once and rides in the tag, so a reused row skips the id lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.message_person_list_view_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindConversation(viewHolder, getItem(position));
        // Only the last row gets true. For example, with 5 items, position 4 passes true and
        // positions 0 to 3 pass false.
        viewHolder.divider.setBottom(getCount() - 1 == position);

        return convertView;
    }

    /**
     * 绑定单个会话项
     *
     * @param itemView     会话项
     * @param conversation 绑定会话
     */
    private void bindConversation(final ViewHolder itemView, Conversation conversation) {
        // A null conversation skips all binding, so a reused row keeps whatever it showed for its
        // previous item.
        if (conversation != null) {
            // 头像
            itemView.mImagePerson.setVisibility(View.GONE);
            itemView.mImageGroup.setVisibility(View.GONE);
            // The secretary session id comes from the app property, and the literal is only the
            // fallback when the property is unset.
            String secretary = (String) AppContext.getInstance().getProperty("user.secretary", "264768690");
            // Group conversations, the secretary session and session ids "3" and "2" all use the
            // fixed-icon ImageView. Any other session loads its avatar URL with Fresco into the
            // circular person view.
            if (conversation.isGroup() || secretary.equals(conversation.getSessionId()) || "3".equals(conversation.getSessionId()) || ("2").equals(conversation.getSessionId())) {
                itemView.mImageGroup.setVisibility(View.VISIBLE);
                // Every branch sets the title color, because a reused row would otherwise keep the
                // previous row's color.
                if (conversation.isGroup()) {
                    itemView.mImageGroup.setImageResource(R.drawable.chat_head_group);
                    itemView.mTop.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                } else if (secretary.equals(conversation.getSessionId())) {
                    itemView.mImageGroup.setImageResource(R.drawable.chat_secretary_icon);
                    itemView.mTop.setTextColor(Color.rgb(0x54, 0x68, 0x93));
                } else if ("3".equals(conversation.getSessionId())) {
                    itemView.mImageGroup.setImageResource(R.drawable.chat_group_msg_icon);
                    itemView.mTop.setTextColor(Color.rgb(0x54, 0x68, 0x93));
                } else if ("2".equals(conversation.getSessionId())) {
                    itemView.mImageGroup.setImageResource(R.drawable.chat_dynamic_icon);
                    itemView.mTop.setTextColor(Color.rgb(0x54, 0x68, 0x93));
                }
            } else {
                FrescoLoader.getInstance().lorrozaDisplayImage(conversation.getAvatar(), itemView.mImagePerson, avatarOption);
                itemView.mImagePerson.setVisibility(View.VISIBLE);
                itemView.mTop.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            }
            // 隐藏未读标记
            itemView.dot.setVisibility(View.GONE);
            itemView.mCount.setVisibility(View.GONE);
            itemView.mCountWide.setVisibility(View.GONE);
            // 显示未读消息数量
            if (conversation.getUnreadCount() != 0) {
                // When isNotifying is false only the plain dot shows. Otherwise the number shows.
                if (!isNotifying(conversation)) {
                    itemView.dot.setVisibility(View.VISIBLE);
                } else {
                    String unread = "";
                    // From 100 unread messages upward, three middle dots replace the number.
                    if (conversation.getUnreadCount() >= 100) {
                        unread = "\u00B7\u00B7\u00B7";
                    } else {
                        unread = String.valueOf(conversation.getUnreadCount());
                    }
                    // Counts above 9 use the wide badge. For example, 5 shows "5" in mCount, 42
                    // shows "42" in mCountWide, and 150 shows the dots in mCountWide.
                    if (conversation.getUnreadCount() > 9) {
                        itemView.mCountWide.setVisibility(View.VISIBLE);
                        itemView.mCountWide.setText(unread);
                    } else {
                        itemView.mCount.setVisibility(View.VISIBLE);
                        itemView.mCount.setText(unread);
                    }
                }
            }
            // A quit conversation hides both the mute and block icons. Otherwise mute shows only
            // when isNotifying is false, and block follows isBlock.
            if (conversation.isQuit()) {
                itemView.mute.setVisibility(View.GONE);
                itemView.block.setVisibility(View.GONE);
            } else {
                boolean isNotifying = isNotifying(conversation);
                itemView.mute.setVisibility(isNotifying ? View.GONE : View.VISIBLE);
                itemView.block.setVisibility(conversation.isBlock() ? View.VISIBLE : View.GONE);
            }
            // TextUtils.isEmpty treats null as empty, so a missing username falls back to the raw
            // session id as the title.
            if (TextUtils.isEmpty(conversation.getUsername())) {
                itemView.mTop.setText(conversation.getSessionId());
            } else {
                itemView.mTop.setText(conversation.getUsername());
            }
            // 文本内容
            itemView.mBottom.setText(buildSummary(conversation));
            Drawable statusResource = getStatusDrawable(mContext, conversation);
            // setCompoundDrawables draws with whatever bounds the drawable already has, unlike the
            // WithIntrinsicBounds variant. A null drawable clears the left slot.
            itemView.mBottom.setCompoundDrawables(statusResource, null, null, null);
            // 设置时间
            itemView.mTime.setText(getConversationTime(conversation));
        }
    }

    /**
     * Holds one row's views. Its constructor fills them through ButterKnife.bind, which relies on
     * the matching ViewBinder.
     */
    class ViewHolder {
        // 头像
        @Bind(R.id.message_item_image_person)
        SimpleDraweeView mImagePerson;
        @Bind(R.id.message_item_image_group)
        ImageView mImageGroup;
        @Bind(R.id.message_item_top)
        TextView mTop;
        @Bind(R.id.message_item_bottom)
        TextView mBottom;
        @Bind(R.id.message_item_time)
        TextView mTime;
        @Bind(R.id.unread_count)
        TextView mCount;
        @Bind(R.id.unread_count_wide)
        TextView mCountWide;
        @Bind(R.id.unread_dot)
        ImageView dot;
        @Bind(R.id.mute)
        ImageView mute;
        @Bind(R.id.quit)
        TextView quit;
        @Bind(R.id.block)
        ImageView block;
        @Bind(R.id.message_item_divider)
        DividerView divider;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return null;
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // A position with no item returns true at once and deletes nothing.
        if (getItem(position) == null) {
            return true;
        }
        // Deletes by session id, then calls refresh so the adapter's data drops the row. The event
        // tag string lets subscribers tell this deletion apart from other EventMessages.
        ConversationHelper.deleteConversation(getItem(position).getSessionId());
        refresh();
        EventBus.getDefault().post(new EventMessage("ListViewConversation_delete_tag"));
        return false;
    }

}
