/*
 * Holds an IM contact: the id is fixed at construction, the nickname and avatar can be set and are
 * null until then, and each of the two can be read through two getters.
 */
package com.yuntongxun.ecdemo.ui.contact;

/**
 * IM联系人. The display name is the nickname and the domain is the avatar URL.
 */
public class ECContacts {
    private String contactId;
    private String nickname;
    private String avatar;

    public ECContacts(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDomain() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatar;
    }
}
