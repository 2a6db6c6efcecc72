package com.yuntongxun.ecdemo.common.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * 通知构建: a notification with the given icon, alert defaults, texts and tap intent.
 */
public class NotificationUtil {

    /**
     * With muted set the notification makes no sound, whatever the defaults; a null large icon
     * leaves only the small one.
     */
    public static Notification buildNotification(Context context, int icon, int defaults, boolean muted, String ticker,
                                 String title, String content, Bitmap largeIcon, PendingIntent intent) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setDefaults(defaults)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis());
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (muted) {
            builder.setDefaults(defaults & ~Notification.DEFAULT_SOUND);
            builder.setSound(null);
        }
        return builder.build();
    }
}
