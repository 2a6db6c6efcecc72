package com.yuntongxun.ecdemo.ui.chatting.base;

/**
 * Tells whether a list is scrolled to its top.
 */
public interface TopScrollChecker {

    boolean isAtTop();
}
