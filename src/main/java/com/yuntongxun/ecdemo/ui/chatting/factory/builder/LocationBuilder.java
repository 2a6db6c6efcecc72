/*
 * Builds a location message. The body is a fixed label text, and the whole raw content string is
 * kept as user data, so the location details travel only in user data.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.builder;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;

public class LocationBuilder extends MessageBuilder {
    public LocationBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage message) throws JSONException {
        ECTextMessageBody body = new ECTextMessageBody("位置信息");
        ecMessage.setBody(body);
        ecMessage.setUserData(chatMessage.getContent());
    }
}
