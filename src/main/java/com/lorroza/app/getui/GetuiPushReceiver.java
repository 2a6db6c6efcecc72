/*
 * Receives Getui push broadcasts and, for message data, acknowledges the message to the SDK,
 * decodes the payload bytes as JSON into a GetuiMessageBean and posts a system notification.
 * showNotification builds an intent to the app's main activity that carries the message URL as its
 * data. It reads the new-message, vibrate and sound settings from BaseAppContext, turns them into
 * notification defaults and a muted flag, and hands everything to NotificationUtil. A message
 * without a URL produces no notification.
 */
package com.lorroza.app.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lorroza.app.R;
import com.lorroza.core.BaseAppContext;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.igexin.sdk.PushManager;
import com.yuntongxun.ecdemo.common.utils.SettingItem;
import com.yuntongxun.ecdemo.common.utils.NotificationUtil;

public class GetuiPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // The action code in the extras selects the branch; only the message-data case does any
        // work, and every other action falls through to default.
        switch (bundle.getInt("action")) {

            // 收到消息数据
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "" : ""));
                if (payload != null) {
                    // new String(byte[]) decodes with the platform default charset.
                    String data = new String(payload);
                    try {
                        // Any parse or display exception is only logged, so a malformed payload is
                        // dropped without a notification.
                        GetuiMessageBean msg = GsonUtils.toBean(data, GetuiMessageBean.class);
                        showNotification(context, msg);
                    } catch (Exception e) {
                        Log.e("getuipush", e.toString());
                    }
                }

                break;
            default:
                break;
        }
    }

    public final void showNotification(final Context context, final GetuiMessageBean msg) {
        // A null bean, or one whose URL is empty, is ignored.
        if (msg != null && !StringUtils.isEmpty(msg.getUrl())) {
            Intent pendingIntent = new Intent(context, BaseAppContext.getInstance().getMainActivity());
            pendingIntent.setData(Uri.parse(msg.getUrl()));
            // With CLEAR_TOP plus SINGLE_TOP, if the main activity is already in the task, the
            // activities above it are removed and the existing instance receives the intent
            // instead of a new instance being created.
            pendingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 创建PendingIntent
            PendingIntent  mainPendingIntent = PendingIntent.getActivity(
                    context, 1, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // 设置通知属性
            String ticker = msg.getTitle();
            String title = msg.getTitle();
            String content = msg.getMessage();
            int icon = R.drawable.icon_notice;
            boolean vibrate = false;
            boolean playSound = false;
            // When the new-message switch is off, vibrate and sound stay false, so the switch
            // overrides both sub-settings; each getProperty result is cast to Boolean, so the
            // stored values must be Booleans.
            if ((Boolean) BaseAppContext.getInstance().getProperty(
                    SettingItem.SETTINGS_NEW_MSG_SWITCH.getKey(),
                    SettingItem.SETTINGS_NEW_MSG_SWITCH.getDefaultValue())) {
                vibrate = (Boolean) BaseAppContext.getInstance().getProperty(
                        SettingItem.SETTINGS_NEW_MSG_SHAKE.getKey(),
                        SettingItem.SETTINGS_NEW_MSG_SHAKE.getDefaultValue());

                playSound = (Boolean) BaseAppContext.getInstance().getProperty(
                        SettingItem.SETTINGS_NEW_MSG_SOUND.getKey(),
                        SettingItem.SETTINGS_NEW_MSG_SOUND.getDefaultValue());
            }
            // -1 sets every default bit, the same value as Notification.DEFAULT_ALL.
            int defaults = -1;
            // 不响铃时为true
            boolean muted = false;
            // The four branches cover every sound/vibrate pair, and muted is true exactly when
            // sound is off; for example, sound off with vibrate on gives DEFAULT_VIBRATE and muted
            // true.
            if (playSound && vibrate) {
                defaults = -1;
            } else if (playSound && !vibrate) {
                // 只通知铃声不震动
                defaults = Notification.DEFAULT_SOUND;
            } else if (!playSound && vibrate) {
                // 只通知震动不响铃声
                defaults = Notification.DEFAULT_VIBRATE;
                muted = true;
            } else if (!playSound && !vibrate) {
                // 不响铃也不震动
                defaults = Notification.DEFAULT_LIGHTS;
                muted = true;
            }
            Notification notification = NotificationUtil.buildNotification(context,
                    icon,
                    defaults, muted, ticker, title, content, null,
                    mainPendingIntent);

            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification uses the same fixed id, so a new message replaces the one already
            // shown instead of stacking.
            mNM.notify(36, notification);

        }
    }
}
