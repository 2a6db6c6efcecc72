/*
 * Wraps a member record with two follow flags. Only followed and roleType can change through
 * setters, so a screen can update follow state and role on an existing object.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

/**
 * One member of an activity group chat, with whether the viewer follows them (followed) and
 * whether they follow the viewer (reverseFollowed).
 */
public class GroupMemberBean extends Entity {

    /** Role codes of MemberEntity.roleType, as stored by GroupLeaderDao. */
    public static final int ROLE_TYPE_LEADER = 10;
    /**
     * The codes rank by value: leader 10 is above vice leader 5, which is above normal 1. So
     * roleType >= ROLE_TYPE_VICE_LEADER is true for leaders and vice leaders only.
     */
    public static final int ROLE_TYPE_VICE_LEADER = 5;
    public static final int ROLE_TYPE_NORMAL = 1;

    private MemberEntity member;
    private boolean followed;
    private boolean reverseFollowed;

    public MemberEntity getMember() {
        return member;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean getReverseFollowed() {
        return reverseFollowed;
    }

    public static class MemberEntity extends Entity {
        private int userId;
        private int chatId;
        private String nickname;
        private String userName;
        private String userAvatar;
        private String phone;
        private int roleType;

        public int getUserId() {
            return userId;
        }

        public int getChatId() {
            return chatId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getPhone() {
            return phone;
        }

        public int getRoleType() {
            return roleType;
        }

        /**
         * Takes any int. Nothing checks it against the three ROLE_TYPE constants.
         */
        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }
    }
}
