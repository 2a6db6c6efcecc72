/*
 * Holds one notification's detail: the chat message it came from, plus two lists of contact
 * entries kept apart by confirmation state. It is a plain holder with a getter and setter per
 * field and no logic of its own.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;

import java.util.List;

public class NotifyDetailBean extends Entity {
    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly, bypassing the accessors.
     */
    NotifyMessageBean chatMessageResponse;
    List<ContactBean.ContantsEntity> unconfirmNotifyList;
    List<ContactBean.ContantsEntity> confirmNotifyList;

    public NotifyMessageBean getChatMessageResponse() {
        return chatMessageResponse;
    }

    public void setChatMessageResponse(NotifyMessageBean chatMessageResponse) {
        this.chatMessageResponse = chatMessageResponse;
    }

    public List<ContactBean.ContantsEntity> getUnconfirmNotifyList() {
        return unconfirmNotifyList;
    }

    public void setUnconfirmNotifyList(List<ContactBean.ContantsEntity> unconfirmNotifyList) {
        this.unconfirmNotifyList = unconfirmNotifyList;
    }

    public List<ContactBean.ContantsEntity> getConfirmNotifyList() {
        return confirmNotifyList;
    }

    public void setConfirmNotifyList(List<ContactBean.ContantsEntity> confirmNotifyList) {
        this.confirmNotifyList = confirmNotifyList;
    }
}
