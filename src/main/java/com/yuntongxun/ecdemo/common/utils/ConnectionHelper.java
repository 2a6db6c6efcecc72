package com.yuntongxun.ecdemo.common.utils;

import com.yuntongxun.ecdemo.message.BaseDao;
import com.yuntongxun.ecdemo.ui.ECConnectionHelper;

/**
 * IM连接操作入口
 */
public class ConnectionHelper {
    private static ConnectionHelper instance;

    public static ConnectionHelper getInstance() {
        if (instance == null) {
            instance = new ConnectionHelper();
        }
        return instance;
    }

    /**
     * Tells every registered AccountChangeListener that the stored messages may have changed, e.g.
     * after a conversation was marked read.
     */
    public void refresh() {
        BaseDao.notifyChanged(null);
    }

    public void logout() {
        ECConnectionHelper.logout();
    }
}
