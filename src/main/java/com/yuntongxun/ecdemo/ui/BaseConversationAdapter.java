package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;

import com.yuntongxun.ecdemo.common.utils.DateTimeUtil;
import com.yuntongxun.ecdemo.message.AccountChangeListener;
import com.yuntongxun.ecdemo.message.ContactManager;
import com.yuntongxun.ecdemo.message.ConversationHelper;
import com.yuntongxun.ecdemo.message.GroupHelper;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 会话列表适配器基类: loads the stored conversations and reloads them when a session changes.
 */
public abstract class BaseConversationAdapter extends ListAdapterBase<Conversation>
        implements AccountChangeListener {
    private final ConversationList.Config config;

    public BaseConversationAdapter(Context context, ConversationList.Config config) {
        super(context);
        this.config = config;
        refresh();
    }

    public void refresh() {
        setItems(ConversationHelper.queryConversations());
        config.onRefreshDone();
    }

    @Override
    public void onChanged(String account) {
        refresh();
    }

    /**
     * Whether new messages of the conversation are announced.
     */
    protected boolean isNotifying(Conversation conversation) {
        if (conversation.isGroup()) {
            return GroupHelper.isGroupNoticed(conversation.getSessionId());
        }
        return ContactManager.isNotifyOn(conversation.getSessionId());
    }

    /**
     * The last message as one line; content type 3 is an image.
     */
    protected CharSequence buildSummary(Conversation conversation) {
        if (conversation.getContentType() == 3) {
            return "[图片]";
        }
        return conversation.getContent() == null ? "" : conversation.getContent();
    }

    /**
     * An icon with its bounds set for a last message still sending or failed, otherwise null.
     */
    protected Drawable getStatusDrawable(Context context, Conversation conversation) {
        int resId;
        if (conversation.getSendStatus() == ECMessage.MessageStatus.FAILED.ordinal()) {
            resId = android.R.drawable.stat_notify_error;
        } else if (conversation.getSendStatus() == ECMessage.MessageStatus.SENDING.ordinal()) {
            resId = android.R.drawable.ic_popup_sync;
        } else {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * HH:mm for today, the date otherwise.
     */
    protected CharSequence getConversationTime(Conversation conversation) {
        long time = conversation.getDateTime();
        return DateUtils.isToday(time) ? DateTimeUtil.format(time, 2) : DateTimeUtil.format(time, 1);
    }
}
