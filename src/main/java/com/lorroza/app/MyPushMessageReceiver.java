package com.lorroza.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.lorroza.app.ui.user.MyMessage;
import com.lorroza.core.baseutils.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 * onBind处理startWork返回值； onMessage接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 */

public class MyPushMessageReceiver extends PushMessageReceiver {

	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * 绑定请求的结果回调，保存channel id和user id。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// Log.d receives this string, and so does logStatus, whose body is empty.
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		// Both properties are written before errorCode is tested, so a failed bind overwrites them
		// as well. Only the flag waits for errorCode 0.
		AppContext.getInstance().setProperty("push_channel_id", channelId);
		AppContext.getInstance().setProperty("push_app_id", userId);
		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			// When errorCode is nonzero the stored flag stays as it was.
			saveBindFlag(context, true);
		}
		logStatus(context, responseString);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "\u900f\u4f20\u6d88\u606f message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// 读取自定义内容中的mykey
		if (!TextUtils.isEmpty(customContentString)) {
			// Null or empty custom content is never parsed. Bad JSON is printed and swallowed, so
			// logStatus still runs.
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		logStatus(context, messageString);

	}

	/**
	 * 接收通知点击的函数，打开消息页面。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "\u901a\u77e5\u70b9\u51fb title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		// 读取自定义内容中的mykey
		if (!TextUtils.isEmpty(customContentString)) {
			// A parse failure only prints a stack trace. It never prevents the page from opening.
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// MyMessage opens for every click, regardless of the custom content.
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), MyMessage.class);
		// Needed because the application context, not an Activity, starts the Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);

		logStatus(context, notifyString);

	}

	/**
	 * Arrival has no handling. Only a click leads to MyMessage.
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		logStatus(context, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		logStatus(context, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);

		logStatus(context, responseString);
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0表示解绑定成功
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// Only a successful unbind resets the flag to "not". Any other code leaves it unchanged.
		if (errorCode == 0) {
			saveBindFlag(context, false);
		}
		logStatus(context, responseString);
	}

	// 状态记录，当前不做处理
	private void logStatus(Context context, String message) {
	}

	/**
	 * Maps true to "ok" and false to "not" under "bind_flag", the same preference key that
	 * IMConnectReceiver.saveBindFlag uses. commit() is synchronous, so the value is stored before
	 * the method returns.
	 */
	public static void saveBindFlag(Context context, boolean bindSuccess) {
		String saveString = "not";
		if (bindSuccess) {
			saveString = "ok";
		}
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_flag", saveString);
		editor.commit();
	}

}
