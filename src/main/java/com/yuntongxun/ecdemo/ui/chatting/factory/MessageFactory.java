/*
 * Maps a chat message and its SDK message to the builder that will convert them.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecsdk.ECMessage;

public interface MessageFactory {

    public MessageBuilder create(ChatMessage chatMessage, ECMessage ecmessage);

}
