/*
 * Adds WeChat sign-in and web-page sharing through the WeChat SDK's IWXAPI, using one instance
 * that holds only the application context. toWX registers the app and sends a SendAuth request
 * whose state tells login apart from bind; the reply arrives through the SDK's callback, not here.
 * WXShare normalizes the ShareInfo, gets a thumbnail (downloaded on a worker thread and handed to
 * the main-looper handler, or taken from a bundled drawable), compresses it and sends it to a chat
 * or the timeline.
 */
package com.lorroza.app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.baseutils.StringUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description: 集成微信分享，登录功能
 */
public class WXHelper {

    /**
     * Created once and never replaced; unlike SinaHelper it keeps no activity, so later callers
     * reuse the first instance.
     */
    private static WXHelper mHelper;

    private static String APP_ID = "";
    private AppContext mAppContext;
    private IWXAPI api;

    /**
     * Sent as SendAuth state and echoed back by WeChat, so the response handler can tell login
     * from bind.
     */
    public final static String REQ_STATE_LOGIN = "lorroza_login_state";
    public final static String REQ_STATE_BIND = "lorroza_bind_state";

    public static WXHelper getInstance(Activity context) {
        if (mHelper == null) {
            mHelper = new WXHelper(context);
        }
        return mHelper;
    }

    private WXHelper(Context context) {
        mAppContext = (AppContext) context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(mAppContext, APP_ID, false);
    }

    public void WXLogin(BaseActivity activity) {
        toWX(activity, REQ_STATE_LOGIN);
    }

    public void toWX(BaseActivity activity, String state) {
        // Hides the dialog even when none was shown, so callers may show one before calling.
        if (!api.isWXAppInstalled()) {
            activity.hideProgressDialog();
            Toast.makeText(mAppContext, "微信未安装或版本不支持", Toast.LENGTH_SHORT).show();
        } else {
            activity.showProgressDialog();
            //将该app注册到微信
            api.registerApp(APP_ID);
            final SendAuth.Req req = new SendAuth.Req();
            //授权读取用户信息
            req.scope = "snsapi_userinfo";
            //自定义信息
            req.state = state;
            //向微信发送请求
            api.sendReq(req);
        }
    }

    /**
     * direction 1 targets a chat session, and any other value targets the timeline. The value is
     * copied into shareBean.extra so the handler path can choose the same scene and title.
     */
    public void WXShare(final ShareDialog.ShareInfo shareBean, int direction) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mAppContext, "微信未安装或版本不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(APP_ID);

        //检验整理shareBean
        if (StringUtils.isEmpty(shareBean.url)) {
            // A share with no URL gets a fixed default page, since a WXWebpageObject needs a
            // target address.
            shareBean.url = "http://www.shareapp.example/";
        }

        if (StringUtils.isEmpty(shareBean.content)) {
            shareBean.content = shareBean.title;
        }

        final Bitmap bitmap;
        // A non-null logoUrl always means a download, even when shareBean.bitmap is already set;
        // only a null logoUrl uses the bundled icon directly.
        if (shareBean.logoUrl != null) {
            bitmap = null;
            // Appends the "?imageView2/0/w/150" suffix only once, so a URL that already has it is
            // left as it is.
            if (!shareBean.logoUrl.contains("?imageView2")) {
                shareBean.logoUrl = shareBean.logoUrl + "?imageView2/0/w/"+150;
            }
        } else {
            bitmap = BitmapFactory.decodeResource(mAppContext.getResources(), R.drawable.icon_lorroza_share);
        }

        shareBean.extra = direction;
        if (bitmap == null) {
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
                    if (tbitmap == null)
                        tbitmap = BitmapFactory.decodeResource(mAppContext.getResources(), R.drawable.icon_lorroza_share);
                    //交给主线程的handler发送分享
                    Message msg = Message.obtain();
                    shareBean.bitmap = tbitmap;
                    msg.obj = shareBean;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareBean.url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // extra 1 (chat) always uses the plain title; otherwise kind 1 and kind 0 wrap the
            // title in their template, and any other kind uses it plainly.
            if (shareBean.extra == 1)
                msg.title = shareBean.title;
            else if (shareBean.kind == 1)
                msg.title = String.format("【%s】的荡客家园，快来加入我们吧~", shareBean.title);
            else if (shareBean.kind == 0)
                msg.title = String.format("我是【%s】，我要做荡客，快来关注我吧~", shareBean.title);
            else
                msg.title = shareBean.title;

            // Scaled to 150x150 before compression; passing true to bmpToByteArray recycles this
            // scaled copy, not the source bitmap.
            Bitmap tbitmap = Bitmap.createScaledBitmap(bitmap, 150,
                    150, true);
            msg.thumbData = bmpToByteArray(tbitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = direction == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * Has no Looper argument, so it runs on the thread that created the helper; it finishes shares
     * whose thumbnail came from the download thread and also sets the description from content.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            ShareDialog.ShareInfo shareBean = (ShareDialog.ShareInfo) msg.obj;
            final Bitmap bitmap = shareBean.bitmap;

            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareBean.url;
            WXMediaMessage msg1 = new WXMediaMessage(webpage);

            if (shareBean.extra == 1)
                msg1.title = shareBean.title;
            else if (shareBean.kind == 1)
                msg1.title = String.format("【%s】的荡客家园，快来加入我们吧~", shareBean.title);
            else if (shareBean.kind == 0)
                msg1.title = String.format("我是【%s】，我要做荡客，快来关注我吧~", shareBean.title);
            else
                msg1.title = shareBean.title;

            msg1.description = shareBean.content;
            Bitmap tbitmap = Bitmap.createScaledBitmap(bitmap, 150,
                    150, true);
            msg1.thumbData = bmpToByteArray(tbitmap, true);

            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
            req1.transaction = buildTransaction("webpage");
            req1.message = msg1;
            req1.scene = shareBean.extra == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req1);
            Log.i("", "send wx");
        }
    };

    private String buildTransaction(final String type) {
        // Prefixes the current time in ms with the type, so a request sent in a different
        // millisecond gets a different transaction id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //压缩到20KB以内作为微信分享缩略图
    public static ByteArrayOutputStream compress(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 99;
        while (baos.toByteArray().length / 1024 > 20) {
            options -= 3;
            if (options < 0) break;
            Log.i("WXSHARE", "" + baos.toByteArray().length / 1024);
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos;
    }

    /**
     * Returns the compressed JPEG bytes; with needRecycle the bitmap is recycled afterwards, so
     * the caller must not use it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = compress(bmp);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
