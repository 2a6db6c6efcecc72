package com.yuntongxun.ecdemo.common.utils;

/**
 * 设置项的键和默认值
 */
public enum ConfigKey {
    /** The logged-in IM account (ClientUser.toString()); empty when nobody is registered. */
    SETTINGS_REGIST_AUTO("settings_regist_auto", ""),
    SETTINGS_NEW_MSG_SWITCH("settings_new_msg_switch", Boolean.TRUE),
    SETTINGS_NEW_MSG_SOUND("settings_new_msg_sound", Boolean.TRUE),
    SETTINGS_NEW_MSG_SHAKE("settings_new_msg_shake", Boolean.TRUE),
    SETTINGS_NEW_MSG_BLOCK("settings_new_msg_block", Boolean.FALSE),
    /** Path of the image waiting in the preview screen. */
    SETTINGS_CROPIMAGE_OUTPUTPATH("settings_cropimage_outputpath", ""),
    /** Set when the preview screen confirms sending the image. */
    SETTINGS_PREVIEW_SELECTED("settings_preview_selected", Boolean.FALSE),
    /** Session id of the chat screen in the foreground; empty when none is shown. */
    SETTING_CHATTING_CONTACTID("setting_chatting_contactid", ""),
    ;

    private final String key;
    private final Object defaultValue;

    ConfigKey(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
