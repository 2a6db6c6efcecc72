/*
 * Static helpers that start the app's screens with explicit intents, show toasts, and turn links
 * into screens. Many methods are thin aliases that pass to a sibling, so the extras each screen
 * reads are set in one place: chat extras in the six-argument startChatting, activity-detail
 * extras in openActivityDetailWithBatch, and club extras in openClubPage. Link handling runs
 * parseActivityId and parseBatchId over the same string. openActivityOrUrl then chooses between
 * the native detail screen and the browser screen, and handleScanResult sends scanned QR text down
 * the same path.
 */
package com.lorroza.app;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lorroza.app.ui.activity.ActivityDetail;
import com.lorroza.app.ui.activity.ActivityDetailLocal;
import com.lorroza.app.ui.chat.Chatting;
import com.lorroza.app.ui.club.ClubPage;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.AppManager;
import com.lorroza.core.baseutils.StringUtils;
import com.yuntongxun.ecdemo.ui.chatting.bean.BatchInfoBean;

public class AppNavigator extends AppManager {

    /**
     * Returns the installed package's info with no extra flags, or null when the package manager
     * does not know the name, so callers must null-check before reading version fields.
     */
    public static PackageInfo getPackageInfo2(String packageName) {
        PackageInfo info;
        try {
            info = AppContext.getInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        return info;
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel: 10dp at density 1.5 gives 15.5 and then 15, and 3dp at 1.5
     * gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /** 显示吐司 */
    public static void showToast(String text) {
        AppContext.showToast(text);
    }

    /** 显示吐司 */
    public static void showToast(int resId) {
        AppContext.showToast(resId);
    }

    /** 启动登录界面 */
    public static void startLoginForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, Login.class), requestCode);
        // Must come right after the start call to replace that launch's default transition with
        // the head_in and head_out animations.
        activity.overridePendingTransition(R.anim.head_in, R.anim.head_out);
    }

    /** 启动登录界面 */
    public static void startLoginForResultWithToast(Activity activity, int requestCode, int textId) {
        startLoginForResult(activity, requestCode);
        showToast(textId);
    }

    /** 启动登录界面 */
    public static void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, Login.class));
        activity.overridePendingTransition(R.anim.head_in, R.anim.head_out);
    }

    /** 启动登录界面 */
    public static void startLoginWithToast(Activity activity, String text) {
        startLogin(activity);
        showToast(text);
    }

    /** 启动登录界面 */
    public static void startLoginWithToast(Activity activity, int textId) {
        startLogin(activity);
        showToast(textId);
    }

    public static void toLogin(Activity activity) {
        startLogin(activity);
    }

    public static void promptLogin(Activity activity, int textId) {
        startLoginWithToast(activity, textId);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showResMessage(int resId) {
        showToast(resId);
    }

    /**
     * These are the extras the chat screen reads; batch_info may be null, and the four-argument
     * overload passes null for it together with false for from_activity_detail.
     */
    public static void startChatting(Context context, String recipients, String contactUser, String contactAvatar, boolean isFromActivityDetail, BatchInfoBean batchBean) {
        Intent intent = new Intent(context, Chatting.class);
        intent.putExtra("recipients", recipients);
        intent.putExtra("contact_user", contactUser);
        intent.putExtra("contact_avatar", contactAvatar);
        intent.putExtra("from_activity_detail", isFromActivityDetail);
        intent.putExtra("batch_info", batchBean);
        context.startActivity(intent);
    }

    public static void startChatting(Context context, String recipients, String contactUser, String contactAvatar) {
        startChatting(context, recipients, contactUser, contactAvatar, false, null);
    }

    public static void startChat(Context context, String recipients, String contactUser, String contactAvatar) {
        startChatting(context, recipients, contactUser, contactAvatar);
    }

    public static void startPersonalPage(Context context, int userId) {
        Intent intent = new Intent(context, PersonalPageNew.class);
        intent.putExtra(PersonalPageNew.USER_ID, userId);
        context.startActivity(intent);
    }

    public static void startPersonalPageFromBrowser(Context context, int userId) {
        Intent intent = new Intent(context, PersonalPageNew.class);
        intent.putExtra(PersonalPageNew.USER_ID, userId);
        // Marks the page as opened from the browser; startPersonalPageForResult sets the same flag
        // explicitly to false.
        intent.putExtra(PersonalPageNew.IS_FROM_BROSWER, true);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity because it is cast to one to start the page for a result;
     * any other Context throws ClassCastException.
     */
    public static void startPersonalPageForResult(Context context, int userId, int requestCode) {
        Intent intent = new Intent(context, PersonalPageNew.class);
        intent.putExtra(PersonalPageNew.USER_ID, userId);
        intent.putExtra(PersonalPageNew.IS_FROM_BROSWER, false);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * A batchId of 0 is what openActivityDetail passes when no batch is chosen.
     */
    public static void openActivityDetailWithBatch(Context context, int activityId, int batchId) {
        Intent intent = new Intent(context, ActivityDetailLocal.class);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("batch_id", batchId);
        context.startActivity(intent);
    }

    public static void openActivityDetail(Context context, int activityId) {
        openActivityDetailWithBatch(context, activityId, 0);
    }

    public static void toActivityDetail(Context context, int activityId) {
        openActivityDetail(context, activityId);
    }

    /**
     * Reuses the local activity-detail screen in snapshot mode, keyed by the order code instead of
     * an activity id.
     */
    public static void openOrderSnapshot(Context context, String orderCode) {
        Intent intent = new Intent(context, ActivityDetailLocal.class);
        intent.putExtra("key_order_code", orderCode);
        intent.putExtra("key_is_snapshot", true);
        context.startActivity(intent);
    }

    /**
     * 解析URL中的活动ID
     */
    public static final int parseActivityId(String url) {
        // Only a string that contains the in-app activity path and has exactly two path segments
        // qualifies: a path of activity/123 gives the segments activity and 123, and
        // ContentUris.parseId reads the last one as 123. A null url, any other shape, or a parse
        // exception returns 0, which openActivityOrUrl treats as not an activity link.
        try {
            if (url != null && url.contains("tripclub.example/activity/")) {
                Uri uri = Uri.parse(url);
                if (uri.getPathSegments().size() == 2) {
                    return (int) ContentUris.parseId(uri);
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 解析URL中的批次ID
     */
    public static final int parseBatchId(String url) {
        // Reads the batchId query parameter through StringUtils.toInt. A url outside the activity
        // path, or any exception, gives 0. Unlike parseActivityId, it does not check the number of
        // path segments.
        try {
            if (url != null && url.contains("tripclub.example/activity/")) {
                Uri uri = Uri.parse(url);
                return StringUtils.toInt(uri.getQueryParameter("batchId"));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 解析URL，如果是官方App的活动URL，就直接阅读
     */
    public static void openActivityOrUrl(Context context, String url) {
        int activityId = parseActivityId(url);
        int batchId = parseBatchId(url);
        // A nonzero id opens the native detail screen with the parsed batch. Everything else,
        // including a null url, falls through to the browser screen with the raw url.
        if (activityId != 0) {
            AppNavigator.openActivityDetailWithBatch(context, activityId, batchId);
            return;
        }
        Intent intent = new Intent(context, ActivityDetail.class);
        intent.putExtra("browser_url", url);
        context.startActivity(intent);
    }

    /**
     * A scanned QR code is opened like a link: an in-app activity url natively, anything else in
     * the browser screen.
     */
    public static void handleScanResult(Activity activity, String content) {
        openActivityOrUrl(activity, content);
    }

    public static void startClubPage(Context context, int clubId) {
        // Passes -1 as the request code; on Android, startActivityForResult with a negative code
        // acts like a plain start and delivers no result.
        openClubPage(context, clubId, false, -1);
    }

    public static void startClubPageForResult(Context context, int clubId, int requestCode) {
        openClubPage(context, clubId, false, requestCode);
    }

    /**
     * The context must be an Activity because of the cast below, and a negative requestCode means
     * no result comes back.
     */
    public static void openClubPage(Context context, int clubId, boolean fromBrowser, int requestCode) {
        Intent intent = new Intent(context, ClubPage.class);
        intent.putExtra("clubid", clubId);
        intent.putExtra("is_from_browser", fromBrowser);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

}
