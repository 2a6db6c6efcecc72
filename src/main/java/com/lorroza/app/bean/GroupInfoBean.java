/*
 * Carries the details of one chat group: avatar, numeric code and id, title, member count and a
 * join flag. Each field has a plain setter and getter with no checks.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

public class GroupInfoBean extends Entity
{
    private String chatAvatar;

    /**
     * chatCode and chatId are separate ints, and both read 0 until set.
     */
    private int chatCode;

    private int chatId;

    private String chatTitle;

    /**
     * False on a fresh instance, since no constructor sets it.
     */
    private boolean hadJoin;

    private int memberCount;

    public void setChatAvatar(String chatAvatar) {
        this.chatAvatar = chatAvatar;
    }

    public void setChatCode(int chatCode) {
        this.chatCode = chatCode;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    public void setHadJoin(boolean hadJoin) {
        this.hadJoin = hadJoin;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getChatAvatar() {
        return chatAvatar;
    }

    public int getChatCode() {
        return chatCode;
    }

    public int getChatId() {
        return chatId;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public boolean getHadJoin() {
        return hadJoin;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
