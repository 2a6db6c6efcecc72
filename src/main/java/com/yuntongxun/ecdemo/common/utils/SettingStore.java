/*
 * Reads and writes the same SharedPreferences file as utils.ECPreferences, so values saved through
 * a SettingItem share keys with the ConfigKey entries.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.content.SharedPreferences;


/**
 * 设置存储, the same file as common.utils.ECPreferences.
 */
public class SettingStore {

    public static SharedPreferences getSharedPreferences() {
        return ECPreferences.getSharedPreferences();
    }

    public static void savePreference(SettingItem setting, Object value, boolean commit) {
        ECPreferences.savePreference(setting.configKey, value, commit);
    }
}
