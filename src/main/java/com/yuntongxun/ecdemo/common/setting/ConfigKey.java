/*
 * New-message alert settings under their own enum. Each entry wraps the matching utils.ConfigKey
 * and returns that key string and default value, so code using either enum reads and writes the
 * same stored entries.
 */
package com.yuntongxun.ecdemo.common.setting;

/**
 * 新消息提醒设置项，键与默认值同 common.utils.ConfigKey
 */
public enum ConfigKey {
    SETTINGS_NEW_MSG_SWITCH(com.yuntongxun.ecdemo.common.utils.ConfigKey.SETTINGS_NEW_MSG_SWITCH),
    SETTINGS_NEW_MSG_SOUND(com.yuntongxun.ecdemo.common.utils.ConfigKey.SETTINGS_NEW_MSG_SOUND),
    SETTINGS_NEW_MSG_SHAKE(com.yuntongxun.ecdemo.common.utils.ConfigKey.SETTINGS_NEW_MSG_SHAKE),
    SETTINGS_NEW_MSG_BLOCK(com.yuntongxun.ecdemo.common.utils.ConfigKey.SETTINGS_NEW_MSG_BLOCK);

    private final com.yuntongxun.ecdemo.common.utils.ConfigKey configKey;

    ConfigKey(com.yuntongxun.ecdemo.common.utils.ConfigKey configKey) {
        this.configKey = configKey;
    }

    public String getKey() {
        return configKey.getKey();
    }

    /**
     * Boolean.TRUE for the switch, sound and shake entries, and Boolean.FALSE for
     * SETTINGS_NEW_MSG_BLOCK.
     */
    public Object getDefaultValue() {
        return configKey.getDefaultValue();
    }
}
