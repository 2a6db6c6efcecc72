package com.yuntongxun.ecdemo.ui;

/**
 * 会话列表
 */
public class ConversationList {

    /**
     * The screen showing a conversation list; its adapter reports each finished refresh.
     */
    public interface Config {
        void onRefreshDone();
    }
}
