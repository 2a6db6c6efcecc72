/*
 * Wraps the Tencent SDK for QQ login, binding and sharing behind one process-wide instance built
 * from the application context. QQLogin either reuses a valid session or starts an SDK login whose
 * MyIUiListener stores the returned token and open id. Both paths then request the simple user
 * info through a BaseUIListener that carries a ThirdLogin holding that token and id. Each login or
 * share call overwrites the shared iUiListener field, and the host activity must forward
 * onActivityResult here so the SDK can deliver the result to whichever listener was set last.
 */
package com.lorroza.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.baseutils.StringUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class QQHelper {
    public static final String TAG = "qqhelper.tag";
    private static String APP_ID = "YOUR_QQ_APP_ID";
    private AppContext mAppContext;
    private Tencent mTencent;
    IUiListener iUiListener;
    public static final String ACTION_BIND = "bind";
    public static final String ACTION_LOGIN = "login";

    private static QQHelper mHelper;

    /**
     * Keeps only the application context, cast to AppContext, so the helper does not hold the
     * activity passed to getInstance; the Tencent instance is created once here with APP_ID.
     */
    private QQHelper(Context ctx){
        mAppContext = (AppContext) ctx.getApplicationContext();
        mTencent = Tencent.createInstance(APP_ID, mAppContext);
    }

    /**
     * Lazily creates the single instance on the first call; later calls ignore the activity
     * argument and return the same helper.
     */
    public static QQHelper getInstance(Activity ctx){
        if(mHelper == null){
            mHelper = new QQHelper(ctx);
        }
        return mHelper;
    }


    /**
     * Binding always runs a fresh SDK login with scope "all", even when a session is valid; any
     * other action reuses the cached session when ready() is true and otherwise falls back to the
     * same SDK login. action must not be null.
     */
    public void QQLogin(Activity activity,String action) {
        if(action.equals(ACTION_BIND)){
            iUiListener = new MyIUiListener(activity, action);
            mTencent.login(activity, "all", iUiListener);
        }else {

            if (ready()) {
                // On the cached-session path the token and open id already held by mTencent go
                // into the ThirdLogin, matching what MyIUiListener.doComplete does after a fresh
                // login.
                UserInfo info = new UserInfo(mAppContext, mTencent.getQQToken());
                ThirdLogin login = new ThirdLogin();
                login.setAccessToken(mTencent.getAccessToken());
                login.setOpenId(mTencent.getOpenId());

                iUiListener = new BaseUIListener(login, activity, "get_simple_userinfo", action);
                info.getUserInfo(iUiListener);
            } else {

                iUiListener = new MyIUiListener(activity, action);
                mTencent.login(activity, "all", iUiListener);
            }
        }
    }

    public void QQLogout(Activity activity) {
        mTencent.logout(activity);
    }

    /**
     * Call this from the activity's onActivityResult; the SDK hands the result to iUiListener, so
     * it reaches only the listener from the most recent QQLogin or share call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("",resultCode+"");
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
    }

    public void shareToQQzone(final ShareDialog.ShareInfo shareInfo, final Activity activity) {
        final Bundle params = new Bundle();
        // A missing url gets a default and missing content falls back to the title, and both
        // defaults are written back into the caller's shareInfo.
        if (StringUtils.isEmpty(shareInfo.url)) shareInfo.url = "http://www.app.example/";
        if (StringUtils.isEmpty(shareInfo.content)) shareInfo.content = shareInfo.title;
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.title);
        params.putString("summary",shareInfo.content);
        params.putString("targetUrl", shareInfo.url);
        // Unlike shareToQQ, the image goes in as a one-element string list, holding either the
        // logo or a fixed default image.
        if(shareInfo.logoUrl != null) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(shareInfo.logoUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        }else{
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add("http://img.images.example/20150418201447389336043189");
            params.putStringArrayList("imageUrl", imageUrls);
        }
        params.putInt("cflag", 1);
        // Cancel is ignored; completion shows a short success toast and an error shows the SDK's
        // message, both on the calling activity.
        iUiListener = new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object response) {
                Toast.makeText(activity,"分享成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError e) {
                Toast.makeText(activity,e.errorMessage,Toast.LENGTH_SHORT).show();
            }
        };

        mTencent.shareToQzone(activity, params, iUiListener);
    }

    public void shareToQQ(final ShareDialog.ShareInfo shareInfo, final Activity activity) {
        final Bundle params = new Bundle();
        // Same defaults as shareToQzone, but the image is passed as a single string and no cflag
        // is set.
        if (StringUtils.isEmpty(shareInfo.url)) shareInfo.url = "http://www.app.example/";
        if (StringUtils.isEmpty(shareInfo.content)) shareInfo.content = shareInfo.title;
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.title);
        params.putString("summary",shareInfo.content);
        params.putString("targetUrl", shareInfo.url);
        if(shareInfo.logoUrl != null) {
            params.putString("imageUrl", shareInfo.logoUrl);
        }else{
            params.putString("imageUrl", "http://img.images.example/20150418201447389336043189");
        }

        iUiListener = new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object response) {
                Toast.makeText(activity,"分享成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError e) {
                Toast.makeText(activity,e.errorMessage,Toast.LENGTH_SHORT).show();
            }
        };

        mTencent.shareToQQ(activity, params, iUiListener);
    }

    /**
     * 检查授权认证，是否可用
     */
    public boolean ready() {
        // True only when the SDK instance exists, its session is still valid and the token carries
        // an open id; QQLogin uses this to skip a new login.
        return (mTencent != null && mTencent.isSessionValid()
                && mTencent.getQQToken().getOpenId() != null);
    }

    /**
     * Handles the result of a fresh SDK login: on success it saves the token and open id and then
     * chains into the user info request; on error or cancel during a login it broadcasts failure.
     */
    class MyIUiListener implements IUiListener {

        Activity activity;
        private String action;

        MyIUiListener(Activity activity, String action) {
            this.activity = activity;
            this.action =action;
        }


        @Override
        public void onComplete(Object response) {
            // Anything other than a JSONObject only shows a data-format toast, and no broadcast is
            // sent.
            if (response instanceof JSONObject) {
                doComplete((JSONObject)response);
            } else {
                Toast.makeText(mAppContext, "数据格式错误", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * initOpenidAndToken must run first so the QQToken given to UserInfo and the ThirdLogin
         * fields carry the new session.
         */
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            UserInfo info = new UserInfo(mAppContext, mTencent.getQQToken());
            ThirdLogin login = new ThirdLogin();
            login.setAccessToken(mTencent.getAccessToken());
            login.setOpenId(mTencent.getOpenId());
            info.getUserInfo(new BaseUIListener(login, activity, "get_simple_userinfo", action));
        }

        public void initOpenidAndToken(JSONObject jsonObject) {
            try {
                String token = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                String openId = jsonObject.getString("openid");
                // The session changes only when all three values are non-empty; a missing key
                // throws, the exception is swallowed, and doComplete then goes on with whatever
                // token mTencent already held.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    mTencent.setAccessToken(token, expires);
                    mTencent.setOpenId(openId);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(mAppContext,
                    "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail, Toast.LENGTH_SHORT).show();
            // Only the login action broadcasts third_login_action with success false; a failed
            // bind shows just the toast.
            if(action.equals(ACTION_LOGIN)) {
                Intent intent = new Intent();
                intent.setAction("third_login_action");
                intent.putExtra("success",false);
                activity.sendBroadcast(intent);
            }
        }

        @Override
        public void onCancel() {
            // For a login, cancel sends the same failure broadcast as onError but shows no toast.
            if(action.equals(ACTION_LOGIN)){
                Intent intent = new Intent();
                intent.setAction("third_login_action");
                intent.putExtra("success", false);
                activity.sendBroadcast(intent);
            }
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 100; true means no IOException was raised while
     * opening, compressing or flushing the file.
     */
    public boolean saveBitmapFile(Bitmap bitmap,File file){
        boolean result = false;
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
