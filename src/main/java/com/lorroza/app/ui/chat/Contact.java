/*
 * Shows the signed-in user's contacts as a paged list from the server. Tapping a group row opens
 * its chat, and tapping any other row opens that user's personal page.
 */
package com.lorroza.app.ui.chat;

import android.content.Context;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.adapter.ListViewContact;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ContactBean;
import com.lorroza.core.basecomponent.BaseListActivity;

/**
 * 联系人：群组、关注和粉丝（ConversationFg 的联系人按钮打开）
 */
public class Contact extends BaseListActivity<ContactBean, ListViewContact> {

    @Override
    public void requestNetData() {
        // The page and paging flag come from BaseListActivity, which also receives the response
        // through its handler.
        ApiRequests.getContactList(page, AppContext.getInstance().getLoginUid(), pagingFlag, handler);
    }

    @Override
    public void onListItemClick(View v, ContactBean entity, int position) {
        ContactBean.ContantsEntity contact = entity.getContants();
        // Type 1 is a group: its chat is opened with the recipient "g" + chatId, the form Chatting
        // uses for group chats.
        if (entity.getType() == 1) {
            AppNavigator.startChatting(this, "g" + contact.getChatId(), contact.getChatTitle(), contact.getChatAvatar());
        } else {
            AppNavigator.startPersonalPage((Context) this, contact.getUserId());
        }
    }

    @Override
    public String getEmptyText() {
        return "您还没有联系人";
    }

    @Override
    public String getTitleText() {
        return "联系人";
    }
}
