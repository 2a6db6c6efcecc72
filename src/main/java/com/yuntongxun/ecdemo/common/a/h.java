package com.yuntongxun.ecdemo.common.a;

import com.yuntongxun.ecdemo.common.utils.ConnectionHelper;

/**
 * IM连接操作 (a = instance, b = logout), handing on to ConnectionHelper.
 */
public class h {
    private static final h instance = new h();

    public static h a() {
        return instance;
    }

    public void b() {
        ConnectionHelper.getInstance().logout();
    }
}
