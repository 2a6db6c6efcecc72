/*
 * Saves a setting by handing its wrapped key to utils.ECPreferences, which stores the value as a
 * string.
 */
package com.yuntongxun.ecdemo.common.preference;

/**
 * 设置存储，写入 common.utils.ECPreferences 的同一文件
 */
public class ECPreferences {

    public static void put(ECPreferenceSettings setting, Object value, boolean commit) {
        com.yuntongxun.ecdemo.common.utils.ECPreferences.savePreference(setting.configKey, value, commit);
    }
}
