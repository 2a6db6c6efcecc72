/*
 * Receives WeChat payment results and reports them to the rest of the app. The incoming intent
 * goes to IWXAPI.handleIntent, whose onResp callback shows a toast for each known result code; on
 * success it marks ActivityRegistPay.PayResult as returned from this channel and posts this
 * class's TAG event up to three times, 100 ms apart, on a background thread. Each handled payment
 * response also posts a pay_over event, and the activity finishes after any response.
 */
package com.lorroza.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorroza.app.AppContext;
import com.lorroza.app.ui.activity.ActivityRegistPay;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.Log;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String TAG = "WXPayEntryActivity_TAG";

	private IWXAPI wxApi = null;
	private final String appId = "YOUR_WX_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, appId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		Log.i("", req.getType() + "");
	}

	// 第三方应用发送到微信的请求处理后的响应结果，回调在此方法中
	@Override
	public void onResp(BaseResp resp) {
		Log.i("", resp.getType() + "");
		// Responses that are not payments of the expected type are ignored apart from finishing
		// the activity.
		if (resp instanceof PayResp && resp.getType() == 5) {
			PayResp payResp = (PayResp) resp;
			Log.d(TAG, "errStr is " + payResp.errStr);
			switch (payResp.errCode) {
				case -2:
					AppContext.showToast("支付已取消");
					break;
				case -1:
					AppContext.showToast("支付失败，请重新登录微信后再次尝试");
					break;
				case 0:
					// The static flags are set before any event is posted, so a subscriber reading
					// PayResult sees the success and its channel.
					ActivityRegistPay.PayResult.returnedFromPay = true;
					ActivityRegistPay.PayResult.payChannel = TAG;
					new Thread() {
						@Override
						public void run() {
							int count = 0;
							// Posts at most three times with 100 ms sleeps between them; an
							// interrupt ends the loop early.
							while (count < 3) {
								count++;
								try {
									EventBus.getDefault().post(new EventMessage(TAG));
									sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}.start();
					AppContext.showToast("支付成功");
					break;
				default:
					break;
			}
			// Posted at once on the calling thread, so it can arrive before the success events
			// from the thread above.
			EventBus.getDefault().post(new EventMessage("pay_over"));
		}
		finish();
	}
}
