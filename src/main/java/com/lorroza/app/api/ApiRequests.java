/*
 * Wraps the app's server and upload endpoints as static calls of two kinds. Methods that take an
 * AppContext run synchronously: they hand a parameter map or URL to postJson, postMultipart or
 * fetchText, and each of those builds its own OkHttpClient, blocks on execute() and returns the
 * body text. The caller then parses that text into a bean such as User, Result or UpLoadAvatar. In
 * those methods a JSONException becomes AppException.json, an AppException passes through
 * unchanged, and any other exception is wrapped with AppException.network. The other methods only
 * fill a map and pass it, with a handler, to ApiHttpClient, so their results reach that handler
 * later.
 */
package com.lorroza.app.api;

import android.location.Location;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.lorroza.app.AppContext;
import com.lorroza.app.bean.ApplyFriend;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.LorroZaBean;
import com.lorroza.app.bean.DynamicMsgList;
import com.lorroza.app.bean.FilterValues;
import com.lorroza.app.bean.HotLabel;
import com.lorroza.app.bean.MessageList;
import com.lorroza.app.bean.MineStatic;
import com.lorroza.app.bean.Others;
import com.lorroza.app.bean.RegistInfo;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.bean.UpLoadAvatar;
import com.lorroza.app.bean.User;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.basedatatype.RuntimeInfo;
import com.lorroza.core.basedatatype.Urls;
import com.lorroza.core.basenetwork.ApiHttpClient;
import com.lorroza.core.basenetwork.BaseResponseHandler;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basenetwork.ListResponseHandler;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.baseutils.StringUtils;
import com.yuntongxun.ecdemo.ui.chatting.bean.BatchInfoBean;
import com.yuntongxun.ecdemo.ui.chatting.bean.LocationInfo;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state, since every member is static. The synchronous helpers share nothing
 * between requests, because each one creates a fresh OkHttpClient for its single call.
 */
public class ApiRequests {
	/**
	 * Media type for every body that postJson sends: the parameter map is serialized by
	 * GsonUtils.mapToJson and labelled as UTF-8 JSON.
	 */
	public static final MediaType JSON_MEDIA_TYPE = MediaType
			.parse("application/json; charset=utf-8");

	/**
	 * Performs a blocking GET and returns the whole response body as a string. The upload-token
	 * calls and the OAuth calls use it with their query already written into the URL. Unlike
	 * postJson and postMultipart, it appends no runtime info to the URL.
	 */
	private static String fetchText(AppContext context, String url)
			throws AppException {
		String response = null;
		OkHttpClient client = new OkHttpClient();// 配置client
		Request request = new Request.Builder().url(url).build();
		try {
			// execute() blocks the calling thread until the whole exchange finishes, so this path
			// has to be called off the Android main thread.
			Response reponse = client.newCall(request).execute();
			if (reponse.isSuccessful()) {
				// body().string() reads the entire body into memory and closes it, so the text
				// must be kept here; the response cannot be read a second time.
				response = reponse.body().string();
			} else {
				// Any non-2xx status is raised as an HTTP error coded 500, whatever status the
				// server actually returned.
				throw AppException.http(500);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Transport failures such as timeouts or refused connections map to AppException.http.
			// This clause has to come before the Exception clause, because Java rejects a catch
			// for a subtype placed after a catch for its supertype.
			throw AppException.http(e);
		} catch (Exception e) {
			e.printStackTrace();
			// Anything else raised while running the call or reading the body surfaces as
			// AppException.network.
			throw AppException.network(e);
		}
		// The request URL doubles as the log tag, and the full response text is logged at info
		// level.
		Log.i(url,response);
		return response;
	}

	/**
	 * Posts the parameter map as a JSON body and returns the response text. It shares fetchText's
	 * status check, exception mapping and one-client-per-call pattern.
	 */
	private static String postJson(AppContext context, String url,
			Map<String, Object> paramsMap) throws AppException {
		RuntimeInfo runtimeInfo = context.getRuntimeInfo();
		// The runtime info's string form is appended straight onto the endpoint with no separator
		// added here, so RuntimeInfo.toString() has to produce text that is valid directly after
		// the URL.
		String requestUrl = url + runtimeInfo.toString();
		String response = null;
		OkHttpClient client = new OkHttpClient();// 配置client
		// The whole map becomes the request body as one JSON object, with keys taken as given. A
		// key that is put twice keeps only its last value, because the map is a HashMap.
		RequestBody body = RequestBody.create(JSON_MEDIA_TYPE,
				GsonUtils.mapToJson(paramsMap));
		Request request = new Request.Builder().url(requestUrl).post(body).build();
		try {
			Response reponse = client.newCall(request).execute();
			if (reponse.isSuccessful()) {
				response = reponse.body().string();
			} else {
				throw AppException.http(500);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.http(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.network(e);
		}
		// Logs under the bare endpoint. The runtime suffix and the reply go in the message, so the
		// tag stays the same across devices.
		Log.i(url,"runtimeInfo:"+runtimeInfo.toString()+" result:"+response);
		return response;
	}
	
	/**
	 * Same flow as postJson, but the body is a multipart form built from the text parameters and
	 * the files. The runtime info suffix is appended to the URL in the same way.
	 */
	private static String postMultipart(AppContext context, String url,
			Map<String, Object> paramsMap,Map<String, File> fileMap) throws AppException{
		RuntimeInfo runtimeInfo = context.getRuntimeInfo();
		String requestUrl = url + runtimeInfo.toString();
		String response = null;
		OkHttpClient client = new OkHttpClient();// 配置client
		Request request = buildMultipartRequest(requestUrl, paramsMap, fileMap);
		try {
			Response reponse = client.newCall(request).execute();
			if (reponse.isSuccessful()) {
				response = reponse.body().string();
			} else {
				throw AppException.http(500);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.http(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.network(e);
		}
		Log.i(url,"runtimeInfo:"+runtimeInfo.toString()+" result:"+response);
		return response;
	}
	
	/**
	 * Builds a multipart/form-data POST: every entry of params becomes a text part, then every
	 * entry of files becomes a file part. params must be non-null because its key set is iterated
	 * unconditionally. files may be null, in which case only text parts are sent.
	 */
	private static Request buildMultipartRequest(String url,
			Map<String, Object> params, Map<String, File> files) {
		MultipartBuilder mbBuilder = new MultipartBuilder().
				type(MultipartBuilder.FORM);

		// Each value becomes text via String.valueOf, so a number is sent in decimal and a null
		// value as the text "null". The part gets no media type because create receives null.
		// Example: the entry "token" to "abc" gives a part headed Content-Disposition: form-data;
		// name="token" with the body abc.
		for (String key : params.keySet()) {
			mbBuilder.addPart(
					Headers.of("Content-Disposition", "form-data; name=\""
							+ key + "\""),
					RequestBody.create(null, String.valueOf(params.get(key))));
		}

		// Checking for null lets callers with no files pass null instead of an empty map.
		if (files != null) {
			for (String key : files.keySet()) {
				// The MIME type is guessed from the map key, not from the File's own path. The
				// same key also serves as both the form field name and the filename.
				String mimeType = guessMimeType(key);
				RequestBody fileBody = RequestBody.create(
						MediaType.parse(mimeType), files.get(key));
				// For the key "file" used by uploadAvatarFile, the header reads form-data;
				// name="file"; filename="file", and the file's bytes form the part body.
				mbBuilder.addPart(
						Headers.of("Content-Disposition", "form-data; name=\""
								+ key + "\"; filename=\"" + key + "\""),
						fileBody);
			}
		}

		// Parts appear in HashMap iteration order, which is unspecified, so the receiving server
		// cannot rely on field order. Text parts always precede file parts because the two loops
		// run in that order.
		RequestBody requestBody = mbBuilder.build();

		return new Request.Builder().url(url).post(requestBody).build();
	}
	
	/**
	 * Looks up a content type from the name's extension using the JDK's built-in FileNameMap. For
	 * example, "photo.jpg" gives image/jpeg.
	 */
	private static String guessMimeType(String path) {
		String contentType = URLConnection.getFileNameMap().getContentTypeFor(path);
		// A name whose extension the map doesn't know, or a name without an extension, falls back
		// to the generic binary type.
		if (contentType == null) {
			contentType = "application/octet-stream";
		}
		return contentType;
	}

	/**
	 * 登陆接口
	 */
	public static User login(AppContext context, String username, String pwd)
			throws AppException {
		// Sends the credentials as JSON and parses the reply into a User. The password is
		// MD5-hashed by StringUtils before it leaves the device, so the request carries only the
		// digest. deviceId is the integer 1, and pushFlag is the stored "alert_welcom" property,
		// or empty when that property is unset.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("userName", username);
		paramsMap.put("deviceId", 1);
		paramsMap.put("password", StringUtils.MD5(pwd));
		paramsMap.put("pushFlag",AppContext.getInstance().getProperty("alert_welcom", ""));
		String url = Urls.LOGIN_VALIDATE_HTTP;
		try {
			return User.parse(postJson(context,url,paramsMap));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}

	/**
	 * Reports whether a phone number is already registered as a small int instead of a boolean. It
	 * returns 1 when the server says the number exists, 0 when it doesn't, and 2 for any reply
	 * whose code isn't 200. For example, {"code":200,"result":{"exist":true}} returns 1, while
	 * {"code":500} returns 2 without looking for a result object.
	 */
	public static int checkPhoneExists(AppContext context,String phoneNum) throws AppException {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("phoneNum", phoneNum);
		String url = Urls.REGISTER_PHONE_EXIST;
		//code=200为正常
		try {
			String json = postJson(context,url,paramsMap);
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			if (code == 200) {
				// On code 200, a missing "result" object or "exist" field throws JSONException,
				// which the catch turns into AppException.json. A reply without "code" fails the
				// same way at getInt.
				JSONObject result = object.getJSONObject("result");
				return result.getBoolean("exist")?1:0;
			}else {
				return 2;
			}
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}

	public static User resetPassword(AppContext context, String phone,
			String code, String password) throws AppException {
		// Resets the password with the SMS captcha. The new password is MD5-hashed as in login,
		// deviceId goes out as the string "1", and the reply is parsed into a User.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("deviceId", "1");
		paramsMap.put("phoneNum", phone);
		paramsMap.put("newPassword", StringUtils.MD5(password));
		paramsMap.put("captcha", code);
		String url = Urls.RESET_PASSWORD;
		try {
			return User.parse(postJson(context,url,paramsMap));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}

	/**
	 * Requests an SMS captcha for the number. isForget picks the password-reset endpoint over the
	 * registration one. The reply is parsed only into a generic Result, so the code itself never
	 * comes back to the app.
	 */
	public static Result fetchCaptcha(AppContext context, String phone,
			boolean isForget) throws AppException {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("phoneNum", phone);
		String url = isForget ? Urls.RESET_GETCAPTCHA : Urls.REGISTER_GETCAPTCHA;
		try {
			return Result.parse(postJson(context,url,paramsMap));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}

	/**
	 * Registers a new account from the User's nickname, phone, password and interests, together
	 * with the captcha the user entered. The password is MD5-hashed before sending, and deviceId
	 * is the string "111". The reply is parsed into a User.
	 */
	public static User register(AppContext context, User user, String code) throws AppException {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("nickName", user.getNickName());
		paramsMap.put("deviceId", "111");// 111
		paramsMap.put("phoneNum", user.getPhone());
		paramsMap.put("captcha", code);
		paramsMap.put("password", StringUtils.MD5(user.getPassWord()));
		paramsMap.put("", "".equals(user.getSex())?1:0);
		paramsMap.put("hobbies", user.getInterests());
		// Coordinates are added only when the app holds a last known location. Without one, the
		// longitude and latitude keys are left out entirely rather than sent as zero.
		Location location =  AppContext.getInstance().getLastLocation();
		if (location!=null) {
			paramsMap.put("longitude", location.getLongitude());
			paramsMap.put("latitude", location.getLatitude());
		}
		
		String url = Urls.REGISTER_REGISTER;
		try {
			return User.parse(postJson(context,url,paramsMap));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}

	/**
	 * 更新用户资料 name=真实姓名
		hobbys=兴趣
		province=省
		city=市
		emergencyPhone=紧急联系人电话
		userId=个人ID
		cardType=证件类型
		nickName=昵称
		emergencyName=紧急联系人姓名
		signature=个性签名
		idCard=证件号
		age=年龄
		birthday=出生日期 
	 */
	public static Result updateProfile(AppContext context, User user) throws AppException{
		// Sends the whole profile in one call, reading each field from the User: names,
		// certificate type and number, city, province, signature, emergency contact and interests.
		// The reply is parsed only into a Result.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", user.getUid());
		params.put("nickName", user.getNickName());
		params.put("", user.getSex().equals("")?1:0);
		params.put("age", 18);
		// This empty birthday does not reach the server. The later put for the same key replaces
		// it, because a HashMap keeps only the last value per key.
		params.put("birthday", "");
		params.put("cardType", user.getCertificates());
		params.put("idCard", user.getCertificatesNum());
		params.put("city", user.getCity());
		params.put("province", user.getProvince());
		params.put("signature", user.getSignature());
		params.put("emergencyName", user.getContact());
		params.put("emergencyPhone", user.getContactPhone());
		params.put("hobbys", user.getInterests());
		params.put("name",user.getName());
		// getBirthday() is treated as epoch milliseconds and formatted as yyyy-MM-dd in the
		// device's default time zone. For example, 0 becomes 1970-01-01 in any zone at or east of
		// UTC.
		params.put("birthday", new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.getBirthday())));
		String url = Urls.UPDATE_PROFILE;
		try {
			return Result.parse(postJson(context,url,params));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	/**
	 * 即将出发 0  已经完成 1 全部  2
	 */
	public static void getActivities(int userId, int taregtUserId ,int manage, int status,int page,String pagingFlag,BaseResponseHandler handler){
		// Picks one of nine list endpoints from two codes. manage 0 selects the LEAD group, 1 the
		// APPLY group and any other value the INTERESTLIST group. Within each group, status 0
		// picks VALID, 1 picks EXPIRE and any other value the unfiltered list. For example, manage
		// 1 with status 2 posts to GET_ACTIVITIES_APPLY. Every endpoint gets the same four
		// parameters.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("page", page);
		params.put("targetUserId", taregtUserId);
		params.put("pagingFlag", pagingFlag);
		String url =  manage==0?
							(status==0?Urls.GET_ACTIVITIES_VALID_LEAD:(status==1?Urls.GET_ACTIVITIES_EXPIRE_LEAD:Urls.GET_ACTIVITIES_LEAD))
						   :(manage==1?
								  (status==0?Urls.GET_ACTIVITIES_VALID_APPLY:(status==1?Urls.GET_ACTIVITIES_EXPIRE_APPLY:Urls.GET_ACTIVITIES_APPLY))
								   :(status==0?Urls.GET_ACTIVITIES_VALID_INTERESTLIST:(status==1?Urls.GET_ACTIVITIES_EXPIRE_INTERESTLIST:Urls.GET_ACTIVITIES_INTERESTLIST)));
		ApiHttpClient.post(url, params, handler);
	}

	/**
	 * 查询第三方绑定信息
	 */
	public static void checkBinded(int id,String type,String phone,BaseResponseHandler handler){
		// Asks the server about a third-party binding. The type string goes under "code",
		// alongside the user id and phone number, and the handler receives the answer.
		Map<String, Object> params = new HashMap<>(3);
		params.put("userId", id);
		params.put("code", type);
		params.put("phoneNum", phone);
		ApiHttpClient.post(Urls.CHECK_IS_BINDED, params, handler);
	}

	/**
	 * 绑定手机号
	 */
	public static void bindPhone(int id,String phone,BaseResponseHandler handler){
		// Links the phone number to the user id. No captcha is included in this request.
		Map<String, Object> params = new HashMap<>();
		params.put("userId", id);
		params.put("phoneNum", phone);
		ApiHttpClient.post(Urls.BIND_PHONE, params, handler);
	}
	
	/**
	 * The feedback text travels as "body". The three social-account fields and the subject are
	 * always sent empty. The app version, OS version and device model describe the reporting
	 * device, and the nickname goes as "userName".
	 */
	public static Result submitFeedback(AppContext context,String table,String phone,
			int uid, String appVersion,String sysVersion,String device,String nickName) throws AppException{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("body", table);
		params.put("wexin", "");
		params.put("weibo", "");
		params.put("qq", "");
		params.put("phoneNum", phone);
		params.put("userId", uid);
		params.put("appVersion", appVersion);
		params.put("osVersion", sysVersion);
		params.put("phoneModel", device);
		params.put("subject", "");
		params.put("userName", nickName);
		String url = Urls.FEEDBACK;
		try {
			return Result.parse(postJson(context,url,params));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * The quick flag is sent under the key "follow", the same convention used by getHomePage and
	 * loadHomePage.
	 */
	public static void getClubDetail(int uid,int clubId,boolean quick,BaseResponseHandler handler){
		Map<String, Object> params = new HashMap<>();
		params.put("clubId", clubId);
		params.put("userId", uid);
		params.put("follow", quick);
		ApiHttpClient.post( Urls.GET_CLUB_DETAIL, params, handler);
	}
	
	/**
	 * Paged by a page number plus an opaque pagingFlag. Most list calls in this class share this
	 * pattern.
	 */
	public static void getClubArticles(int page, int clubId, String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("clubId",clubId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GET_CLUB_ARTICLE_LIEST,params,handler);
	}
	
	/**
	 * Both ids pass through StringUtils.toInt before being stored. addInterestClub sends the same
	 * two keys to the add endpoint.
	 */
	public static void removeInterestClub(int clubId, int userId,
			BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("clubId", StringUtils.toInt(clubId));
		params.put("userId", StringUtils.toInt(userId));
		ApiHttpClient.post(Urls.REMOVE_INTEREST_CLUB,params,handler);
	}

	/**
	 * Counterpart of removeInterestClub. addInterestClubByString reaches the same endpoint but
	 * sends the ids as strings.
	 */
	public static void addInterestClub(int clubId, int userId,
			BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("clubId", StringUtils.toInt(clubId));
		params.put("userId", StringUtils.toInt(userId));
		ApiHttpClient.post(Urls.ADD_INTEREST_CLUB,params,handler);
	}
	
	/**
	 * tag is sent as the order status filter. Unlike most calls here, this one takes a
	 * ListResponseHandler instead of the generic BaseResponseHandler.
	 */
	public static void getOrders(int userId,int page,String pagingFlag,int tag,ListResponseHandler handler){
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("page", page);
		params.put("orderStatus", tag);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post( Urls.GET_ORDERS, params, handler);
	}
	
	/**
	 * Blocking form of loadMyHomeInfo: same endpoint, same single user id, but the reply is parsed
	 * into MineStatic on the calling thread.
	 */
	public static MineStatic getMyHomeInfo(AppContext context,int userId) throws AppException{
		Map<String, Object> data = new HashMap<>();
		data.put("userId", userId);
		String url = Urls.GET_MY_HOME_INFO;
		try {
			return MineStatic.parse(postJson(context, url, data));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * 获取我的首页的统计信息
	 */
	public static void loadMyHomeInfo(int userId,BaseResponseHandler handler) {
		// Asynchronous form of getMyHomeInfo; the handler decides how the statistics are parsed.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		ApiHttpClient.post(Urls.GET_MY_HOME_INFO, params, handler);
	}
	
	/**
	 * Logs in with an account from another platform and parses the reply into a User. The profile,
	 * token and openId come from the ThirdLogin. pushFlag comes from the same stored property that
	 * login reads.
	 */
	public static User thirdPartyLogin(AppContext context, ThirdLogin login) throws AppException{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("platform", login.getPlatform());
		params.put("userName", login.getUserName());
		params.put("avatar", login.getAvatar());
		params.put("gender", login.getGender());
		params.put("accessToken", login.getAccessToken());
		params.put("openId", login.getOpenId());
		params.put("pushFlag",AppContext.getInstance().getProperty("alert_welcom", ""));
		// hobbies is added only when the login carries them, so a returning user's server-side
		// hobbies are not overwritten with null.
		if (login.getHobby()!=null) {
			params.put("hobbies",login.getHobby());
		}
		Log.i("", login.toString());
		// getType() 0 selects the WeChat endpoint, 1 the QQ endpoint, and any other value the Sina
		// endpoint; for example, type 2 goes to THIRD_LOGIN_SINA.
		String url = login.getType()==0?Urls.THIRD_LOGIN_WEIXIN:(login.getType()==1?Urls.THIRD_LOGIN_QQ:Urls.THIRD_LOGIN_SINA);
		try {
			return User.parse(postJson(context,url,params));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Fetches the upload description for one avatar file with a blocking GET. The query is written
	 * by hand: userId 7 and type "avatar" give ?userId=7&type=avatar&extension=jpg after the
	 * endpoint. The extension is always jpg. The returned text goes, with the user id, to
	 * UpLoadAvatar.parseEncryption.
	 */
	public static UpLoadAvatar getUploadToken(AppContext context, int userId, String type) throws AppException{
		Map<String, Object> data = new HashMap();
		data.put("userId", userId);
		data.put("type", type);
		data.put("extension", "jpg");
		String url = Urls.DKUploadImageTokenServiceHttp+"?userId="+userId+"&type="+type+"&extension=jpg";
		String encryption;
		try {
			encryption = fetchText(context, url);
			return UpLoadAvatar.parseEncryption(encryption,userId);
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Fetches the URL held in the bean's encryption field with a blocking GET. It then passes the
	 * reply and the same bean to UpLoadAvatar.parseToken and returns what that yields.
	 */
	public static UpLoadAvatar fetchUploadEncryption(AppContext context,
			UpLoadAvatar upLoadAvatar) throws AppException {
		String url = ""+upLoadAvatar.getEncryption();
		try {
			return UpLoadAvatar.parseToken(
					fetchText(context, url), upLoadAvatar);
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Uploads the bean's file as a multipart form, with the bean's token and key as text fields,
	 * through postMultipart. The response text goes, with the bean, to UpLoadAvatar.parseUrl.
	 */
	public static UpLoadAvatar uploadAvatarFile(AppContext context,UpLoadAvatar upLoadAvatar) throws AppException {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("token", upLoadAvatar.getToken());
		data.put("key", upLoadAvatar.getKey());
		data.put("", upLoadAvatar.getUserId());
		data.put("x:uploaderId", "");
		
		Map<String, File> fileMap = new HashMap<String, File>();
		// The file part is keyed "file". That key also becomes the part's filename and is what
		// guessMimeType inspects.
		fileMap.put("file", upLoadAvatar.getFile());
		try {
			return UpLoadAvatar.parseUrl(postMultipart(context,"", data, fileMap), upLoadAvatar);
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}

	/**
	 * First step of the WeChat OAuth login: exchanges the authorization code for an access token
	 * by GET, passing the app id, secret and code in the query string. ThirdLogin.parse receives
	 * null in place of an existing login.
	 */
	public static ThirdLogin requestWeixinAccessToken(AppContext context,String appId,String secret,String code) throws AppException {
		String url = String
				.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
						appId, secret, code);
		try {
			return ThirdLogin.parse(null, fetchText(context, url));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}

	/**
	 * Second OAuth step: reads the user's profile with the access token and openId from the first
	 * step. It hands the existing login to ThirdLogin.parse together with the reply.
	 */
	public static ThirdLogin fetchWeixinUserInfo(AppContext context,ThirdLogin login,String accessToken,String openId) throws AppException {
		String url = String
				.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
						accessToken, openId);
		try {
			return ThirdLogin.parse(login,
					fetchText(context, url));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Posts an empty map; the endpoint needs no input.
	 */
	public static void getHotLabels(BaseResponseHandler handler) {
		HashMap<String,Object> params = new HashMap<>();
        ApiHttpClient.post(Urls.LORROZA_HOT_LABEL,params,handler);
	}
	
	/**
	 * Blocking form of loadHomePage. The reply is parsed by Others.parse with its flag set to
	 * true, and quick goes under "follow" as in getClubDetail.
	 */
	public static Others getHomePage(AppContext context, int userId, int targetUserId, boolean quick) throws AppException{
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("targetUserId",targetUserId);
		params.put("follow", quick);
		String url = Urls.GET_HOME_PAGE;
		try {
			return Others.parse(postJson(context, url, params),true);
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Asynchronous form of getHomePage with an identical parameter map.
	 */
	public static void loadHomePage(int userId,int targetUserId,boolean quick,BaseResponseHandler handler) {
		 Map<String, Object> params = new HashMap<>();
		 params.put("userId", userId);
		 params.put("targetUserId",targetUserId);
		 params.put("follow", quick);
		 ApiHttpClient.post(Urls.GET_HOME_PAGE, params, handler);
	 }
	
	/**
	 * Asks whether uid follows follower. It returns a Result whose object is the "followed"
	 * boolean when the code is 200. For example, {"code":200,"result":{"followed":true}} yields
	 * code 200 with object true. For any other code, the object stays as Result.parse left it.
	 */
	public static Result checkFollowing(AppContext context, int uid,int follower) throws AppException{
		Map<String, Object> params = new HashMap<>();
		params.put("userId", uid);
		params.put("followUserId",follower);
		String url = Urls.FANS_IS_FOLLOW;
		try {
			String json = postJson(context, url, params);
			Result result = Result.parse(json);
			if (result.getCode()==200) {
				// The raw text is parsed a second time with JSONObject to reach the nested result
				// field. A missing result or followed field throws JSONException, which becomes
				// AppException.json.
				JSONObject object = new JSONObject(json);
				result.setObject(object.getJSONObject("result").getBoolean("followed"));
			}
			return result;
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Pages through the user's messages with page and pagingFlag, and parses the reply into a
	 * MessageList.
	 */
	public static MessageList getMessageList(AppContext context,int page,int userId,String pagingFlag) throws AppException{
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("userId",userId);
		params.put("pagingFlag", pagingFlag);
		String url = Urls.MESSAGE_LIST;
		try {
			return MessageList.parse(postJson(context, url, params));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Reports the device state to the server, copying each field from the RuntimeInfo: push token,
	 * user id, app ids, platform, network type, channel, version, push client id and coordinates.
	 * The two baidu fields are always empty strings.
	 */
	public static Result updateRuntimeInfo(AppContext context,RuntimeInfo info) throws AppException{
		Map<String, Object> params = new HashMap<>();
		params.put("deviceToken", info.getDeviceToken());
		params.put("userId",info.getUserId());
		params.put("bigAppid", info.getBigAppid());
		params.put("appId", info.getAppId());
		params.put("plat", info.getPlat());
		params.put("networkType", info.getNetworkType());
		params.put("channel", info.getChannel());
		params.put("version", info.getVersion());
		params.put("baiduChannelId", "");
		params.put("baiduUserId", "");
		params.put("getuiClientId", info.getClientID());
		params.put("longitude", info.getLongitude());
		params.put("latitude", info.getLatitude());
		String url = Urls.UPDATE_RUNTIMEINFO;
		try {
			return Result.parse(postJson(context, url, params));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * isMine chooses the user's own feed over the nearby feed. Both endpoints receive the same
	 * coordinates, user id and paging values.
	 */
	public static void getDynamicList(int userId,int page,boolean isMine,double lat,double lon,String pagingFlag,BaseResponseHandler handler){
		Map<String, Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",userId);
		params.put("latitude",lat);
		params.put("longitude",lon);
		params.put("pagingFlag",pagingFlag);
		ApiHttpClient.post(isMine?Urls.MY_DYNAMIC_LIST:Urls.NEARBY_DYNAMIC_LIST,params,handler);
	}
	
	/**
	 * type is always 1 for this endpoint. userId and targetUserId are sent side by side, so the
	 * viewer and the profile owner can differ.
	 */
	public static void getUserDynamics(int userId,int targetId,int page,String pagingFlag,BaseResponseHandler handler){
		Map<String, Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",userId);
		params.put("targetUserId", targetId);
		params.put("type", 1);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.USER_DYNAMIC,params,handler);
	}
	
	/**
	 * The dynamic is named by one combined id-and-date string, where the praise, comment and
	 * delete calls take the id and date separately.
	 */
	public static void getDynamicDetail(int userId,String dynamicIdAndDate,BaseResponseHandler handler){
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("dynamicIdAndDate",dynamicIdAndDate);
		ApiHttpClient.post(Urls.DYNAMIC_DETAIL,params,handler);
	}
	
	/**
	 * The image URL list goes into the map as a List object, and ApiHttpClient decides how it is
	 * encoded. Latitude and longitude are stored in swapped argument order but under matching
	 * keys.
	 */
	public static void postDynamic(int userId,String content,List<String> imageUrlList,double lat,double lon,BaseResponseHandler handler){
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("content",content);
		params.put("imageUrlList",imageUrlList);
		params.put("longitude",lon);
		params.put("latitude",lat);
		ApiHttpClient.post(Urls.POST_DYNAMIC,params,handler);
	}
	
	/**
	 * Unlike the praise and comment calls, the creation time goes under "dynamicDate" here rather
	 * than "dynamicCreateDate".
	 */
	public static void deleteDynamic(int userId,long dynamicId,long dynamicDate,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("dynamicId", dynamicId);
		params.put("dynamicDate",dynamicDate);
		ApiHttpClient.post(Urls.DELETE_DYNAMIC,params,handler);
	}
	
	/**
	 * commentType 1 marks a praise, while commentDynamic uses 2 for a text comment.
	 * deletePraiseDynamic sends the identical map to its own endpoint.
	 */
	public static void praiseDynamic(int userId,long dynamicId,long dynamicDate,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("dynamicId", dynamicId);
		params.put("dynamicCreateDate",dynamicDate);
		params.put("commentType", 1);
		ApiHttpClient.post(Urls.PRAISE_DYNAMIC,params,handler);
	}
	
	/**
	 * Mirrors praiseDynamic key for key, including commentType 1; only the endpoint differs.
	 */
	public static void deletePraiseDynamic(int userId,long dynamicId,long dynamicDate,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("dynamicId", dynamicId);
		params.put("dynamicCreateDate",dynamicDate);
		params.put("commentType", 1);
		ApiHttpClient.post(Urls.DELETE_PRAISE_DYNAMIC,params,handler);
	}
	
	/**
	 * commentType 2 marks a text comment. commenterId is sent as "replyUserId", and the dynamic is
	 * identified by its id plus creation time.
	 */
	public static void commentDynamic(int userId,long dynamicId,int commenterId,long dynamicDate,String content,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("replyUserId",commenterId);
		params.put("dynamicId", dynamicId);
		params.put("dynamicCreateDate",dynamicDate);
		params.put("commentType", 2);
		params.put("content", content);
		ApiHttpClient.post(Urls.COMMENT_DYNAMIC,params,handler);
	}
	
	/**
	 * Blocking twin of deleteCommentDynamic: same endpoint and the same three entries, with the
	 * reply parsed into a Result on the calling thread.
	 */
	public static Result deleteComment(AppContext context, int commenterId, long commentId,long dynamicDate) throws AppException {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",commenterId);
		params.put("", commentId);
		params.put("dynamicCreateDate",dynamicDate);
		String url = Urls.DELETE_COMMENT_DYNAMIC;
		try {
			return Result.parse(postJson(context, url, params));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	/**
	 * Asynchronous twin of deleteComment, building the identical map.
	 */
	public static void deleteCommentDynamic(int commenterId, long commentId,long dynamicDate,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",commenterId);
		params.put("", commentId);
		params.put("dynamicCreateDate",dynamicDate);
		ApiHttpClient.post(Urls.DELETE_COMMENT_DYNAMIC,params,handler);
	}
	
	/**
	 * Uses an explicit pageSize instead of the pagingFlag that most list calls send, and parses
	 * the reply into a DynamicMsgList.
	 */
	public static DynamicMsgList getNewDynamicMessages(AppContext context,int userId,int page,int pageSize) throws AppException {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("page",page);
		params.put("pageSize",pageSize);
		String url = Urls.GET_NEW_DYNAMICMESSAGE_LIST;
		try {
			return DynamicMsgList.parse(postJson(context, url, params));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Pages through a dynamic's comments. The dynamic is identified by id plus creation time, as
	 * in the praise and comment calls.
	 */
	public static void getComments(int userId,long dynamicId,long dynamicDate,int page,String pagingFlag,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("page",page);
		params.put("dynamicId",dynamicId);
		params.put("dynamicCreateDate",dynamicDate);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GET_COMMENTS, params, handler);
	}

	/**
	 * Sends the caller's last update time under "lastUpdate" and parses the reply with
	 * HotLabel.parsePersonal.
	 */
	public static HotLabel getPersonalLabels(AppContext context, long lastUpdateTime) throws AppException {
		Map<String, Object> params = new HashMap<>();
		params.put("lastUpdate",lastUpdateTime);
		String url = Urls.GET_PERSONAL_LABEL;
		try {
			return HotLabel.parsePersonal(postJson(context,url,params));
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Keyword search with paging. GsonUtils.toListBean turns the reply into a ListEntity whose
	 * items are LorroZaBean.
	 */
	public static ListEntity<LorroZaBean> searchLorroza(AppContext context,int userId, String keyword,int page,String pagingFlag) throws AppException{
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("keyword",keyword);
		params.put("pagingFlag",pagingFlag);
		params.put("page", page);
		String url = Urls.SEARCH_LORROZA;
		try {
			return GsonUtils.toListBean(postJson(context, url, params), LorroZaBean.class);
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Same request shape as searchLorroza, but against the club search endpoint, with
	 * ClubExtendEntity as the item type.
	 */
	public static ListEntity<Club.ClubExtendEntity> searchClub(AppContext context,int userId,String keyword,int page,String pagingFlag) throws AppException{
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("keyword",keyword);
		params.put("pagingFlag",pagingFlag);
		params.put("page", page);
		String url = Urls.SEARCH_CLUB;
		try {
			return GsonUtils.toListBean(postJson(context, url, params), Club.ClubExtendEntity.class);
		} catch (Exception e) {
			if (e instanceof JSONException) {
				throw AppException.json(e);
			} else if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				throw AppException.network(e);
			}
		}
	}
	
	/**
	 * Paged only by page number; no pagingFlag is sent.
	 */
	public static void getFollowedActivityRecommend(int page,int userId,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.ACTIVITY_FOLLOWED_RECOMMEND,params,handler);
	}
	
	/**
	 * Loads the activity home for a city name and the user.
	 */
	public static void getActivityHome(String city, int userId,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("city", city);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.ACTIVITY_HOME,params,handler);
	}

	/**
	 * Records a share of the item described by shareInfo: its source id, logo, link and title,
	 * plus the user's text. shareType 0 posts to the user-card endpoint, 1 to the club-card
	 * endpoint, 2 to the activity endpoint, and any other value to the article endpoint. For
	 * example, 3 is treated as an article share.
	 */
	public static void shareContent(int userId, ShareDialog.ShareInfo shareInfo, String content, int shareType,
			BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("targetId", shareInfo.sourceId);
		params.put("imageUrl", shareInfo.logoUrl);
		params.put("link", shareInfo.url);
		params.put("targetName", shareInfo.title);
		params.put("content", content);
		// Coordinates default to 0 and 0, so a device without a last known location still sends
		// both keys, unlike register, which omits them.
		double latitude = 0,lontitude = 0;
		Location location = AppContext.getInstance().getLastLocation();
		if (location!=null){
			latitude = location.getLatitude();
			lontitude = location.getLongitude();
		}
		params.put("latitude", latitude);
		params.put("longitude", lontitude);
		String url;
		switch (shareType){
			case 0:
				url = Urls.SHARE_USER_CARD;
				break;
			case 1:
				url = Urls.SHARE_CLUB_CARD;
				break;
			case 2:
				url = Urls.SHARE_ACTIVITY;
				break;
			default:
				url = Urls.SHARE_ARTICLE;
		}
		ApiHttpClient.post(url,params,handler);
	}
	/**
	 * The card value is sent under the key "inviteeCode".
	 */
	public static void bindInviteNumber(int userId, String cardValue, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("inviteeCode",cardValue);
		ApiHttpClient.post(Urls.BIND_INVITE_NUMBER,params,handler);
	}

	public static void updateSex(int uid, int sex, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",uid);
		params.put("",sex);
		ApiHttpClient.post(Urls.UPDATE_SEX,params,handler);
	}

	/**
	 * Paged by page number only, with no pagingFlag.
	 */
	public static void getInterestClubs(int uid, int page, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",uid);
		params.put("page",page);
		ApiHttpClient.post(Urls.GET_INTEREST_CLUBS,params,handler);
	}

	/**
	 * Takes the same page, user, coordinate and pagingFlag keys as the nearby dynamics feed in
	 * getDynamicList.
	 */
	public static void getNearbyList(int page, int uid,double lat,double lon,String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",uid);
		params.put("latitude",lat);
		params.put("longitude",lon);
		params.put("pagingFlag",pagingFlag);
		ApiHttpClient.post(Urls.NEARBY_LIST,params,handler);
	}

	/**
	 * The star argument is sent under the key "hobby".
	 */
	public static void getStarList(int page, int uid, String star, String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",uid);
		params.put("hobby",star);
		params.put("pagingFlag",pagingFlag);
		ApiHttpClient.post(Urls.STAR_LIST,params,handler);
	}
	
	/**
	 * doFollow picks the follow endpoint or the cancel endpoint; both receive the same two ids.
	 */
	public static void followFans(int uid, int toUid, boolean doFollow,BaseResponseHandler handler) {
		 Map<String, Object> params = new HashMap<>();
		 params.put("userId",uid);
		 params.put("followUserId",toUid);
		 ApiHttpClient.post(doFollow?Urls.FANS_FOLLOW:Urls.FANS_CANCEL_FOLLOW, params, handler);
	 }
	
	/**
	 * Lists a club's leaders, paged by page number alone.
	 */
	public static void getClubLeaderList(int page,int uid,int clubId,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",uid);
		params.put("clubId",clubId);
		ApiHttpClient.post(Urls.GET_CLUB_LEADER_LIST,params,handler);
	}
	
	/**
	 * isFans selects the fans list over the follow list for targetUserId, with the requesting user
	 * and paging sent alongside.
	 */
	public static void getFansOrFollowList(int page,int userId,int targetUserId,boolean isFans,String pagingFlag,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",userId);
		params.put("targetUserId",targetUserId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(isFans?Urls.FANS_LIST:Urls.FOLLOW_LIST,params,handler);
	}
	
	/**
	 * limit is always sent as 0 together with page and pagingFlag.
	 */
	public static void getActivityWantGoList(int page,int uid,int activityId,String pagingFlag,BaseResponseHandler handler){
		Map<String,Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",uid);
		params.put("activityId",activityId);
		params.put("limit",0);
		params.put("pagingFlag",pagingFlag);
		ApiHttpClient.post(Urls.ACTIVITY_WANTGO_LIST,params,handler);
	}
	
	/**
	 * The apply list is keyed by batch id, not by activity id.
	 */
	public static void getActivityApplyList(int page,int uid,int batchId,String pagingFlag,BaseResponseHandler handler){
		Map<String,Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",uid);
		params.put("batchId",batchId);
		params.put("pagingFlag",pagingFlag);
		ApiHttpClient.post(Urls.ACTIVITY_APPLY_LIST,params,handler);
	}
	
	/**
	 * limit is fixed at 100 per request, alongside the usual page and pagingFlag.
	 */
	public static void getPraises(int userId,long dynamicId,long dynamicDate,int page,String pagingFlag,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("page",page);
		params.put("dynamicId",dynamicId);
		params.put("dynamicCreateDate", dynamicDate);
		params.put("limit", 100);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GET_PRAISES, params, handler);
	}
	
	/**
	 * Posts an empty map; the endpoint needs no input.
	 */
	public static void getBootPage(BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>();
        ApiHttpClient.post(Urls.BOOT_PAGE, params, handler);
	}
	
	/**
	 * Same endpoint as addInterestClub, but both ids are sent as decimal strings instead of
	 * numbers.
	 */
	public static void addInterestClubByString(int userId,int clubId, BaseResponseHandler handler) {
		Map<String, Object> parames = new HashMap<>();
		parames.put("userId", String.valueOf(userId));
		parames.put("clubId", String.valueOf(clubId));
		ApiHttpClient.post(Urls.ADD_INTEREST_CLUB, parames, handler);
	}
	/**
	 * Each FilterValues contributes its filter code under its own key. The start-time filter may
	 * also add an explicit customStartTime. The types array goes into the map as given.
	 */
	public static void filterActivities(String city,String[] types,FilterValues price,FilterValues startTime,
			FilterValues days,FilterValues content,int page, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("city", city);
		params.put("activityTypes", types);
		// customStartTime is added only when the start-time filter carries a non-empty value. That
		// value must be a decimal long, so "1500" becomes 1500L, or Long.valueOf throws
		// NumberFormatException straight to the caller.
		if (startTime.getFilterValue()!=null && !startTime.getFilterValue().equals("")) {
			params.put("customStartTime", Long.valueOf(startTime.getFilterValue()));
		}
		params.put("daysFilterCode", days.getFilterCode());
		params.put("priceFilterCode", price.getFilterCode());
		params.put("sortFilterCode", content.getFilterCode());
		params.put("startTimeFilterCode", startTime.getFilterCode());
		params.put("page", page);
		ApiHttpClient.post(Urls.FILTER_ACTIVITY,params,handler);
	}
	
	/**
	 * subjectId is sent under the key "bannerId", with the city and page.
	 */
	public static void getSubjectActivities(int subjectId,String city,int page, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("city", city);
		params.put("bannerId", subjectId);
		params.put("page", page);
		ApiHttpClient.post(Urls.GET_ACTIVITIES_SUBJECT,params,handler);
	}

	public static void getSubjects(String city, int page, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("city", city);
		params.put("page", page);
		ApiHttpClient.post(Urls.GET_ALL_ACTIVITY_SUBJECT, params, handler);
	}

	/**
	 * Coordinates go under "latitude" and "longitude" here, whereas listActivitiesByCategory uses
	 * "lat" and "lon".
	 */
	public static void getFindHomePage(String city, double latitude, double longtitude, BaseResponseHandler handler) {
		Map<String,Object> params = new HashMap<>();
		params.put("city", city);
		params.put("latitude", latitude);
		params.put("longitude", longtitude);
		ApiHttpClient.post(Urls.GET_FIND_HOME_PAGE,params,handler);
	}

	/**
	 * get new or hot articles
	 * @param type 1 for hot, 2 for new
	 */
	public static void getHotOrNewArticles(int page, int type,BaseResponseHandler handler) {
		Map<String,Object> params = new HashMap<>(1);
		params.put("page", page);
		String url = null;
		switch (type) {
			case 1:
				url = Urls.GET_ARTICLES_HOT;
				break;
			case 2:
				url = Urls.GET_ARTICLES_NEW;
				break;
		}
		ApiHttpClient.post(url,params,handler);
	}

	/**
	 * 举报微杂志
	 */
	public static void reportArticle(int userId, int articleId, String report,
			BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("articleId", articleId);
		params.put("reportContent", report);
		ApiHttpClient.post(Urls.REPORT_ARTICLE,params,handler);
	}

	/**
	 * 举报活动
	 */
	public static void reportActivity(int userId, int activityId, String report,
			BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("activityId", activityId);
		params.put("reportContent", report);
		ApiHttpClient.post(Urls.REPORT_ACTIVITY,params,handler);
	}

	/**
	 * 举报动态
	 */
	public static void reportDynamic(int userId, long dynamicId,
			long dynamicCreateDate, String report, BaseResponseHandler handler) {
		// A dynamic is identified by its id together with its creation time, as in the praise and
		// comment calls.
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("dynamicId", dynamicId);
		params.put("dynamicCreateDate", dynamicCreateDate);
		params.put("reportContent", report);
		ApiHttpClient.post(Urls.REPORT_DYNAMIC, params, handler);
	}

	/**
	 * 举报聊天消息
	 *
	 * @param userId
	 *            举报人
	 * @param accusedId
	 *            被举报人
	 * @param messageId
	 *            消息ID
	 * @param chatId
	 *            群聊ID
	 * @param report
	 *            描述
	 */
	public static void reportChatMessage(int userId, int accusedId,
			long messageId, int chatId, String report,
			BaseResponseHandler handler) {
		// The reporter goes as "userId" and the reported user as "accusedUserId".
		Map<String, Object> params = new HashMap<>();
		params.put("accusedUserId", accusedId);
		params.put("messageId", messageId);
		params.put("reportContent", report);
		params.put("userId", userId);
		params.put("chatId", chatId);
		ApiHttpClient.post(Urls.REPORT_CHAT_MESSAGE, params, handler);
	}

	/**
	 * 发送文本消息接口
	 */
	public static void sendTextMessage(int adapterType, ECMessage message,
			BaseResponseHandler handler) {
		// An adapterType of 0 addresses a single peer: targetId is message.getTo() upper-cased,
		// and targetType is 1. Any other value sets targetId to "0" and targetType to 2. The body
		// must be an ECTextMessageBody, or the cast throws ClassCastException. The sender is
		// always the logged-in user from AppContext.
		Map<String, Object> params = new HashMap<>();
		params.put("chatId", adapterType);
		params.put("targetId", adapterType == 0 ? message.getTo().toUpperCase()
				.replace("", "") : "0");
		params.put("targetType", adapterType == 0 ? 1 : 2);
		params.put("userId", AppContext.getInstance().getLoginUid());
		params.put("text", ((ECTextMessageBody) message.getBody()).getMessage());
		ApiHttpClient.post(Urls.SEND_TEXT_MESSAGE, params, handler);
	}

	/**
	 * 发送通知消息接口
	 *
	 * @param adapterType
	 *            0:点对点 1：群聊
	 */
	public static void sendNotifyMessage(int adapterType, ECMessage message,
			BaseResponseHandler handler) {
		// Same addressing rules as sendTextMessage, including the text-body cast, but the text is
		// sent under "content" instead of "text".
		Map<String, Object> params = new HashMap<>();
		params.put("chatId", adapterType);
		params.put("targetId", adapterType == 0 ? message.getTo().toUpperCase()
				.replace("", "") : "0");
		params.put("targetType", adapterType == 0 ? 1 : 2);
		params.put("userId", AppContext.getInstance().getLoginUid());
		params.put("content", ((ECTextMessageBody) message.getBody()).getMessage());
		ApiHttpClient.post(Urls.SEND_NOTIFY_MESSAGE, params, handler);
	}
	
	/**
	 * 图片消息
	 *
	 * @param adapterType
	 *            0:点对点 1：群聊
	 */
	public static void sendImageMessage(int adapterType, ECMessage message,String url,
			BaseResponseHandler handler) {
		// Same addressing as the text call, but the body is never cast here. The uploaded image
		// URL and the message's user data are sent instead.
		Map<String, Object> params = new HashMap<>();
		params.put("chatId", adapterType);
		params.put("targetId", adapterType == 0 ? message.getTo().toUpperCase()
				.replace("", "") : "0");
		params.put("targetType", adapterType == 0 ? 1 : 2);
		params.put("userId", AppContext.getInstance().getLoginUid());
		params.put("image", url);
		params.put("userData", message.getUserData());
		ApiHttpClient.post(Urls.SEND_IMAGE_MESSAGE, params, handler);
	}
	
	/**
	 * 位置消息
	 *
	 * @param adapterType
	 *            0:点对点 1：群聊
	 */
	public static void sendLocationMessage(int adapterType, ECMessage message,LocationInfo location,String url,
			BaseResponseHandler handler) {
		// Same addressing as the text call. The coordinates, title and address come from the
		// LocationInfo, and url is sent as "imageUrl".
		Map<String, Object> params = new HashMap<>();
		params.put("chatId", adapterType);
		params.put("targetId", adapterType == 0 ? message.getTo().toUpperCase()
				.replace("", "") : "0");
		params.put("targetType", adapterType == 0 ? 1 : 2);
		params.put("userId", AppContext.getInstance().getLoginUid());
		params.put("latitude", location.getLatitude());
		params.put("longitude", location.getLongitude());
		params.put("title", location.getTitle());
		params.put("address", location.getAddress());
		params.put("imageUrl", url);
		ApiHttpClient.post(Urls.SEND_LOCATION_MESSAGE, params, handler);
	}
	
	/**
	 * 活动预定消息
	 *
	 * @param adapterType
	 *            0:点对点 1：群聊
	 */
	public static void sendActivityCard(int adapterType, ECMessage message,BatchInfoBean bean,
			BaseResponseHandler handler) {
		// Same addressing as the text call. It copies the batch id, activity id, title, cover,
		// description, price and start and end dates from the BatchInfoBean.
		Map<String, Object> params = new HashMap<>();
		params.put("chatId", adapterType);
		params.put("targetId", adapterType == 0 ? message.getTo().toUpperCase().replace("", "") : "0");
		params.put("targetType", adapterType == 0 ? 1 : 2);
		params.put("userId", AppContext.getInstance().getLoginUid());
		params.put("activityBatchId", bean.getBatchId());
		params.put("activityId", bean.getActivityId());
		params.put("activityTitle", bean.getActivityTitle());
		params.put("cover", bean.getCover());
		params.put("description", bean.getDescription());
		params.put("price", bean.getPrice());
		params.put("startDate", bean.getStartDate());
		params.put("endDate", bean.getEndDate());
		ApiHttpClient.post(Urls.SEND_ACTIVITY_CARD, params, handler);
	}

	/**
	 * 获取常用联系人
	 */
	public static void getFriendList(int userId,BaseResponseHandler handler) {
		// Lists the user's saved contacts for the handler to parse.
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		ApiHttpClient.post(Urls.FRIEND_LIST, params, handler);
	}

	/**
	 * A friendId of 0 means a new contact and posts to ADD_FRIEND. Any other id is added to the
	 * map and switches the request to EDIT_FRIEND; for example, id 42 edits contact 42 with the
	 * same fields.
	 */
	public static void saveFriend(ApplyFriend friend,int userId,CommonResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("cardType",friend.getCardType());
		params.put("",friend.getSex());
		params.put("cardValue",friend.getCardValue());
		params.put("mobile",friend.getMobile());
		params.put("name",friend.getName());
		params.put("userId",userId);
		String url = Urls.ADD_FRIEND;
		if (friend.getFriendId()!=0){
			params.put("friendId",friend.getFriendId());
			url = Urls.EDIT_FRIEND;
		}
		ApiHttpClient.post(url,params,handler);
	}

	/**
	 * The single id is wrapped in a one-element array under "friendIdList", because the endpoint
	 * takes a list of ids.
	 */
	public static void deleteFriend(long friendId,long userId, CommonResponseHandler<Entity> handler){
		Map<String, Object> params = new HashMap<>(2);
		params.put("friendIdList", new long[]{friendId});
		params.put("userId",userId);
		ApiHttpClient.post(Urls.DELETE_FRIEND, params, handler);
	}
	/**
	 * Fetches one saved contact by id; the handler is typed to produce an ApplyFriend.
	 */
	public static void getFriend(long friendId,int userId, CommonResponseHandler<ApplyFriend> handler){
		Map<String, Object> params = new HashMap<>(2);
		params.put("friendId",friendId);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.GET_FRIEND, params, handler);
	}
	/**
	 * 报名活动时需要填写的常用联系人
	 */
	public static void applyFriends(int userId,String activityId,int activityBatchId,BaseResponseHandler handler) {
		// activityId is a String here, while the batch id is an int.
		Map<String, Object> params = new HashMap<>(3);
		params.put("userId",userId);
		params.put("activityId",activityId);
		params.put("activityBatchId",activityBatchId);
		ApiHttpClient.post(Urls.APPLY_FRIENDS, params, handler);
	}

	/**
	 * 提交订单
	 */
	public static void submitOrder(RegistInfo info, int userId, String activityId,List<Long> friendIds,long addressId,
			BaseResponseHandler handler) {
		// When info is null, the emergency contact, remark and batch keys are left out entirely.
		// The start address id and the friend id list are always sent. info.getApplyConfig()
		// supplies the remark.
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("activityId",activityId);
		if (info!=null){
			params.put("emergencyName",info.getEmergencyName());
			params.put("emergencyPhone",info.getEmergencyPhone());
			params.put("remark",info.getApplyConfig());
			params.put("batchId",info.getActivityBatch());
		}
		params.put("activityStartAddressId",addressId);
		params.put("userFriendIds",friendIds);
	    ApiHttpClient.post(Urls.ORDER_SUBMIT, params, handler);
	}

	/**
	 * Looks up a single order by its code alone; no user id is sent.
	 */
	public static void getOrderDetail(String orderCode, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>(1);
		params.put("orderCode",orderCode);
		ApiHttpClient.post(Urls.ORDER_DETAIL, params, handler);
	}

	public static void commentOrder(int userId, String orderCode, int rate, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>(3);
		// orderCode goes out as "applyOrderId" and rate as "reviewScore".
		params.put("applyOrderId",orderCode);
		params.put("userId",userId);
		params.put("reviewScore",rate);
		ApiHttpClient.post(Urls.ORDER_COMMENT, params, handler);
	}

	public static void cancelOrder(int userId, String orderCode, String reason, BaseResponseHandler handler) {
		// The cancellation reason is sent as free text under "cancelReason".
		Map<String, Object> params = new HashMap<>(4);
		params.put("userId",userId);
		params.put("orderCode",orderCode);
		params.put("cancelReason",reason);
		ApiHttpClient.post(Urls.ORDER_CANCEL, params, handler);
	}
	public static void requestRefund(int userId, String orderCode, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>(2);
		params.put("userId",userId);
		params.put("orderCode",orderCode);
		ApiHttpClient.post(Urls.OK_REFUND, params, handler);
	}

	public static void getHotLocation(BaseResponseHandler handler) {
		// Passes null in place of a parameter map, because this endpoint takes no input.
		ApiHttpClient.post(Urls.HOT_LOCATION, null, handler);
	}

	public static void searchActivity(String word,int page, BaseResponseHandler handler) {
		// The initial capacity of 1 is only a sizing hint; the map still grows to hold both
		// entries.
		Map<String, Object> params = new HashMap<>(1);
		params.put("keyword",word);
		params.put("page",page);
		ApiHttpClient.post(Urls.SEARCH_ACTIVITY, params, handler);
	}

	/**
	 * Group calls send the group id under "chatId" and the acting user as "userId".
	 */
	public static void getGroupSettingInfo(int groupId, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("chatId",groupId);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.GROUP_SETTING_INFO, params, handler);
	}

	/**
	 * Pages through a group's members with page and pagingFlag.
	 */
	public static void getGroupMembers(int page, int groupId, int userId, String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("chatId",groupId);
		params.put("userId",userId);
		params.put("page",page);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GROUP_MEMBERS, params, handler);
	}

	/**
	 * The alert setting is passed through as the string the caller supplies.
	 */
	public static void setGroupNotify(int chatId, String msgAlerts, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("chatId",chatId);
		params.put("userId",userId);
		params.put("msgAlerts",msgAlerts);
		ApiHttpClient.post(Urls.GROUP_SET_NOTIFY, params, handler);
	}

	public static void setGroupTitle(int chatId, String chatTitle, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("chatId",chatId);
		params.put("userId",userId);
		params.put("chatTitle",chatTitle);
		ApiHttpClient.post(Urls.GROUP_SET_TITLE, params, handler);
	}

	/**
	 * userId carries the owner making the change, and memberUserId the member whose role becomes
	 * roleType.
	 */
	public static void setGroupRoleType(int chatId, int toUserId, int roleType, int ownerUserId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("chatId",chatId);
		params.put("userId",ownerUserId);
		params.put("memberUserId",toUserId);
		params.put("roleType",roleType);
		ApiHttpClient.post(Urls.GROUP_SET_ROLE_TYPE, params, handler);
	}

	/**
	 * Follows the same convention as setGroupRoleType: the owner goes as userId and the removed
	 * member as memberUserId.
	 */
	public static void removeGroupMember(int chatId, int memberId, int ownerUserId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("chatId",chatId);
		params.put("userId",ownerUserId);
		params.put("memberUserId",memberId);
		ApiHttpClient.post(Urls.GROUP_REMOVE_MEMBER, params, handler);
	}

	/**
	 * The join code is sent under "chatCode".
	 */
	public static void searchGroupByCode(String joinCode, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("chatCode",joinCode);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.SEARCH_GROUP_BY_CODE, params, handler);
	}

	public static void searchGroupById(int groupId, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("chatId",groupId);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.SEARCH_GROUP_BY_ID, params, handler);
	}

	/**
	 * The group id is sent under "chatCode", and the membership code as "applyInfo".
	 */
	public static void applyJoinGroup(String membershipCode, int groupId, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("applyInfo",membershipCode);
		params.put("chatCode",groupId);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.GROUP_APPLY_JOIN, params, handler);
	}

	public static void getGroupMessages(int page, int userId, String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",userId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GET_GROUP_MESSAGE, params, handler);
	}

	/**
	 * isAgree picks the agree endpoint or the reject endpoint. The application is named by its
	 * system message id.
	 */
	public static void handleGroupApply(int messageId, int userId, boolean isAgree, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("systemMessageId",messageId);
		params.put("userId",userId);
		ApiHttpClient.post(isAgree?Urls.AGREE_GROUP_APPLY:Urls.REJECT_GROUP_APPLY, params, handler);
	}

	public static void exitGroup(int groupId, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("chatId",groupId);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.EXIT_GROUP, params, handler);
	}

	public static void getPeerSetting(int toUserId, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("memberUserId",toUserId);
		ApiHttpClient.post(Urls.GET_PEER_SETTING, params, handler);
	}
	/**
	 * The owner goes as userId and the peer as memberUserId. msgAlert is sent under the plural key
	 * "msgAlerts".
	 */
	public static void savePeerSetting(int toUserId,String msgAlert,String msgShield,int ownerUserId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",ownerUserId);
		params.put("memberUserId",toUserId);
		params.put("msgAlerts",msgAlert);
		params.put("msgShield",msgShield);
		ApiHttpClient.post(Urls.SAVE_PEER_SETTING, params, handler);
	}

	/**
	 * The shake setting is sent as "vibratingAlert" and the stranger setting as "shieldStrangers".
	 */
	public static void saveUserNotifySetting(int userId,String msgAlert,String soundAlert,String shakeAlert,String shieldStranger, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("msgAlert",msgAlert);
		params.put("vibratingAlert",shakeAlert);
		params.put("soundAlert",soundAlert);
		params.put("shieldStrangers",shieldStranger);
		ApiHttpClient.post(Urls.SAVE_USER_NOTIFY_SETTING, params, handler);
	}

	/**
	 * Pages through the user's contacts with page and pagingFlag.
	 */
	public static void getContactList(int page,int userId,String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",userId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GET_CONTACT_LIST, params, handler);
	}

	/**
	 * Fire-and-forget: uses the post overload without a handler, so the caller never learns
	 * whether the deletion succeeded.
	 */
	public static void deleteGroupMessage(int messageId, int userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("systemMessageId",messageId);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.DELETE_GROUP_MESSAGE, params);
	}
	/**
	 * Places the unified payment order on the WXPAY endpoint, sending the order code with the
	 * client's IP and device info. aliPayUnifiedOrder sends the same four keys to the ALIPAY
	 * endpoint.
	 */
	public static void wxPayUnifiedOrder(int userId, String orderCode, String ip,String deviceId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("orderCode",orderCode);
		params.put("spbillCreateIp",ip);
		params.put("deviceInfo",deviceId);
		ApiHttpClient.post(Urls.WXPAY_UNIFIED_ORDER, params, handler);
	}
	/**
	 * 查询支付状态
	 */
	public static void checkTradedOk(String orderCode,boolean isAli,
			BaseResponseHandler handler) {
		// isAli picks which payment backend's status check is queried for the order.
		Map<String, Object> params = new HashMap<>(1);
		params.put("orderCode",orderCode);
		ApiHttpClient.post(isAli?Urls.CHECK_TRADED_OK_ALI:Urls.CHECK_TRADED_OK, params, handler);
	}

	/**
	 * 支付宝下单
	 */
	public static void aliPayUnifiedOrder(int userId, String orderCode,
			String ip, String deviceInfo, BaseResponseHandler handler) {
		// Same four keys as wxPayUnifiedOrder; only the endpoint differs.
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("orderCode", orderCode);
		params.put("spbillCreateIp", ip);
		params.put("deviceInfo", deviceInfo);
		ApiHttpClient.post(Urls.ALIPAY_UNIFIED_ORDER, params, handler);
	}

	/**
	 * 获取装备
	 */
	public static void getAppliances(String orderCode,
			BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>(1);
		params.put("orderCode", orderCode);
		ApiHttpClient.post(Urls.GET_APPLIANCES, params, handler);
	}

	/**
	 * Pages through a club's members with page and pagingFlag.
	 */
	public static void getClubMemberList(int page, int userId,int clubId,String pagingFlag,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("userId", userId);
		params.put("clubId", clubId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.CLUB_MEMBER_LIST, params, handler);
	}
	
	public static void getClubDynamicList(int userId, int clubId, int page,String pagingFlag,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("userId", userId);
		params.put("clubId", clubId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.CLUB_DYNAMIC_LIST, params, handler);
	}
	
	public static void getClubApplyActivityList(int userId, int clubId, String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", userId);
		params.put("clubId", clubId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.CLUB_APPLY_ACTIVITY_LIST, params, handler);
	}
	
	public static void getClubEndActivityList(int userId, int clubId, String pagingFlag,BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", userId);
		params.put("clubId", clubId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.CLUB_END_ACTIVITY_LIST, params, handler);
	}

	/**
	 * A unionId that StringUtils.isEmpty does not reject selects CHECK_WX and adds "unionid" to
	 * the map. Otherwise, bindingToQq chooses CHECK_QQ over CHECK_WEIBO. The capacity of 3 is only
	 * a hint, so the map grows when unionid is added.
	 */
	public static void checkThirdPartyBinding(String openId, String unionId, String userName,
			boolean bindingToQq, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>(3);
		params.put("openId",openId);
		params.put("userName",userName);
		String url = null;
		if (!StringUtils.isEmpty(unionId)){
			url = Urls.CHECK_WX;
			params.put("unionid",unionId);
		}else {
			if (bindingToQq) {
				url = Urls.CHECK_QQ;
			}else {  
				url  =Urls.CHECK_WEIBO;
			}
		}
		ApiHttpClient.post(url,params,handler);
	}

	/**
	 * bindToQq picks BIND_QQ over BIND_WEIBO. The token, avatar, gender, openId and name all come
	 * from the ThirdLogin.
	 */
	public static void bindQqOrWeibo(ThirdLogin login, int userId, boolean bindToQq, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("accessToken", login.getAccessToken());
		params.put("avatar", login.getAvatar());
		params.put("gender", login.getGender());
		params.put("openId",login.getOpenId());
		params.put("userId",userId);
		params.put("userName",login.getUserName());
		ApiHttpClient.post(bindToQq?Urls.BIND_QQ:Urls.BIND_WEIBO,params,handler);
	}

	/**
	 * No user id is sent; the account is identified by openId and unionid.
	 */
	public static void bindWeixin(String openId, String unionId, String userName, BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("unionid",unionId);
		params.put("openId",openId);
		params.put("userName",userName);
		ApiHttpClient.post(Urls.BIND_WX,params,handler);
	}

	/**
	 * type 1 unbinds QQ, 2 unbinds WeChat and 3 unbinds Sina.
	 */
	public static void unbindThirdParty(int userId, int type, BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		String url = null;
		switch (type){
			case 1:
				url = Urls.UNBIND_QQ;
				break;
			case 2:
				url = Urls.UNBIND_WX;
				break;
			case 3:
				url = Urls.UNBIND_SINA;
				break;
		}
		ApiHttpClient.post(url,params,handler);
	}

	/**
	 * A null oldPsd selects SET_PASSWORD with only the new password. Otherwise EDIT_PASSWORD is
	 * used and the old password is added. Both values are sent exactly as received; this method
	 * does no hashing.
	 */
	public static void setOrEditPassword(int userId, String oldPsd, String newPsd, BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("newPassword",newPsd);
		String url;
		if (oldPsd == null){
			url = Urls.SET_PASSWORD;
		}else {
			url = Urls.EDIT_PASSWORD;
			params.put("oldPassword",oldPsd);
		}
		ApiHttpClient.post(url,params,handler);
	}

	/**
	 * Sends the number with the code the user typed, for server-side verification.
	 */
	public static void checkPhoneCode(String phoneNum, String code, BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>(2);
		params.put("phoneNum",phoneNum);
		params.put("code",code);
		ApiHttpClient.post(Urls.CHECK_PHONE_CODE,params,handler);
	}

	/**
	 * pid is sent under the key "categoryId".
	 */
	public static void getLongActivityCategories(long pid, BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>(1);
		params.put("categoryId",pid);
		ApiHttpClient.post(Urls.LONG_ACTIVITY_CATEGORY_LIST,params,handler);
	}

	/**
	 * Handles filters the same way as filterActivities, including the rule that customStartTime is
	 * parsed only from a non-empty value. It adds category, destination, type id and an explicit
	 * pageSize, and sends the coordinates under "lat" and "lon". The capacity of 5 is only a hint.
	 */
	public static void listActivitiesByCategory(long cid, String destination, int longActivityId, String[] types, FilterValues startTime, FilterValues calculateDay, FilterValues price, FilterValues content, double lat, double lon, String city, int page,int pageSize, BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>(5);
		params.put("categoryId",cid);
		params.put("destination",destination);
		params.put("typeId",longActivityId);
		params.put("page",page);
		params.put("pageSize",pageSize);
		params.put("activityTypes",types);
		if (startTime.getFilterValue()!= null && !startTime.getFilterValue().equals("")) {
			params.put("customStartTime", Long.valueOf(startTime.getFilterValue()));
		}

		params.put("daysFilterCode",calculateDay.getFilterCode());
		params.put("priceFilterCode",price.getFilterCode());
		params.put("sortFilterCode",content.getFilterCode());
		params.put("startTimeFilterCode",startTime.getFilterCode());
		params.put("lat",lat);
		params.put("lon",lon);
		params.put("city",city);
		ApiHttpClient.post(Urls.ACTIVITY_LIST_BY_CATEGORY,params,handler);
	}

    /**
     * platEnum is always 2, and the version string is sent empty, so only versionCode carries the
     * caller's build.
     */
    public static void getVersionInfo(int versionCode, String versionName,  BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("code",versionCode);
		params.put("version","");
		params.put("platEnum",2);
		ApiHttpClient.post(Urls.GET_VERSION_INFO,params,handler);
	}

	/**
	 * Loads one activity's detail for the given user.
	 */
	public static void getActivityDetail(int id, int userId, BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("activityId",id);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.GET_ACTIVITY_DETAIL,params,handler);
	}

	public static void getSnapShot(String orderCode, int userId, BaseResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("orderCode",orderCode);
		params.put("userId",userId);
		ApiHttpClient.post(Urls.GET_SNAP_SHOT,params,handler);
	}

	/**
	 * Builds a GET URL by appending the extension count and a comma-joined extension list to the
	 * base. For example, {"jpg","png"} gives &length=2&extname=jpg,png.
	 */
	public static void getUploadUrlForExtensions(String baseUrl,String[] extensions, BaseResponseHandler handler ) {
		String url = "" + baseUrl + "&length=" + extensions.length;
		if (extensions!=null) {
			StringBuffer sb = new StringBuffer("&extname=");
			for (String entension : extensions) {
				sb.append(entension).append(",");
			}
			// Removes the single trailing comma left by the loop, leaving the list
			// comma-separated.
			sb.delete(sb.length()-1,sb.length());
			url +=sb.toString();
		}
		// Uses the underlying async client directly for a GET instead of going through
		// ApiHttpClient.post.
		ApiHttpClient.getHttpClient().get(url,handler);
	}

	/**
	 * Stores the already uploaded avatar's URL against the user id.
	 */
	public static void updateAvatar(int userId,String avatarUrl, BaseResponseHandler handler) throws AppException {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("url",avatarUrl);
		ApiHttpClient.post(Urls.UPDATE_AVATAR,params,handler);
	}


	/**
	 * Sends the file as a multipart upload, with the storage key and token, through the async
	 * client's RequestParams. The returned RequestHandle lets the caller cancel the upload while
	 * it runs.
	 */
	public static RequestHandle uploadFileToStorage(File file, String newName, String token, BaseResponseHandler handler) {
		RequestParams param = new RequestParams();
		try {
			param.put("file", file);
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the exception is only printed. The request still goes
			// out with the key and token but no file part.
			e.printStackTrace();
		}
		param.put("key",newName);
		param.put("token", token);
		return ApiHttpClient.getHttpClient().post("", param, handler);
	}

	/**
	 * Pages through the user's want-to-go list with page and pagingFlag.
	 */
	public static void getWantGoList(int userId, int page, String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>(3);
		params.put("userId",userId);
		params.put("page",page);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GET_WANG_GO_LIST,params,handler);
	}

	public static void getApplyActivitiesList(int userId,int page,String pagingFlag,BaseResponseHandler handler) {
		// The given userId is sent as "targetUserId", so the list belongs to that user.
		Map<String, Object> params = new HashMap<>(3);
		params.put("targetUserId",userId);
		params.put("page",page);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GET_APPLY_ACTIVITIES_LIST,params,handler);
	}

	/**
	 * The batch id is sent under "chatId".
	 */
	public static void getNotifyTip(int batchId, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("chatId",batchId);
		ApiHttpClient.post(Urls.GET_NOTIFY_TIP,params,handler);
	}

	/**
	 * Pages through a batch's notifications; the batch id again goes under "chatId".
	 */
	public static void getAllNotifyList(int page, long batchId, int userId, String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("page",page);
		params.put("userId",userId);
		params.put("chatId",batchId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GET_ALL_NOTIFY_LIST,params, handler);
	}

	/**
	 * A notification is identified by its message id within the batch, sent as "chatId".
	 */
	public static void getNotifyDetail(long batchId, int userId, long messageId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("messageId",messageId);
		params.put("chatId",batchId);
		ApiHttpClient.post(Urls.GET_NOTIFY_DETAIL, params, handler);
	}
	/**
	 * Sends the same three keys as getNotifyDetail, but to the confirm endpoint.
	 */
	public static void confirmNotify(long batchId, int userId, long messageId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("messageId",messageId);
		params.put("chatId",batchId);
		ApiHttpClient.post(Urls.CONFIRM_NOTIFY, params, handler);
	}
	
	/**
	 * The argument is sent under "activityBatchId".
	 */
	public static void switchBatch(long activityId, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("activityBatchId",activityId);
		ApiHttpClient.post(Urls.SWITCH_BATCH, params, handler);
	}
	
	/**
	 * isAdd picks the add endpoint or the remove endpoint; both receive the same two ids.
	 */
	public static void setInterestActivity(long activityId, int userId, boolean isAdd, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("activityId",activityId);
		ApiHttpClient.post(isAdd?Urls.ADD_INTEREST_ACTIVITY:Urls.REMOVE_INTEREST_ACTIVITY, params, handler);
	}
	
	/**
	 * Pages through an activity's comments with page and pagingFlag.
	 */
	public static void getActivityComments(int userId, long activityId,int page, String pagingFlag, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("page",page);
		params.put("activityId",activityId);
		params.put("pagingFlag", pagingFlag);
		ApiHttpClient.post(Urls.GET_ACTIVITY_COMMENTLIST, params, handler);
	}
	
	/**
	 * The commenter goes out as "commenterId", next to the acting userId, and parentId is passed
	 * through unchanged.
	 */
	public static void postActivityComment(long activityId, int clubId,
			int commenter, String content, int parentId, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("activityId",activityId);
		params.put("clubId",clubId);
		params.put("commenterId",commenter);
		params.put("content",content);
		params.put("parentId",parentId);
		ApiHttpClient.post(Urls.POST_ACTIVITY_COMMENTLIST, params, handler);
	}
	
	/**
	 * Deletion names the comment by commentId together with its activity and club ids.
	 */
	public static void deleteActivityComment(long activityId, int clubId,
			int commentId, int userId, BaseResponseHandler handler) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId",userId);
		params.put("activityId",activityId);
		params.put("clubId",clubId);
		params.put("commentId",commentId);
		ApiHttpClient.post(Urls.DELETE_ACTIVITY_COMMENTLIST, params, handler);
	}
}
