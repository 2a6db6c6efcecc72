/*
 * Parses two kinds of paged server response into a list of Comment objects. parseComments reads
 * result.items and fills each comment fully. parsePraises reads result as a bare array and fills
 * only ids, nickname and the leader flag. Both check code first; on non-200 they keep only the
 * message and leave the list empty, and both take pagingFlag from the top level of the response.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表实体类
 */
public class CommentList extends Base {

    /**
     * Empty by default and replaced through optString, which yields an empty string when the key
     * is absent, so it is never null after a 200 parse.
     */
    private String pagingFlag = "";

    public String getPagingFlag() {
        return pagingFlag;
    }

    public void setPagingFlag(String pagingFlag) {
        this.pagingFlag = pagingFlag;
    }

    /**
     * The constructor creates the list so the parsers can add to getComments() without a null
     * check.
     */
    public CommentList() {
        List<Comment> comments = new ArrayList<Comment>();
        setComments(comments);
    }

    /**
     * Items are appended in array order. One malformed item throws JSONException, and the whole
     * list is discarded.
     */
    public static CommentList parseComments(String jsonString) throws JSONException {
        CommentList commentList = new CommentList();
        JSONObject json = new JSONObject(jsonString);
        commentList.setCode(json.getInt("code"));
        if (commentList.getCode() != 200) {
            commentList.setMessage(json.getString("message"));
        } else {
            // Read from the top level of the response, not from inside result as LorroZaList.parse
            // does.
            commentList.pagingFlag = json.optString("pagingFlag");
            JSONObject jsonObjectResult = json.getJSONObject("result");
            JSONArray jsonArray = jsonObjectResult.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Comment comment = new Comment();
                comment.setId(jsonObject.getInt("commentId"));
                comment.setCommentUserId(jsonObject.getInt("commentUserId"));
                comment.setCommentNickname(jsonObject.getString("commentNickname"));
                comment.setAvatar(jsonObject.getString("commentUserAvatar"));
                comment.setReplyUserId(jsonObject.getInt("replyUserId"));
                comment.setReplyNickname(jsonObject.getString("replyNickname"));
                // The type is read from commentUserType, so it sets the comment-leader flag for
                // the author.
                comment.setCommentLeader(jsonObject.getInt("commentUserType") == 1);
                comment.setTime(jsonObject.getLong("createDate"));
                comment.setContent(jsonObject.getString("content"));
                
                comment.setDynamicId(jsonObject.getLong("dynamicId"));
                comment.setDynamicTime(jsonObject.getLong("dynamicCreateDate"));
                commentList.getComments().add(comment);
            }
        }

        return commentList;
    }

    /**
     * Each entry is seeded through the Comment constructor. dynamicTime stays as passed, while
     * dynamicId is then replaced by the item's own dynamicId. Content, time and avatar are not
     * set, so avatar stays empty and content stays null.
     */
    public static CommentList parsePraises(String jsonString, int dynamicId, long dynamicTime) throws JSONException {
        CommentList commentList = new CommentList();
        JSONObject json = new JSONObject(jsonString);
        commentList.setCode(json.getInt("code"));
        if (commentList.getCode() != 200) {
            commentList.setMessage(json.getString("message"));
        } else {
            // Here result is an array, whereas parseComments expects an object holding items.
            JSONArray jsonArray = json.getJSONArray("result");
            commentList.pagingFlag = json.optString("pagingFlag");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Comment comment = new Comment(dynamicId, dynamicTime);
                comment.setDynamicId(jsonObject.getLong("dynamicId"));
                comment.setId(jsonObject.getInt("commentId"));
                // Praise items use the userId and nickname keys, which are mapped onto the
                // commentUser fields.
                comment.setCommentUserId(jsonObject.getInt("userId"));
                comment.setCommentNickname(jsonObject.getString("nickname"));
                // Praises set the comment-leader flag from userType. Comments set it from
                // commentUserType instead.
                comment.setCommentLeader(jsonObject.getInt("userType") == 1);
                commentList.getComments().add(comment);
            }
        }

        return commentList;
    }

    /**
     * Replaced wholesale by setComments; the parsers mutate the list that getComments returns.
     */
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
