/*
 * Settings saved through preference.ECPreferences; each entry wraps the matching utils.ConfigKey,
 * which supplies its key and default.
 */
package com.yuntongxun.ecdemo.common.preference;

import com.yuntongxun.ecdemo.common.utils.ConfigKey;

/**
 * 设置项，键与默认值同 ConfigKey
 */
public enum ECPreferenceSettings {
    SETTINGS_REGIST_AUTO(ConfigKey.SETTINGS_REGIST_AUTO);

    final ConfigKey configKey;

    ECPreferenceSettings(ConfigKey configKey) {
        this.configKey = configKey;
    }
}
