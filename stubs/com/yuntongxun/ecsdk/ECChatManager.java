// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk): sends messages by keeping them in memory.
package com.yuntongxun.ecsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ECChatManager {

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    public interface OnStopVoiceRecordingListener {
        void onRecordingComplete();
    }

    private final List<ECMessage> messages = new ArrayList<ECMessage>();

    ECChatManager() {
    }

    /**
     * Stores the message as sent and reports it to the listener at once.
     */
    public void sendMessage(ECMessage message, OnSendMessageListener listener) {
        if (message.getMsgId() == null) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        message.setDirection(ECMessage.Direction.SEND);
        message.setMsgTime(System.currentTimeMillis());
        message.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
        synchronized (messages) {
            messages.add(message);
        }
        if (listener != null) {
            listener.onSendMessageComplete(new ECError(ECDevice.SUCCESS), message);
        }
    }

    /**
     * No recording is made here, so stopping completes at once.
     */
    public void stopVoiceRecording(OnStopVoiceRecordingListener listener) {
        if (listener != null) {
            listener.onRecordingComplete();
        }
    }
}
