/*
 * Models one feed entry, called a dynamic, together with its comments and likes: the outer object
 * groups the dynamic itself, its poster, a statistics block, a liked list and a comment list, plus
 * an expand flag. Eleven int constants from 0 to 10 name the kinds of dynamic. Each class only
 * stores what its setters get and returns the same value or reference from its getters; no field
 * is computed from another, so the counts in DynamicStatisticEntity are not tied to the sizes of
 * the two lists. References default to null, numbers and booleans to zero or false.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * Root object; next to the nested data it also carries the expand flag, which belongs to this
 * object rather than to any nested part.
 */
public class DynamicBean extends Entity {
    //动态类型常量
    public static final int DYNAMIC_COMMON = 0;//普通动态
    /**
     * The codes run 0 to 10 without gaps, one per kind. As public static final ints they are
     * compile-time constants, so code that uses them gets the value copied in and must be
     * recompiled if a value here changes.
     */
    public static final int DYNAMIC_WANTGO = 1;
    public static final int DYNAMIC_JION = 2;//报名队"我要报名"
    public static final int DYNAMIC_APPOINTMENT = 3;
    public static final int DYNAMIC_CHANGE_SIGNTURE = 4;//修改个性签名动态
    public static final int DYNAMIC_REGISTER = 5;
    public static final int DYNAMIC_POST_ARTICLE = 6;
    public static final int DYNAMIC_SHARE_ARTICLE = 7;
    public static final int DYNAMIC_SHARE_USER = 8;
    public static final int DYNAMIC_SHARE_CLUB = 9;
    public static final int DYNAMIC_SHARE_ACTIVITY = 10;//分享活动动态

    /**
     * dynamic, dynamicUser and dynamicStatistic are separate objects, and any of the three can be
     * null on its own.
     */
    private DynamicEntity dynamic; // 动态信息
    private DynamicUserEntity dynamicUser; // 动态发出者信息
    private DynamicStatisticEntity dynamicStatistic; // 动态统计信息
    /**
     * Praise rows stored by reference; their number need not match praiseCount in
     * dynamicStatistic.
     */
    private List<Praise> likedList;//点赞人列表
    /**
     * Stored by reference; its size is not kept equal to commentCount.
     */
    private List<Comment> commentList; // 评论
    /**
     * Public and not final, so it can be changed directly or through setExpand, and both routes
     * write the same field; it is false until set.
     */
    public boolean expand;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setDynamic(DynamicEntity dynamic) {
        this.dynamic = dynamic;
    }

    public void setDynamicUser(DynamicUserEntity dynamicUser) {
        this.dynamicUser = dynamicUser;
    }

    public void setDynamicStatistic(DynamicStatisticEntity dynamicStatistic) {
        this.dynamicStatistic = dynamicStatistic;
    }

    public void setLikedList(List<Praise> likedList) {
        this.likedList = likedList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public DynamicEntity getDynamic() {
        return dynamic;
    }

    public DynamicUserEntity getDynamicUser() {
        return dynamicUser;
    }

    public DynamicStatisticEntity getDynamicStatistic() {
        return dynamicStatistic;
    }

    public List<Praise> getLikedList() {
        return likedList;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    /**
     * One like: the ids of the dynamic and of the liked target, plus the liking user's nickname,
     * avatar, hobby, sex, type and followed flag.
     */
    public static class Praise extends Entity {
        private long dynamicId; // 动态id
        /**
         * An int here while Comment.commentId is a long, so copying a Comment's id into this field
         * needs a narrowing cast and cannot hold values above Integer.MAX_VALUE.
         */
        private int commentId; // 点赞目标id
        private int userId; // 点赞用户id;
        private String nickname; // 用户昵称
        private String userAvatar; // 用户头像
        private String hobby; // 兴趣爱好
        private int sex; // 性别
        /**
         * false until set, so a like built without it reads as not followed.
         */
        private boolean followed; // 当前登录用户是否关注了此用户
        private int userType; // 用户类型
        public void setDynamicId(long dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public long getDynamicId() {
            return dynamicId;
        }

        public int getCommentId() {
            return commentId;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getHobby() {
            return hobby;
        }

        public int getSex() {
            return sex;
        }

        public boolean isFollowed() {
            return followed;
        }

        public int getUserType() {
            return userType;
        }
    }


    /**
     * The two counters for one dynamic, keyed by a long dynamicId. Both counts are plain ints set
     * from outside, not counted from likedList or commentList, and any value, including a negative
     * one, is accepted.
     */
    public static class DynamicStatisticEntity extends Entity {
        private long dynamicId; // 动态Id
        private int praiseCount; // 赞数量
        private int commentCount; // 评论数量
        public void setDynamicId(long dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public long getDynamicId() {
            return dynamicId;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }


    /**
     * Poster details. userType and dynamicUserType are two separate int fields with their own
     * setters; neither is copied from the other.
     */
    public static class DynamicUserEntity extends Entity {
        private int userId; // 动态发表者id
        private String avatar; // 动态发表者 Avatar
        private String name; // 动态发表者nikename
        /**
         * Stored and returned unchanged; null when never set.
         */
        private String label;
        private int userType; // 用户类型
        private int dynamicUserType; // 发动态的用户的身份类型
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setDynamicUserType(int dynamicUserType) {
            this.dynamicUserType = dynamicUserType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getUserId() {
            return userId;
        }

        public int getDynamicUserType() {
            return dynamicUserType;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public int getUserType() {
            return userType;
        }
    }

    /**
     * The dynamic itself: content, position, target, type and liked flag. Its userId and
     * dynamicUserType hold the same kinds of values as DynamicUserEntity, and nothing keeps the
     * two copies in step.
     */
    public static class DynamicEntity extends Entity {
        private long dynamicId; // 动态id
        private int userId; // 动态发表者的用户id
        private int dynamicUserType; // 发动态的用户的身份类型
        private String content; // 动态内容
        /**
         * Plain doubles with no range check; both read 0.0 when never set, which cannot be told
         * apart from a real position at 0,0.
         */
        private double longitude; // 经度
        private double latitude; // 纬度
        /**
         * targetType, targetValue, targetUrl and targetName are four independent fields; setting
         * one neither clears nor fills the others.
         */
        private int targetType; // 目标类型
        /**
         * An int, while dynamicId is a long.
         */
        private int targetValue; // 目标Id
        private String targetUrl; // 目标链接
        private String targetName; // 目标名称
        /**
         * setType stores any int without checking it against the DYNAMIC_ constants of the outer
         * class.
         */
        private int type;
        private long createDate; // 动态创建时间
        private String operate; // 操作
        private String activityApplyInfo;
        /**
         * Defaults to false; changing it through setLiked does not change praiseCount or
         * likedList.
         */
        private boolean liked; // 是否点赞
        /**
         * Stored by reference, so later edits to the passed list are visible through
         * getImageUrlList.
         */
        private List<String> imageUrlList; // 图片列表
        public void setDynamicId(long dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setDynamicUserType(int dynamicUserType) {
            this.dynamicUserType = dynamicUserType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public void setTargetValue(int targetValue) {
            this.targetValue = targetValue;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public void setActivityApplyInfo(String activityApplyInfo) {
            this.activityApplyInfo = activityApplyInfo;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public void setImageUrlList(List<String> imageUrlList) {
            this.imageUrlList = imageUrlList;
        }

        public long getDynamicId() {
            return dynamicId;
        }

        public int getUserId() {
            return userId;
        }

        public int getDynamicUserType() {
            return dynamicUserType;
        }

        public String getContent() {
            return content;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public int getTargetType() {
            return targetType;
        }

        public int getTargetValue() {
            return targetValue;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getTargetName() {
            return targetName;
        }

        public int getType() {
            return type;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getOperate() {
            return operate;
        }

        public String getActivityApplyInfo() {
            return activityApplyInfo;
        }

        public boolean isLiked() {
            return liked;
        }

        public List<String> getImageUrlList() {
            return imageUrlList;
        }
    }
    /**
     * One comment and, through the reply fields, the user it answers. The commenter and the reply
     * target each have id, avatar, nickname and type fields that are set separately, so a comment
     * that is not a reply can leave the reply fields at 0 and null.
     */
    public static class Comment extends Entity {
        private long dynamicId;// 动态id
        /**
         * A long here, while Praise.commentId is an int.
         */
        private long commentId; // 评论id
        private int commentUserId;// 评论人id
        private String commentUserAvatar; // 评论人Avatar
        private String commentNickname; // 评论人nikename
        private int commentUserType; // 评论人用户类型
        private int replyUserId; // 回复人id
        private String replyUserAvatar; // 回复人Avatar
        private String replyNickname; // 回复人昵称
        private int replyUserType; // 回复人用户类型
        /**
         * Int code stored without any check against a set of known values.
         */
        private int commentType;// 评论类型
        private String content; // 内容
        private long createDate; // 发布时间
        /**
         * Kept apart from createDate, the comment's own time; the two are independent longs that
         * nothing compares.
         */
        private long dynamicCreateDate;
        private long modifyDate; // 修改时间
        /**
         * creator and modifier are int ids independent of commentUserId; nothing links them or
         * fills them in.
         */
        private int creator; // 创建者ID
        private int modifier; // 修改者ID
        /**
         * Held as a String, not a boolean; any text is accepted and null is the default.
         */
        private String state; // 是否有效


        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public void setDynamicId(long dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setCommentUserId(int commentUserId) {
            this.commentUserId = commentUserId;
        }

        public void setCommentUserAvatar(String commentUserAvatar) {
            this.commentUserAvatar = commentUserAvatar;
        }

        public void setCommentNickname(String commentNickname) {
            this.commentNickname = commentNickname;
        }

        public void setCommentUserType(int commentUserType) {
            this.commentUserType = commentUserType;
        }

        public void setReplyUserId(int replyUserId) {
            this.replyUserId = replyUserId;
        }

        public void setReplyUserAvatar(String replyUserAvatar) {
            this.replyUserAvatar = replyUserAvatar;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public void setReplyUserType(int replyUserType) {
            this.replyUserType = replyUserType;
        }

        public void setCommentType(int commentType) {
            this.commentType = commentType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDynamicCreateDate(long dynamicCreateDate) {
            this.dynamicCreateDate = dynamicCreateDate;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public void setCreator(int creator) {
            this.creator = creator;
        }

        public void setModifier(int modifier) {
            this.modifier = modifier;
        }

        public void setState(String state) {
            this.state = state;
        }

        public long getCommentId() {
            return commentId;
        }

        public long getDynamicId() {
            return dynamicId;
        }

        public int getCommentUserId() {
            return commentUserId;
        }

        public String getCommentUserAvatar() {
            return commentUserAvatar;
        }

        public String getCommentNickname() {
            return commentNickname;
        }

        public int getCommentUserType() {
            return commentUserType;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public String getReplyUserAvatar() {
            return replyUserAvatar;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public int getReplyUserType() {
            return replyUserType;
        }

        public int getCommentType() {
            return commentType;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getDynamicCreateDate() {
            return dynamicCreateDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public int getCreator() {
            return creator;
        }

        public int getModifier() {
            return modifier;
        }

        public String getState() {
            return state;
        }
    }
}
