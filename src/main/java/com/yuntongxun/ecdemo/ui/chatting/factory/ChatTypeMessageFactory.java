/*
 * Picks the content builder for a chat message by its content type. The SDK message and the chat
 * message go to the chosen builder's constructor, and that builder fills the SDK message later in
 * build. Each matched type maps to exactly one builder class.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory;

import com.yuntongxun.ecdemo.ui.chatting.factory.builder.ActivityInfoBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.content.CityNotifyBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.builder.CommentBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.content.ContentMessageBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.builder.FileBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.builder.InclusionTextBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.builder.LocationBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.builder.NotifyBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.builder.TextBuilder;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecsdk.ECMessage;

public class ChatTypeMessageFactory implements MessageFactory {
    @Override
    public MessageBuilder create(ChatMessage chatMessage, ECMessage ecMessage) {
        // Declared as ContentMessageBuilder, so every branch must yield that subtype, which is
        // returned as a MessageBuilder.
        ContentMessageBuilder builder = null;

        // Only types 1, 3, 7, 8, 10, 12, 13 and 14 are matched. Any other value, such as 2, leaves
        // builder null, so the caller gets null and must check it before calling build.
        switch (chatMessage.getContentType()) {
            case 1:
                builder = new TextBuilder(ecMessage, chatMessage);
                break;
            case 3:
                builder = new FileBuilder(ecMessage, chatMessage);
                break;
            case 7:
                builder = new LocationBuilder(ecMessage, chatMessage);
                break;
            case 8:
                builder = new CommentBuilder(ecMessage,chatMessage);
                break;
            case 10:
                builder=new InclusionTextBuilder(ecMessage,chatMessage);
                break;
            case 12:
                builder = new ActivityInfoBuilder(ecMessage, chatMessage);
                break;
            case 13:
                builder = new NotifyBuilder(ecMessage, chatMessage);
                break;
            case 14:
                builder = new CityNotifyBuilder(ecMessage, chatMessage);
                break;
        }
        return builder;
    }
}
