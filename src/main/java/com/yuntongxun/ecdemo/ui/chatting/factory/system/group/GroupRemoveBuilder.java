/*
 * Deletes the local group "g" plus chatId for every message of this type, whoever the userId is,
 * and still returns the built wrapper.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system.group;

import com.yuntongxun.ecdemo.message.GroupHelper;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.GroupSystemMessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public class GroupRemoveBuilder extends GroupSystemMessageBuilder {

    public GroupRemoveBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage wrapperMessage) throws JSONException {
        // When chatId is missing from the content it is 0, and the id becomes g0.
        GroupHelper.deleteGroup("g" + chatId);
    }
}
