/*
 * Runs an Alipay payment for one order. pay() sends the order code, device id and local IP to the
 * server, takes the request string from a code-200 reply, and runs the SDK payment call on a new
 * thread. toResult parses the returned string with PayResult, turns its status into a message
 * code, and hands that to mHandler for a toast. Failures and most outcomes end with a "pay_over"
 * EventBus post, and a confirmed success also marks ActivityRegistPay.PayResult and posts
 * "ali_pay".
 */
package com.lorroza.app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alipay.sdk.app.b_2;
import com.lorroza.app.AppContext;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.ui.activity.ActivityRegistPay;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.BaseResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付工具类
 * 
 */
public class AliPayHelper {
	public final static String TAG = "ali_pay";
	
	private String orderCode = null;
	private BaseActivity activity = null;
	
	/**
	 * Must be created on a thread that has a Looper, because mHandler is built with the instance
	 * and delivers results on that thread.
	 */
	public AliPayHelper(BaseActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 支付宝支付
	 * @param orderCode	订单编号
	 */
	public void pay(String orderCode){
		this.orderCode = orderCode;
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		final String deviceId = telephonyManager.getDeviceId();
		
		ApiRequests.aliPayUnifiedOrder(((AppContext) activity.getApplication()).getLoginUid(), orderCode,
				IPGetter.getIp(activity), deviceId, new BaseResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);
						try{
							JSONObject json = new JSONObject(response);
							// Any code other than 200 shows the server's message and posts
							// "pay_over", so subscribers learn the attempt has ended.
							if(json.getInt("code") == 200){
								JSONObject result = json.getJSONObject("result");
								final String payInfo = result.getString("reqStr");
								
								Runnable payRunnable = new Runnable() {
									@Override
									public void run() {
										// Runs on its own thread because the payment call returns
										// its result synchronously, and that result string goes
										// straight to toResult.
										b_2 alipay = new b_2(activity);
										// 调用支付接口，获取支付结果
										String result = alipay.a(payInfo);
										toResult(result);

									}
								};
								// 在子线程中调用支付接口
								Thread payThread = new Thread(payRunnable);
								payThread.start();
								
							}else{
								AppContext.showToast(json.getString("message"));
								EventBus.getDefault().post(new EventMessage("pay_over"));
							}
						}catch(JSONException e){
							e.printStackTrace();
							EventBus.getDefault().post(new EventMessage("pay_over"));
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						EventBus.getDefault().post(new EventMessage("pay_over"));
					}
				});
	}
	
	// 用于更新UI线程中的支付结果
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message m){
			// Case 2 returns before the final post, so a result that is still being confirmed
			// sends no "pay_over"; cases 1, 3, 4 and any other code do send it.
			switch (m.what) {
				case 1:{
					AppContext.showToast("支付成功");
					break;
				}
				case 2:{
					AppContext.showToast("支付结果确认中");
					return;
				}
				
				case 3:{
					AppContext.showToast("支付失败");
					break;
				}
				
				case 4:{
					AppContext.showToast("支付已经取消");
					break;
				}
				
				default:
					break;
			}
			EventBus.getDefault().post(new EventMessage("pay_over"));
		}
	};
	
	private void toResult(String rawResult){
		PayResult payResult = new PayResult(rawResult);
		// 支付宝返回码
		String resultStatus = payResult.getResultStatus();
		// 业务结果
		String resultInfo = payResult.getResult();

		Message msg = Message.obtain();
		msg.obj = resultInfo;
		
		// Both checks must pass. If success is missing, getSuccess returns null and the else
		// branch runs; "9000" is neither "8000" nor "6001", so the code becomes 3 and the failure
		// toast shows.
		if (TextUtils.equals(resultStatus, "9000") && "true".equals(payResult.getSuccess())) {
			// 标记从支付宝页面回来
			ActivityRegistPay.PayResult.returnedFromPay = true;
			ActivityRegistPay.PayResult.payChannel = TAG;
			
			// Posts "ali_pay" three times, 100 ms apart, on its own thread; an interrupt stops the
			// loop early.
			new Thread(){
				@Override
				public void run(){
					int i = 0;
					while(i < 3){
						++i;
						try{
							EventBus.getDefault().post(new EventMessage("ali_pay"));
							sleep(100);
						}catch(InterruptedException e){
							e.printStackTrace();
							break;
						}
					}
				}
			}.start();
			
			msg.what = 1;
			
		} else {
			
			if(TextUtils.equals(resultStatus, "8000")){ // 支付结果确认中
				msg.what = 2;
				
			}else if(TextUtils.equals(resultStatus, "6001")){	// 取消
				msg.what = 4;
				
			}else{
				msg.what = 3;
			}
		}
		
		mHandler.sendMessage(msg);
	}

	/**
	 * The pay call's result string, made of key={value} parts joined by ";", e.g.
	 * resultStatus={9000};memo={};result={...&success="true"&...}. success is read from inside
	 * result. A missing part reads as null.
	 */
	private static class PayResult {
		private String resultStatus;
		private String result;
		private String success;

		PayResult(String rawResult) {
			resultStatus = partOf(rawResult, "resultStatus");
			result = partOf(rawResult, "result");
			if (result != null) {
				// For result text a&success="true"&b, the value between success=" and the next
				// quote is "true"; without that marker, success stays null.
				int start = result.indexOf("success=\"");
				if (start >= 0) {
					start += "success=\"".length();
					int end = result.indexOf("\"", start);
					if (end >= 0) {
						success = result.substring(start, end);
					}
				}
			}
		}

		private static String partOf(String raw, String key) {
			if (raw == null) {
				return null;
			}
			// The "={" suffix keeps the key "result" from matching inside "resultStatus={". Trace
			// for "resultStatus={9000};memo={}": the match is at 0, start becomes 0 + 12 + 2 = 14,
			// and the first "}" is at 18, which gives "9000". A value that contains "}" is cut at
			// that brace.
			int start = raw.indexOf(key + "={");
			if (start < 0) {
				return null;
			}
			start += key.length() + 2;
			int end = raw.indexOf("}", start);
			return end < 0 ? null : raw.substring(start, end);
		}

		String getResultStatus() {
			return resultStatus;
		}

		String getResult() {
			return result;
		}

		String getSuccess() {
			return success;
		}
	}
}
