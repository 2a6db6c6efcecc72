/*
 * Holds one message as mutable fields set one at a time. id, userId and type can be written, but
 * this class has no getters for them. Readers therefore see only the name, avatar, title, content,
 * read flag and date.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

/**
 * One entry of the user's message list, filled by MessageList.parse. date is already formatted
 * for display.
 */
public class Message extends Entity {

    private int id;
    private int userId;
    private String name;
    private String avatar;
    private int type;
    private String title;
    private String content;
    /**
     * Starts false, so a message counts as unread until setRead(true) is called.
     */
    private boolean read;
    /**
     * Kept as display text, so ordering or comparing by time requires parsing it first.
     */
    private String date;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
