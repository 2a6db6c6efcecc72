package com.yuntongxun.ecdemo.ui.chatting;

import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.List;

/**
 * Holds the chat screen that wants send reports and pushed messages.
 */
public class IMChattingHelper {

    /** Send report: error is null when the message went through. */
    public interface a_2 {
        void onMessageReport(ECError error, ECMessage message);
    }

    /** Send reports plus messages pushed for a session. */
    public interface MessageReportCallback extends a_2 {
        void onPushMessage(String sessionId, List<WrapperMessage> messages);
    }

    private static MessageReportCallback callback;

    /** null clears the callback. */
    public static void setOnMessageReportCallback(MessageReportCallback l) {
        callback = l;
    }
}
