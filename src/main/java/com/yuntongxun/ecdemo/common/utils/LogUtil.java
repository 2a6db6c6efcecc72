/*
 * Writes a debug line through Logger.log under the caller's tag.
 */
package com.yuntongxun.ecdemo.common.utils;


/**
 * 日志 (debug log).
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
