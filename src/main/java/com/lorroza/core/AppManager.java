/*
 * Keeps a static list of open activities, which callers add to on creation and remove from on
 * destruction. finishActivity and AppExit finish entries from this list. Neither the list nor the
 * lazily made singleton is synchronized.
 */
package com.lorroza.core;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理：记录打开的 Activity，可按类关闭或全部关闭
 */
public class AppManager {

    private static final List<Activity> activityStack = new ArrayList<Activity>();
    private static AppManager instance;

    protected AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 界面创建时加入
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 界面销毁时移除
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭指定类的所有界面
     */
    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy, so removing from the list inside it cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // The class must match exactly, so instances of subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        // The list is cleared here because finish only starts destruction, and removeActivity
        // would otherwise run later for each activity.
        activityStack.clear();
    }
}
