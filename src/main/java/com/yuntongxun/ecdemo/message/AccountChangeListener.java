package com.yuntongxun.ecdemo.message;

/**
 * 会话变化监听
 */
public interface AccountChangeListener {
    /**
     * @param account the session that changed, or null when any may have changed
     */
    void onChanged(String account);
}
