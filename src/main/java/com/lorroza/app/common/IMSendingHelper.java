/*
 * Sends chat messages through the app's own API rather than the IM SDK and mirrors each outcome
 * into the local message store. Messages whose content fits in the request go straight to an API
 * call. Image and location messages are first uploaded through ImageUploader, and the returned URL
 * is then sent. Each result handler and each upload failure sets the ECMessage status to SUCCESS
 * or FAILED, saves its ordinal with MessageDao and notifies the message's session. It then passes
 * the message to the one report callback held by the lazily created singleton.
 */
package com.lorroza.app.common;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.html.ImageUploader;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecdemo.ui.chatting.bean.BatchInfoBean;
import com.yuntongxun.ecdemo.ui.chatting.bean.LocationInfo;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class IMSendingHelper {

    /**
     * Created on the first getInstance call; it exists only to hold the report callback that the
     * static send methods read.
     */
    private static IMSendingHelper sInstance;

    /**
     * Report callback; while it is null, results are only persisted. Each
     * setOnMessageReportCallback call replaces it, so only one listener is held at a time.
     */
    private IMChattingHelper.a_2 mOnMessageReportCallback;

    public static IMSendingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new IMSendingHelper();
        }
        return sInstance;
    }

    private IMSendingHelper() {
    }

    /**
     * Stores the callback on the singleton, creating the singleton if needed; passing null stops
     * the reports.
     */
    public static void setOnMessageReportCallback(IMChattingHelper.a_2 callback){
        getInstance().mOnMessageReportCallback = callback;
    }

    /**
     * Sends a message whose content travels in the request itself. The shared handler is built
     * first, then the request is chosen by content type. Type 12 parses the message user data as a
     * BatchInfoBean for an activity card, type 14 sends a notify message, and any other type falls
     * back to a text message.
     */
    public static void sendECMessage(final int to, final WrapperMessage wrapperMessage) {

        final ECMessage message = wrapperMessage.getEcMessage();
        CommonResponseHandler stringHandler = new CommonResponseHandler() {
            @Override
            public void onSuccess(Entity entity) {
            }

            @Override
            public void onSuccess(String content) {
                // Only content type 14 reads the response body. Its result carries the server
                // message id, which replaces the remote id in MessageDao and becomes the wrapper's
                // id as a string. A parse or update error is printed and ignored, so success or
                // failure is decided by onResult alone.
                if (wrapperMessage.getContentType() == 14) {
                    try {
                        NotifyMessageBean sendOK = GsonUtils.toCommonBean(content, NotifyMessageBean.class).getResult();
                        MessageDao.updateRemoteMsgId(message.getMsgId(), sendOK.getMessageId());
                        wrapperMessage.setMsgId(sendOK.getMessageId() + "");
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                // Shows a toast only; the status update is left to onResult.
                AppNavigator.showToast(R.string.im_send_exception);
            }

            @Override
            public void onResult(boolean isError) {
                // Persists the status as its enum ordinal, then notifies the session, then
                // reports; the report always receives null as its first argument.
                message.setMsgStatus(isError ? ECMessage.MessageStatus.FAILED : ECMessage.MessageStatus.SUCCESS);
                MessageDao.updateMessageState(message.getMsgId(), message.getMsgStatus().ordinal());
                MessageDao.notifyChanged(message.getSessionId());

                if (getInstance().mOnMessageReportCallback != null){
                    getInstance().mOnMessageReportCallback.onMessageReport(null, message);
                }
            }
        };

        if (wrapperMessage.getContentType() == 12) {
            BatchInfoBean batchInfoBean = GsonUtils.toBean(
                    message.getUserData(), BatchInfoBean.class);
            ApiRequests.sendActivityCard(to, message, batchInfoBean, stringHandler);
        } else if (wrapperMessage.getContentType() == 14) {
            ApiRequests.sendNotifyMessage(to, message, stringHandler);
        } else {
            ApiRequests.sendTextMessage(to, message, stringHandler);
        }
    }


    /**
     * Re-sends an existing message as if it were new: before dispatch it gets the current time, a
     * fresh 32-character id (a random UUID with its four dashes removed) and SENDING status, so
     * the handlers key their MessageDao updates by the new id. Types 1, 12 and 14 reuse
     * sendECMessage, type 3 re-uploads the image from the body's local path, and type 8 rebuilds
     * the LocationInfo from user data. Other types are only saved.
     */
    public static long reSendECMessage(int to, WrapperMessage wrapperMessage) throws Exception {
        ECMessage message = wrapperMessage.getEcMessage();
        message.setMsgTime(System.currentTimeMillis());
        String msgIdNoDash = UUID.randomUUID().toString().replace("-", "");
        message.setMsgId(msgIdNoDash);
        message.setMsgStatus(ECMessage.MessageStatus.SENDING);

        switch (wrapperMessage.getContentType()) {
            case 1:
            case 14:
            case 12:
                sendECMessage(to, wrapperMessage);
                break;
            case 3:
                sendImageMessage(((ECFileMessageBody) message.getBody()).getLocalUrl(),
                        to, wrapperMessage);
                break;
            case 8:
                sendLocationMessage(GsonUtils.toBean(
                        message.getUserData(), LocationInfo.class), to, wrapperMessage);
            default:
                break;
        }
        // Runs after the send calls return, so it rewrites the row by its database id with the
        // fields set above and whatever status the message holds at that moment.
        return MessageDao.updateMessage(message.getId(), message);
    }


    /**
     * 上传图片
     *
     * @param untrustedPath 相对地址或者绝对路径
     * @param to            发送好友id,或者是群组id
     */
    public static void sendImageMessage(String untrustedPath, final int to, WrapperMessage wrapperMessage) throws IOException {
        postImage(untrustedPath, to, wrapperMessage.getEcMessage());
    }

    /**
     * Uploads the local file to the chat folder, then sends the first returned URL as the image
     * message. With a null or empty URL list it returns without touching the status or calling the
     * report callback, so the message keeps whatever status it had.
     */
    private static void postImage(String localPath, final int to, final ECMessage message) {
        ImageUploader.uploadFile("/lorroza_ap/chat", new File(localPath), new ImageUploader.UploadCallback() {
            @Override
            public void onUploadFinish(final List<String> urls, final List<File> files) {
                if (urls == null || urls.size() == 0) {
                    return;
                }
                ApiRequests.sendImageMessage(to, message, urls.get(0), new CommonResponseHandler() {
                    @Override
                    public void onSuccess(Entity entity) {
                        // Records the remote URL together with the absolute path of the first
                        // uploaded file, pairing urls and files at index 0.
                        MessageDao.updateFileInfo(message.getMsgId(), urls.get(0), files
                                .get(0).getAbsolutePath());
                    }

                    @Override
                    public void onResult(boolean isError) {
                        message.setMsgStatus(isError ? ECMessage.MessageStatus.FAILED : ECMessage.MessageStatus.SUCCESS);
                        MessageDao.updateMessageState(message.getMsgId(), message.getMsgStatus().ordinal());
                        MessageDao.notifyChanged(message.getSessionId());

                        if (getInstance().mOnMessageReportCallback != null){
                            getInstance().mOnMessageReportCallback.onMessageReport(null, message);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                // On upload failure the toast text is fixed and the error string is not shown. The
                // message is marked FAILED through the same persist, notify and report steps as
                // onResult.
                AppContext.showToast("发送图片失败");
                message.setMsgStatus(ECMessage.MessageStatus.FAILED);
                MessageDao.updateMessageState(message.getMsgId(), message.getMsgStatus().ordinal());
                MessageDao.notifyChanged(message.getSessionId());

                if (getInstance().mOnMessageReportCallback != null){
                    getInstance().mOnMessageReportCallback.onMessageReport(null, message);
                }
            }
        });
    }

    /**
     * 发送位置信息
     *
     * @param location 消息数据模型
     * @param to       发送好友id,或者是群组id
     */
    public static void sendLocationMessage(LocationInfo location, int to, WrapperMessage wrapperMessage) throws IOException {
        postLocation(location, to, wrapperMessage.getEcMessage());
    }

    public static void sendNotifyMessage(int to, ECMessage message) {

    }

    /**
     * Same upload-then-send flow as postImage, but the uploaded file is the location's local
     * image, and the request carries the LocationInfo along with the URL.
     */
    private static void postLocation(final LocationInfo location, final int to, final ECMessage message) {
        ImageUploader.uploadFile("/lorroza_ap/chat", new File(location.getLocalPath()), new ImageUploader.UploadCallback() {
            @Override
            public void onUploadFinish(final List<String> urls, List<File> files) {
                if (urls == null || urls.size() == 0) {
                    return;
                }
                ApiRequests.sendLocationMessage(to, message, location, urls.get(0), new CommonResponseHandler() {
                    @Override
                    public void onSuccess(Entity entity) {
                        // The URL is written into the LocationInfo before it is stored, so the
                        // saved location points at the uploaded image.
                        location.setImageUrl(urls.get(0));
                        MessageDao.updateLocation(message.getMsgId(), location);
                    }

                    @Override
                    public void onResult(boolean isError) {
                        message.setMsgStatus(isError ? ECMessage.MessageStatus.FAILED : ECMessage.MessageStatus.SUCCESS);
                        MessageDao.updateMessageState(message.getMsgId(), message.getMsgStatus().ordinal());
                        MessageDao.notifyChanged(message.getSessionId());

                        if (getInstance().mOnMessageReportCallback != null){
                            getInstance().mOnMessageReportCallback.onMessageReport(null, message);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                AppContext.showToast("发送图片失败");
                message.setMsgStatus(ECMessage.MessageStatus.FAILED);
                MessageDao.updateMessageState(message.getMsgId(), message.getMsgStatus().ordinal());
                MessageDao.notifyChanged(message.getSessionId());

                if (getInstance().mOnMessageReportCallback != null){
                    getInstance().mOnMessageReportCallback.onMessageReport(null, message);
                }
            }
        });
    }
}
