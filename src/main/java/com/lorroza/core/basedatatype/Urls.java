/*
 * Holds the server endpoints the app calls as static strings, built once when the class is first
 * loaded. The API host is picked by index from HOST_NAMES using the CurrentUrl property read from
 * BaseAppContext, then wrapped as URL_API_HOST, and most constants below are that prefix plus a
 * service path. Static initializers run in textual order, so HOST_NAMES must come before HOST,
 * HOST before URL_API_HOST, and URL_API_HOST before every constant built from it. A few entries
 * are String.format templates, and a few point at fixed third-party or upload hosts that do not
 * follow the selected environment.
 */
package com.lorroza.core.basedatatype;

import com.lorroza.core.BaseAppContext;

import java.io.Serializable;

/**
 * No instance fields are declared, so every member is class-level and nothing here needs an
 * instance; the endpoint values are settled for the life of the process once the class has
 * initialized.
 */
public class Urls implements Serializable {

    /**
     * These four host constants repeat the entries of HOST_NAMES in the same order, index 0 to 3.
     * HOST is read from the array, not from these fields, so editing only one of these constants
     * does not change which host the endpoints use.
     */
    public static final String HOST_SERVICE = "api.travelapp.example";
    public static final String HOST_TEST = "api-test01.travelapp.example";
    public static final String HOST_TEST_2 = "api-test02.travelapp.example";
    public static final String HOST_DEVELOP = "api-dev01.travelapp.example";

    // 服务器地址
    private static final String[] HOST_NAMES = {"api.travelapp.example", "api-test01.travelapp.example",
            "api-test02.travelapp.example", "api-dev01.travelapp.example"};
    /**
     * Used only to join the host and the paths in URL_API_HOST; the paths below start without a
     * leading slash, so this supplies the single separator between host and path.
     */
    private static final String URL_SPLITTER = "/";
    /**
     * Runs once, during class initialization. The CurrentUrl property is cast to Integer, unboxed
     * and used as an index, so it must be 0 to 3: 0 selects the service host and 3 the develop
     * host. A value outside that range, a non-Integer value or a null would throw while Urls
     * initializes, and that surfaces as ExceptionInInitializerError on first use of any member.
     * Changing the property after the class has loaded does not change HOST.
     */
    public static final String HOST = HOST_NAMES[(Integer) BaseAppContext.getInstance()
            .getProperty("CurrentUrl", 0)];
    /**
     * Template for String.format with two %s slots, filled in order with the access token and then
     * the openid.
     */
    public static final String WXAPI_GET_USERINFO = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";
    /**
     * String.format template whose three %s slots take the app id, the secret and the
     * authorization code, in that order; grant_type is fixed in the string.
     */
    public static final String WXAPI_GET_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    /**
     * The two Weibo endpoints use a fixed host and are unaffected by CurrentUrl.
     */
    public static final String SINAAPI_GET_USERINFO = "https://api.weibo.com/2/users/show.json";
    public static final String SINAAPI_SHARE = "https://api.weibo.com/2/statuses/upload.json";
    public static final String LORROZA_HOME = "http://www.travelapp.example/";

    public static String URL_API_HOST = "http://" + HOST + URL_SPLITTER;
    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";

    /**
     * Most service endpoints follow the pattern prefix + services/<module>/<action>.do. The path
     * is appended without a leading slash because URL_API_HOST already ends with one.
     */
    public final static String LOGIN_VALIDATE_HTTP = URL_API_HOST + "services/login/username.do";
    public final static String REGISTER_PHONE_EXIST = URL_API_HOST
            + "services/account/phoneExist.do";
    public final static String REGISTER_GETCAPTCHA = URL_API_HOST + "services/sms/registCode.do";
    public final static String RESET_GETCAPTCHA = URL_API_HOST + "services/sms/resetpwdCode.do";
    public final static String REGISTER_REGISTER = URL_API_HOST + "services/account/register.do";
    public final static String UPDATE_PROFILE = URL_API_HOST + "services/user/updateProfile.do";

    public final static String RESET_PASSWORD = URL_API_HOST + "services/account/resetPwd.do";

    public final static String GET_INTEREST_CLUBS = URL_API_HOST
            + "services/user/interestClubList.do";
    public final static String GET_ACTIVITIES_INTERESTLIST = URL_API_HOST
            + "services/useractivity/interestListByPaging.do";
    public final static String GET_ACTIVITIES_VALID_INTERESTLIST = URL_API_HOST
            + "services/useractivity/validInterestListByPaging.do";
    public final static String GET_ACTIVITIES_EXPIRE_INTERESTLIST = URL_API_HOST
            + "services/useractivity/expireInterestListByPaging.do";
    public final static String GET_ACTIVITIES_LEAD = URL_API_HOST
            + "services/useractivity/leadListByPaging.do";
    public final static String GET_ACTIVITIES_VALID_LEAD = URL_API_HOST
            + "services/useractivity/leadValidListByPaging.do";
    public final static String GET_ACTIVITIES_EXPIRE_LEAD = URL_API_HOST
            + "services/useractivity/leadExpireListByPaging.do";

    public final static String GET_ACTIVITIES_APPLY = URL_API_HOST
            + "services/useractivity/applyListByPaging.do";
    public final static String GET_ACTIVITIES_VALID_APPLY = URL_API_HOST
            + "services/useractivity/applyValidListByPaging.do";
    public final static String GET_ACTIVITIES_EXPIRE_APPLY = URL_API_HOST
            + "services/useractivity/applyExpireListByPaging.do";
    /**
     * WANT_GO and ADD_INTEREST_ACTIVITY resolve to the same path,
     * services/useractivity/interest.do, so changing the path in one of them leaves the other on
     * the old path.
     */
    public final static String WANT_GO = URL_API_HOST + "services/useractivity/interest.do";
    public final static String ACTIVITY_WANTGO_LIST = URL_API_HOST
            + "services/activity/interestedUserList.do";
    public final static String ACTIVITY_APPLY_LIST = URL_API_HOST
            + "services/activity/appliedUserList.do";
    public final static String FEEDBACK = URL_API_HOST + "rest/0.9/feedback/add";
    public final static String GET_CLUB_ACTIVITIES = URL_API_HOST
            + "services/club/activityList.do";
    public final static String GET_CLUB_LEADER_LIST = URL_API_HOST
            + "services/club/captainList.do";
    public final static String GET_CLUB_ARTICLE_LIEST = URL_API_HOST
            + "services/article/clubArticleList.do";
    public final static String GET_CLUB_DETAIL = URL_API_HOST + "services/club/homePage.do";
    public final static String REMOVE_INTEREST_CLUB = URL_API_HOST + "rest/0.9/user/removeInterestClub";
    public final static String ADD_INTEREST_CLUB = URL_API_HOST + "rest/0.9/user/addInterestClub";

    public final static String GET_ORDERS = URL_API_HOST + "services/order/orderList.do";
    public final static String THIRD_LOGIN_IS_REGISTER = URL_API_HOST
            + "services/account/isThirdpartyExist.do";
    public final static String THIRD_LOGIN_WEIXIN = URL_API_HOST + "services/login/wechat.do";
    public final static String THIRD_LOGIN_QQ = URL_API_HOST + "services/login/qzone.do";
    public final static String THIRD_LOGIN_SINA = URL_API_HOST + "services/login/sina.do";

    /**
     * Fixed upload host that ignores CurrentUrl, unlike DKUploadImageTokenServiceHttp on the next
     * line, which follows the selected API host.
     */
    public final static String DKLvduoduoTokenServiceHttp = "http://upload.photoapp.example/api/uploader/token";
    public final static String DKUploadImageTokenServiceHttp = URL_API_HOST + "upload/token";
    /**
     * DKUploadImageQiniuHttp and UPLOAD_TO_QINIU name the same Qiniu upload host and differ only
     * by the trailing slash. That difference matters when a caller appends a path.
     */
    public final static String DKUploadImageQiniuHttp = "http://up.qiniu.com";
    public final static String UPDATE_AVATAR = URL_API_HOST + "rest/0.9/user/updateAvatar";
    public static final String GET_UPLOAD_TOKEN = "http://" + HOST.replace("api", "upload") + "/api/qiniu/token/";

    public static final String UPLOAD_TO_QINIU = "http://up.qiniu.com/";
    // 获取 banner 封面
    public  final static String BANNER_URL = URL_API_HOST + "services/home/banners.do";

    public final static String ACTIVITY_FOLLOWED_RECOMMEND = URL_API_HOST + "services/activity/followedClubActivities.do";
    public final static String ACTIVITY_RECOMMEND = URL_API_HOST + "services/activity/recmdActivities.do";
    public final static String ACTIVITY_DETAIL = URL_API_HOST.replace("api", "mobile") + "activity/%d/?batchId=%d";
    /**
     * Not final and not built from URL_API_HOST, so it stays on its fixed host whatever CurrentUrl
     * says. Its single %s slot is filled by String.format, and any code may reassign the template.
     */
    public static String BIZ_ACTIVITY_DETAIL = "http://business.travelapp.example/%s";
    /**
     * Same host rewrite as ACTIVITY_DETAIL, with one %d slot that needs an integral argument.
     */
    public final static String ARTICLE_DETAIL = URL_API_HOST.replace("api", "mobile") + "article/%d";

    public final static String LORROZA_LIST = URL_API_HOST + "services/dkhome/home.do";
    public  final static String NEARBY_LIST = URL_API_HOST + "services/dkhome/nearbyPerson.do";

    public  final static String LORROZA_HOT_LABEL = URL_API_HOST + "services/label/hotLabelList.do";
    public  final static String GET_HOME_PAGE = URL_API_HOST + "services/user/othersHome.do";
    public  final static String GET_MY_HOME_INFO = URL_API_HOST + "services/user/myHome.do";

    public final static String FANS_FOLLOW = URL_API_HOST + "services/userrelation/follow.do";
    public final static String FANS_CANCEL_FOLLOW = URL_API_HOST + "services/userrelation/unfollow.do";
    public final static String FANS_IS_FOLLOW = URL_API_HOST + "services/userrelation/isUserFollowed.do";
    public final static String FANS_LIST = URL_API_HOST + "services/userrelation/getUserFans.do";
    public final static String FOLLOW_LIST = URL_API_HOST + "services/userrelation/getUserFollow.do";
    public final static String MESSAGE_LIST = URL_API_HOST + "services/message/list.do";

    public final static String UPDATE_RUNTIMEINFO = URL_API_HOST + "services/userinfo/saveAndUpdateUserRuntimeInfo.do";
    /**
     * A page path with no .do suffix, built on the same http prefix as the service endpoints.
     */
    public final static String AGREEMENT_URL = URL_API_HOST + "common/agreement";
    //我的动态列表
    public static final String MY_DYNAMIC_LIST = URL_API_HOST + "services/dynamic/momentList.do";
    //附近动态列表
    public static final String NEARBY_DYNAMIC_LIST = URL_API_HOST + "services/dynamic/nearbyMomentList.do";
    //发布动态
    public static final String POST_DYNAMIC = URL_API_HOST + "services/dynamic/publish.do";
    //删除动态
    public static final String DELETE_DYNAMIC = URL_API_HOST + "services/dynamic/delete.do";
    //点赞
    public static final String PRAISE_DYNAMIC = URL_API_HOST + "services/dynamic/like.do";
    //删除点赞
    public static final String DELETE_PRAISE_DYNAMIC = URL_API_HOST + "services/dynamic/unlike.do";
    //发布评论
    public static final String COMMENT_DYNAMIC = URL_API_HOST + "services/dynamic/comment.do";
    //删除评论
    public static final String DELETE_COMMENT_DYNAMIC = URL_API_HOST + "services/dynamic/deleteCmmt.do";
    //举报
    public static final String REPORT_DYNAMIC = URL_API_HOST + "services/accusation/reportDynamic.do";
    //用户动态
    public static final String USER_DYNAMIC = URL_API_HOST + "services/dynamic/userMoments.do";
    //新消息列表
    public static final String GET_NEW_DYNAMICMESSAGE_LIST = URL_API_HOST + "services/dynamic/dynamicMsg.do";
    //获取新消息数
    public static final String GET_NEW_DYNAMICMESSAG = URL_API_HOST + "services/dynamic/dynamicMsgCount.do";
    public static final String GET_PERSONAL_LABEL = URL_API_HOST + "services/label/list.do";

    public final static String DYNAMIC_DETAIL = URL_API_HOST + "services/dynamic/detailInfo.do";

    public final static String SEARCH_LORROZA = URL_API_HOST + "services/user/search.do";
    public final static String SEARCH_CLUB = URL_API_HOST + "services/club/searchClub.do";
    public final static String GET_COMMENTS = URL_API_HOST + "services/dynamic/commentList.do";
    public final static String GET_PRAISES = URL_API_HOST + "services/dynamic/likedList.do";

    public final static String SHARE_USER_CARD = URL_API_HOST + "services/dynamic/shareUserCard.do";
    public final static String SHARE_CLUB_CARD = URL_API_HOST + "services/dynamic/shareClubCard.do";
    public final static String SHARE_ACTIVITY = URL_API_HOST + "services/dynamic/shareActivity.do";
    public final static String SHARE_ARTICLE = URL_API_HOST + "services/dynamic/shareArticle.do";
    public final static String BIND_INVITE_NUMBER = URL_API_HOST + "services/user/setInviteCode.do";
    public final static String UPDATE_SEX = URL_API_HOST + "services/user/updateSex.do";
    public final static String GET_ALL_ACTIVITY_SUBJECT = URL_API_HOST
            + "services/home/subjects.do";
    public final static String FILTER_ACTIVITY = URL_API_HOST
            + "services/activity/searchActivitiesByFilter.do";
    public final static String SHARE_URL = "http://%s/activity/detail?id=%d";
    public final static String BOOT_PAGE = URL_API_HOST + "services/home/bootPage.do";
    public final static String GET_ACTIVITIES_SUBJECT = URL_API_HOST
            + "services/activity/searchActivitiesByBannerId.do";
    public final static String GET_ARTICLES_HOT = URL_API_HOST
            + "services/article/hottestList.do";
    public final static String GET_ARTICLES_NEW = URL_API_HOST
            + "services/article/latestList.do";
    public final static String GET_FIND_HOME_PAGE = URL_API_HOST
            + "services/dkhome/homePage.do";

    public final static String STAR_LIST = URL_API_HOST
            + "services/dkhome/popularPerson.do";

    /**
     * Ends with a slash, so it is a base that callers extend with further path segments rather
     * than a complete endpoint.
     */
    public final static String ARTICLE_HELP = URL_API_HOST
            + "help/article/";

    public final static String REPORT_ARTICLE = URL_API_HOST
            + "services/accusation/reportArticle.do";

    public final static String REPORT_ACTIVITY = URL_API_HOST
            + "services/accusation/reportActivity.do";

    /* 聊天相关 */
    public final static String SEND_TEXT_MESSAGE = URL_API_HOST
            + "services/im/sendTextMessage.do";
    public final static String SEND_NOTIFY_MESSAGE = URL_API_HOST
            + "services/im/sendNotifyMessage.do";
    public final static String SEND_IMAGE_MESSAGE = URL_API_HOST
            + "services/im/sendImageMessage.do";
    public final static String SEND_ACTIVITY_CARD = URL_API_HOST
            + "services/im/sendActivityCardMessage.do";
    public final static String SEND_LOCATION_MESSAGE = URL_API_HOST
            + "services/im/sendPositionMessage.do";
    /**
     * Friend endpoints live under services/userfriend, while the chat message endpoints above are
     * under services/im. Both hang off the same selected host.
     */
    public final static String FRIEND_LIST = URL_API_HOST
            + "services/userfriend/list.do";
    public final static String ADD_FRIEND = URL_API_HOST
            + "services/userfriend/add.do";

    public final static String EDIT_FRIEND = URL_API_HOST
            + "services/userfriend/update.do";

    public final static String DELETE_FRIEND = URL_API_HOST
            + "services/userfriend/deleteFriends.do";

    public final static String GET_FRIEND = URL_API_HOST
            + "services/userfriend/get.do";

    public final static String APPLY_DATA = URL_API_HOST
            + "services/activity/getApplyData.do";
    public final static String APPLY_FRIENDS = URL_API_HOST
            + "services/activity/appliedFriendList.do";

    public final static String ORDER_SUBMIT = URL_API_HOST
            + "services/order/submitOrder.do";
    public final static String ORDER_DETAIL = URL_API_HOST
            + "services/order/detailPageData.do";
    public final static String ORDER_CANCEL = URL_API_HOST
            + "services/order/cancelOrder.do";
    public final static String ORDER_COMMENT = URL_API_HOST
            + "services/order/review.do";
    public final static String GET_ORDER_PAYCOUNT = URL_API_HOST
            + "services/order/payAccount.do";
    public final static String CHECK_EXIT_ORDER = URL_API_HOST
            + "services/order/getUserWaitPayOrder.do";

    public final static String OK_REFUND = URL_API_HOST
            + "services/order/receiveRefund.do";

    public final static String HOT_LOCATION = URL_API_HOST
            + "services/district/hotDistricts.do";
    public final static String SEARCH_ACTIVITY = URL_API_HOST
            + "services/activity/searchActivitiesByKeyword.do";
    public final static String SEARCH_ACTIVITY_BY_LOCATION = URL_API_HOST
            + "services/activity/searchActivitiesByDestination.do";
    public final static String GROUP_SETTING_INFO = URL_API_HOST
            + "services/activityconversation/getDetailPageData.do";
    public final static String GROUP_MEMBERS = URL_API_HOST
            + "services/activityconversation/getGroupMemberList.do";
    public final static String GROUP_SET_NOTIFY = URL_API_HOST
            + "services/activityconversation/saveNotifySetting.do";
    public final static String GROUP_SET_TITLE = URL_API_HOST
            + "services/activityconversation/saveChatTitle.do";
    public final static String GROUP_SET_ROLE_TYPE = URL_API_HOST
            + "services/activityconversation/setMemberRole.do";
    public final static String GROUP_REMOVE_MEMBER = URL_API_HOST
            + "services/activityconversation/deleteActivityGroupMember.do";
    /**
     * Both group lookups hit services/activityconversation and differ only in the action, one by
     * code and one by id.
     */
    public final static String SEARCH_GROUP_BY_CODE = URL_API_HOST
            + "services/activityconversation/getGroupInfoByCode.do";
    public final static String SEARCH_GROUP_BY_ID = URL_API_HOST
            + "services/activityconversation/getGroupInfoById.do";
    public final static String GROUP_APPLY_JOIN = URL_API_HOST
            + "services/activityconversation/applyJoinGroup.do";
    public final static String GET_GROUP_MESSAGE = URL_API_HOST
            + "services/im/getSystemMessageList.do";
    public final static String AGREE_GROUP_APPLY = URL_API_HOST
            + "services/activityconversation/agreeGroupApply.do";
    public final static String REJECT_GROUP_APPLY = URL_API_HOST
            + "services/activityconversation/rejectGroupApply.do";
    public final static String EXIT_GROUP = URL_API_HOST
            + "services/activityconversation/quitActivityGroup.do";
    public final static String GET_PEER_SETTING = URL_API_HOST
            + "services/singleconversation/getNotifySettings.do";
    public final static String SAVE_PEER_SETTING = URL_API_HOST
            + "services/singleconversation/saveNotifySettings.do";

    public final static String SAVE_USER_NOTIFY_SETTING = URL_API_HOST
            + "services/usersettings/saveNotificationSettings.do";

    public final static String GET_CONTACT_LIST = URL_API_HOST + "services/im/getContactList.do";

    public final static String DELETE_GROUP_MESSAGE = URL_API_HOST + "services/im/deleteSystemMessage.do";
    public final static String REPORT_CHAT_MESSAGE = URL_API_HOST + "services/accusation/reportMessage.do";

    public final static String ALI_PAY_NOTIFY_URL = URL_API_HOST + "alipay/wapAsynchronous.do";
    public final static String WXPAY_UNIFIED_ORDER = URL_API_HOST + "services/wxpay/unifiedOrder.do";
    public final static String CHECK_TRADED_OK = URL_API_HOST + "services/wxpay/checkTradeResult.do";

    /**
     * The Alipay pair mirrors the WeChat pay pair above, unifiedOrder then checkTradeResult, under
     * services/alipay instead of services/wxpay.
     */
    public final static String ALIPAY_UNIFIED_ORDER = URL_API_HOST + "services/alipay/unifiedOrder.do";
    public final static String CHECK_TRADED_OK_ALI = URL_API_HOST + "services/alipay/checkTradeResult.do";

    public final static String GET_APPLIANCES = URL_API_HOST + "services/order/orderApplyData.do";

    /**
     * CLUB_MEMBER_LIST and the three CLUB_* lists below are static but not final. Any code may
     * reassign them, and every later reader then sees the new value.
     */
    public static String CLUB_MEMBER_LIST = URL_API_HOST + "services/club/getRecentlyFollowClubUser.do";

    public static String CLUB_DYNAMIC_LIST = URL_API_HOST + "services/dynamic/clubSubscribeList.do";
    public static String CLUB_END_ACTIVITY_LIST = URL_API_HOST + "services/activity/applyEndClubActivities.do";
    public static String CLUB_APPLY_ACTIVITY_LIST = URL_API_HOST + "services/club/applyableRecentlyDepartureActivities.do";

    /**
     * The verify, bind and unbind endpoints come one per login provider. UNBIND_SINA points at the
     * weiboRemoveBind path even though its name says sina.
     */
    public final static String CHECK_QQ = URL_API_HOST + "services/account/verifyQQAccount.do";

    public final static String CHECK_WEIBO = URL_API_HOST + "services/account/verifyWeiboAccount.do";

    public final static String CHECK_WX = URL_API_HOST + "services/account/verifyWechatAccount.do";

    public final static String BIND_QQ = URL_API_HOST + "services/account/qqBind.do";

    public final static String BIND_WEIBO = URL_API_HOST + "services/account/weiboBind.do";

    public final static String BIND_WX = URL_API_HOST + "services/account/wechatBind.do";

    public final static String UNBIND_QQ = URL_API_HOST + "services/account/qqRemoveBind.do";

    public final static String UNBIND_WX = URL_API_HOST + "services/account/wechatRemoveBind.do";

    public final static String UNBIND_SINA = URL_API_HOST + "services/account/weiboRemoveBind.do";

    public final static String SET_PASSWORD = URL_API_HOST + "services/account/setPassword.do";

    public final static String EDIT_PASSWORD = URL_API_HOST + "services/account/resetPassword.do";

    public final static String CHECK_IS_BINDED = URL_API_HOST + "services/account/checkBindPhone.do";

    public final static String BIND_PHONE = URL_API_HOST + "services/account/bindPhoneNumber.do";

    public final static String CHECK_PHONE_CODE = URL_API_HOST + "services/sms/verifyPhoneCode.do";

    public final static String LONG_ACTIVITY_CATEGORY_LIST = URL_API_HOST + "services/category/categoryLongLine.do";

    public final static String ACTIVITY_LIST_BY_CATEGORY = URL_API_HOST + "services/category/categoryActivityList.do";

    public final static String ACTIVITY_HOME = URL_API_HOST + "services/activity/home.do";

    public final static String SWITCH_BATCH = URL_API_HOST + "services/activity/switchBatch.do";

    public static final String GET_VERSION_INFO = URL_API_HOST + "services/app/getNewConfigInfo.do";

    public static final String GET_ACTIVITY_DETAIL = URL_API_HOST + "services/activity/detailPageData.do";

    public static final String GET_SNAP_SHOT = URL_API_HOST + "services/activity/snapshotByOrderCode.do";

    public static final String ADD_INTEREST_ACTIVITY = URL_API_HOST + "services/useractivity/interest.do";
    /**
     * Pairs with ADD_INTEREST_ACTIVITY: adding uses interest.do and removing uses unInterest.do
     * under the same services/useractivity module.
     */
    public static final String REMOVE_INTEREST_ACTIVITY = URL_API_HOST + "services/useractivity/unInterest.do";
    //向往列表

    public static final String GET_WANG_GO_LIST = URL_API_HOST + "services/useractivity/getUserInterestList.do";
    public static final String GET_APPLY_ACTIVITIES_LIST = URL_API_HOST + "services/useractivity/applyList.do";


    /**
     * The notification endpoints share the services/im module with the chat message endpoints, so
     * they follow the same host choice.
     */
    public static final String GET_NOTIFY_TIP = URL_API_HOST + "services/im/getNotifyTip.do";
    public static final String GET_ALL_NOTIFY_LIST = URL_API_HOST + "services/im/getAllNotifyMessageList.do";
    public static final String GET_NOTIFY_DETAIL = URL_API_HOST + "services/im/getNotifyMessageDetail.do";
    public static final String CONFIRM_NOTIFY = URL_API_HOST + "services/im/confirmNotifyMessage.do";

    /**
     * Activity comments live under services/activity, separate from the dynamic comment endpoints
     * under services/dynamic such as COMMENT_DYNAMIC and GET_COMMENTS.
     */
    public static final String GET_ACTIVITY_COMMENTLIST = URL_API_HOST + "services/activity/commentList.do";
    public static final String POST_ACTIVITY_COMMENTLIST = URL_API_HOST + "services/activity/postComment.do";
    public static final String DELETE_ACTIVITY_COMMENTLIST = URL_API_HOST + "services/activity/deleteComment.do";
}
