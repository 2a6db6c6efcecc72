/*
 * Base Application that subclasses complete with login state, runtime info and navigation. This
 * class provides shared services: a static instance for code without a Context, typed properties
 * passed through to AppConfig, a persisted client id, screen metrics and a debug overlay.
 * createWindowTool builds the overlay, showWindowTool shows it, and logOnTool fills it by posting
 * to the main thread, so logging may come from any thread. appContext is null until a subclass
 * assigns it, and the static toast methods need it set.
 */
package com.lorroza.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.core.basedatatype.RuntimeInfo;

import java.io.File;
import java.util.UUID;

/**
 * 应用基类：全局实例、持久化属性、屏幕尺寸、缓存路径等通用功能。
 * 子类负责设置 appContext，并提供登录状态与运行信息。
 */
public abstract class BaseAppContext extends Application {

    /**
     * getInstance returns this field, which is null until the subclass assigns it; the crash
     * handler in AppException checks for that null.
     */
    protected static BaseAppContext appContext;

    /**
     * 数据调试工具窗口是否已经创建
     */
    public static boolean isToolOpen = false;

    private static final String APP_UNIQUE_ID = "app_unique_id";

    private ScrollView toolScrollView;
    private TextView toolTextView;

    public static BaseAppContext getInstance() {
        return appContext;
    }

    /**
     * 运行信息，随每个请求发送
     */
    public abstract RuntimeInfo getRuntimeInfo();

    /**
     * 登录用户id，未登录时为 0
     */
    public abstract int getLoginUid();

    /**
     * 清除登录信息
     */
    public abstract void cleanLoginInfo();

    public abstract boolean isDebug();

    /**
     * 主界面
     */
    public abstract Class<? extends Activity> getMainActivity();

    /**
     * 打开活动详情
     */
    public abstract void startActivityDetail(Context context, int activityId, int batchId);

    /**
     * 读取属性，以字符串形式返回，没有时为 null
     */
    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    /**
     * 读取属性，按写入时的类型返回，没有时返回 defaultValue
     */
    public Object getProperty(String key, Object defaultValue) {
        return AppConfig.getAppConfig(this).get(key, defaultValue);
    }

    public void setProperty(String key, Object value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    public void removeProperty(String... keys) {
        AppConfig.getAppConfig(this).remove(keys);
    }

    /**
     * 客户端唯一标识，第一次取时生成并保存
     */
    public String getAppId() {
        // The string form is read, so a value of any stored type counts. When the id is absent or
        // empty, a random UUID is saved and then returned by every later call.
        String uniqueId = getProperty(APP_UNIQUE_ID);
        if (uniqueId == null || uniqueId.length() == 0) {
            uniqueId = UUID.randomUUID().toString();
            setProperty(APP_UNIQUE_ID, uniqueId);
        }
        return uniqueId;
    }

    /**
     * 外部存储上的缓存目录，不可用时为 null
     */
    public String getCachePath() {
        // getExternalCacheDir returns null when shared storage is not available.
        File dir = getExternalCacheDir();
        if (dir == null) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    public static void showToast(String message) {
        // Relies on the static instance, so appContext must already be set when this is called.
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕宽度（像素）
     */
    public int getWindowWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public int getWindowHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getHalfWidth() {
        // Integer division drops the remainder, e.g. width 1081 gives 540 here and 270 from
        // getQuarterWidth.
        return getWindowWidth() / 2;
    }

    public int getQuarterWidth() {
        return getWindowWidth() / 4;
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * 屏幕宽度（dp）
     */
    public int getPhysicalWidth() {
        // Pixels divided by density, truncated; e.g. 1080 px at density 3.0 gives 360 dp.
        return (int) (getWindowWidth() / getDensity());
    }

    /**
     * 创建数据调试工具窗口（浮在所有界面之上，显示网络请求的返回数据）
     */
    public void createWindowTool() {
        toolTextView = new TextView(this);
        toolTextView.setTextColor(Color.WHITE);
        toolTextView.setTextSize(10);
        toolScrollView = new ScrollView(this);
        // ARGB value with alpha 0x99 over black, so the screens behind stay partly visible.
        toolScrollView.setBackgroundColor(0x99000000);
        toolScrollView.addView(toolTextView);
        toolScrollView.setVisibility(View.GONE);
        // A long press only hides the window; showWindowTool makes it visible again.
        toolScrollView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toolScrollView.setVisibility(View.GONE);
                return true;
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O, app overlay windows must use TYPE_APPLICATION_OVERLAY instead of
        // TYPE_PHONE, and both types need the overlay permission.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so key input still goes to the activity underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and a third of the screen height, anchored to the bottom.
        params.height = getWindowHeight() / 3;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // If addView throws, for example without the overlay permission, isToolOpen stays false
        // and logOnTool keeps doing nothing.
        windowManager.addView(toolScrollView, params);
        isToolOpen = true;
    }

    /**
     * 显示数据调试工具窗口，长按窗口隐藏
     */
    public void showWindowTool() {
        // createWindowTool must have run first; until then toolScrollView is null.
        toolScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 在数据调试工具窗口追加一段文字；窗口未创建时不做任何事
     */
    public void logOnTool(final String text) {
        if (!isToolOpen) {
            return;
        }
        // Views belong to the main thread, so the append is posted there and callers may log from
        // worker threads. A blank line follows each entry.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                toolTextView.append(text + "\n\n");
                // Scrolls to the bottom so the newest entry is in view.
                toolScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
