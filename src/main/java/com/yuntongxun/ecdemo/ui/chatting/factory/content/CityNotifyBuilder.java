package com.yuntongxun.ecdemo.ui.chatting.factory.content;

import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.builder.MessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * A group notice posted in the chat (content type 14): the body shows its text, the user data
 * keeps the NotifyMessageBean JSON, whose confirm state the chat updates.
 */
public class CityNotifyBuilder extends MessageBuilder {

    public CityNotifyBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage message) {
        NotifyMessageBean bean = GsonUtils.toBean(chatMessage.getContent(), NotifyMessageBean.class);
        ecMessage.setBody(new ECTextMessageBody(bean.getContent()));
        ecMessage.setUserData(chatMessage.getContent());
    }
}
