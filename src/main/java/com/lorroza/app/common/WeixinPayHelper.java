/*
 * Runs a WeChat in-app payment for one order. The constructor registers the app with the WeChat
 * SDK. pay checks that WeChat is installed, asks the server through ApiRequests.wxPayUnifiedOrder
 * for signed pay parameters, and passes them to WeChat as a PayReq. A bad server code, unreadable
 * JSON or a request failure each post the "pay_over" EventBus message; a missing WeChat app only
 * shows a toast.
 */
package com.lorroza.app.common;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorroza.app.AppContext;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.BaseResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付工具类. The server places the order and returns the pay parameters, which go to WeChat
 * as a pay request. WeChat answers in wxapi.WXPayEntryActivity.
 */
public class WeixinPayHelper {

    /** Must be the app id WXPayEntryActivity registers. */
    private static final String APP_ID = "YOUR_WX_APP_ID";

    private Activity activity;
    private IWXAPI api;

    public WeixinPayHelper(Activity activity) {
        this.activity = activity;
        // Both calls use APP_ID, and registration happens once per helper, before pay can call
        // sendReq.
        api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
    }

    /**
     * WeChat pay needs the WeChat app on the device.
     */
    public boolean isWxpayEnable() {
        return api.isWXAppInstalled();
    }

    /**
     * 微信支付. Any failure before WeChat opens posts "pay_over" so the pay screen resets.
     * @param orderCode 订单编号
     */
    public void pay(String orderCode) {
        // Returns without posting "pay_over"; the toast is the only feedback in this case.
        if (!isWxpayEnable()) {
            AppContext.showToast("微信未安装或版本不支持");
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is sent to the server along with the uid, order code and client IP.
        String deviceId = telephonyManager.getDeviceId();

        ApiRequests.wxPayUnifiedOrder(AppContext.getInstance().getLoginUid(), orderCode,
                IPGetter.getIp(activity), deviceId, new BaseResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            JSONObject json = new JSONObject(new String(responseBody));
                            // Only code 200 carries pay parameters; otherwise the server message
                            // is shown.
                            if (json.getInt("code") == 200) {
                                JSONObject result = json.getJSONObject("result");
                                PayReq req = new PayReq();
                                // Each field is copied under its lower-case server key; getString
                                // throws if any key is missing, and that lands in the catch below,
                                // which posts "pay_over".
                                req.appId = result.getString("appid");
                                req.partnerId = result.getString("partnerid");
                                req.prepayId = result.getString("prepayid");
                                req.packageValue = result.getString("package");
                                req.nonceStr = result.getString("noncestr");
                                req.timeStamp = result.getString("timestamp");
                                req.sign = result.getString("sign");
                                // sendReq only hands the request to WeChat; the outcome of the
                                // payment does not come back through this handler.
                                api.sendReq(req);
                            } else {
                                AppContext.showToast(json.getString("message"));
                                EventBus.getDefault().post(new EventMessage("pay_over"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventMessage("pay_over"));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A network or HTTP failure shows no message; it only posts "pay_over".
                        EventBus.getDefault().post(new EventMessage("pay_over"));
                    }
                });
    }
}
