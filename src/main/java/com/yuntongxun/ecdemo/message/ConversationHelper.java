package com.yuntongxun.ecdemo.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;

/**
 * 会话存储. A session row is keyed by the session id of its messages; group session ids start
 * with "g". Unread counts are counted from the stored messages.
 */
public class ConversationHelper extends BaseDao {
    private static ConversationHelper instance;

    private ConversationHelper() {
    }

    public static ConversationHelper getInstance() {
        if (instance == null) {
            instance = new ConversationHelper();
        }
        return instance;
    }

    /**
     * Unread messages over all sessions.
     */
    public int getUnreadCount() {
        Cursor cursor = getDatabase().rawQuery(
                "select count(*) from im_message where isRead = 0", null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Row id of the session, or 0 when there is none.
     */
    public static long getSessionId(String sessionId) {
        Cursor cursor = getInstance().getDatabase().rawQuery(
                "select ID from im_session where sessionId = ?", new String[]{sessionId});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static long querySessionId(String sessionId) {
        return getSessionId(sessionId);
    }

    public static long findConversation(String sessionId) {
        return getSessionId(sessionId);
    }

    /**
     * Adds the session of the message and returns its row id.
     */
    public static long createSession(ECMessage message) {
        String sessionId = message.getSessionId();
        ContentValues values = new ContentValues();
        values.put("sessionId", sessionId);
        values.put("contactid", sessionId);
        values.put("type", sessionId.startsWith("g") ? 1 : 0);
        values.put("dateTime", System.currentTimeMillis());
        return getInstance().getDatabase().insertOrThrow("im_session", null, values);
    }

    /**
     * Marks every message of the session (by row id) as read.
     */
    public static void markRead(long sid) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        getInstance().getDatabase().update("im_message", values, "sid = ? and isRead = 0",
                new String[]{String.valueOf(sid)});
    }

    public static void setSessionRead(long sid) {
        markRead(sid);
    }

    /**
     * Removes the session with its messages.
     */
    public static void deleteConversation(String sessionId) {
        MessageDao.deleteSession(sessionId);
        getInstance().getDatabase().delete("im_session", "sessionId = ?", new String[]{sessionId});
    }

    /**
     * Every session, newest last message first. The name and avatar come from the stored contact
     * or group; a group session whose group is no longer stored counts as quit.
     */
    public static ArrayList<Conversation> queryConversations() {
        String sql = "select s.sessionId, s.contactid, s.type,"
                + " case when s.type = 1 then g.name else c.nickname end as username,"
                + " case when s.type = 1 then g.domain else c.avatar end as avatar,"
                + " case when s.type = 1 and g.groupid is null then 1 else 0 end as quit,"
                + " case when c.block = 1 then 1 else 0 end as block,"
                + " (select count(*) from im_message u where u.sid = s.ID and u.isRead = 0) as unreadCount,"
                + " m.text as content, m.contentType as contentType, coalesce(m.state, -1) as sendStatus,"
                + " coalesce(m.createdTime, s.dateTime) as dateTime"
                + " from im_session s"
                + " left join contacts c on c.contact_id = s.contactid"
                + " left join im_groups g on g.groupid = s.sessionId"
                + " left join im_message m on m.ID = (select l.ID from im_message l where l.sid = s.ID"
                + " order by l.createdTime desc, l.ID desc limit 1)"
                + " order by dateTime desc";
        ArrayList<Conversation> list = new ArrayList<Conversation>();
        Cursor cursor = getInstance().getDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                list.add(new Conversation(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Row id of the session, or 0 before its first message.
     */
    public static long getConversationId(String sessionId) {
        return getSessionId(sessionId);
    }
}
