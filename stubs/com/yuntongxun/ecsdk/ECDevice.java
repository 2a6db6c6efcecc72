// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk): initialising and logging in succeed locally;
// while logged in, the messages the app's server has pushed to the account are fetched from that
// server (the backend stand-in's ecsdk/receive.do) and handed to the receive listener.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

    /** Called on the main thread with each message pushed to the logged-in account. */
    public interface OnChatReceiveListener {
        void onReceivedMessage(ECMessage message);
    }

    /** Where the app's server keeps the messages pushed to an account. */
    private static final String RECEIVE_URL = "http://im.travelapp.example/ecsdk/receive.do?userId=";
    private static final long RECEIVE_INTERVAL = 300;

    private static boolean initialized;
    private static OnECDeviceConnectListener connectListener;
    private static ECChatManager chatManager;
    private static OnChatReceiveListener receiveListener;
    /** The logged-in account, null while logged out. */
    private static String userId;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService fetcher = Executors.newSingleThreadExecutor();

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
        userId = params.getUserid();
        mainHandler.removeCallbacks(receive);
        mainHandler.postDelayed(receive, RECEIVE_INTERVAL);
        if (connectListener != null) {
            connectListener.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(SUCCESS));
        }
    }

    public static void logout(OnLogoutListener listener) {
        chatManager = null;
        userId = null;
        mainHandler.removeCallbacks(receive);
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

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        receiveListener = listener;
    }

    public static void unInitial() {
        initialized = false;
        connectListener = null;
        chatManager = null;
        userId = null;
        mainHandler.removeCallbacks(receive);
    }

    /**
     * One round of receiving: the pushed messages are fetched off the main thread, then handed
     * over in order on it, and the next round is scheduled.
     */
    private static final Runnable receive = new Runnable() {
        @Override
        public void run() {
            final String account = userId;
            if (account == null) {
                return;
            }
            fetcher.execute(new Runnable() {
                @Override
                public void run() {
                    final JSONArray messages = fetch(account);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!account.equals(userId)) {
                                return;
                            }
                            deliver(messages);
                            mainHandler.removeCallbacks(receive);
                            mainHandler.postDelayed(receive, RECEIVE_INTERVAL);
                        }
                    });
                }
            });
        }
    };

    /** The messages waiting for the account, or an empty list when the server can't be reached. */
    private static JSONArray fetch(String account) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(RECEIVE_URL + account).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject reply = new JSONObject(out.toString("UTF-8"));
            JSONArray result = reply.optJSONArray("result");
            return result == null ? new JSONArray() : result;
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static void deliver(JSONArray messages) {
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.optJSONObject(i);
            ECMessage message = ECMessage.createECMessage(ECMessage.Type.NONE);
            message.setMsgId(m.optString("msgId"));
            message.setForm(m.optString("from"));
            message.setTo(m.optString("to"));
            message.setSessionId(m.optString("from"));
            message.setMsgTime(m.optLong("time"));
            message.setDirection(ECMessage.Direction.RECEIVE);
            message.setMsgStatus(ECMessage.MessageStatus.RECEIVE);
            message.setBody(new ECTextMessageBody(m.optString("text")));
            if (receiveListener != null) {
                receiveListener.onReceivedMessage(message);
            }
        }
    }
}
