/*
 * Builds the shared behaviour of every chat list row type; subclasses supply createView and
 * bindView. The constructor prepares two image option sets: a circular, pressable avatar style and
 * a pressable full-width picture style that subclasses reuse. bindMessage runs in a fixed order:
 * the subclass bindView, then the avatar, then the sender name and role icons for received group
 * messages, then the avatar listeners. A per-instance contact cache is shared between bindMessage
 * and loadAvatar. The static helpers updateSendStatus and setSenderName work on a holder alone and
 * need no instance state.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorroza.core.BaseAppContext;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.common.utils.Logger;
import com.yuntongxun.ecdemo.message.ContactManager;
import com.yuntongxun.ecdemo.message.GroupLeaderDao;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.HashMap;

/**
 * 聊天界面适配器基类
 */
public abstract class BaseMessageItem implements ChatItem {
    public static final String TAG = Logger.getTag(BaseMessageItem.class);
    /**
     * Maps a sender id to its contact. Only loadAvatar fills it, and only when ContactManager
     * returns a contact, so unknown senders are looked up again on every bind. Each item instance
     * has its own map, and nothing clears it.
     */
    private HashMap<String, ECContacts> contactCache;
    /**
     * Fixed at construction and returned unchanged by getViewType.
     */
    int viewType;
    /** 头像·的图像选项 */
    private DraweeViewOption avatarOptions;
    /** 图片的图像选项 */
    protected DraweeViewOption imageOptions;

    /**
     * Both option sets are built once per item instance and then reused for every row it binds.
     * Avatars use the default avatar drawable and the app's quarter width. Pictures use the grey
     * no-picture drawable and the full window width.
     */
    public BaseMessageItem(int viewType) {
        this.contactCache = new HashMap<String, ECContacts>();
        this.viewType = viewType;
        avatarOptions = DraweeViewOption.getDefaltOpitions(0, AppResources.Drawable2.avatar, BaseAppContext.getInstance().getQuarterWidth());
        avatarOptions.setCircleImage(true);
        avatarOptions.setNeedPressedImage(true);
        imageOptions = DraweeViewOption.getDefaltOpitions(0, AppResources.Drawable2.lorroza_no_picture_gray, BaseAppContext.getInstance().getWindowWidth());
        imageOptions.setNeedPressedImage(true);
    }

    /**
     * Only sent messages are handled; a null message or a received one leaves the holder
     * untouched. FAILED shows the resend icon and hides the spinner. SUCCESS and RECEIVE hide both
     * the icon and the spinner. SENDING hides the icon and shows the spinner. Any other status
     * only hides the spinner and logs.
     */
    protected static void updateSendStatus(int position, // 当前消息位置
                                           BaseViewHolder holder, // 当前ViewHolder
                                           ECMessage message,
                                           View.OnClickListener onClickListener) {
        if (message == null || message.getDirection() != ECMessage.Direction.SEND) {
            return;
        }

        ECMessage.MessageStatus msgStatus = message.getMsgStatus();
        if (msgStatus == ECMessage.MessageStatus.FAILED) {
            // 发送失败, 显示重发ICON
            holder.getStateView().setImageResource(AppResources.Drawable2.msg_state_failed_resend);
            holder.getStateView().setVisibility(View.VISIBLE);
            // Some holder layouts have no progress bar, so every branch checks for null before
            // touching it.
            if (holder.getProgressBar() != null) {
                holder.getProgressBar().setVisibility(View.GONE);
            }
        } else if (msgStatus == ECMessage.MessageStatus.SUCCESS
                || msgStatus == ECMessage.MessageStatus.RECEIVE) {
            // 发送成功/接收成功, 隐藏状态
            holder.getStateView().setImageResource(0);
            holder.getStateView().setVisibility(View.GONE);
            if (holder.getProgressBar() != null) {
                holder.getProgressBar().setVisibility(View.GONE);
            }
        } else if (msgStatus == ECMessage.MessageStatus.SENDING) {
            // 发送中, 显示加载进度动画效果
            holder.getStateView().setImageResource(0);
            holder.getStateView().setVisibility(View.GONE);
            if (holder.getProgressBar() != null) {
                holder.getProgressBar().setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.getProgressBar() != null) {
                holder.getProgressBar().setVisibility(View.GONE);
            }
            Logger.log(TAG, "getMsgStateResId: not found this state");
        }

        // Whatever the status, the state view gets a ChattingItemInfo tag for this message and
        // position, plus the shared click listener, so the listener can tell which row was tapped.
        ChattingItemInfo chattingItemInfo = ChattingItemInfo.create(message, 4, position);
        holder.getStateView().setTag(chattingItemInfo);
        holder.getStateView().setOnClickListener(onClickListener);
    }


    /**
     * A null holder or a holder without a name view is ignored. A null or empty talker hides the
     * name instead of showing blank text.
     */
    public static void setSenderName(BaseViewHolder holder, String talker) {
        if (holder == null || holder.getUserView() == null) {
            return;
        }
        if (TextUtils.isEmpty(talker)) {
            holder.getUserView().setVisibility(View.GONE);
        } else {
            holder.getUserView().setText(talker);
            holder.getUserView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定消息到具体的Item
     *
     * @param context           当前Activity上下文
     * @param holder            界面容器
     * @param message           当前具体的消息
     * @param position          该消息所在列表位置
     * @param onClickListener   通用的列表事件监听器
     * @param onLongClickListener
     */
    public void bindMessage(Context context,
                            BaseViewHolder holder,
                            ECMessage message,
                            int position,
                            View.OnClickListener onClickListener,
                            View.OnLongClickListener onLongClickListener) {

        // Any exception from the subclass is printed and swallowed, so the avatar, sender name and
        // listeners are still bound for this row.
        try {
            bindView(context, holder, message, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadAvatar(holder, message);
        // The context must be a ChattingActivity, or this cast throws. Only received messages in a
        // group chat get a sender name and role icons.
        if (((ChattingActivity) context).isGroupChat() && message.getDirection() == ECMessage.Direction.RECEIVE) {
            ECContacts ecContact = ContactManager.getContact(message.getForm());
            if (ecContact != null) {
                // An empty nickname is overwritten with the contact id on the returned contact
                // object, so the name shown is never blank when a contact exists.
                if (TextUtils.isEmpty(ecContact.getNickname())) {
                    ecContact.setNickname(ecContact.getContactId());
                }
                setSenderName(holder, ecContact.getNickname());
            } else {
                setSenderName(holder, message.getForm());
            }
            // The member id is the contact id when a contact was found, otherwise the raw sender,
            // converted with StringUtils.toInt.
            updateLeaderIcon(holder, (ChattingActivity) context,
                    StringUtils.toInt(ecContact != null ? ecContact.getContactId() : message.getForm()));
        } else {
            // Recycled rows may still show icons from an earlier group message, so both are hidden
            // here.
            if (holder != null && holder.getLeaderIcon() != null) {
                holder.getLeaderIcon().setVisibility(View.GONE);
                holder.getPhoneIcon().setVisibility(View.GONE);
            }
        }
        bindClickListeners(holder, message, onClickListener, onLongClickListener);
    }

    /**
     * Role and phone are read from GroupLeaderDao for the activity's session before the holder is
     * checked. The phone is stored as the phone icon's tag. Role 10 shows the leader-group icon
     * and role 5 the vice-leader icon; in both cases the phone icon appears only if a phone
     * exists. For any other role the leader icon is hidden, and the phone icon appears only when
     * the viewer isLeader and a phone exists.
     */
    protected void updateLeaderIcon(BaseViewHolder holder, ChattingActivity activity, int memeberId) {
        int roleType = GroupLeaderDao.getRoleType(activity.getSessionId(), memeberId);
        String phone = GroupLeaderDao.getPhone(activity.getSessionId(), memeberId);
        if (holder == null || holder.getLeaderIcon() == null) {
            return;
        }
        holder.getPhoneIcon().setTag(phone);
        if (roleType == 10) {
            holder.getLeaderIcon().setVisibility(View.VISIBLE);
            holder.getLeaderIcon().setImageResource(AppResources.Drawable2.icon_leader_group);
            holder.getPhoneIcon().setVisibility(StringUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        } else if (roleType == 5) {
            holder.getLeaderIcon().setVisibility(View.VISIBLE);
            holder.getLeaderIcon().setImageResource(AppResources.Drawable2.icon_vice_leader_group);
            holder.getPhoneIcon().setVisibility(StringUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        } else {
            holder.getLeaderIcon().setVisibility(View.GONE);
            if (activity.isLeader()) {
                holder.getPhoneIcon().setVisibility(StringUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
            } else {
                holder.getPhoneIcon().setVisibility(View.GONE);
            }

        }
    }

    /**
     * Listeners are attached only when the avatar view, the message and the click listener are all
     * non-null. The avatar's tag is the message itself, and the long-click listener may be null.
     */
    private void bindClickListeners(BaseViewHolder holder,
                                    ECMessage message,
                                    View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        if (holder.getAvatarView() != null && message != null && onClickListener != null) {
            holder.getAvatarView().setTag(message);
            holder.getAvatarView().setOnClickListener(onClickListener);
            holder.getAvatarView().setOnLongClickListener(onLongClickListener);
        }
    }


    /**
     * Sent messages always use the "user.portrait" property. Received messages with an empty
     * sender trigger no image call at all. Otherwise the cached contact's URL is used, or
     * ContactManager is asked and a hit is cached.
     */
    private void loadAvatar(BaseViewHolder holder, ECMessage message) {
        if (holder.getAvatarView() != null) {
            ECContacts ecContact = null;
            String url;
            if (message.getDirection() == ECMessage.Direction.SEND) {
                url = BaseAppContext.getInstance().getProperty("user.portrait");
                FrescoLoader.getInstance().lorrozaDisplayImage(url, holder.getAvatarView(), avatarOptions);
            } else {
                if (!TextUtils.isEmpty(message.getForm())) {
                    if (contactCache.containsKey(message.getForm())) {
                        url = contactCache.get(message.getForm()).getAvatarUrl();
                        FrescoLoader.getInstance().lorrozaDisplayImage(url, holder.getAvatarView(), avatarOptions);
                    } else {
                        ecContact = ContactManager.getContact(message.getForm());
                        // With no known contact, the default avatar is shown.
                        if (ecContact == null) {
                            url = null;
                            FrescoLoader.getInstance().lorrozaDisplayImage(url, holder.getAvatarView(), avatarOptions);
                            return;
                        }
                        contactCache.put(message.getForm(), ecContact);
                        url = contactCache.get(message.getForm()).getAvatarUrl();
                        FrescoLoader.getInstance().lorrozaDisplayImage(url, holder.getAvatarView(), avatarOptions);
                    }
                }
            }
        }

    }


    public int getViewType() {
        return this.viewType;
    }
    /**
     * 绑定消息到具体的Item实现
     *  @param context  当前Activity上下文
     * @param holder   界面容器
     * @param message  当前具体的消息
     * @param position
     */
    protected abstract void bindView(Context context, BaseViewHolder holder, ECMessage message, int position);
}
