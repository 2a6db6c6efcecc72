package com.yuntongxun.ecdemo.common.a;

import com.yuntongxun.ecdemo.common.utils.Logger;

/**
 * 日志 (debug log).
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
