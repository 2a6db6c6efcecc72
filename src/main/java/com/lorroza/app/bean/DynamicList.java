/*
 * Turns a JSON feed response into a list of Dynamic posts, each with its likes, comments, pictures
 * and distance from the device. The static parse method reads the code, and only on 200 walks
 * result.items, building one Dynamic per item from its dynamicUser, dynamic, dynamicStatistic,
 * likedList and commentList objects. It reads the last known location and the logged-in user from
 * AppContext. When asked, it also stores the raw response text for that user. The returned list
 * carries the paging flag and the raw text for later reuse.
 */
package com.lorroza.app.bean;

import android.location.Location;

import com.lorroza.app.AppContext;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicList extends Base {

    /**
     * Paging token taken from result.pagingFlag; it stays empty on error responses, and also when
     * the key is absent, because optString yields an empty string then.
     */
    private String pagingFlag="";

    public String getPagingFlag() {
        return pagingFlag;
    }

    public void setPagingFlag(String pagingFlag) {
        this.pagingFlag = pagingFlag;
    }

    /**
     * Never null after construction, because the constructor installs an empty list; parse
     * replaces it only on a 200 response.
     */
    private List<Dynamic> dynamics;

    public DynamicList() {
        setDynamics(new ArrayList<Dynamic>());
    }

    /**
     * Raw response text, set only for a 200 response; it stays null on error responses.
     */
    private String cacheString;

    /**
     * The code falls back to 0 through optInt when missing. Every key inside result that is read
     * with a get method must be present with the right type, or a JSONException aborts the whole
     * parse and nothing is saved. needSave only controls whether the raw text is persisted.
     */
    public static DynamicList parse(String s, boolean needSave) throws JSONException {
        DynamicList dl = new DynamicList();
        JSONObject jsonRoot = new JSONObject(s);
        dl.setCode(jsonRoot.optInt("code"));
        if (dl.getCode() != 200)
            dl.setMessage(jsonRoot.optString("message"));
        else {
            dl.setCacheString(s);
            JSONObject jsonRes = jsonRoot.getJSONObject("result");
            List<Dynamic> mDynamics = new ArrayList<>();
            // Read once per parse so every item is measured against the same fix; it may be null.
            Location location=AppContext.getInstance().getLastLocation();

            JSONArray jsonItems = jsonRes.getJSONArray("items");
            String pagingflag=jsonRes.optString("pagingFlag");
            dl.setPagingFlag(pagingflag);
            for (int i = 0; i < jsonItems.length(); i++) {
                JSONObject jsonItem = jsonItems.getJSONObject(i);
                Dynamic one = new Dynamic();
                JSONObject userObject = jsonItem.getJSONObject("dynamicUser");
                one.setUid(userObject.getInt("userId"));
                one.setNickname(userObject.getString("name"));
                // userType 1 marks a leader and dynamicUserType 1 marks a club; any other value
                // maps to false.
                one.setLeader(userObject.getInt("userType") == 1 ? true : false);
                one.setAvatar(userObject.getString("avatar"));
                one.setIsClub(userObject.getInt("dynamicUserType") == 1 ? true : false);
                JSONObject dynamicObject = jsonItem.getJSONObject("dynamic");
                one.setId(dynamicObject.getLong("dynamicId"));
                one.setOperateType(dynamicObject.getString("operate"));
                one.setContent(dynamicObject.getString("content"));
                one.setLng(dynamicObject.getDouble("longitude"));
                one.setLat(dynamicObject.getDouble("latitude"));
                // Distance is computed only when both the device and the post have a nonzero
                // latitude and longitude, so a 0 on either side counts as no position. For
                // example, a post at latitude 0 gets -1, which marks the distance as unknown.
                if (location != null&&one.getLat()!=0&&one.getLng()!=0&&location.getLatitude()!=0&&location.getLongitude()!=0) {
                    one.setDistance(StringUtils.gps2m(location.getLatitude(),
                            location.getLongitude(), one.getLat(), one.getLng()));
                } else {
                    one.setDistance(-1);
                }
                one.setActivityId(dynamicObject.getInt("targetValue"));
                one.setActivityContent(dynamicObject.getString("targetName"));
                one.setTargetUrl(dynamicObject.getString("targetUrl"));
                one.setActivityOtherInfo(dynamicObject.getString("activityApplyInfo"));
                one.setTime(dynamicObject.getLong("createDate"));
                // This boolean setter records whether the current user liked the post; the value
                // is read back through isPraise once the likers list is built.
                one.setPraise(dynamicObject.getBoolean("liked"));
                one.setType(dynamicObject.getInt("type"));
                if (one.getType() == 2) {
                    one.setType(dynamicObject.getInt("targetType"));
                } else {
                    one.setType(dynamicObject.getInt("targetType"));
                }

                // Fresh lists are installed before filling, so pictures, likers and comments start
                // empty for each item.
                one.setPictures(new ArrayList<String>());
                one.setPraise(new ArrayList<Comment>());
                one.setComments(new ArrayList<Comment>());

                JSONArray pictureArray = dynamicObject.getJSONArray("imageUrlList");
                // The first image doubles as the activity picture; with an empty imageUrlList it
                // stays the empty string.
                one.setActivityPic("");
                for (int j = 0; j < pictureArray.length(); j++) {
                    if (j == 0)
                        one.setActivityPic(pictureArray.getString(j));
                    one.getPictures().add(pictureArray.getString(j));
                }

                JSONObject dynamicStatistic = jsonItem.getJSONObject("dynamicStatistic");
                one.setCommentCount(dynamicStatistic.getInt("commentCount"));
                one.setPraiseCount(dynamicStatistic.getInt("praiseCount"));

                JSONArray likeArray = jsonItem.getJSONArray("likedList");

                // Tracks whether the logged-in user appears among the likers.
                boolean isInLike = false;

                for (int j = 0; j < likeArray.length(); j++) {
                    Comment comment = new Comment(one.getId(), one.getTime());
                    JSONObject commentObject = likeArray.getJSONObject(j);
                    comment.setId(commentObject.getInt("commentId"));
                    comment.setCommentUserId(commentObject.getInt("userId"));
                    comment.setCommentNickname(commentObject.getString("nickname"));
                    comment.setCommentLeader(commentObject.getInt("userType") == 1);
                    // The logged-in user's like is inserted at index 0 so it leads the list; other
                    // likers keep server order.
                    if (comment.getCommentUserId() == AppContext.getInstance().getLoginUid()) {
                        isInLike = true;
                        one.getPraise().add(0, comment);
                    } else {
                        one.getPraise().add(comment);
                    }
                }
                // When the post is flagged as liked but likedList lacks the logged-in user, a like
                // entry is built from the login info and placed first. This way the user's own
                // like leads the list in both cases; this entry has no comment id set.
                if (one.isPraise() && !isInLike) {
                    Comment comment = new Comment(one.getId(), one.getTime());
                    User user = AppContext.getInstance().getLoginInfo();
                    comment.setCommentUserId(user.getUid());
                    comment.setCommentNickname(user.getNickName());
                    comment.setCommentLeader(user.isLeader());
                    one.getPraise().add(0, comment);
                }

                JSONArray commentArray = jsonItem.getJSONArray("commentList");
                for (int j = 0; j < commentArray.length(); j++) {
                    // Each comment is tied to its post through the id and time passed to the
                    // constructor; replies also carry the replied-to user's id and nickname.
                    Comment comment = new Comment(one.getId(), one.getTime());
                    JSONObject commentObject = commentArray.getJSONObject(j);
                    comment.setId(commentObject.getInt("commentId"));
                    comment.setCommentUserId(commentObject.getInt("commentUserId"));
                    comment.setCommentNickname(commentObject.getString("commentNickname"));
                    comment.setAvatar(commentObject.getString("commentUserAvatar"));
                    comment.setTime(commentObject.getLong("createDate"));
                    comment.setReplyUserId(commentObject.getInt("replyUserId"));
                    comment.setReplyNickname(commentObject.getString("replyNickname"));
                    comment.setCommentLeader(commentObject.getInt("commentUserType") == 1);
                    comment.setContent(commentObject.getString("content"));
                    one.getComments().add(comment);
                }
                mDynamics.add(one);
            }

            dl.setDynamics(mDynamics);
            // Persists the raw text, not the parsed objects, in the UserDynamic table keyed by the
            // logged-in uid. This runs only after every item has parsed.
            if (needSave) {
                AppContext.getInstance().saveInfoToTable("UserDynamic", AppContext
                        .getInstance().getLoginUid(), s);
            }
        }
        return dl;
    }

    public String getCacheString() {
        return cacheString;
    }

    public void setCacheString(String cacheString) {
        this.cacheString = cacheString;
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<Dynamic> dynamics) {
        this.dynamics = dynamics;
    }

}
