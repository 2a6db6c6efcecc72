package com.yuntongxun.ecdemo.ui.chatting.base;

/**
 * Called when the chat list is pulled down to load older messages.
 */
public interface RefreshListener {

    void onRefresh();
}
