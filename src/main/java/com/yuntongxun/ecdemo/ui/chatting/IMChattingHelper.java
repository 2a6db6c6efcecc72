package com.yuntongxun.ecdemo.ui.chatting;

import com.lorroza.core.BaseAppContext;
import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.common.utils.Logger;
import com.yuntongxun.ecdemo.message.GroupLeaderDao;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.ChatTypeMessageFactory;
import com.yuntongxun.ecdemo.ui.chatting.factory.ContentTypeMessageFactory;
import com.yuntongxun.ecdemo.ui.chatting.factory.DynamicMessageFactory;
import com.yuntongxun.ecdemo.ui.chatting.factory.MessageBuilder;
import com.yuntongxun.ecdemo.ui.chatting.factory.MessageFactory;
import com.yuntongxun.ecdemo.ui.chatting.factory.SecretaryMessageFactory;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the messages the IM SDK delivers and holds the chat screen that wants send reports and
 * pushed messages. The text of a delivered message is the ChatMessage JSON of the app's server; its
 * messageType picks the factory that turns it into a stored WrapperMessage.
 */
public class IMChattingHelper {

    private static final String TAG = Logger.getTag(IMChattingHelper.class);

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

    /**
     * Stores a delivered message in its session, tells the session listeners and hands it to the
     * open chat. Messages that only change local group data (and build to null) are not stored.
     */
    public static void onReceivedMessage(ECMessage message) {
        WrapperMessage wrapper;
        try {
            ChatMessage chatMessage = GsonUtils.toBean(((ECTextMessageBody) message.getBody()).getMessage(),
                    ChatMessage.class);
            MessageBuilder builder = factoryOf(chatMessage.getMessageType()).create(chatMessage, message);
            if (builder == null) {
                Logger.info(TAG, "[onReceivedMessage] no builder for content type " + chatMessage.getContentType());
                return;
            }
            wrapper = builder.build();
        } catch (Exception e) {
            Logger.error(TAG + " [onReceivedMessage] " + e);
            return;
        }
        if (wrapper == null) {
            return;
        }
        if (MessageDao.isMediaMessage(wrapper)) {
            // A group message tells the receiver's own role too (the leader may post notices).
            GroupLeaderDao.saveLeader(message.getSessionId(), BaseAppContext.getInstance().getLoginUid(),
                    wrapper.getRoleType(), null);
        }
        message.setId(MessageDao.insertMessage(wrapper, ECMessage.Direction.RECEIVE.ordinal()));
        MessageDao.notifyChanged(message.getSessionId());
        if (callback != null) {
            List<WrapperMessage> list = new ArrayList<WrapperMessage>();
            list.add(wrapper);
            callback.onPushMessage(message.getSessionId(), list);
        }
    }

    private static MessageFactory factoryOf(int messageType) {
        switch (messageType) {
            case 4:
                return new ContentTypeMessageFactory();
            case 5:
                return new DynamicMessageFactory();
            case 6:
                return new SecretaryMessageFactory();
            default:
                return new ChatTypeMessageFactory();
        }
    }
}
