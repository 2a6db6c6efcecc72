/*
 * Application object for the app's main process: it sets up global services at start, holds the
 * login state, and forwards most server calls to ApiRequests with itself as the context. Start-up
 * runs onCreate, then initAppContext, then initServices. initServices loads the stored login
 * before connectEcDevice reads isLogin, so that order must be kept. Login state is the pair
 * loggedIn and loginUid, which initLoginInfo, saveLoginInfo, cleanLoginInfo and Logout keep in
 * step. Location comes from the stored properties bd_location_lat and bd_location_lng, which
 * LocationUtil is asked to refresh. The last part deletes cached properties, WebView databases and
 * cache folders.
 */
package com.lorroza.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.LorroZaBean;
import com.lorroza.app.bean.DynamicMsgList;
import com.lorroza.app.bean.HotLabel;
import com.lorroza.app.bean.MessageList;
import com.lorroza.app.bean.MineStatic;
import com.lorroza.app.bean.Others;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.bean.UpLoadAvatar;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.LorrozaSqliteOpenHelper;
import com.lorroza.app.common.LocationUtil;
import com.lorroza.app.settings.UserSettings;
import com.lorroza.app.ui.activity.ActivityDetailLocal;
import com.lorroza.app.ui.chat.Chatting;
import com.lorroza.app.ui.chat.GroupMessage;
import com.lorroza.app.ui.dynamic.DynamicMessage;
import com.lorroza.app.ui.main.Main;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.basedatatype.RuntimeInfo;
import com.lorroza.core.basenetwork.ApiHttpClient;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.baseutils.StringUtils;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.AsyncHttpClient;
import com.yuntongxun.ecdemo.ECApplication;
import com.yuntongxun.ecdemo.ui.ECConnectionHelper;
import com.yuntongxun.ecsdk.ECDevice;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 */
public class AppContext extends ECApplication {
    /**
     * Tag for the log lines written by deleteFile.
     */
    private final static String logTag = AppContext.class.getSimpleName();
    private LocationManager locationManager;
    /**
     * One-shot flag: the first failed location lookup clears it, so the location toast appears at
     * most once while the process lives.
     */
    private boolean locationRemindEnabled = true;
    /**
     * 是否已经登录
     */
    private boolean loggedIn = false;
    /**
     * 登录用户uid
     */
    private int loginUid = 0;
    /**
     * 保存登录信息
     */
    private UserSettings loginInfoStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the process named exactly "com.lorroza.app" runs initAppContext. Other processes of
        // this app, or a null process name, skip login, location, HTTP and IM setup, though
        // super.onCreate still runs in each.
        String processName = DeviceUtils.getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            boolean isMain = processName.equals("com.lorroza.app");
            if (isMain) {
                initAppContext();
            }
        }
    }

    /**
     * appContext is set first because initServices reaches this object through getInstance, for
     * example in connectEcDevice. loginInfoStore must exist before initServices, because
     * initLoginInfo reads the stored user through it.
     */
    private void initAppContext() {
        appContext = this;
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        loginInfoStore = new UserSettings(this);
        initServices();
    }

    /**
     * 获取AppContext对象
     */
    public static AppContext getInstance() {
        // Returns the inherited appContext field, which initAppContext sets to this object;
        // nothing in this class sets it in processes that skip initAppContext.
        return (AppContext) appContext;
    }

    private void initServices() {
        // Must run before connectEcDevice at the end of this method, which decides from isLogin
        // whether to connect.
        initLoginInfo();
        removeProperty("sina_expires_time");
        // Turns off HTTP keep-alive for java.net connections made anywhere in this process.
        System.setProperty("http.keepAlive", "false");
        FrescoLoader.init(this);
        LocationUtil.init(this);
        // 自定义sqlite的更新策略
        LorrozaSqliteOpenHelper.updateSqliteData(this);
        // With false as the first argument, AsyncHttpClient keeps its default SSL socket factory;
        // 80 and 443 are its HTTP and HTTPS ports.
        ApiHttpClient.setHttpClient(new AsyncHttpClient(false, 80, 443));
        // Loads the cookie that ApiHttpClient stored for this context into the new client, so
        // requests carry on the earlier session.
        ApiHttpClient.setCookie(ApiHttpClient.getCookie(this));
        initEcApplication();
        PushManager.getInstance().initialize(getApplicationContext());
        connectEcDevice();
    }

    /**
     * 已登录时连接IM服务
     */
    private void connectEcDevice() {
        // TextUtils.isEmpty treats null and "" alike, so a missing auto-registered account skips
        // the connection just as a logged-out state does.
        if (!getInstance().isLogin() || TextUtils.isEmpty(Main.getAutoRegistAccount())) {
            return;
        }
        // Connects only when the IM state is not CONNECT_SUCCESS and no connection attempt is
        // running, so two attempts never overlap.
        if (ECConnectionHelper.getConnectState() != ECDevice.ECConnectState.CONNECT_SUCCESS
                && !ECConnectionHelper.isConnecting()) {
            ECConnectionHelper.connect(this);
        }
    }


    /**
     * Each of these four overrides returns one of this app's activity classes: the chat, main,
     * dynamic message and group message screens.
     */
    @Override
    public Class<? extends Activity> getChatActivity() {
        return Chatting.class;
    }

    @Override
    public Class<? extends Activity> getMainActivity() {
        return Main.class;
    }

    @Override
    public Class<? extends Activity> getDynamicMessageActivity() {
        return DynamicMessage.class;
    }

    @Override
    public Class<? extends Activity> getGroupMessageActivity() {
        return GroupMessage.class;
    }

    /**
     * Opens the activity detail screen with both ids passed as int extras under the keys
     * "activity_id" and "batch_id".
     */
    @Override
    public void startActivityDetail(Context context, int activityId, int batchId) {
        Intent intent = new Intent(context, ActivityDetailLocal.class);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("batch_id", batchId);
        context.startActivity(intent);
    }

    /**
     * 获得最新的Location
     *
     * @return Location类型的地理经纬度值
     */
    public Location getLastLocation() {
        // forceRefresh is false, so stored coordinates are returned whenever both are non-zero.
        return getLastLocation(false);
    }

    /**
     * Unless forced, returns a network-provider Location built from the stored coordinates.
     * Otherwise it starts the LocationUtil monitor and reads the same properties again at once, so
     * it only sees coordinates that are already stored by then. The result is never null: with no
     * fix it is an empty Location at 0.0, 0.0.
     */
    public Location getLastLocation(boolean forceRefresh) {
        Location location = null;
        if (!forceRefresh) {
            double lat = StringUtils.toDouble(getProperty("bd_location_lat"));
            double lon = StringUtils.toDouble(getProperty("bd_location_lng"));
            // Zero on either axis counts as missing. Stored values "31.2" and "0" fail this test,
            // so the method moves on to the monitor path.
            if (lat != 0 && lon != 0) {
                location = new Location(LocationManager.NETWORK_PROVIDER);
                location.setLatitude(lat);
                location.setLongitude(lon);
                return location;
            }
        }
        try {
            LocationUtil.getInstance().startMonitor();
            double lat = StringUtils.toDouble(getProperty("bd_location_lat"));
            double lon = StringUtils.toDouble(getProperty("bd_location_lng"));
            if (lat != 0 && lon != 0) {
                location = new Location(LocationManager.NETWORK_PROVIDER);
                location.setLatitude(lat);
                location.setLongitude(lon);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The flag is tested again inside synchronized(this), so two threads that fail
            // together cannot both post the toast.
            if (locationRemindEnabled) {
                synchronized (this) {
                    if (locationRemindEnabled) {
                        // 定位失败时只提示一次
                        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
                            locationRemindEnabled = false;
                            // The toast is posted to the main looper because this method may run
                            // on any thread, and Toast needs a looper thread.
                            new Handler(appContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(appContext, getResources().getString(R.string.location_remind), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            }
        }
        // Fallback for the forced path when nothing was stored, so callers can read the
        // coordinates without a null check.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            location = new Location(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    /**
     * Reads the UMENG_CHANNEL manifest meta-data. The result is "" if the package lookup fails,
     * and null if the key is absent.
     */
    public String getChannel() {
        String channel = "";
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    @Override
    public RuntimeInfo getRuntimeInfo() {
        // Collects device and session data into one RuntimeInfo, such as updateRuntimeInfo sends.
        // Latitude and longitude are 0 when getLastLocation has no fix, and that call may start
        // the LocationUtil monitor.
        RuntimeInfo runtimeInfo = new RuntimeInfo();
        runtimeInfo.setDeviceToken(getAppId());
        runtimeInfo.setChannel(getChannel());
        double lat = 0;
        double lon = 0;
        Location location = getInstance().getLastLocation();
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        }
        runtimeInfo.setLatitude(lat);
        runtimeInfo.setLongitude(lon);
        runtimeInfo.setNetworkType(getNetworkType());
        runtimeInfo.setVersion(DeviceUtils.getVersionName());
        runtimeInfo.setUserId(getLoginUid());
        // The session token comes from the "user.token" property, not from the stored User.
        runtimeInfo.setDkToken(getProperty("user.token"));
        runtimeInfo.setOsVersion(android.os.Build.VERSION.RELEASE);
        runtimeInfo.setOsModel(android.os.Build.MODEL);
        // Client id issued by the push SDK started in initServices.
        runtimeInfo.setClientID(PushManager.getInstance().getClientid(this));
        return runtimeInfo;
    }

    public String getUserAgent() {
        String userAgent = "";
        // Resulting shape, for version 2.1 on WiFi:
        // "lorroza/2.1/2;deviceId/<id>;systemName/android;systemVersion/<release>;deviceVersion/<model>;".
        userAgent += "lorroza/" + DeviceUtils.getVersionName() + "/" + getNetworkType()+ ";";
        // Same getAppId value that getRuntimeInfo sends as the device token.
        userAgent += "deviceId/" + getAppId() + ";";
        userAgent += "systemName/android" + ";";
        userAgent += "systemVersion/" + android.os.Build.VERSION.RELEASE + ";";
        userAgent += "deviceVersion/" + android.os.Build.MODEL + ";";
        return userAgent;
    }

    /**
     * 是否显示引导页
     */
    public boolean showGuidePage() {
        // With nothing stored the default is 0, so any positive version code shows the guide.
        // Version code 15 against a stored 14 also returns true.
        int version = DeviceUtils.getVersionCode();
        return version > (Integer) getProperty("guide_version_code", 0);
    }

    /**
     * 获取网络类型
     *
     * @return Int，0=无网络或其他, 1=移动网络, 2=WiFi
     */
    public int getNetworkType() {
        // A null active network gives 0, and so does any type other than mobile or WiFi, such as
        // ethernet.
        int netType = 0;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            int iNetType = info.getType();
            if (ConnectivityManager.TYPE_MOBILE == iNetType) {
                netType = 1;
            } else if (ConnectivityManager.TYPE_WIFI == iNetType) {
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * 检测Android系统版本是否不低于参数v版本<br>
     * 低于V版本则返回false;否则返回true
     *
     * @param v
     */
    public static boolean isMethodsCompat(int v) {
        // For example, isMethodsCompat(8) is true on API level 8 and above.
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        return sdk_int >= v;
    }

    /**
     * 是否已经登录
     */
    public boolean isLogin() {
        return loggedIn;
    }

    /**
     * 获取登录用户id
     */
    @Override
    public int getLoginUid() {
        // 0 whenever loggedIn is false, since every method that changes one field also sets the
        // other.
        return loginUid;
    }

    /**
     * 服务器时间
     */
    public long getTimeStamp() {
        // Returns 0 when "time_stamp" is missing or empty; otherwise it returns the value as
        // StringUtils.toLong parses it.
        String timeStr = getProperty("time_stamp");
        long timeStamp = 0;
        if (!StringUtils.isEmpty(timeStr)) {
            timeStamp = StringUtils.toLong(timeStr);
        }
        return timeStamp;
    }

    /**
     * 退出登录
     */
    public void Logout() {
        // Clears only the in-memory state; the user in loginInfoStore remains, so the next
        // initLoginInfo logs them in again. cleanLoginInfo also clears the store.
        loggedIn = false;
        loginUid = 0;
    }

    /**
     * 初始化登录信息
     */
    public void initLoginInfo() {
        // A stored user counts only when its uid is above 0; a null user or a uid of 0 or below
        // goes through Logout.
        User user = getLoginInfo();
        if (user != null && user.getUid() > 0) {
            loginUid = user.getUid();
            loggedIn = true;
        } else {
            Logout();
        }
    }

    /**
     * 获取微信点击登录获取openID
     */
    public ThirdLogin getWXOpenID(String appid, String secret, String code) throws AppException {
        // Like the other ApiRequests wrappers below, this does a server call with this object as
        // context and passes failures on as AppException.
        return ApiRequests.requestWeixinAccessToken(this,appid,secret,code);
    }

    /**
     * 微信点击登录获取获取用户信息
     */
    public ThirdLogin getWXUerInfo(ThirdLogin wxAuthInfo, String token, String openid) throws AppException {
        return ApiRequests.fetchWeixinUserInfo(this,wxAuthInfo,token,openid);
    }

    /**
     * 用户登录验证
     */
    public User loginVerify(String phone, String password) throws AppException {
        // Returns the server's User but does not change the login state; saveLoginInfo must be
        // called to do that.
        return ApiRequests.login(this, phone, password);
    }

    /**
     * 判断手机号码是否存在
     */
    public int isPhoneExist(String phone) throws AppException {
        return ApiRequests.checkPhoneExists(this, phone);
    }

    /**
     * 获取注册验证码
     *
     * @param phone
     * @param force
     * @throws AppException
     */
    public Result getRegisterCaptcha(String phone, boolean force) throws AppException {
        // force is passed through to ApiRequests.fetchCaptcha unchanged.
        return ApiRequests.fetchCaptcha(this, phone, force);
    }

    /**
     * 注册
     */
    public User register(User user, String captcha) throws AppException {
        return ApiRequests.register(this, user, captcha);
    }

    /**
     * 重置登陆密码
     */
    public User resetPassword(String phone, String captcha, String password) throws AppException {
        return ApiRequests.resetPassword(this, phone, captcha, password);
    }

    /**
     * 更新个人信息
     */
    public Result updateProfile(User user) throws AppException {
        return ApiRequests.updateProfile(this, user);
    }

    /**
     * 意见反馈
     */
    public Result feedBack(String accessToken, String phone, int type, String content, String rHomeBack, String position, String posHistory) throws AppException {
        return ApiRequests.submitFeedback(this, accessToken,phone,type,content,rHomeBack,position,posHistory);
    }

    /**
     * 获取个人统计数据
     */
    public MineStatic getStatistic(int uid) throws AppException {
        return ApiRequests.getMyHomeInfo(this,uid);
    }

    /**
     * Like loginVerify, this leaves loggedIn and loginUid unchanged.
     */
    public User thirdLogin(final ThirdLogin thirdLogin) throws AppException {
        return ApiRequests.thirdPartyLogin(this, thirdLogin);
    }

    public UpLoadAvatar getEncryption(int flag, String avatarName) throws AppException {
        return ApiRequests.getUploadToken(this, flag,avatarName);
    }

    public UpLoadAvatar getToken(UpLoadAvatar upload) throws AppException {
        // Takes an UpLoadAvatar and returns one, as getUploadUrl does, so one call's result can be
        // passed to the next.
        return ApiRequests.fetchUploadEncryption(this, upload);
    }

    public UpLoadAvatar getUploadUrl(UpLoadAvatar upload) throws AppException {
        return ApiRequests.uploadAvatarFile(this, upload);
    }

    public Others getHomePageInfo(int uid, int current_uid, boolean boo) throws AppException {
        return ApiRequests.getHomePage(this, uid, current_uid, boo);
    }

    public Result isFollow(int uid, int suid) throws AppException {
        return ApiRequests.checkFollowing(this, uid, suid);
    }
    public MessageList getMessageList(int flag, int uid, String boo) throws AppException {
        return ApiRequests.getMessageList(this, flag, uid, boo);
    }
    /**
     * Sends a RuntimeInfo, such as the snapshot that getRuntimeInfo builds.
     */
    public Result updateRuntimeInfo(RuntimeInfo runtimeInfo) throws AppException{
        return ApiRequests.updateRuntimeInfo(this, runtimeInfo);
    }

    public Result deleteCommentDynamic(int commentId, long dynamicId, long userId) throws AppException {
        return ApiRequests.deleteComment(this, commentId,dynamicId,userId);
    }

    public DynamicMsgList getDynamicMsgList(int typeId, int lastId, int uid) throws AppException {
        return ApiRequests.getNewDynamicMessages(this, typeId,lastId,uid);
    }

    public HotLabel getPersonalLabel(long uid) throws AppException{
       return ApiRequests.getPersonalLabels(this,uid);
    }

    public ListEntity<LorroZaBean> searchLorroza(int uid, String location,int postId,String title) throws AppException{
        return ApiRequests.searchLorroza(this, uid, location,postId,title);
    }

    /**
     * 搜索俱乐部
     */
    public ListEntity<Club.ClubExtendEntity> searchClub(int uid, String location,int postId,String title) throws AppException{
        return ApiRequests.searchClub(this, uid, location,postId,title);
    }

    /**
     * 保存登录信息
     *
     * @param user
     */
    public void saveLoginInfo(final User user) {
        // Sets the login state without checking the uid, unlike initLoginInfo. A user with uid 0
        // is logged in now but not after a restart. user must not be null.
        loginUid = user.getUid();
        loggedIn = true;
        loginInfoStore.saveUser(user);
    }

    /**
     * 清除登录信息
     */
    @Override
    public void cleanLoginInfo() {
        // Clears the fields and calls clearSession on the store, so the login is gone in memory
        // and in storage.
        loginUid = 0;
        loggedIn = false;
        loginInfoStore.clearSession();
    }

    @Override
    public boolean isDebug() {
        // Always false in this class, whatever the build.
        return false;
    }

    /**
     * 获取登录信息
     */
    public User getLoginInfo() {
        return loginInfoStore.loadUser();
    }

    /**
     * 清除home页活动缓存
     */
    public void clearHomeCache() {
        // Removes the seven cached home-page property keys, so those screens must fetch again.
        this.removeProperty("cache_activities_recommend");
        this.removeProperty("cache_activities_followed");
        this.removeProperty("cache_banner");
        this.removeProperty("cache_lorroza");
        this.removeProperty("cache_dynamic_near");
        this.removeProperty("cache_dynamic_attention");
        this.removeProperty("cache_hot_label");

    }

    /**
     * 清除app缓存
     */
    public void clearAppCache() {
        // Each WebView database is deleted with its -shm and -wal names as well, which are the
        // names SQLite uses for its shared-memory and write-ahead-log files.
        this.deleteDatabase("webview.db");
        this.deleteDatabase("webview.db-shm");
        this.deleteDatabase("webview.db-wal");
        this.deleteDatabase("webviewCache.db");
        this.deleteDatabase("webviewCache.db-shm");
        this.deleteDatabase("webviewCache.db-wal");
        // 清除数据缓存
        this.clearCacheFolder(getFilesDir(), System.currentTimeMillis());
        this.clearCacheFolder(getCacheDir(), System.currentTimeMillis());
        // Android 2.2及以上清除外部缓存目录
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            this.clearCacheFolder(new File(getInstance().getCachePath()), System.currentTimeMillis());
        }
    }

    /**
     * 生成包含登录用户信息的JSON字符串
     */
    public String getUserInfo() {
        // Builds {"code":200,"result":{...}}. With uid 0, result holds only "userId":0; otherwise
        // it adds email, avatar, nickname, phone and the token. The inner object is logged under
        // the tag "js".
        User user = getLoginInfo();
        JSONObject tRet = new JSONObject();
        JSONObject tIRet = new JSONObject();
        try {
            if (user.getUid() == 0) {
                tIRet.put("userId", 0);
            } else {
                tIRet.put("userId", user.getUid());
                tIRet.put("userEmail", user.getEmail());
                tIRet.put("avatar", user.getPortrait());
                tIRet.put("nickname", user.getNickName());
                tIRet.put("phone", user.getPhone());
                tIRet.put("dkToken", user.getToken());
            }
            tRet.put("code", 200);
            tRet.put("result", tIRet);
            Log.i("js", tIRet.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tRet.toString();
    }

    /**
     * 清除缓存目录
     *
     * @param dir     目录
     * @param curTime 当前系统时间
     * @return 删除的文件数
     */
    private int clearCacheFolder(File dir, long curTime) {
        // Works depth first: a subdirectory's contents are removed before the directory itself is
        // tried, because File.delete fails on a non-empty directory. Files and directories both
        // add to the count. If listFiles returns null, the exception is caught and the count so
        // far is returned.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    // Strictly earlier only, so a file changed in the same millisecond as curTime
                    // is kept.
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * 清除一個文件,或者所有文件
     *
     * @param path
     */
    public void deleteFile(File path) {
        // Deletes a file, or a whole directory tree from the bottom up, and ignores every delete
        // result. A path that does not exist is only logged as an error.
        Log.i(logTag, "delete file path=" + path.getAbsolutePath());
        if (path.exists()) {
            if (path.isFile()) {
                path.delete();
            } else if (path.isDirectory()) {
                File[] files = path.listFiles();
                // If the directory cannot be listed, the method tries to delete it as it is and
                // stops.
                if (files == null) {
                    path.delete();
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            // Removes the path itself once its contents are gone; for a plain file this second
            // delete just returns false.
            path.delete();
        } else {
            Log.e(logTag, "delete file no exists " + path.getAbsolutePath());
        }
    }
}
