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

public class IMConnectReceiver extends PushMessageReceiver {

	/** TAG to Log */
	public static final String TAG = IMConnectReceiver.class.getSimpleName();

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
		// Each callback builds one line that goes to both Log.d and logStatus. logStatus has an
		// empty body, so Log.d is the only output.
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		// These ids are saved before errorCode is checked, so a failed bind writes them too. Only
		// the bind flag below depends on success.
		AppContext.getInstance().setProperty("push_channel_id", channelId);
		AppContext.getInstance().setProperty("push_app_id", userId);
		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			// A failed bind keeps the flag that the last successful bind or unbind saved.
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
			// Null or empty custom content skips parsing. Malformed JSON is caught and printed, so
			// it never stops logStatus from running.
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
			// A JSON error here is only printed, and the message page still opens.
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

		// The message page opens on every click, whatever the custom content holds.
		Intent intent = new Intent();  
		intent.setClass(context.getApplicationContext(), MyMessage.class);
		// The application context is not an Activity, so starting an Activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);  

		logStatus(context, notifyString);

	}

	/**
	 * An arriving notification is ignored. Only a click opens MyMessage.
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

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// The flag becomes "not" only on errorCode 0. A failed unbind keeps the previous flag.
			saveBindFlag(context, false);
		}
		logStatus(context, responseString);
	}

	// 状态记录，当前不做处理
	private void logStatus(Context context, String message) {
	}

	/**
	 * Stores "ok" for true and "not" for false under "bind_flag" in the default shared
	 * preferences. MyPushMessageReceiver.saveBindFlag writes the same key. commit() writes before
	 * it returns, so the flag is on disk when the callback ends.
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
