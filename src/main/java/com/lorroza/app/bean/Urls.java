/*
 * Collects the addresses the client uses for network requests as string constants, most built by
 * appending a service path to URL_API_HOST. Because those constants are static and computed once
 * when the class is initialized, they capture whatever URL_API_HOST held at that moment. Some
 * entries are format templates with %s or %d slots that callers fill with String.format, such as
 * the payment address with one %s for the order code and the activity detail address with two %d
 * for activity and club ids. A few entries point to external services directly instead of the API
 * host.
 */
package com.lorroza.app.bean;

import java.io.Serializable;

/**
 * 用于存放网络请求地址
 */
public class Urls implements Serializable {

    /**
     * URL_API_HOST is the only non-final field here; assigning a new value at run time affects
     * concatenations callers do later, but not the constants below, which were already built from
     * the old value. For example, setting it to another host after the class has loaded still
     * leaves REGISTER_REGISTER on the original host.
     */
    public static String URL_API_HOST = "http://service.app.example/";

    /**
     * Unlike the API constants, this home address is not derived from URL_API_HOST.
     */
    public static final String LORROZA_HOME = "http://www.app.example/";

    /**
     * HOST repeats the host part of URL_API_HOST without scheme or trailing slash, and HTTP and
     * HTTPS hold the two scheme prefixes, so callers can assemble an address such as HTTPS + HOST
     * + "/" themselves.
     */
    public static final String HOST = "service.app.example";
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    /**
     * Format template with three %s slots filled in order with the app id, the app secret and the
     * authorization code; grant_type is fixed inside the string.
     */
    public static final String WXAPI_GET_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    /**
     * Two %s slots: the access token first, then the openid, in the order they appear in the
     * query.
     */
    public static final String WXAPI_GET_USERINFO = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";

    /**
     * These two are full addresses without placeholders, so any request parameters have to travel
     * separately, for example in a query or a form body.
     */
    public static final String SINAAPI_GET_USERINFO = "https://api.weibo.com/2/users/show.json";
    public static final String SINAAPI_SHARE = "https://api.weibo.com/2/statuses/upload.json";

    /**
     * Needs a host string for %s and an integral number for %d; String.format throws
     * IllegalFormatConversionException if the id is passed as a String, while format(SHARE_URL,
     * host, 12L) ends in id=12.
     */
    public final static String SHARE_URL = "http://%s/activity/detail?id=%d";

    private static final String URL_SPLITTER = "/";


    //绝对路径

    public final static String LOGIN_VALIDATE_HTTP = URL_API_HOST + "services/login/username.do";
    /**
     * The API paths come in two styles, services/... ending in .do and rest/0.9/... with no
     * extension; the host supplies only the prefix, so each constant carries its full path and
     * style.
     */
    public static final String REGISTER_PHONE_EXIST = URL_API_HOST + "services/account/phoneExist.do";
    public static final String REGISTER_GETCAPTCHA = URL_API_HOST + "services/sms/registCode.do";
    public static final String RESET_GETCAPTCHA = URL_API_HOST + "services/sms/resetpwdCode.do";
    public static final String REGISTER_REGISTER = URL_API_HOST + "services/account/register.do";
    public static final String UPDATE_PROFILE = URL_API_HOST + "services/user/updateProfile.do";

    public static final String RESET_PASSWORD = URL_API_HOST + "services/account/resetPwd.do";
    //更新客户端运行参数信息
    public final static String UPDATE_RUNTIMEINFO = URL_API_HOST + "services/userinfo/saveAndUpdateUserRuntimeInfo.do";

    public static final String GET_INTEREST_CLUBS = URL_API_HOST + "services/user/interestClubList.do";

    /**
     * Each of the three activity list groups comes as an all, a valid and an expired variant
     * differing only in the last path segment; the interest group puts valid or expire before the
     * noun, while the lead and apply groups put it after.
     */
    public static final String GET_ACTIVITIES_INTERESTLIST = URL_API_HOST + "services/useractivity/interestList.do";
    public static final String GET_ACTIVITIES_VALID_INTERESTLIST = URL_API_HOST + "services/useractivity/validInterestList.do";
    public static final String GET_ACTIVITIES_EXPIRE_INTERESTLIST = URL_API_HOST + "services/useractivity/expireInterestList.do";

    public static final String GET_ACTIVITIES_LEAD = URL_API_HOST + "services/useractivity/leadList.do";
    public static final String GET_ACTIVITIES_VALID_LEAD = URL_API_HOST + "services/useractivity/leadValidList.do";
    public static final String GET_ACTIVITIES_EXPIRE_LEAD = URL_API_HOST + "services/useractivity/leadExpireList.do";

    public static final String GET_ACTIVITIES_APPLY = URL_API_HOST + "services/useractivity/applyList.do";
    public static final String GET_ACTIVITIES_VALID_APPLY = URL_API_HOST + "services/useractivity/applyValidList.do";
    public static final String GET_ACTIVITIES_EXPIRE_APPLY = URL_API_HOST + "services/useractivity/applyExpireList.do";

    public static final String WANT_GO = URL_API_HOST + "services/useractivity/interest.do";

    /**
     * Both user lists for an activity sit under services/activity, separate from the user-side
     * lists above under services/useractivity.
     */
    public static final String ACTIVITY_WANTGO_LIST = URL_API_HOST + "services/activity/interestedUserList.do";
    public static final String ACTIVITY_APPLY_LIST = URL_API_HOST + "services/activity/appliedUserList.do";

    /**
     * Binding a phone and sending feedback use the rest/0.9 style, so neither path ends in .do.
     */
    public static final String BIND_PHONE = URL_API_HOST + "rest/0.9/account/bindPhone";

    public static final String FEEDBACK = URL_API_HOST + "rest/0.9/feedback/add";


    //club model
    public static final String GET_CLUB_ACTIVITIES = URL_API_HOST + "services/club/activityList.do";
    public static final String GET_CLUB_LEADER_LIST = URL_API_HOST + "services/club/captainList.do";
    public static final String GET_CLUB_ARTICLE_LIEST = URL_API_HOST + "services/article/clubArticleList.do";
    public static final String GET_CLUB_DETAIL = URL_API_HOST + "services/club/homePage.do";
    /**
     * Removing and adding an interest club use rest/0.9 paths, while the club reads above use
     * services/ paths ending in .do.
     */
    public static final String REMOVE_INTEREST_CLUB = URL_API_HOST + "rest/0.9/user/removeInterestClub";
    public static final String ADD_INTEREST_CLUB = URL_API_HOST + "rest/0.9/user/addInterestClub";


    //pay part
    //订单列表
    public static final String GET_ORDERS = URL_API_HOST + "rest/0.9/order/list";


    //dkuser
    //第三方登陆接口

    public static final String THIRD_LOGIN_IS_REGISTER = URL_API_HOST + "services/account/isThirdpartyExist.do";
    /**
     * The three third-party login paths differ only in their last segment, and
     * THIRD_LOGIN_IS_REGISTER above checks an account before one of these is called.
     */
    public static final String THIRD_LOGIN_WEIXIN = URL_API_HOST + "services/login/wechat.do";
    public static final String THIRD_LOGIN_QQ = URL_API_HOST + "services/login/qzone.do";
    public static final String THIRD_LOGIN_SINA = URL_API_HOST + "services/login/sina.do";

    /* 获取token */
    public final static String DKUploadImageTokenServiceHttp = URL_API_HOST + "upload/token";
    /* 上传服务的token */
    public final static String DKLvduoduoTokenServiceHttp = "http://upload.uploader.example/api/uploader/token";
    /* 上传图到七牛服务 */
    public final static String DKUploadImageQiniuHttp = "http://up.qiniu.com";
    /* 用户上新头像 */
    public final static String UPDATE_AVATAR = URL_API_HOST + "rest/0.9/user/updateAvatar";

    //首页
    public final static String BANNER_URL = URL_API_HOST + "services/home/banners.do";

    //关注社团的活动
    public static final String ACTIVITY_FOLLOWED_RECOMMEND = URL_API_HOST + "services/activity/followedClubActivities.do";

    //推荐活动
    public final static String ACTIVITY_RECOMMEND = URL_API_HOST + "services/activity/recmdActivities.do";

    /* 支付 */
    public final static String ACTIVITY_PAY = URL_API_HOST + "order/pay.do?orderCode=%s&channel=alipay";
    //活动详情
    public final static String ACTIVITY_DETAIL = URL_API_HOST + "activity/detail?activityId=%d&clubId=%d";
    //文章详情
    public final static String ARTICLE_DETAIL = URL_API_HOST + "article/%d";

    //取消订单
    public final static String ORDER_CANCEL = URL_API_HOST + "rest/0.9/order/cancel";
    //删除订单
    public final static String ORDER_DELETE = URL_API_HOST + "rest/0.9/order/delete";

    //首页列表
    public final static String LORROZA_LIST = URL_API_HOST + "services/dkhome/home.do";
    //附近的人
    public final static String NEARBY_LIST = URL_API_HOST + "services/dkhome/nearbyPerson.do";
    //热门标签
    public static final String LORROZA_HOT_LABEL = URL_API_HOST + "services/label/hotLabelList.do";


    //个人主页
    public static final String GET_HOME_PAGE = URL_API_HOST + "services/user/othersHome.do";
    /**
     * The own-home path is separate from GET_HOME_PAGE, whose path serves other users' pages.
     */
    public static final String GET_MY_HOME_INFO = URL_API_HOST + "services/user/myHome.do";

    //关注
    public static final String FANS_FOLLOW = URL_API_HOST + "services/userrelation/follow.do";

    /**
     * Unfollow mirrors FANS_FOLLOW under the same services/userrelation prefix.
     */
    public static final String FANS_CANCEL_FOLLOW = URL_API_HOST + "services/userrelation/unfollow.do";

    /**
     * Checks the follow state through the same userrelation prefix as follow and unfollow.
     */
    public static final String FANS_IS_FOLLOW = URL_API_HOST + "services/userrelation/isUserFollowed.do";


    /**
     * Fans and follow lists share a prefix and differ only in getUserFans versus getUserFollow.
     */
    public static final String FANS_LIST = URL_API_HOST + "services/userrelation/getUserFans.do";
    public static final String FOLLOW_LIST = URL_API_HOST + "services/userrelation/getUserFollow.do";

    public static final String MESSAGE_LIST = URL_API_HOST + "services/message/list.do";

    //协议
    public static final String AGREEMENT_URL = URL_API_HOST + "common/agreement";

    /**
     * 动态
     */
    //我关注的动态列表
    public static final String MY_DYNAMIC_LIST = URL_API_HOST + "services/dynamic/momentList.do";
    //附近动态列表
    public static final String NEARBY_DYNAMIC_LIST = URL_API_HOST + "services/dynamic/nearbyMomentList.do";
    //发表动态
    public static final String POST_DYNAMIC = URL_API_HOST + "services/dynamic/publish.do";
    //删除动态
    public static final String DELETE_DYNAMIC = URL_API_HOST + "services/dynamic/delete.do";
    //点赞
    public static final String PRAISE_DYNAMIC = URL_API_HOST + "services/dynamic/like.do";
    //取消点赞
    public static final String DELETE_PRAISE_DYNAMIC = URL_API_HOST + "services/dynamic/unlike.do";
    //评论
    public static final String COMMENT_DYNAMIC = URL_API_HOST + "services/dynamic/comment.do";
    //删除评论
    public static final String DELETE_COMMENT_DYNAMIC = URL_API_HOST + "services/dynamic/deleteCmmt.do";
    //举报
    public static final String REPORT_DYNAMIC = URL_API_HOST + "services/accusation/reportDynamic.do";
    //用户动态
    public static final String USER_DYNAMIC = URL_API_HOST + "services/dynamic/userMoments.do";

    /**
     * These two names differ by only a few letters: the _LIST one points to dynamicMsg.do, and the
     * shorter one to dynamicMsgCount.do, which its path names as a count.
     */
    public static final String GET_NEW_DYNAMICMESSAGE_LIST = URL_API_HOST + "services/dynamic/dynamicMsg.do";
    public static final String GET_NEW_DYNAMICMESSAG = URL_API_HOST + "services/dynamic/dynamicMsgCount.do";
    /**
     * The personal label list sits under services/label, the same prefix as LORROZA_HOT_LABEL.
     */
    public static final String GET_PERSONAL_LABEL = URL_API_HOST + "services/label/list.do";

    //查看动态详情
    public static final String DYNAMIC_DETAIL = URL_API_HOST + "services/dynamic/detailInfo.do";

    //search
    public final static String SEARCH_LORROZA = URL_API_HOST + "services/user/search.do";
    /**
     * Club search lives under services/club, while SEARCH_LORROZA above searches under
     * services/user.
     */
    public final static String SEARCH_CLUB = URL_API_HOST + "services/club/searchClub.do";

    //comment
    public final static String GET_COMMENTS = URL_API_HOST + "services/dynamic/commentList.do";


    //点赞列表
    public final static String GET_PRAISES = URL_API_HOST + "services/dynamic/likedList.do";


    //分享名片
    public final static String SHARE_USER_CARD = URL_API_HOST + "services/dynamic/shareUserCard.do";
    //分享社团名片
    public final static String SHARE_CLUB_CARD = URL_API_HOST + "services/dynamic/shareClubCard.do";
    //分享活动
    public final static String SHARE_ACTIVITY = URL_API_HOST + "services/dynamic/shareActivity.do";
    //分享文章
    public final static String SHARE_ARTICLE = URL_API_HOST + "services/dynamic/shareArticle.do";

    //绑定邀请码
    public final static String BIND_INVITE_NUMBER = URL_API_HOST + "services/user/setInviteCode.do";


    //修改性别
    public final static String UPDATE_SEX = URL_API_HOST + "services/user/updateSex.do";


    //获取所有主题活动页
    public final static String GET_ALL_ACTIVITY_SUBJECT = URL_API_HOST + "services/home/subjects.do";

    //根据筛选条件查找活动
    public final static String FILTER_ACTIVITY = URL_API_HOST + "services/activity/searchActivitiesByFilter.do";


    //获取开机页面
    public final static String BOOT_PAGE = URL_API_HOST + "services/home/bootPage.do";


    //根据bannerId获取对应活动
    public static final String GET_ACTIVITIES_SUBJECT = URL_API_HOST + "services/activity/searchActivitiesByBannerId.do";

    /**
     * 文章
     */
    //最热文章
    public final static String GET_ARTICLES_HOT = URL_API_HOST + "services/article/hottestList.do";
    //最新话题
    public final static String GET_ARTICLES_NEW = URL_API_HOST + "services/article/latestList.do";

    //发现推荐动态
    public static final String GET_FIND_HOME_PAGE = URL_API_HOST + "services/dkhome/homePage.do";
    //明星殿堂接口
    public static final String STAR_LIST = URL_API_HOST + "services/dkhome/popularPerson.do";
    //帮助中心html
    public final static String ARTICLE_HELP = URL_API_HOST + "help/article/";


    //举报文章
    public final static String REPORT_ARTICLE = URL_API_HOST + "services/accusation/reportArticle.do";
    //举报活动
    public final static String REPORT_ACTIVITY = URL_API_HOST + "services/accusation/reportActivity.do";


    /**
     * 私信
     */
    //发消息
    public static final String SEND_TEXT_MESSAGE = URL_API_HOST + "services/im/sendTextMessage.do";
    /**
     * Image messages use their own endpoint next to text messages, both under services/im.
     */
    public static final String SEND_IMAGE_MESSAGE = URL_API_HOST + "services/im/sendImageMessage.do";
}
