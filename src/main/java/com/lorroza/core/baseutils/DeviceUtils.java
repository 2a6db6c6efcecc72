/*
 * Static helpers that read app and device state through the BaseAppContext singleton: package
 * version, active network and screen density. They also offer a process-name lookup that takes its
 * own context. The version getters share getPackageInfo, which never returns null. The two network
 * checks share getActiveNetworkInfo.
 */
package com.lorroza.core.baseutils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorroza.core.BaseAppContext;

import java.util.List;

/**
 * 设备与应用信息工具，使用 BaseAppContext 的实例
 */
public class DeviceUtils {

    /**
     * 本应用的包信息；取不到时返回空的 PackageInfo
     */
    public static PackageInfo getPackageInfo() {
        BaseAppContext context = BaseAppContext.getInstance();
        PackageInfo info = null;
        try {
            // Flags 0 requests only the basic package fields.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A fresh PackageInfo has versionName null and versionCode 0, so on lookup failure
        // getVersionName returns null and getVersionCode returns 0.
        if (info == null) {
            info = new PackageInfo();
        }
        return info;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean hasInternet() {
        NetworkInfo info = getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否为 WiFi
     */
    public static boolean isWifiOpen() {
        NetworkInfo info = getActiveNetworkInfo();
        // With only mobile data connected this is false while hasInternet is true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) BaseAppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The platform returns null when no network is active.
        return manager.getActiveNetworkInfo();
    }

    /**
     * 屏幕密度
     */
    public static float getDensity() {
        return BaseAppContext.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * 按进程号取进程名，找不到时返回 null
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // The system may return null for the process list, which is treated the same as no match.
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first entry with this pid wins, and only processes in the returned list are
            // searched.
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
