/*
 * Adds Sina Weibo sign-in and sharing on top of the Weibo SDK, keeping the OAuth token, uid and
 * expiry time in AppContext properties. SinaLogin and shareToSina both check the stored expiry
 * first: a token with more than a day left is reused, otherwise SsoHandler.authorize runs and
 * AuthListener or ShareListener saves the new token before continuing. The host activity must pass
 * its onActivityResult calls to this helper so the SSO flow can finish. Login results go out as
 * "third_login_action" broadcasts, bind data as EventBus messages tagged TAG, and share results as
 * toasts and progress-dialog changes.
 */
package com.lorroza.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.bean.User;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.BaseResponseHandler;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.coreinterfae.IController;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 集成新浪微博分享,登录功能
 */
public class SinaHelper {

    /**
     * Tag on every EventMessage this class posts to EventBus, both the ThirdLogin built for a bind
     * and the bind response string, so subscribers can tell them apart.
     */
    public static final String TAG = "sinahelper.tag";

    /**
     * Shared instance, rebuilt whenever getInstance is called with a different activity, so its
     * SsoHandler and mContext always belong to the latest caller.
     */
    private static SinaHelper mHelper;

    private static String APP_ID = "";

    private static String APP_SECRET = "";

    /**
     * Redirect URI given to AuthInfo; it must match the callback registered for the Weibo app, or
     * authorization fails.
     */
    public static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    private AuthInfo mAuthInfo;

    /**
     * Created lazily by SinaLogin or shareToSina with the activity of that first call, then reused
     * for the life of this instance; onActivityResult passes results to it.
     */
    private SsoHandler mSsoHandler;
    private AppContext mAppContext;
    /**
     * Activity from getInstance; doWeiboBind casts it to BaseActivity and Activity, so bind use
     * requires the caller to be a BaseActivity.
     */
    private Context mContext;

    public static SinaHelper getInstance(Activity context) {
        // Compares by reference, so calling from a new activity replaces the helper and drops the
        // old SsoHandler along with any pending authorization on it.
        if (mHelper == null || mHelper.mContext != context) {
            mHelper = new SinaHelper(context);
        }
        return mHelper;
    }

    private SinaHelper(Context context) {
        mContext = context;
        mAppContext = (AppContext) context.getApplicationContext();
        mAuthInfo = new AuthInfo(mAppContext, APP_ID, REDIRECT_URL, null);
    }

    public void SinaLogin(Activity context, String action) {
        try {
            if (mSsoHandler == null) {
                mSsoHandler = new SsoHandler(context, mAuthInfo);
            }
            // Subtracts one day (86,400,000 ms) as a safety margin: with an expiry of now + 2 days
            // the stored token is reused, but with now + 12 hours a new authorization is started.
            long expired_time = StringUtils.toLong(AppContext.getInstance().getProperty("sina_expires_time")) - 24 * 60 * 60 * 1000;
            if (expired_time > new Date().getTime()) {
                //access token未过期 直接获取用户信息
                loginAfterAuth(context, action);
            } else {
                //重新请求接口验证
                mSsoHandler.authorize(new AuthListener(context, action));
            }
        } catch (Exception e) {
            // Any failure here, including one thrown by authorize, is only shown as a toast; no
            // third_login_action broadcast is sent.
            AppContext.showToast(e.toString());
        }
    }

    /**
     * Fetches the Weibo profile for the stored uid and token, then either logs in to the app
     * server ("login") or hands the data to a bind screen ("bind"). It must run after the three
     * sina_* properties have been saved.
     */
    private void loginAfterAuth(final Activity context, final String action) {
        final ThirdLogin thirdLogin = new ThirdLogin();
        final String token = AppContext.getInstance().getProperty("sina_token");
        final String openId = AppContext.getInstance().getProperty("sina_open_id");
        thirdLogin.setAccessToken(token);
        thirdLogin.setOpenId(openId);
        //get user info
        WeiboParameters wp = new WeiboParameters(APP_ID);
        wp.put("uid", thirdLogin.getOpenId());
        wp.put("access_token", thirdLogin.getAccessToken());

        String url = "https://api.weibo.com/2/users/show.json";

        AsyncWeiboRunner mAsyncWeiboRunner;
        mAsyncWeiboRunner = new AsyncWeiboRunner(mAppContext);
        // Asynchronous GET; on a Weibo error, login and bind alike get a failed third_login_action
        // broadcast carrying the SDK message.
        mAsyncWeiboRunner.requestAsync(url, wp, "GET", new RequestListener() {

            @Override
            public void onWeiboException(WeiboException arg0) {
                Intent intent = new Intent();
                intent.setAction("third_login_action");
                intent.putExtra("success", false);
                intent.putExtra("message", arg0.getMessage());
                mAppContext.sendBroadcast(intent);
            }

            public void onComplete(String response) {
                JSONObject jso = null;
                try {
                    jso = new JSONObject(response);
                    // getString throws JSONException when a field is absent, and the catch below
                    // only prints it, so in that case no broadcast or event follows.
                    thirdLogin.setUserName(jso.getString("name"));
                    thirdLogin.setAvatar(jso.getString("profile_image_url"));
                    thirdLogin.setGender(jso.getString("gender").equals("") ? 1 : 0);
                    thirdLogin.setType(2);
                    thirdLogin.setPlatform("");
                    // An action other than "login" or "bind" fetches the profile and then does
                    // nothing with it.
                    if (action.equals("login")) {
                        // thirdLogin talks to the app server and can block, so it runs on its own
                        // thread; callers learn the outcome only from the broadcasts it sends.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    User user = mAppContext.thirdLogin(thirdLogin);
                                    // Only code 200 counts as success; then the user is saved
                                    // through saveLoginInfo before the success broadcast, so
                                    // receivers can read the stored login.
                                    if (user.getCode() != 200) {
                                        Intent intent = new Intent();
                                        intent.setAction("third_login_action");
                                        intent.putExtra("success", false);
                                        intent.putExtra("message", user.getMessage());
                                        mAppContext.sendBroadcast(intent);
                                    } else {
                                        mAppContext.saveLoginInfo(user);
                                        Intent intent = new Intent();
                                        intent.setAction("third_login_action");
                                        intent.putExtra("success", true);
                                        intent.putExtra("type","sina");
                                        mAppContext.sendBroadcast(intent);
                                    }
                                } catch (AppException e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent();
                                    intent.setAction("third_login_action");
                                    intent.putExtra("success", false);
                                    intent.putExtra("message", "");
                                    mAppContext.sendBroadcast(intent);
                                }
                            }
                        }).start();
                    } else if (action.equals("bind")) {
                        // For binding, the filled ThirdLogin is posted on EventBus instead of
                        // being logged in, and no third_login_action broadcast is sent.
                        EventMessage message = new EventMessage(SinaHelper.TAG);
                        message.setMessge(thirdLogin);
                        EventBus.getDefault().post(message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the ThirdLogin to the app server to link it to the logged-in uid, showing a progress
     * dialog on mContext first.
     */
    private void doWeiboBind(ThirdLogin thirdLogin) {
        ((BaseActivity) mContext).showProgressDialog();
        int uid = ((AppContext) ((Activity) mContext).getApplication()).getLoginUid();
        ApiRequests.bindQqOrWeibo(thirdLogin, uid, false, new BaseResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The raw response body is posted as a TAG EventMessage for the subscriber to
                // parse; the progress dialog stays up on this path.
                String responseString = new String(responseBody);
                EventMessage emsg = new EventMessage(TAG);
                emsg.setMessge(responseString);
                EventBus.getDefault().post(emsg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ((BaseActivity) mContext).hideProgressDialog();
                // A failure without a body only hides the dialog, with no message to the user.
                if (responseBody != null) {
                    Toast.makeText(mContext, new String(responseBody), Toast.LENGTH_SHORT).show();
                }
            }});
    }

    /**
     * Authorization callback for login and bind; it keeps the activity and action so the flow can
     * go on to loginAfterAuth after a token arrives.
     */
    class AuthListener implements WeiboAuthListener {

        Activity activity;
        String action;

        public AuthListener(Activity context, String action) {
            activity = context;
            this.action = action;
        }

        @Override
        public void onComplete(Bundle values) {
            // A valid session saves token, uid and expiry (ms, as a string), which SinaLogin's
            // expiry check reads next time, and then fetches the profile.
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                AppContext.getInstance().setProperty("sina_token", mAccessToken.getToken());
                AppContext.getInstance().setProperty("sina_open_id", mAccessToken.getUid());
                AppContext.getInstance().setProperty("sina_expires_time", mAccessToken.getExpiresTime() + "");
                loginAfterAuth(activity, action);
            } else {
                // With no valid token, only the "login" action broadcasts failure; "bind" gets
                // just the toast.
                String code = values.getString("code");
                if(action.equals("login")){
                    Intent intent = new Intent();
                    intent.setAction("third_login_action");
                    intent.putExtra("success", false);
                    mAppContext.sendBroadcast(intent);
                }
                Toast.makeText(mAppContext, "" + code,
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            // Cancelling a bind sends nothing, so a bind caller gets no notice of it.
            if(action.equals("login")){
                Intent intent = new Intent();
                intent.setAction("third_login_action");
                intent.putExtra("success", false);
                mAppContext.sendBroadcast(intent);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if(action.equals("login")){
                Intent intent = new Intent();
                intent.setAction("third_login_action");
                intent.putExtra("success", false);
                mAppContext.sendBroadcast(intent);
            }
            Toast.makeText(mAppContext,
                    "微博授权出错 : " + e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * shareBean.activity must implement IController, because its progress dialog is shown here and
     * hidden by each upload or authorization callback.
     */
    public void shareToSina(ShareDialog.ShareInfo shareBean, Activity context) {
        if (mSsoHandler == null) {
            mSsoHandler = new SsoHandler(context, mAuthInfo);
        }
        ((IController) shareBean.activity).showProgressDialog();
        // Same one-day margin as SinaLogin: a token is reused only if more than 24 hours of
        // validity remain.
        long expired_time = StringUtils.toLong(AppContext.getInstance().getProperty("sina_expires_time")) - 24 * 60 * 60 * 1000;
        if (expired_time > new Date().getTime()) {
            shareAfterAuth(shareBean);
        } else {
            //重新请求接口验证
            mSsoHandler.authorize(new ShareListener(shareBean));
        }
    }

    /**
     * Posts the share text plus an image via statuses/upload. With no bitmap in shareBean, it
     * first downloads logoUrl on a worker thread, falling back to the bundled share icon, and
     * passes the result to the handler, which does the same upload.
     */
    private void shareAfterAuth(final ShareDialog.ShareInfo shareBean) {
        final Bitmap bitmap;
        if (shareBean.bitmap == null) {
            new Thread(new Runnable() {
                public void run() {
                    Bitmap tbitmap = null;
                    try {
                        URL url = new URL(shareBean.logoUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        InputStream inputStream = connection.getInputStream();
                        tbitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Covers both a failed download and a stream that BitmapFactory could not
                    // decode, so the handler always gets a non-null bitmap.
                    if (tbitmap == null)
                        tbitmap = BitmapFactory.decodeResource(mAppContext.getResources(), R.drawable.icon_lorroza_share);
                    //交给主线程的handler发送分享
                    Message msg = Message.obtain();
                    // The bitmap is stored back on shareBean, so a later share of the same object
                    // skips the download.
                    shareBean.bitmap = tbitmap;
                    msg.obj = shareBean;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            bitmap = shareBean.bitmap;
            String token = AppContext.getInstance().getProperty("sina_token");
            WeiboParameters wp = new WeiboParameters(APP_ID);
            wp.put("", bitmap);
            wp.put("status", shareBean.content);
            wp.put("access_token", token);

            AsyncWeiboRunner mAsyncWeiboRunner;
            mAsyncWeiboRunner = new AsyncWeiboRunner(mAppContext);
            // Multipart POST of image, status text and token; success finishes the share activity,
            // and failure only toasts and hides the dialog.
            mAsyncWeiboRunner.requestAsync("https://api.weibo.com/2/statuses/upload.json", wp, "POST", new RequestListener() {

                @Override
                public void onWeiboException(WeiboException arg0) {
                    String msg = "";
                    try {
                        // Weibo errors arrive as a JSON message with error_code and error; a
                        // message that is not JSON leaves the toast text empty.
                        JSONObject error = new JSONObject(arg0.getMessage());
                        msg = msg + error.getString("error_code") + "," + error.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(mAppContext, "" + msg, Toast.LENGTH_SHORT).show();
                    ((IController) shareBean.activity).hideProgressDialog();
                }

                @Override
                public void onComplete(String response) {
                    Toast.makeText(mAppContext, "" , Toast.LENGTH_SHORT).show();
                    ((IController) shareBean.activity).hideProgressDialog();
                    shareBean.activity.finish();
                }
            });
        }
    }
    /**
     * Created with no Looper argument, so it runs on the thread that built this helper; the
     * download thread posts here so the upload starts back on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final ShareDialog.ShareInfo shareBean = (ShareDialog.ShareInfo)msg.obj;
            //获取bitmap
            final Bitmap bitmap = shareBean.bitmap;
            String token = AppContext.getInstance().getProperty("sina_token");
            WeiboParameters wp = new WeiboParameters(APP_ID);
            wp.put("", bitmap);
            wp.put("status", shareBean.content);
            wp.put("access_token", token);

            AsyncWeiboRunner mAsyncWeiboRunner;
            mAsyncWeiboRunner = new AsyncWeiboRunner(mAppContext);
            mAsyncWeiboRunner.requestAsync("https://api.weibo.com/2/statuses/upload.json", wp, "POST", new RequestListener() {

                @Override
                public void onWeiboException(WeiboException arg0) {
                    String msg = "";
                    try {
                        JSONObject error = new JSONObject(arg0.getMessage());
                        msg = msg + error.getString("error_code") + "," + error.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(mAppContext, "" + msg, Toast.LENGTH_SHORT).show();
                    ((IController) shareBean.activity).hideProgressDialog();
                }

                @Override
                public void onComplete(String response) {
                    Toast.makeText(mAppContext, "" , Toast.LENGTH_SHORT).show();
                    ((IController) shareBean.activity).hideProgressDialog();
                    shareBean.activity.finish();
                }
            });
        }
    };

    /**
     * Authorization callback for sharing; after a token is saved it goes on to shareAfterAuth with
     * the same ShareInfo, and every failure path hides the progress dialog.
     */
    class ShareListener implements WeiboAuthListener {

        ShareDialog.ShareInfo shareBean;

        ShareListener(ShareDialog.ShareInfo shareBean) {
            this.shareBean = shareBean;
        }

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                AppContext.getInstance().setProperty("sina_token", mAccessToken.getToken());
                AppContext.getInstance().setProperty("sina_open_id", mAccessToken.getUid());
                AppContext.getInstance().setProperty("sina_expires_time", mAccessToken.getExpiresTime() + "");
                shareAfterAuth(shareBean);
            } else {
                String code = values.getString("code");
                Toast.makeText(mAppContext, "" + code,
                        Toast.LENGTH_LONG).show();
                ((IController) shareBean.activity).hideProgressDialog();
            }
        }

        @Override
        public void onCancel() {
            ((IController) shareBean.activity).hideProgressDialog();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ((IController) shareBean.activity).hideProgressDialog();
            Toast.makeText(mAppContext,
                    "微博授权出错 : " + e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * 将Activity的onActivityResult结果转交给微博授权回调
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before SinaLogin or shareToSina has created the handler are dropped.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
