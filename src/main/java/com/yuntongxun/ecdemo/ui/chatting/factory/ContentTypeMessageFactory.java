/*
 * Picks a group system message builder by content type. Each builder parses the message's JSON
 * content, builds the wrapper and then runs its onBuilt step, where most of them update local
 * group, leader or session data.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.GroupSystemMessageBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.group.GroupCreateBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.group.GroupKickBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.group.GroupMemberNoticeBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.group.GroupNoticeBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.group.GroupQuitBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.group.GroupRemoveBuilder;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public class ContentTypeMessageFactory implements MessageFactory {

    @Override
    public MessageBuilder create(ChatMessage chatMessage, ECMessage ecMessage) {
        MessageBuilder builder = null;
        // Any type not listed, such as 5, leaves builder null, and the caller receives null.
        switch (chatMessage.getContentType()) {
            case 2:
                builder = new GroupQuitBuilder(ecMessage, chatMessage);
                break;
            // Types 3 and 12 share the kick handling, so both delete the local group when the
            // kicked user is the logged-in one.
            case 3:
            case 12:
                builder = new GroupKickBuilder(ecMessage,chatMessage);
                break;
            case 8:
                builder = new GroupRemoveBuilder(ecMessage, chatMessage);
                break;
            case 9:
                builder = new GroupNoticeBuilder(ecMessage, chatMessage);
                break;
            case 10:
                builder = new GroupMemberNoticeBuilder(ecMessage, chatMessage);
                break;
            // Types 1, 4, 6 and 7 get an anonymous builder whose onBuilt does nothing, so they
            // yield only the wrapper with no local side effects.
            case 1:
            case 4:
            case 6:
            case 7:
                builder = new GroupSystemMessageBuilder(ecMessage, chatMessage) {
                    @Override
                    protected void onBuilt(WrapperMessage message) throws JSONException {

                    }
                };
                break;
            case 11:
                builder = new GroupCreateBuilder(ecMessage, chatMessage);
                break;
        }
        return builder;
    }
}
