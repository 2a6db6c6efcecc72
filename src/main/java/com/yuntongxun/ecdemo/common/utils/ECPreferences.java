package com.yuntongxun.ecdemo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorroza.core.BaseAppContext;

/**
 * IM设置存储。Every value is kept as a string, so readers use getString.
 */
public class ECPreferences {
    private static final String NAME = "ecdemo_settings";

    public static SharedPreferences getSharedPreferences() {
        return BaseAppContext.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * With commit true the value is written before this returns, otherwise in the background.
     */
    public static void savePreference(ConfigKey key, Object value, boolean commit) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key.getKey(), value == null ? null : String.valueOf(value));
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void save(ConfigKey key, Object value, boolean commit) {
        savePreference(key, value, commit);
    }
}
