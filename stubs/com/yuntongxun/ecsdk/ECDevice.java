// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk): initialising and logging in succeed locally.
package com.yuntongxun.ecsdk;

import android.content.Context;

public class ECDevice {

    /** The code an SDK call reports on success. */
    public static final int SUCCESS = 200;

    public enum ECConnectState {
        CONNECT_FAILED, CONNECTING, CONNECT_SUCCESS
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    private static boolean initialized;
    private static OnECDeviceConnectListener connectListener;
    private static ECChatManager chatManager;

    public static void initial(Context context, InitListener listener) {
        initialized = true;
        listener.onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    /**
     * Logs the account in and reports the connection through the registered listener.
     */
    public static void login(ECInitParams params) {
        chatManager = new ECChatManager();
        if (connectListener != null) {
            connectListener.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(SUCCESS));
        }
    }

    public static void logout(OnLogoutListener listener) {
        chatManager = null;
        if (listener != null) {
            listener.onLogout();
        }
    }

    /**
     * Null until a login has succeeded.
     */
    public static ECChatManager getECChatManager() {
        return chatManager;
    }

    public static void unInitial() {
        initialized = false;
        connectListener = null;
        chatManager = null;
    }
}
