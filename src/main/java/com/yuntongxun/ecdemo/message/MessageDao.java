/*
 * Stores chat messages in the "im_message" table through a lazily created singleton whose database
 * comes from BaseDao. insertMessage finds or creates the conversation id through
 * ConversationHelper, may save group and contact records first, then writes one row whose content
 * columns depend on the content type. The query methods page rows newest-first and rebuild
 * WrapperMessage objects with cursorToMessage, returning them oldest-first. The update and delete
 * methods match rows by msgid (or by remote_msgid and sender) and change or remove them. Most
 * methods log exceptions and return 0 or null instead of throwing. release clears the singleton so
 * the next getInstance call builds a fresh DAO.
 */
package com.yuntongxun.ecdemo.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.common.utils.FileManager;
import com.yuntongxun.ecdemo.common.utils.FileNameUtils;
import com.yuntongxun.ecdemo.common.utils.Logger;
import com.yuntongxun.ecdemo.ui.chatting.bean.LocationInfo;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;

/**
 * This class encapsulates the logic of persistence support of message records.This abstraction is build
 * to operate specify table.
 * 消息数据Dao
 */
public class MessageDao extends BaseDao {
    /**
     * Singleton holder, set by getInstance and cleared by reset; every static method reaches the
     * database through whatever instance is current here.
     */
    private static MessageDao instance;

    private MessageDao() {
        super();

    }

    /**
     * Creates the DAO on first use and returns that same object until reset sets the field back to
     * null.
     */
    public static MessageDao getInstance() {
        if (instance == null) {
            instance = new MessageDao();
        }
        return instance;
    }

    /**
     * Picks the other party's account: the recipient (getTo) for a sent message, otherwise the
     * sender (getForm). For example, a received message from "alice" stores contact "alice" with
     * the wrapper's nickname and avatar.
     */
    public static void saveContact(WrapperMessage message) {
        String account;
        if (message.getEcMessage().getDirection() == ECMessage.Direction.SEND) {
            account = message.getEcMessage().getTo();
        } else {
            account = message.getEcMessage().getForm();
        }
        ECContacts c = new ECContacts(account);
        c.setNickname(message.getNickname());
        c.setAvatar(message.getAvatar());
        ContactManager.saveContact(c);
    }

    /**
     * Returns the new row id, or 0 when the session id is empty, no conversation can be found or
     * created, or the insert fails. boxType is compared both with the literals 3 and 4 and with
     * Direction.SEND's ordinal.
     */
    public static long insertMessage(WrapperMessage message, int boxType) {
        long rowId = 0;
        ContentValues values = null;
        ECMessage msg = message.getEcMessage();
        try {
            // A message without a session id cannot be linked to a conversation, so nothing is
            // stored and 0 is returned.
            if (TextUtils.isEmpty(msg.getSessionId())) {
                return rowId;
            }
            String sessionId = msg.getSessionId();

            // Message types 2 and 3 save their group record before the message row is written.
            if (isMediaMessage(message)) {
                GroupHelper.saveGroup(message);
            }

            if (shouldSaveContact(message)) {
                saveContact(message);
            }

            // A result of 0 means no conversation exists yet, so one is created from the message;
            // if creation throws, sid stays 0 and the check below stops the insert.
            long sid = ConversationHelper.getSessionId(sessionId);
            if (sid == 0) {
                try {
                    sid = ConversationHelper.createSession(msg);
                } catch (Exception e) {
                    Logger.error(TAG + " " + e.toString());
                }
            }

            if (sid <= 0) {
                return rowId;
            }

            // Sent messages and box types 3 and 4 are stored as already read; the rest start unread.
            int isRead = (boxType == 4 || boxType == 3 || boxType == ECMessage.Direction.SEND.ordinal()) ? 1 : 0;
            // values is declared outside the try so the finally block can clear it on every exit
            // path.
            values = new ContentValues();

            // 类型3直接保存文本内容
            if (boxType == 3) {
                // Builds the same common columns as the general path but casts the body straight
                // to ECTextMessageBody and skips fillContentValues. A non-text body throws
                // ClassCastException, which this inner catch does not handle, so it reaches the
                // outer catch and the method returns 0.
                try {
                    values.put("sid", sid);
                    values.put("sender", msg.getForm());
                    values.put("msgid", msg.getMsgId());
                    values.put("remote_msgid", message.getMsgId());
                    values.put("state", msg.getMsgStatus().ordinal());
                    values.put("isRead", isRead);
                    values.put("box_type", boxType);
                    values.put("text", ((ECTextMessageBody) msg.getBody()).getMessage());
                    values.put("userData", msg.getUserData());
                    values.put("createdTime", System.currentTimeMillis());
                    values.put("serverTime", msg.getMsgTime());
                    values.put("msgType", message.getMessageType());
                    values.put("contentType", message.getContentType());
                    // insertOrThrow raises SQLException instead of returning -1; the catch logs
                    // it, so rowId stays 0.
                    rowId = getInstance().getDatabase().insertOrThrow("im_message", null, values);
                } catch (SQLException e) {
                    Logger.error(TAG + " " + e.toString());
                }
                return rowId;
            }

            try {
                values.put("sid", sid);
                values.put("msgid", msg.getMsgId());
                values.put("remote_msgid", message.getMsgId());
                values.put("state", msg.getMsgStatus().ordinal());
                values.put("isRead", isRead);
                values.put("box_type", boxType);
                values.put("userData", msg.getUserData());
                values.put("createdTime", System.currentTimeMillis());
                values.put("serverTime", msg.getMsgTime());
                values.put("sender", msg.getForm());
                values.put("msgType", message.getMessageType());
                values.put("contentType", message.getContentType());

                // Adds the content columns chosen by content type; types not covered by
                // fillContentValues store only the common columns above.
                fillContentValues(message, values);
                Logger.info(TAG, "[insertIMessage] " + values.toString());
                rowId = getInstance().getDatabase().insertOrThrow("im_message", null, values);
            } catch (SQLException e) {
                e.printStackTrace();
                Logger.error(TAG + " " + e.toString());
            }
        } catch (Exception e) {
            // Other runtime failures, such as a failed body cast, end here; the method then
            // returns the rowId that was set before the failure, which is 0.
            Logger.error(e.getMessage());
        } finally {
            // Clears the values on every return, including the return inside the type-3 branch; it
            // is still null when the method returned before values was created.
            if (values != null) {
                values.clear();
            }
        }
        return rowId;
    }

    /**
     * Returns false for content type 10, and for a message that is not RECEIVE with message type 2
     * or 3. For example, a sent type-2 message returns false, while a received type-2 message with
     * content type 1 returns true.
     */
    public static boolean shouldSaveContact(WrapperMessage message) {
        int mType = message.getContentType();
        int type = message.getMessageType();
        if (mType == 10
                || (message.getEcMessage().getDirection() != ECMessage.Direction.RECEIVE && (type == 2 || type == 3))) {
            return false;
        }
        return true;
    }

    public static boolean isMediaMessage(WrapperMessage message) {
        int eContent = message.getMessageType();
        if (eContent == 2 || eContent == 3) {
            return true;
        }
        return false;
    }

    /**
     * Passes duration 0, which leaves the duration column untouched.
     */
    public static int updateMessageState(String msgId, int state) {
        return updateMessageStateAndDuration(msgId, state, 0);
    }

    /**
     * The extra "state != new state" condition makes the result 0 both when no row has this msgid
     * and when the row already has that state. A non-zero count therefore means the state really
     * changed. Duration is written only when it is positive.
     */
    public static int updateMessageStateAndDuration(String msgId, int state, int duration) {
        int result = 0;
        ContentValues values = new ContentValues();
        try {
            String where = "msgid = ? and state!=" + state;
            values.put("state", state);
            if (duration > 0)
                values.put("duration", duration);
            result = getInstance().getDatabase().update("im_message", values, where, new String[]{msgId});
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.getStackTrace();
        } finally {
            if (values != null) {
                values.clear();
            }
        }
        return result;
    }

    /**
     * 标记发送失败标记
     */
    public static void markSendingAsFailed() {
        // One update moves every row still in SENDING to FAILED, across all sessions.
        ContentValues values = new ContentValues();
        try {
            String where = "state = " + ECMessage.MessageStatus.SENDING.ordinal();
            values.put("state", ECMessage.MessageStatus.FAILED.ordinal());
            getInstance().getDatabase().update("im_message", values, where, null);
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.getStackTrace();
        } finally {
            if (values != null) {
                values.clear();
            }
        }
    }


    /**
     * Must stay in step with cursorToMessage, which reads back text for content types 1, 8, 10,
     * 12, 13 and 14, and url plus localPath for type 3.
     */
    private static void fillContentValues(WrapperMessage message, ContentValues values) {
        int mimeType = message.getContentType();
        switch (mimeType) {
            case 1:
            case 8:
            case 10:
            case 12:
            case 13:
            case 14: {
                // Casts the body to ECTextMessageBody; any other body type throws
                // ClassCastException, which insertMessage's outer catch logs.
                values.put("text",
                        ((ECTextMessageBody) message.getEcMessage().getBody()).getMessage());
            }
            break;
            case 3: {
                ECFileMessageBody body = (ECFileMessageBody) message.getEcMessage().getBody();
                values.put("localPath", body.getLocalUrl());
                values.put("url", body.getRemoteUrl());
            }
            break;
            default:
                break;
        }
    }

    /**
     * Repeatedly fetches up to 50 rows with no time bound and deletes each one through
     * deleteMessage, so local files go too. The loop ends when a query returns null or an empty
     * list. Rows whose box_type equals the DRAFT ordinal are excluded by the query and are left in
     * place.
     */
    public static void deleteSessionMessages(long sessionId) {
        ArrayList<WrapperMessage> messages = null;
        do {
            messages = queryMessagesByServerTime(sessionId, 50, null);
            if (messages == null || messages.isEmpty()) {
                break;
            }
            for (WrapperMessage message : messages) {
                deleteMessage(message.getEcMessage().getMsgId());
            }
        } while (true);
    }

    /**
     * Reads the row before deleting it so the content type and local path are still known. For
     * type 3 the local file path is handed to FileManager.deleteFiles. An unknown msgid does
     * nothing.
     */
    public static void deleteMessage(String xmppMsgId) {
        WrapperMessage message = queryMessageByMsgId(xmppMsgId);
        if (message != null) {
            deleteMessageRecord(xmppMsgId);
            if (message.getContentType() == 3) {
                ArrayList<String> paths = new ArrayList<>();
                ECFileMessageBody body = ((ECFileMessageBody) message.getEcMessage().getBody());
                paths.add(body.getLocalUrl());
                FileManager.deleteFiles(paths);
            }
        }
    }

    /**
     * Removes every row with this msgid and leaves any files in place. Unlike most methods here,
     * an exception from delete is not caught.
     */
    public static void deleteMessageRecord(String xmppMsgId) {
        Logger.info(TAG, "[delMessage] msgid = " + xmppMsgId);
        getInstance().getDatabase().delete("im_message", "msgid=?",
                new String[]{xmppMsgId});
    }

    /**
     * Resolves the account to its conversation id, deletes that conversation's messages and files,
     * then removes the group leader records for the account. The conversation itself is not
     * deleted here.
     */
    public static void deleteSession(String account) {
        long sid = ConversationHelper.getSessionId(account);
        deleteSessionMessages(sid);
        GroupLeaderDao.deleteLeaders(account);
    }

    /**
     * Pages backward. A serverTime of null, "" or "0" means no time bound; otherwise only rows
     * with a strictly smaller serverTime qualify. Draft box types are excluded. For example, with
     * pageSize 20, serverTime "61" and one row per time 1..100 created in that order, rows 41..60
     * come back in ascending order. Returns null when nothing matches or on error.
     */
    public static ArrayList<WrapperMessage> queryMessagesByServerTime(long sessionId, int pageSize,
                                                                      String serverTime) {
        ArrayList<WrapperMessage> messages = null;
        StringBuffer selection = new StringBuffer();
        if (serverTime == null || serverTime.equals("") || serverTime.equals("0"))
            selection.append("1=1");
        else
            selection.append("serverTime < " + serverTime);
        // serverTime and sessionId are concatenated unquoted into the SQL, so serverTime must be a
        // numeric string.
        selection.append(" and sid = " + sessionId);
        selection.append(" and  box_type != "
                + ECMessage.Direction.DRAFT.ordinal());

        Cursor cursor = null;
        try {
            cursor = getInstance().getDatabase().query(false, "im_message", null,
                    selection.toString(), null, null, null, "createdTime desc",
                    pageSize == 0 ? null : String.valueOf(pageSize));
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    return null;
                }
                messages = new ArrayList<WrapperMessage>();
                while (cursor.moveToNext()) {
                    WrapperMessage message = cursorToMessage(cursor);
                    // Inserting at index 0 reverses the descending cursor order, so the list runs
                    // oldest-first.
                    if (message != null)
                        messages.add(0, message);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return messages;
    }

    /**
     * Same paging as queryMessagesByServerTime, but the bound is on the ID column: "0", "" or null
     * means no bound, otherwise only rows with a smaller ID are selected. Ordering is still by
     * createdTime, and an empty result also yields null.
     */
    public static ArrayList<WrapperMessage> queryMessagesById(long sessionId, int pageSize,
                                                              String id) {
        ArrayList<WrapperMessage> messages = null;
        StringBuffer selection = new StringBuffer();
        if (id == null || id.equals("") || id.equals("0"))
            selection.append("1=1");
        else
            selection.append("ID < " + id);
        selection.append(" and sid = " + sessionId);
        selection.append(" and  box_type != "
                + ECMessage.Direction.DRAFT.ordinal());

        Cursor cursor = null;
        try {
            cursor = getInstance().getDatabase().query(false, "im_message", null, selection.toString(),
                    null, null, null, "createdTime desc",
                    pageSize == 0 ? null : String.valueOf(pageSize));
            if (cursor != null) {
                if (cursor.getCount() == 0)
                    return null;
                messages = new ArrayList<WrapperMessage>();
                while (cursor.moveToNext()) {
                    WrapperMessage message = cursorToMessage(cursor);
                    if (message != null)
                        messages.add(0, message);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return messages;
    }

    /**
     * Converts the row the cursor is positioned on. getColumnIndexOrThrow throws when a column is
     * missing, while ID is looked up with getColumnIndex. Content columns are read only for the
     * content types that fillContentValues writes.
     */
    private static WrapperMessage cursorToMessage(Cursor cursor) {
        WrapperMessage message = new WrapperMessage();
        long id = cursor.getLong(cursor.getColumnIndex("ID"));
        String sender = cursor.getString(cursor.getColumnIndexOrThrow("sender"));
        String msgId = cursor.getString(cursor.getColumnIndexOrThrow("msgid"));
        long serverTime = cursor.getLong(cursor.getColumnIndexOrThrow("serverTime"));
        int version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
        String userData = cursor.getString(cursor.getColumnIndexOrThrow("userData"));
        cursor.getInt(cursor.getColumnIndexOrThrow("isRead"));
        int boxType = cursor.getInt(cursor.getColumnIndexOrThrow("box_type"));
        int eType = cursor.getInt(cursor.getColumnIndexOrThrow("msgType"));
        int mType = cursor.getInt(cursor.getColumnIndexOrThrow("contentType"));
        int msgStatus = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
        String remoteMsgId = cursor.getString(cursor.getColumnIndexOrThrow("remote_msgid"));

        // Starts from a NONE-type message; content types outside the switch end up with no body
        // set by this method.
        ECMessage ecMessage = ECMessage.createECMessage(ECMessage.Type.NONE);
        switch (mType) {
            case 1:
            case 8:
            case 10:
            case 12:
            case 13:
            case 14: {
                String text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                ecMessage.setBody(new ECTextMessageBody(text));
            }
            break;
            case 3: {
                String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                String localPath = cursor.getString(cursor
                        .getColumnIndexOrThrow("localPath"));
                // Type-3 rows are always rebuilt as ECImageMessageBody, and the file name is
                // derived from userData through FileNameUtils.
                ECFileMessageBody imageMessageBody = new ECImageMessageBody();
                imageMessageBody.setLocalUrl(localPath);
                imageMessageBody.setRemoteUrl(url);
                imageMessageBody.setFileName(FileNameUtils.getFileName(userData));
                ecMessage.setBody(imageMessageBody);
            }
            break;
            default:
                break;
        }
        ecMessage.setId(id);
        ecMessage.setForm(sender);
        ecMessage.setMsgId(msgId);
        ecMessage.setMsgTime(serverTime);
        ecMessage.setUserData(userData);
        ecMessage.setVersion(version);
        // Maps the stored state ordinal back to a MessageStatus. A stored value of 4 also becomes
        // RECEIVE. A value matching none of these branches leaves the status unset by this method.
        if (msgStatus == ECMessage.MessageStatus.SENDING.ordinal()) {
            ecMessage.setMsgStatus(ECMessage.MessageStatus.SENDING);
        } else if (msgStatus == ECMessage.MessageStatus.RECEIVE.ordinal()
                || msgStatus == 4) {
            ecMessage.setMsgStatus(ECMessage.MessageStatus.RECEIVE);
        } else if (msgStatus == ECMessage.MessageStatus.SUCCESS.ordinal()) {
            ecMessage.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
        } else if (msgStatus == ECMessage.MessageStatus.FAILED.ordinal()) {
            ecMessage.setMsgStatus(ECMessage.MessageStatus.FAILED);
        }
        // box_type holds a Direction ordinal, so it is turned back into a direction here.
        ecMessage.setDirection(toDirection(boxType));
        message.setEcMessage(ecMessage);
        message.setMsgId(remoteMsgId);
        message.setContentType(mType);
        message.setMessageType(eType);
        return message;
    }

    /**
     * Only the SEND and RECEIVE ordinals map to those directions; every other value, including any
     * box type that matches neither, becomes DRAFT.
     */
    public static ECMessage.Direction toDirection(int ordinal) {
        if (ordinal == ECMessage.Direction.SEND.ordinal()) {
            return ECMessage.Direction.SEND;
        }

        if (ordinal == ECMessage.Direction.RECEIVE.ordinal()) {
            return ECMessage.Direction.RECEIVE;
        }
        return ECMessage.Direction.DRAFT;
    }

    /**
     * Returns -1 for a null message, an empty msgId or an _id of -1. Only a row with this ID that
     * is currently FAILED is changed, so the result is 0 when the row is in any other state.
     * Unlike the other update methods, failures are rethrown as SQLException.
     */
    public static int updateMessage(long _id, ECMessage message) {
        if (message == null || TextUtils.isEmpty(message.getMsgId()) || _id == -1) {
            return -1;
        }
        ContentValues values = null;
        try {
            String where = "ID=" + _id + " and state = "
                    + ECMessage.MessageStatus.FAILED.ordinal();
            values = new ContentValues();
            values.put("msgid", message.getMsgId());
            values.put("state", message.getMsgStatus().ordinal());
            values.put("userData", message.getUserData());
            return getInstance().getDatabase().update("im_message", values, where, null);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        } finally {
            if (values != null) {
                values.clear();
            }
        }
    }

    /**
     * Counts the session's rows whose box_type is not 3. Unlike the paging queries, this filter
     * uses the literal 3 and not the DRAFT ordinal. Returns 0 on error.
     */
    public static int countMessages(long sessionId) {
        String[] projection = new String[]{"count(*)"};
        String selection = "sid = " + sessionId + " and box_type != 3";
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = getInstance().getDatabase().query("im_message", projection, selection, null, null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // The column is read by the exact projection text "count(*)".
                count = cursor.getInt(cursor.getColumnIndex("count(*)"));
            }
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * Uses a bound parameter for msgid and converts only the first matching row; returns null when
     * no row matches or the query fails.
     */
    public static WrapperMessage queryMessageByMsgId(String msgId) {
        WrapperMessage msg = null;
        String sql = "select * from im_message where msgid = ?";
        Cursor cursor = null;
        try {
            cursor = getInstance().getDatabase().rawQuery(sql, new String[]{msgId});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                msg = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return msg;
    }

    /**
     * Forwards the listener to the current instance's inherited insert.
     */
    public static void insertSession(final AccountChangeListener l) {
        getInstance().insert(l);
    }

    /**
     * Forwards the listener to the current instance's inherited update.
     */
    public static void updateSession(final AccountChangeListener l) {
        getInstance().update(l);
    }

    /**
     * Forwards the account to the current instance's inherited remove.
     */
    public static void removeSession(String account) {
        getInstance().remove(account);
    }

    /**
     * When no instance exists, getInstance builds one only so that reset can run on it.
     */
    public static void release() {
        getInstance().reset();
    }

    /**
     * Runs the base reset first and then drops the singleton, so the next getInstance creates a
     * new DAO.
     */
    @Override
    protected void reset() {
        super.reset();
        instance = null;
    }

    /**
     * 更新文件信息
     */
    public static int updateFileInfo(String msgId, String url, String localPath) {
        int result = 0;
        ContentValues values = new ContentValues();
        try {
            String where = "msgid = ?";
            values.put("url", url);
            values.put("localPath", localPath);

            result = getInstance().getDatabase().update("im_message", values, where, new String[]{msgId});
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.getStackTrace();
        } finally {
            if (values != null) {
                values.clear();
            }
        }
        return result;
    }

    /**
     * Writes the same remote_msgid column that insertMessage fills from WrapperMessage.getMsgId
     * and that cursorToMessage reads back.
     */
    public static int updateRemoteMsgId(String msgId, long remoteMsgId) {
        int result = 0;
        ContentValues values = new ContentValues();
        try {
            String where = "msgid = ?";
            values.put("remote_msgid", remoteMsgId);
            result = getInstance().getDatabase().update("im_message", values, where, new String[]{msgId});
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.getStackTrace();
        } finally {
            if (values != null) {
                values.clear();
            }
        }
        return result;
    }

    /**
     * Replaces userData; for type-3 rows, cursorToMessage derives the file name from this column,
     * so the rebuilt file name changes as well.
     */
    public static int updateUserData(String msgId, String userData) {
        int result = 0;
        ContentValues values = new ContentValues();
        try {
            String where = "msgid = ?";
            values.put("userData", userData);
            result = getInstance().getDatabase().update("im_message", values, where, new String[]{msgId});
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.getStackTrace();
        } finally {
            if (values != null) {
                values.clear();
            }
        }
        return result;
    }

    /**
     * Matches rows by remote_msgid and sender instead of the local msgid, so a row can be updated
     * when only the remote id and sender are known. Both values are written into quoted literals
     * in the where clause.
     */
    public static int updateUserDataByRemoteId(long remoteMsgId, long sender, String userData) {
        int result = 0;
        ContentValues values = new ContentValues();
        try {
            String where = "remote_msgid = '" + remoteMsgId + "' and sender ='" + sender + "'";
            values.put("userData", userData);
            result = getInstance().getDatabase().update("im_message", values, where, null);
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.getStackTrace();
        } finally {
            if (values != null) {
                values.clear();
            }
        }
        return result;
    }

    /**
     * Serializes the LocationInfo to JSON through GsonUtils and stores it in userData, replacing
     * whatever that column held.
     */
    public static int updateLocation(String msgId, LocationInfo info) {
        int result = 0;
        ContentValues values = new ContentValues();
        try {
            String where = "msgid = ?";
            values.put("userData", GsonUtils.toJsonString(info));
            result = getInstance().getDatabase().update("im_message", values, where, new String[]{msgId});
        } catch (Exception e) {
            Logger.error(TAG + " " + e.toString());
            e.getStackTrace();
        } finally {
            if (values != null) {
                values.clear();
            }
        }
        return result;
    }
}
