/*
 * Returns a new SecretaryMessageBuilder for every message, regardless of content type, so each
 * message goes into the secretary session.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.SecretaryMessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;

public class SecretaryMessageFactory implements MessageFactory{

    @Override
    public MessageBuilder create(ChatMessage chatMessage, ECMessage ecMessage) {
        return new SecretaryMessageBuilder(ecMessage, chatMessage);
    }
}
