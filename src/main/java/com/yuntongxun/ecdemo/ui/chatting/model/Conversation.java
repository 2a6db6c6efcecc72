/*
 * Holds one conversation-list row as values read once from a database cursor. The constructor
 * copies each column of the cursor's current row into a final field, and the getters only return
 * them, so an instance never changes. The caller must move the cursor onto a row before
 * constructing. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.database.Cursor;

import com.lorroza.core.basedatatype.Entity;

/**
 * 会话列表项, read from the session table with its last message.
 */
public class Conversation extends Entity {
    private final String sessionId;
    private final String contactId;
    private final String username;
    private final String avatar;
    private final boolean group;
    private final boolean quit;
    private final boolean block;
    private final int unreadCount;
    /** Text and kind of the last message. */
    private final String content;
    /**
     * An integer code for the kind of the last message, kept as read; turning it into a kind is
     * left to callers.
     */
    private final int contentType;
    /** Time and ECMessage.MessageStatus ordinal of the last message (-1 without messages). */
    private final long dateTime;
    private final int sendStatus;

    /**
     * Reads the current row of ConversationHelper's conversation query.
     */
    public Conversation(Cursor cursor) {
        sessionId = cursor.getString(cursor.getColumnIndexOrThrow("sessionId"));
        contactId = cursor.getString(cursor.getColumnIndexOrThrow("contactid"));
        username = cursor.getString(cursor.getColumnIndexOrThrow("username"));
        avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
        // The type, quit and block columns are flags: only the value 1 counts as true, so 0 or any
        // other number reads as false.
        group = cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 1;
        quit = cursor.getInt(cursor.getColumnIndexOrThrow("quit")) == 1;
        block = cursor.getInt(cursor.getColumnIndexOrThrow("block")) == 1;
        unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("unreadCount"));
        content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        contentType = cursor.getInt(cursor.getColumnIndexOrThrow("contentType"));
        // Read with getLong so that a time value beyond the int range is kept whole.
        dateTime = cursor.getLong(cursor.getColumnIndexOrThrow("dateTime"));
        sendStatus = cursor.getInt(cursor.getColumnIndexOrThrow("sendStatus"));
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isQuit() {
        return quit;
    }

    public boolean isBlock() {
        return block;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public long getDateTime() {
        return dateTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }
}
