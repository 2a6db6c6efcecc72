/*
 * Builds a plain text message whose body is the content's "text" value. User data stays null, and
 * the session and sender stay as buildWrapper set them.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.builder;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TextBuilder extends MessageBuilder {
    public TextBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage message) throws JSONException {
        final JSONObject object = new JSONObject(chatMessage.getContent());
        ECTextMessageBody body = new ECTextMessageBody(object.getString("text"));
        ecMessage.setBody(body);
    }
}
