/*
 * Holds one comment on a dynamic and builds it from a server JSON response. parse reads the
 * top-level code first: on 200 it copies fields from the result object into a new Comment, and on
 * any other code it keeps only the message. CommentList fills the same objects field by field from
 * list items. It uses the two-argument constructor to seed praise entries with their dynamic's id
 * and time.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论实体类
 */
public class Comment extends Base {

    /**
     * Id and creation time of the dynamic the comment belongs to. They are filled by the
     * two-argument constructor or from the dynamicId and dynamicCreateDate keys.
     */
    private long dynamicId;
    private long dynamicTime;

    /**
     * Starts as an empty string, so a Comment built without parse has a non-null avatar; parse
     * overwrites it with commentUserAvatar.
     */
    private String avatar = "";
    private String commentNickname;
    private int CommentUserId;
    private int replyUserId;
    private String replyNickname;
    private boolean isReplyLeader;
    private String content;
    private int id;
    private boolean isCommentLeader;
    /**
     * Creation time, copied as a raw long from createDate with no unit conversion here.
     */
    private long time;

    public Comment() {
    }
    
    /**
     * Goes through the setters. CommentList.parsePraises calls this and may then replace dynamicId
     * with the item's own value.
     */
    public Comment(long dynamicId, long dynamicTime) {
        setDynamicId(dynamicId);
        setDynamicTime(dynamicTime);
    }
    
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }

    public boolean isReplyLeader() {
        return isReplyLeader;
    }

    public void setReplyLeader(boolean isReplyLeader) {
        this.isReplyLeader = isReplyLeader;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommentUserId() {
        return CommentUserId;
    }

    public void setCommentUserId(int userId) {
        this.CommentUserId = userId;
    }

    public String getCommentNickname() {
        return commentNickname;
    }

    public void setCommentNickname(String nickname) {
        this.commentNickname = nickname;
    }

    public boolean isCommentLeader() {
        return isCommentLeader;
    }

    public void setCommentLeader(boolean isLeader) {
        this.isCommentLeader = isLeader;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }
    
    public long getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(long dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    /**
     * A missing key or a wrong type throws JSONException from the org.json getters, so a partly
     * filled Comment is never returned. Example: {"code":404,"message":"x"} yields code 404,
     * message x and every other field at its default, and result is never read.
     */
    public static Comment parse(String jsonString) throws JSONException {
        Comment comment = new Comment();
        JSONObject json = new JSONObject(jsonString);
        // code is read first because it decides which branch runs; setCode and getCode come from
        // Base.
        comment.setCode(json.getInt("code"));
        if (comment.getCode() != 200) {
            comment.setMessage(json.getString("message"));
        } else {
            // getJSONObject requires result to be an object; a missing key or another value type
            // throws.
            JSONObject jsonObjectResult = json.getJSONObject("result");
            comment.setDynamicId(jsonObjectResult.getLong("dynamicId"));
            comment.setId(jsonObjectResult.getInt("commentId"));
            comment.setCommentUserId(jsonObjectResult.getInt("commentUserId"));
            comment.setCommentNickname(jsonObjectResult.getString("commentNickname"));
            comment.setAvatar(jsonObjectResult.getString("commentUserAvatar"));
            comment.setReplyUserId(jsonObjectResult.getInt("replyUserId"));
            comment.setReplyNickname(jsonObjectResult.getString("replyNickname"));
            // commentUserType 1 sets the comment-leader flag. Any other value, including 0, clears
            // it.
            comment.setCommentLeader(jsonObjectResult.getInt("commentUserType") == 1 ? true:false);
            comment.setTime(jsonObjectResult.getLong("createDate"));
            comment.setContent(jsonObjectResult.getString("content"));
            
            comment.setDynamicId(jsonObjectResult.getLong("dynamicId"));
            // dynamicCreateDate fills dynamicTime, which the no-argument constructor leaves at 0.
            comment.setDynamicTime(jsonObjectResult.getLong("dynamicCreateDate"));
        }

        return comment;
    }
}
