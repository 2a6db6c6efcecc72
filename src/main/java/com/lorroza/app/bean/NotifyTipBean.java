/*
 * Summarises a notification conversation for display: its most recent message, the count of
 * unconfirmed notifications, and a group member entry. It has accessors for the first two.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;

/** 会话实体类 */
public class NotifyTipBean extends Entity {
    private NotifyMessageBean recentNotifyMessageResponse;

    private int unConfirmNotifyCount;

    public NotifyMessageBean getRecentNotifyMessageResponse() {
        return recentNotifyMessageResponse;
    }

    /**
     * Returns `conversationMemberResponse`. The class has no setter for that field, so it stays
     * null unless code writes the private field directly.
     */
    public GroupMemberBean.MemberEntity getMemberEntity(){
        return conversationMemberResponse;
    }

    public void setRecentNotifyMessageResponse(NotifyMessageBean recentNotifyMessageResponse) {
        this.recentNotifyMessageResponse = recentNotifyMessageResponse;
    }

    public int getUnConfirmNotifyCount() {
        return unConfirmNotifyCount;
    }

    public void setUnConfirmNotifyCount(int unConfirmNotifyCount) {
        this.unConfirmNotifyCount = unConfirmNotifyCount;
    }

    private GroupMemberBean.MemberEntity conversationMemberResponse;
}
