package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

/**
 * A comment on an activity. commenterId and commenterNickname name the user replied to;
 * commenterId 0 means the comment is not a reply.
 */
public class ActivityComment extends Entity {

    private int id;
    private int userId;
    private String userNickname;
    private String userAvatar;
    private int commenterId;
    private String commenterNickname;
    private String content;
    private long createTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getCommenterId() {
        return commenterId;
    }

    public String getCommenterNickname() {
        return commenterNickname;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
