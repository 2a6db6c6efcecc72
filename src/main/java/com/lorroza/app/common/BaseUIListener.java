/*
 * Receives QQ authorization results through the Tencent IUiListener callbacks and turns them into
 * app events. onComplete copies the avatar, nickname and gender from the profile JSON into the
 * ThirdLogin. For action "login" it then signs in on a background thread and reports through a
 * "third_login_action" broadcast. For "bind" it posts the ThirdLogin on EventBus under
 * "qqhelper.tag". onError, onCancel and an earlier cancel() all end in a failure broadcast.
 */
package com.lorroza.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.bean.User;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.BaseResponseHandler;
import com.lorroza.core.baseutils.Log;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseUIListener implements IUiListener {
	
	private static final int ON_COMPLETE = 0;
	private static final int ON_ERROR = 1;
	private static final int ON_CANCEL = 2;
	
	// thirdLogin	第三方登录信息
	private ThirdLogin thirdLogin;
	
	// 上下文
	private Context mContext;
	// 登录授权范围
	private String mScope;
	// 行为，绑定 bind ；登录 login
	private String action;
	
	/**
	 * Set only by cancel() and never cleared, so after one cancel every later onComplete
	 * broadcasts failure and ignores the response.
	 */
	private boolean mIsCaneled;
	
	/**
	 * Leaves thirdLogin, mScope and action null; only the four-argument constructor sets them.
	 */
	public BaseUIListener(Context context){
		this.mContext = context;
	}
	
	public BaseUIListener(ThirdLogin thirdLogin, Context context, String scope, String action){
		this.thirdLogin = thirdLogin;
		this.mContext = context;
		this.mScope = scope;
		this.action = action;
	}
	
	public void cancel(){
		this.mIsCaneled = true;
	}

	@Override
	public void onComplete(Object response) {
		if(mIsCaneled){
			Intent intent = new Intent();
			intent.setAction("third_login_action");
			intent.putExtra("success", false);
			mContext.sendBroadcast(intent);
			
		}else{
			JSONObject json = (JSONObject) response;
			// The fields are set in order inside one try, so a missing key stops the rest: with no
			// "nickname", only the avatar is set, and type and platform stay unset.
			try {
				thirdLogin.setAvatar(json.getString("figureurl_qq_2"));
				thirdLogin.setUserName(json.getString("nickname"));
				// Only the exact value "女" gives 0; any other gender string gives 1.
				thirdLogin.setGender(json.getString("gender").equals("女") ? 0 : 1);
				thirdLogin.setType(1);
				thirdLogin.setPlatform("QQ");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Any action other than "login" or "bind" fills thirdLogin and then does nothing more.
			if(action.equals("login")){
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							User user = ((AppContext)mContext.getApplicationContext()).thirdLogin(thirdLogin);
							// Code 200 saves the login and broadcasts success with type "qq"; any
							// other code broadcasts failure carrying the user's message.
							if(user.getCode() == 200){
								((AppContext)mContext.getApplicationContext()).saveLoginInfo(user);
								Intent intent = new Intent();
								intent.setAction("third_login_action");
								intent.putExtra("success", true);
								intent.putExtra("type", "qq");
								mContext.sendBroadcast(intent);
								
							}else{
								Intent intent = new Intent();
								intent.setAction("third_login_action");
								intent.putExtra("success", false);
								intent.putExtra("message", user.getMessage());
								mContext.sendBroadcast(intent);
							}
						} catch (AppException e) {
							e.printStackTrace();
							Intent intent = new Intent();
							intent.setAction("third_login_action");
							intent.putExtra("success", false);
							intent.putExtra("message", "快速登录出错");
							mContext.sendBroadcast(intent);
						}
						
					}
				}).start();
			}else if(action.equals("bind")){
				// Posts the filled ThirdLogin object itself, while doQQBind posts a String
				// response under the same tag, so subscribers must check the payload type.
				EventMessage message = new EventMessage("qqhelper.tag");
				message.setMessge(thirdLogin);
				EventBus.getDefault().post(message);
			}
		}
	}
	
	/**
	 * Casts mContext to both BaseActivity and Activity, so it needs an activity context; the
	 * progress dialog is hidden here only on failure.
	 */
	private void doQQBind(){
		((BaseActivity)mContext).showProgressDialog();
		ApiRequests.bindQqOrWeibo(thirdLogin, ((AppContext) ((Activity)mContext).getApplication()).getLoginUid(), true, new BaseResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				EventMessage message = new EventMessage("qqhelper.tag");
				message.setMessge(response);
				EventBus.getDefault().post(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				((BaseActivity)mContext).hideProgressDialog();
				if(responseBody != null)
					Toast.makeText(mContext, new String(responseBody), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onError(UiError e) {
		Intent intent = new Intent();
		intent.setAction("third_login_action");
		intent.putExtra("success", false);
		intent.putExtra("message", "快速登录出错");
		mContext.sendBroadcast(intent);
	}

	@Override
	public void onCancel() {
		// Unlike onError, this sends no message extra, so receivers get only success=false.
		Intent intent = new Intent();
		intent.setAction("third_login_action");
		intent.putExtra("success", false);
		mContext.sendBroadcast(intent);
	}
	
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	
	
	/**
	 * 打印回调结果的Handler
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			// ON_COMPLETE expects a JSONObject in obj and ON_ERROR expects a UiError; ON_CANCEL
			// reads nothing from it.
			switch (msg.what) {
			case ON_COMPLETE:
				JSONObject response = (JSONObject) msg.obj;
				Log.i("BaseUIListener", response.toString());
				break;
			case ON_CANCEL:
				Log.i("BaseUIListener", "onCancel:");
				break;
			case ON_ERROR:
				UiError uiError = (UiError) msg.obj;
				Log.i("BaseUIListener", "errorMsg:" + uiError.errorMessage + "errorDetail:" + uiError.errorDetail);
				break;
			}
		};
	};
}
