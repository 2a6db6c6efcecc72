/*
 * Process-wide IM state. It holds the current login account in a static field, passes image
 * preview on to ClientManager, and reads the app's version code from the package manager.
 */
package com.yuntongxun.ecdemo.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecdemo.core.ClientUser;

import java.util.List;

/**
 * IM应用状态 (the logged-in account, image preview and the app's version code).
 */
public class IMAppManager {
    /**
     * Kept only in memory: it is lost when the process dies, and it stays null until setClientUser
     * is called.
     */
    private static ClientUser clientUser;

    public static void setClientUser(ClientUser user) {
        clientUser = user;
    }

    /**
     * The account last set with setClientUser, or null.
     */
    public static ClientUser getClientUser() {
        return clientUser;
    }

    public static void previewImages(Context context, int index, List<String> urls) {
        ClientManager.previewImages(context, index, urls);
    }

    public static int getVersionCode() {
        // Depends on BaseAppContext.getInstance() being set before this is called.
        Context context = BaseAppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the checked exception in an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
