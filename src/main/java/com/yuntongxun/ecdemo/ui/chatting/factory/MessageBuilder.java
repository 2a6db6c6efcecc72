/*
 * Base for builders that turn a chat message into a WrapperMessage around the SDK message. build
 * delegates to the subclass's buildWrapper, and each subclass decides whether and when onBuilt
 * runs.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory;

import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;

public abstract class MessageBuilder {

    /**
     * Both messages are held as the constructor received them and are read or filled in by
     * buildWrapper.
     */
    protected ECMessage ecMessage;
    protected ChatMessage chatMessage;

    public MessageBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        this.ecMessage = ecMessage;
        this.chatMessage = chatMessage;
    }

    public WrapperMessage build() throws JSONException {
        WrapperMessage wrapperMessage = buildWrapper();
        return wrapperMessage;
    }

    protected abstract WrapperMessage buildWrapper() throws JSONException;

    /**
     * 回调
     */
    protected abstract void onBuilt(WrapperMessage wrapperMessage) throws JSONException;

}
