/*
 * Turns a comment message into a text body taken from the content's "commentContent" key, and
 * stores the content's "activityId" as the user data string.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.builder;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentBuilder extends MessageBuilder {
    public CommentBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage message) throws JSONException {
        final JSONObject object = new JSONObject(chatMessage.getContent());
        ECTextMessageBody body = new ECTextMessageBody(object.getString("commentContent"));
        ecMessage.setBody(body);
        ecMessage.setUserData(object.getString("activityId"));
    }
}
