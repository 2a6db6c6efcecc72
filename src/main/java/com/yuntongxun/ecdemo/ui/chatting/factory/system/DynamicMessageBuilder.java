/*
 * Text builder that puts messages in session "2" with a fixed display name. Its onBuilt does
 * nothing, and the inherited buildWrapper does not call it.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public class DynamicMessageBuilder extends TextMessageBuilder {

    public DynamicMessageBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
        this.sessionId = "2";
        this.displayName = "动态消息";
    }

    @Override
    protected void onBuilt(WrapperMessage wrapperMessage) throws JSONException {
    }
}
