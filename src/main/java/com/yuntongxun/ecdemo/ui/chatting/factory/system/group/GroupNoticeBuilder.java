/*
 * Records the JSON userId as a leader entry for group "g" plus chatId, passing 5 where the member
 * notice passes 1, and returns no wrapper.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system.group;

import com.yuntongxun.ecdemo.message.GroupLeaderDao;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.GroupSystemMessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public class GroupNoticeBuilder extends GroupSystemMessageBuilder {

    public GroupNoticeBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage wrapperMessage) throws JSONException {
        GroupLeaderDao.saveLeader("g" + chatId, userId, 5, null);
    }

    @Override
    public WrapperMessage buildWrapper() throws JSONException {
        // The parent runs the parsing and saveLeader; the wrapper it returns is dropped and
        // callers receive null.
        super.buildWrapper();
        return null;
    }
}
