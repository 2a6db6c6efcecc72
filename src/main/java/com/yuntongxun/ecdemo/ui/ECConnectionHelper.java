/*
 * Keeps one static IM login. connect picks the account, fills ECInitParams, registers the
 * connection and incoming-message listeners with ECDevice, then logs in, initialising the SDK
 * first when needed. connectState becomes CONNECTING on each connect call, then each state the SDK
 * reports, CONNECT_FAILED if initialisation fails, and null after logout. Incoming messages go to
 * IMChattingHelper, state changes are broadcast through the stored application context, and logout
 * clears the account and posts EVENT_LOGOUT on the default EventBus.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.content.Intent;

import com.lorroza.core.basedatatype.EventMessage;
import com.yuntongxun.ecdemo.common.IMAppManager;
import com.yuntongxun.ecdemo.common.utils.ConfigKey;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.common.utils.Logger;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;

import de.greenrobot.event.EventBus;

/**
 * IM连接管理. Every change of the connection is broadcast as ACTION_SDK_CONNECT with the SDK's code
 * in the "error" extra (200 on success).
 */
public class ECConnectionHelper {
    public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";
    /** EventBus type posted once a logout has finished. */
    public static final String EVENT_LOGOUT = "com.yuntongxun.Lorroza_logout";

    private static final String TAG = Logger.getTag(ECConnectionHelper.class);

    /**
     * Application context, so the static field holds no activity; both init and connect set it
     * before the broadcast listener can use it.
     */
    private static Context context;
    /** Null until the first connect and again after a logout. */
    private static ECDevice.ECConnectState connectState;

    /**
     * Initialises the SDK; a later connect logs in.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        // An already initialised SDK is left as is, so repeated init calls do not initialise it
        // twice.
        if (!ECDevice.isInitialized()) {
            ECDevice.initial(context, new ECDevice.InitListener() {
                @Override
                public void onInitialized() {
                    Logger.info(TAG, "[init] SDK initialised");
                }

                @Override
                public void onError(Exception exception) {
                    Logger.error(TAG + " [init] " + exception);
                }
            });
        }
    }

    public static void connect(Context ctx) {
        connect(ctx, ECInitParams.LoginMode.AUTO);
    }

    /**
     * Logs in the account set with IMAppManager.setClientUser, or else the one saved under
     * SETTINGS_REGIST_AUTO. Without either nothing happens.
     */
    public static void connect(Context ctx, final ECInitParams.LoginMode mode) {
        context = ctx.getApplicationContext();
        // An account already set in IMAppManager wins over the saved one; a saved one is put into
        // IMAppManager so later calls find it there.
        ClientUser user = IMAppManager.getClientUser();
        if (user == null) {
            user = ClientUser.from(ECPreferences.getSharedPreferences()
                    .getString(ConfigKey.SETTINGS_REGIST_AUTO.getKey(), null));
            if (user == null) {
                Logger.info(TAG, "[connect] no account to log in");
                return;
            }
            IMAppManager.setClientUser(user);
        }
        final ECInitParams params = ECInitParams.createParams();
        params.setUserid(user.getUserId());
        params.setAppKey(user.getAppKey());
        params.setToken(user.getToken());
        params.setAuthType(user.getAuthType());
        params.setMode(mode);

        // Set before initialisation and login, so isConnecting is true for the whole attempt.
        connectState = ECDevice.ECConnectState.CONNECTING;
        // Registered before login, so states reported for this attempt reach this listener.
        ECDevice.setOnDeviceConnectListener(new ECDevice.OnECDeviceConnectListener() {
            @Override
            public void onConnectState(ECDevice.ECConnectState state, ECError error) {
                connectState = state;
                Logger.info(TAG, "[onConnectState] " + state + " code " + error.errorCode);
                Intent intent = new Intent(ACTION_SDK_CONNECT);
                // Receivers compare this code with 200 to tell success from failure.
                intent.putExtra("error", error.errorCode);
                context.sendBroadcast(intent);
            }
        });
        ECDevice.setOnChatReceiveListener(new ECDevice.OnChatReceiveListener() {
            @Override
            public void onReceivedMessage(ECMessage message) {
                IMChattingHelper.onReceivedMessage(message);
            }
        });
        // Login needs an initialised SDK, so otherwise it runs from onInitialized.
        if (ECDevice.isInitialized()) {
            ECDevice.login(params);
        } else {
            ECDevice.initial(context, new ECDevice.InitListener() {
                @Override
                public void onInitialized() {
                    ECDevice.login(params);
                }

                @Override
                public void onError(Exception exception) {
                    // Without this the state would stay CONNECTING after a failed initialisation.
                    connectState = ECDevice.ECConnectState.CONNECT_FAILED;
                    Logger.error(TAG + " [connect] " + exception);
                }
            });
        }
    }

    public static ECDevice.ECConnectState getConnectState() {
        return connectState;
    }

    public static boolean isConnecting() {
        return connectState == ECDevice.ECConnectState.CONNECTING;
    }

    /**
     * Null while not logged in.
     */
    public static ECChatManager getChatManager() {
        // Read from the SDK on every call; nothing here caches it.
        return ECDevice.getECChatManager();
    }

    /**
     * Logs out, forgets the account and posts EVENT_LOGOUT.
     */
    public static void logout() {
        ECDevice.logout(new ECDevice.OnLogoutListener() {
            @Override
            public void onLogout() {
                // Reset inside the callback, so getConnectState reports the old state until the
                // SDK confirms the logout.
                connectState = null;
                IMAppManager.setClientUser((ClientUser) null);
                EventBus.getDefault().post(new EventMessage(EVENT_LOGOUT));
            }
        });
    }
}
