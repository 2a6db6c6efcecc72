/*
 * Sets up Baidu push for the app through a lazily created single instance. init stores the
 * application context, installs a custom notification style and starts the push service with the
 * API key. After that, the getters read the channel and app ids saved as app properties, returning
 * an empty string when they are unset.
 */
package com.lorroza.app.common;

import android.app.Notification;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.baseutils.StringUtils;

/**
 * 百度推送的帮助类
 * 
 */

public class BaiduPushHelper {
	private AppContext mAppContext;

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static BaiduPushHelper mHelper;

	private BaiduPushHelper() {

	}

	public void init(AppContext appContext) {
		this.mAppContext = appContext;

		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(0,
				R.drawable.ic_launcher, 0, 0);
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(R.drawable.ic_launcher);
		cBuilder.setLayoutDrawable(R.drawable.ic_launcher);
		// The builder is registered under id 1; its notifications auto-cancel on tap and use the
		// default sound and vibration. Push work starts only after this registration.
		PushManager.setNotificationBuilder(mAppContext, 1, cBuilder);

		// 以apikey的方式登录
		PushManager.startWork(mAppContext, PushConstants.LOGIN_TYPE_API_KEY, APP_KEY);
		Log.i("tag", "push finish");
	}

	private static String APP_KEY = "YOUR_BAIDU_PUSH_API_KEY";

	private static String SECRET_KEY = "YOUR_BAIDU_PUSH_SECRET_KEY";

	public static BaiduPushHelper getInstance() {
		if (mHelper == null) {
			mHelper = new BaiduPushHelper();
		}

		return mHelper;
	}

	/**
	 * 标识本机的id，用于推送到服务器
	 */
	public String getChannelID() {
		// Requires init to have run first, since the property is read through the stored context.
		if (StringUtils.isEmpty(mAppContext.getProperty("push_channel_id"))) {
			return "";
		}
		Log.i("push_channel_id", mAppContext.getProperty("push_channel_id"));
		return mAppContext.getProperty("push_channel_id");
	}

	public String getUserID() {
		// Same pattern as the channel id: an unset or empty push_app_id gives an empty string,
		// otherwise the value is logged and returned.
		if (StringUtils.isEmpty(mAppContext.getProperty("push_app_id"))) {
			return "";
		}
		Log.i("push_app_id", mAppContext.getProperty("push_app_id"));
		return mAppContext.getProperty("push_app_id");
	}
}
