/*
 * When the user who quit is the logged-in user, deletes the local session "g" plus chatId;
 * otherwise only the wrapper is produced.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system.group;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.GroupSystemMessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public class GroupQuitBuilder extends GroupSystemMessageBuilder {

    public GroupQuitBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage wrapperMessage) throws JSONException {
        // For example, userId 7 with login uid 7 and chatId 42 deletes session g42, while the
        // group itself is not touched here.
        if (userId == BaseAppContext.getInstance().getLoginUid()) {
            MessageDao.deleteSession("g" + chatId);
        }
    }
}
