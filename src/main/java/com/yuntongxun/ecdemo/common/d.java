package com.yuntongxun.ecdemo.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecdemo.core.ClientUser;

import java.util.List;

/**
 * IM应用状态 (a(ClientUser) = set the logged-in account, a(Context, int, List) = preview images,
 * d = the app's version code).
 */
public class d {
    private static ClientUser clientUser;

    public static void a(ClientUser user) {
        clientUser = user;
    }

    /**
     * The account last set with a(ClientUser), or null.
     */
    public static ClientUser getClientUser() {
        return clientUser;
    }

    public static void a(Context context, int index, List<String> urls) {
        ClientManager.previewImages(context, index, urls);
    }

    public static int d() {
        Context context = BaseAppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
