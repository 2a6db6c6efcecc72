/*
 * Builds group system messages in session "3". After the text wrapper is built, it parses userId,
 * chatId and chatTitle from the content JSON into fields, then calls onBuilt for subclasses.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GroupSystemMessageBuilder extends TextMessageBuilder {

    protected int userId;
    protected int chatId;
    protected String chatTitle;

    public GroupSystemMessageBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
        sessionId = "3";
        displayName = "群系统消息";

    }

    @Override
    public WrapperMessage buildWrapper() throws JSONException {
        WrapperMessage wrapperMessage = super.buildWrapper();
        // Missing keys give 0 for the ids, so content holding only a text key yields chatId 0.
        JSONObject jsonObject = new JSONObject(chatMessage.getContent());
        userId = jsonObject.optInt("userId");
        chatId = jsonObject.optInt("chatId");
        chatTitle = jsonObject.optString("chatTitle");
        wrapperMessage.setTargetId(userId);
        wrapperMessage.setGroupSystemMsgType(chatMessage.getContentType());
        // Called last so that subclasses see the fields set above.
        onBuilt(wrapperMessage);
        return wrapperMessage;
    }

}
