/*
 * Receives WeChat SDK callbacks for login and sharing and turns them into app broadcasts or
 * EventBus events. onCreate and onNewIntent pass the incoming intent to IWXAPI.handleIntent, which
 * calls onReq or onResp on this activity. For a successful authorization a background thread
 * exchanges the code for an openId and access token, fetches the user profile, then either posts
 * the login data for account binding or performs a third-party login and reports the outcome
 * through a package-scoped third_login_action broadcast. The activity finishes right after
 * handling a response, while that thread may still be running.
 */
package com.lorroza.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.bean.User;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.Log;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static final String TAG = "WXEntryActivity.tag";

	private IWXAPI wxApi;
	private ThirdLogin wxUserInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest callback intent when the activity is
		// reused.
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
	public void onResp(final BaseResp resp) {
		Log.i("", resp.getType() + "");
		// Cancellation and denial both broadcast success=false with no message; any other non-OK
		// code adds a generic error message.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.i("WXREQ", resp.toString());
				Intent ii = new Intent();
				ii.setAction("third_login_action");
				// Limiting the broadcast to this package means only this app's receivers get the
				// login result.
				ii.setPackage(getPackageName());
				ii.putExtra("success", false);
				sendBroadcast(ii);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.i("WXREQ", resp.toString());
				Intent i = new Intent();
				i.setAction("third_login_action");
				i.setPackage(getPackageName());
				i.putExtra("success", false);
				sendBroadcast(i);
				break;
			case BaseResp.ErrCode.ERR_OK:
				// Only authorization responses start the login flow; share responses just show a
				// toast.
				if (resp instanceof SendAuth.Resp) {
					final String code = ((SendAuth.Resp) resp).code;
					// The network calls run off the main thread; this thread outlives the finish()
					// below and sends its own result broadcast.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								//获取openId accessToken值用于后期操作
								AppContext app = (AppContext) getApplication();
								ThirdLogin iLogin = app.getWXOpenID("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code);

								if (iLogin != null) {
									//获取微信用户信息
									wxUserInfo = app.getWXUerInfo(iLogin, iLogin.getAccessToken(), iLogin.getOpenId());

									// The returned state string selects the flow: binding skips
									// the server login and hands the token data to subscribers of
									// this class's TAG.
									if (((SendAuth.Resp) resp).state.equals("lorroza_bind_state")) {
										EventMessage eventMsg = new EventMessage(WXEntryActivity.TAG);
										eventMsg.setMessge(iLogin);
										EventBus.getDefault().post(eventMsg);
										return;
									} else if (((SendAuth.Resp) resp).state.equals("lorroza_login_state")) {
										User result = app.thirdLogin(wxUserInfo);
										// A result code of 200 means the login succeeded; the
										// login info is saved before the success broadcast goes
										// out.
										if (result.getCode() == 200) {
											app.saveLoginInfo(result);
											Intent i = new Intent();
											i.setAction("third_login_action");
											i.setPackage(getPackageName());
											i.putExtra("success", true);
											i.putExtra("type", "wx");
											sendBroadcast(i);
										} else {
											Intent ii = new Intent();
											ii.setAction("third_login_action");
											ii.setPackage(getPackageName());
											ii.putExtra("success", false);
											ii.putExtra("message", result.getMessage());
											sendBroadcast(ii);
										}
										return;
									}
								}

							} catch (AppException e) {
								e.printStackTrace();
							}
							// Reached when the token lookup returns null, the state matches
							// neither flow, or an AppException is thrown, so each of those cases
							// ends in a failure broadcast.
							Intent ii = new Intent();
							ii.setAction("third_login_action");
							ii.setPackage(getPackageName());
							ii.putExtra("success", false);
							ii.putExtra("message", "快速登录失败");
							sendBroadcast(ii);
						}
					}).start();
				} else if (resp instanceof SendMessageToWX.Resp) {
					AppNavigator.showToast("分享成功");
				}
				break;
			default:
				Intent j = new Intent();
				j.setAction("third_login_action");
				j.setPackage(getPackageName());
				j.putExtra("success", false);
				j.putExtra("message", "快速登录出错");
				sendBroadcast(j);
				break;
		}
		finish();
	}
}
