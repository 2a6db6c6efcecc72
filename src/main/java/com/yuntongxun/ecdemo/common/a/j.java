package com.yuntongxun.ecdemo.common.a;

import android.content.SharedPreferences;

import com.yuntongxun.ecdemo.common.utils.ECPreferences;

/**
 * 设置存储 (a = save, a() = the preferences), the same file as common.utils.ECPreferences.
 */
public class j {

    public static SharedPreferences a() {
        return ECPreferences.getSharedPreferences();
    }

    public static void a(SettingItem setting, Object value, boolean commit) {
        ECPreferences.savePreference(setting.configKey, value, commit);
    }
}
