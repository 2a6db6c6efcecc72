package com.yuntongxun.ecdemo.common.a;

import com.yuntongxun.ecdemo.common.utils.Logger;

/**
 * 日志 (b = debug log).
 */
public class o {

    public static void b(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
