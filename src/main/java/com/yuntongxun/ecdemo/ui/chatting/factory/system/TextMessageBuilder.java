/*
 * Turns a chat message whose JSON content has a text field into a plain-text SDK message wrapped
 * for display. It uses the sessionId and displayName that each subclass constructor sets.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.MessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TextMessageBuilder extends MessageBuilder {

    /**
     * Used as both the SDK message's session and its sender, so every message from one builder
     * type lands in one conversation.
     */
    protected String sessionId;

    protected String displayName;

    public TextMessageBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    public WrapperMessage buildWrapper() throws JSONException {
        ecMessage.setSessionId(sessionId);
        ecMessage.setForm(sessionId);
        ecMessage.setUserData(null);
        ecMessage.setType(ECMessage.Type.NONE);
        // getString throws JSONException when text is missing, which aborts the whole build.
        JSONObject jsonObject = new JSONObject(chatMessage.getContent());
        ECTextMessageBody messageBody = new ECTextMessageBody(jsonObject.getString("text"));
        ecMessage.setBody(messageBody);
        WrapperMessage wrapperMessage = new WrapperMessage();
        wrapperMessage.setEcMessage(ecMessage);
        // Appending "" turns the message id into a String.
        wrapperMessage.setMsgId(chatMessage.getMessageId() + "");
        wrapperMessage.setAvatar(chatMessage.getSenderAvatar());
        wrapperMessage.setNickname(displayName);
        wrapperMessage.setChatAvatar(chatMessage.getChatAvatar());
        wrapperMessage.setChatTitle(displayName);
        // The content type is always 1 in the wrapper, whatever the original content type was.
        wrapperMessage.setContentType(1);
        wrapperMessage.setMessageType(chatMessage.getMessageType());
        return wrapperMessage;
    }
}
