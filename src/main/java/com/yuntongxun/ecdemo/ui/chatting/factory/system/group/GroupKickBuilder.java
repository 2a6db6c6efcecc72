/*
 * When the JSON userId equals the logged-in user's id, deletes the local group "g" plus chatId.
 * Kicks of other users only produce the wrapper.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system.group;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecdemo.message.GroupHelper;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.GroupSystemMessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public class GroupKickBuilder extends GroupSystemMessageBuilder {

    public GroupKickBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage wrapperMessage) throws JSONException {
        // For example, userId 7, chatId 42 and login uid 7 delete group g42.
        if (userId == BaseAppContext.getInstance().getLoginUid()) {
            GroupHelper.deleteGroup("g" + chatId);
        }
    }
}
