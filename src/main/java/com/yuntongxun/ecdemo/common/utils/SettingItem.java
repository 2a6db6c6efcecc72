/*
 * The five saved settings, each wrapping the utils.ConfigKey of the same name for its key string
 * and default. SettingStore saves them to the shared settings file.
 */
package com.yuntongxun.ecdemo.common.utils;


/**
 * 设置项 (a key and its default value), the same entries as common.utils.ConfigKey.
 */
public enum SettingItem {
    SETTINGS_REGIST_AUTO(ConfigKey.SETTINGS_REGIST_AUTO),
    SETTINGS_NEW_MSG_SWITCH(ConfigKey.SETTINGS_NEW_MSG_SWITCH),
    SETTINGS_NEW_MSG_SOUND(ConfigKey.SETTINGS_NEW_MSG_SOUND),
    SETTINGS_NEW_MSG_SHAKE(ConfigKey.SETTINGS_NEW_MSG_SHAKE),
    SETTINGS_NEW_MSG_BLOCK(ConfigKey.SETTINGS_NEW_MSG_BLOCK);

    /**
     * Package-private so that SettingStore can pass it to ECPreferences.savePreference.
     */
    final ConfigKey configKey;

    SettingItem(ConfigKey configKey) {
        this.configKey = configKey;
    }

    public String getKey() {
        return configKey.getKey();
    }

    public Object getDefaultValue() {
        return configKey.getDefaultValue();
    }
}
