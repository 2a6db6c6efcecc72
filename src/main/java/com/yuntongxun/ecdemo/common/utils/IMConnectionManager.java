/*
 * Eagerly created singleton whose logout hands on to ConnectionHelper, which calls
 * ECConnectionHelper.logout.
 */
package com.yuntongxun.ecdemo.common.utils;


/**
 * IM连接操作, handing on to ConnectionHelper.
 */
public class IMConnectionManager {
    private static final IMConnectionManager instance = new IMConnectionManager();

    public static IMConnectionManager getInstance() {
        return instance;
    }

    public void logout() {
        ConnectionHelper.getInstance().logout();
    }
}
