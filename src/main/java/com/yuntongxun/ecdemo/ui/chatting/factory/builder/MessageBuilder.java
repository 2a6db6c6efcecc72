/*
 * Template base for the message builders. buildWrapper wraps ecMessage in a WrapperMessage, copies
 * the shared sender and chat fields from chatMessage, resets the user data to null and the type to
 * NONE, then calls the subclass onBuilt last. Because onBuilt runs last, subclasses can overwrite
 * the session id, sender, body and user data. Any JSONException from onBuilt propagates to the
 * caller.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.builder;

import com.lorroza.core.baseutils.StringUtils;
import com.yuntongxun.ecdemo.message.GroupLeaderDao;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.content.ContentMessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public abstract class MessageBuilder extends ContentMessageBuilder {
    public MessageBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    public WrapperMessage buildWrapper() throws JSONException {
        final WrapperMessage message = new WrapperMessage();
        message.setEcMessage(ecMessage);
        String chatId = String.valueOf(chatMessage.getChatId());
        String from = String.valueOf(chatMessage.getSenderId());
        // For one-to-one messages, the session id is the sender id.
        String sessionId = from;
        // Message types 2 and 3 belong to a group chat: use a "g"-prefixed session id and record the sender
        if (chatMessage.getMessageType() == 3 || chatMessage.getMessageType() == 2) {
            // For example, chatId 15 gives session "g15". The sender is saved as that group's
            // leader, with the id parsed back to an int.
            sessionId = "g" + chatId;
            GroupLeaderDao.saveLeader(sessionId, StringUtils.toInt(from), chatMessage
                    .getSenderRoleType(), chatMessage.getPhone());
        }
        ecMessage.setSessionId(sessionId);
        ecMessage.setForm(from);
        // The reset means builders that set no user data, such as TextBuilder, leave it null.
        ecMessage.setUserData(null);
        ecMessage.setType(ECMessage.Type.NONE);
        message.setMsgId(chatMessage.getMessageId() + "");
        // The role type comes from the receiver, while the avatar and nickname come from the
        // sender.
        message.setRoleType(chatMessage.getReceiverRoleType());
        message.setAvatar(chatMessage.getSenderAvatar());
        message.setNickname(chatMessage.getSenderNickname());
        message.setChatAvatar(chatMessage.getChatAvatar());
        message.setChatTitle(chatMessage.getChatTitle());
        message.setContentType(chatMessage.getContentType());
        message.setMessageType(chatMessage.getMessageType());
        // This must stay after the shared fields, or subclass overrides would be overwritten.
        onBuilt(message);
        return message;
    }
}
