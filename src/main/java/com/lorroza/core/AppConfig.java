/*
 * Keeps one SharedPreferences-backed store for the current application context. getAppConfig hands
 * out the shared instance, set writes a value under its own type, and get reads it back either in
 * that type or as a string. Writes go through apply, so other reads see them at once while saving
 * to disk happens in the background.
 */
package com.lorroza.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的存储：保存在 SharedPreferences 中，值保留写入时的类型（boolean、int、long、float 或字符串）
 */
public class AppConfig {

    private static final String PREFERENCES_NAME = "app_config";

    private static AppConfig appConfig;

    private final Context application;

    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        application = context.getApplicationContext();
        preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** One store per application object. */
    public static synchronized AppConfig getAppConfig(Context context) {
        // A new instance is made whenever the cached one belongs to a different application
        // context, so the static field does not keep serving an earlier application.
        if (appConfig == null || appConfig.application != context.getApplicationContext()) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    /**
     * 以字符串形式读取，没有时返回 null
     */
    public String get(String key) {
        // Looking up the key in getAll returns the value in whatever type it was stored, so an
        // Integer 3 reads here as "3".
        Object value = preferences.getAll().get(key);
        return value == null ? null : value.toString();
    }

    /**
     * 按写入时的类型读取，没有时返回 defaultValue
     */
    public Object get(String key, Object defaultValue) {
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * 写入；value 为 null 时删除该项
     */
    public void set(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, for example a Double, is kept as its toString text and is read back
            // as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void remove(String... keys) {
        SharedPreferences.Editor editor = preferences.edit();
        // All keys are removed in one editor and saved together by a single apply.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
