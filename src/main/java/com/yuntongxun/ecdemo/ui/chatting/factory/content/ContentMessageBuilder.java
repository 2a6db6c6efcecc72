package com.yuntongxun.ecdemo.ui.chatting.factory.content;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.MessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * Base of the builders of chat content (text, picture, location, card, notices), as opposed to
 * the system messages.
 */
public abstract class ContentMessageBuilder extends MessageBuilder {

    public ContentMessageBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }
}
