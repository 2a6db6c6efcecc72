/*
 * Gives fixed key strings for values stored per user and per device: account details, third-party
 * bind flags, map location, timestamps and cached module data. The code that writes a value and
 * the code that reads it must use the same constant. If a literal changes, any value already saved
 * under the old string is not found under the new one. Keys about the logged-in user mostly start
 * with "user.", while cache, location and timestamp keys use underscores. Some literals differ
 * from their field names: ALERT_WELCOME is "alert_welcom", LATEST_UPDATE_LOCATION is
 * "update_local" and PUSH_USER_ID is "push_app_id".
 */
package com.lorroza.app.common;

/**
 * 用户数据存储键的map
 */
public class PropertyKey
{

	// 用户工号（用于充值和转账）usercode
	public static final String USERINFO_USERCODE = "user.usercode";
	// 用户id
	public static final String USERINFO_UID = "user.uid";
	// 用户登录token
	public static final String USERINFO_TOKEN = "user.token";
	// 用户姓名name
	public static final String USERINFO_NAME = "user.name";
	// 用户电话
	public static final String USERINFO_PHONE = "user.phone";
	// 用户登录密码
	public static final String USERINFO_PASSWORD = "user.passWord";
	// 用户所在城市
	public static final String USERINFO_CITY = "user.city";
	// 用户头像
	public static final String USERINFO_PORTRAIT = "user.portrait";
	// 用户签名
	public static final String USERINFO_SIGNTURE = "user.signture";
	// 用户生日
	public static final String USERINFO_BIRTHDAY = "user.birthday";
	// 用户username
	public static final String USERINFO_USERNAME = "user.userName";
	// 用户服务type
	public static final String USERINFO_TYPE = "user.type";
	// 用户服务证件号码
	public static final String USERINFO_CERTIFICATESNUM = "user.certificatesNum";
	// 用户服务证件类型
	public static final String USERINFO_CERTIFICATES = "user.certificates";
	// 用户服务紧急联系人
	public static final String USERINFO_CONTACT = "user.contact";
	// 用户服务紧急联系人号码
	public static final String USERINFO_CONTACTPHONE = "user.contactPhone";
	// 用户性别sex
	public static final String USERINFO_SEX = "user.sex";
	// 用户是否为服务者secretary
	public static final String USERINFO_SECRETARY = "user.secretary";
	// 用户所在省份
	public static final String USERINFO_PROVINCE = "user.province";
	// 用户昵称
	public static final String USERINFO_NICKNAME = "user.nickName";
	// 用户兴趣
	public static final String USERINFO_INTERESTS = "user.interests";
	// 用户推荐码
	public static final String USERINFO_INVITEENUMBER = "user.inviteenumber";
	// 用户有无推荐码标志
	public static final String USERINFO_INVITEENUMBER_FLAG = "user.inviteeflag";
	// 用户性别标识
	public static final String USERINFO_SEXFLAG = "user.sexflag";
	// 用户有无推荐用户
	public static final String USERINFO_INVITENUMBER = "user.invitenumber";
	// 用户是否设置相关喜好
	public static final String USERINFO_HASFRIENDS = "user.ishasfriends";
	// 用户环信KEY
	public static final String USERINFO_IM_KEY = "user.im.key";
	// 用户环信TOKEN
	public static final String USERINFO_IM_TOKEN = "user.im.token";

	/**
	 * The value lacks the "user." prefix that the USERINFO_ keys above it carry, so it is
	 * "sina.bind" despite the field name. Any lookup must go through this constant, not a string
	 * built from the prefix.
	 */
	public static final String USERINFO_SINA_BIND = "sina.bind";

	/**
	 * Same pattern as the Sina key, with the plain string "qq.bind" and no "user." prefix.
	 */
	public static final String USERINFO_QQ_BIND = "qq.bind";

	/**
	 * Same pattern again, with the plain string "wx.bind" and no "user." prefix.
	 */
	public static final String USERINFO_WX_BIND = "wx.bind";
	// 动态模块地区HOTLOCATION
	public static final String HOT_LOCATION = "hot_location";
	// 动态模块定位城市LOCATION_CITY
	public static final String LOCATION_CITY = "location_city";
	// 更新时间戳TIME_STAMP
	public static final String TIME_STAMP = "time_stamp";
	// 分享SINA_TOKEN
	public static final String SINA_TOKEN = "sina_token";
	// 分享SINA_EXPIRES_TIME
	public static final String SINA_EXPIRES_TIME = "sina_expires_time";
	// 分享SINA_OPEN_ID
	public static final String SINA_OPEN_ID = "sina_open_id";
	// 存储添加活动和文章内容
	public static final String DYNAMIC_POST_CONTENT = "dynamic_post_content";
	// 上一次更新时间戳
	public static final String LATEST_UPDATE_LOCATION = "update_local";
	// 最新更新时间戳
	public static final String LATEST_UPDATE_SERVER = "update_server";
	// 定位纬度 保存腾讯经纬度
	public static final String TC_LOCATION_LAT = "tc_location_lat";
	// 定位经度保存腾讯经纬度
	public static final String TC_LOCATION_LNG = "tc_location_lng";
	// 腾讯定位城市名
	public static final String TC_LOCATION_CITY = "tc_location_city";
	// 腾讯定位城市代码
	public static final String TC_LOCATION_CITY_CODE = "tc_location_city_code";
	// 筛选活动的结果
	public static final String ACTIVITY_FILTER_VALUES = "activity_values";
	// 启动画面时间戳
	public static final String START_IMG_TIME_STAMP = "start_img_time_stamp";
	// 启动画面保存路径
	public static final String START_IMG_PATH = "start_img_path";
	// 动态缓存
	public static final String CACHE_DYNAMIC_ATTENTION = "cache_dynamic_attention";
	/**
	 * Falls under the dynamic-cache comment together with CACHE_DYNAMIC_ATTENTION. The two keys
	 * keep separate cached entries because their strings differ ("cache_dynamic_attention" and
	 * "cache_dynamic_near").
	 */
	public static final String CACHE_DYNAMIC_NEAR = "cache_dynamic_near";
	// 热门标签
	public static final String CACHE_HOT_LABEL = "cache_hot_label";
	// 欢迎页是不是第一次打开APP
	public static final String ALERT_WELCOME = "alert_welcom";
	// 是否是清除缓存操作
	public static final String CLEAR_CACHE = "clear_cache";

	/**
	 * Follows the cache_ prefix used by the other cached-data keys in this class. Its string
	 * "cache_hobby" is not shared with any other field here.
	 */
	public static final String CACHE_HOBBY = "cache_hobby";
	// 发现模块缓存
	public static final String CACHE_FIND = "cache_find";
	// 引导页面版本号
	public static final String GUIDE_VERSION_CODE = "guide_version_code";

	/**
	 * The field name and its string value agree here, unlike the next key.
	 */
	public static final String PUSH_CHANNEL_ID = "push_channel_id";
	/**
	 * The stored string is "push_app_id", not "push_user_id". Code must refer to this constant
	 * rather than a literal derived from the field name, or it will read a different entry.
	 */
	public static final String PUSH_USER_ID = "push_app_id";

	// 活动模块banner
	public static final String CACHE_BANNER = "cache_banner";
	// 活动模块首页
	public static final String CACHE_ACTIVITY_HOME = "cache_activity_home";
	// 活动模块推荐
	public static final String CACHE_ACTIVITIES_RECOMMEND = "cache_activities_recommend";
	// 活动模块可关注
	public static final String CACHE_ACTIVITIES_FOLLOWED = "cache_activities_followed";
	// 首页模块缓存
	public static final String CACHE_LORROZA = "cache_lorroza";

}
