/*
 * Builds a text message that also carries an inclusion flag. The content's "isInclude" boolean is
 * stored on the wrapper through setIsJoin, and its "text" value becomes the body.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.builder;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InclusionTextBuilder extends MessageBuilder {
    public InclusionTextBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage message) throws JSONException {
        // A missing "isInclude" key throws JSONException before any body is set.
        message.setIsJoin(new JSONObject(chatMessage.getContent()).getBoolean("isInclude"));
        final JSONObject object = new JSONObject(chatMessage.getContent());
        ECTextMessageBody body = new ECTextMessageBody(object.getString("text"));
        ecMessage.setBody(body);
    }
}
