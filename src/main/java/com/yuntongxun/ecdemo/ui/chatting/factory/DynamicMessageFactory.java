/*
 * Returns a new DynamicMessageBuilder for every message, whatever its content type, so all
 * messages given to this factory go into one fixed session.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.DynamicMessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;

public class DynamicMessageFactory implements MessageFactory {

    @Override
    public MessageBuilder create(ChatMessage chatMessage, ECMessage ecMessage) {
        return new DynamicMessageBuilder(ecMessage, chatMessage);
    }
}
