/*
 * Builds a notification message. Gson deserializes the content into NotifyMessageBean, its content
 * field becomes the text body, and the raw JSON string is kept as user data.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.builder;

import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;

public class NotifyBuilder extends MessageBuilder {
    public NotifyBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage message) throws JSONException {
        NotifyMessageBean notifyMessageBean = GsonUtils.toBean(chatMessage.getContent(), NotifyMessageBean.class);
        ECTextMessageBody body = new ECTextMessageBody(notifyMessageBean.getContent());
        ecMessage.setBody(body);
        ecMessage.setUserData(chatMessage.getContent());
    }
}
