/*
 * Records the JSON userId as a leader entry for group "g" plus chatId with the value 1, and
 * returns no wrapper.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system.group;

import com.yuntongxun.ecdemo.message.GroupLeaderDao;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.GroupSystemMessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public class GroupMemberNoticeBuilder extends GroupSystemMessageBuilder {
    public GroupMemberNoticeBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage wrapperMessage) throws JSONException {
        GroupLeaderDao.saveLeader("g" + chatId, userId, 1, null);
    }

    @Override
    public WrapperMessage buildWrapper() throws JSONException {
        // Parsing and onBuilt still run in the parent; only the returned wrapper is discarded, so
        // callers get null.
        super.buildWrapper();
        return null;
    }
}
