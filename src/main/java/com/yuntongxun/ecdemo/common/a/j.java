package com.yuntongxun.ecdemo.common.a;

import com.yuntongxun.ecdemo.common.utils.ECPreferences;

/**
 * 设置存储 (a = save), into the same file as common.utils.ECPreferences.
 */
public class j {

    public static void a(i setting, Object value, boolean commit) {
        ECPreferences.savePreference(setting.configKey, value, commit);
    }
}
