/*
 * Builds a file message whose body's remote URL is the content's "image" value. The content's
 * "userData" string replaces the null user data that buildWrapper set.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.builder;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FileBuilder extends MessageBuilder {
    public FileBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage message) throws JSONException {
        final JSONObject object = new JSONObject(chatMessage.getContent());
        ECFileMessageBody body = new ECFileMessageBody();
        body.setRemoteUrl(object.getString("image"));
        ecMessage.setBody(body);
        ecMessage.setUserData(object.getString("userData"));
    }
}
