/*
 * Text builder for the secretary session with a fixed display name; its onBuilt is empty.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public class SecretaryMessageBuilder extends TextMessageBuilder {

    public SecretaryMessageBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
        // The session id is read from the app property user.secretary, with the literal passed as
        // the default, and cast to String.
        this.sessionId = (String) BaseAppContext.getInstance().getProperty("user.secretary","264768690");
        this.displayName = "乐途小秘书";
    }

    @Override
    protected void onBuilt(WrapperMessage wrapperMessage) throws JSONException {

    }
}
