/*
 * Checks the server for a newer build, downloads its APK through DownloadManager and hands it to
 * the package installer. Each start reads an int "data" extra: 1 installs the saved file, 2 stops,
 * 3 starts a visible download, and any other value deletes old files when asked and runs a version
 * check. onCreate restores the last cached UpdateInfo, so updateInfo can be set before any reply.
 * The check's callback replaces it, then opens UpdateTipActivity, queues a quiet download on
 * Wi-Fi, or stops. UpdateTipActivity restarts the service with 1, 2 or 3, and DownloadReceiver
 * installs the file once the tracked download succeeds.
 */
package com.lorroza.app;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.lorroza.app.api.ApiRequests;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started; any attempt to bind throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A missing extra reads as 0, which falls through to the default branch and runs a version
        // check.
        int option = intent.getIntExtra("data", 0);
        if (option == 1) {
            installApk();
        } else if (option == 2) {
            stopSelf();
        } else if (option == 3) {
            startDownload();
        } else {
            if (intent.getBooleanExtra("EXTRA_DEL_OLD_APK", false)) {
                deleteOldApk();
            }
            checkForUpdate(intent);
        }
        // START_REDELIVER_INTENT makes the system restart the service with the same intent if it
        // is killed before stopping, so the requested option runs again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Uses updateInfo, which comes from onCreate's cache or from an earlier check in this service
     * instance.
     */
    private void startDownload() {
        try {
            // downloadId is still 0 until the first enqueue, so repeated option-3 starts within
            // one service lifetime queue at most one visible download.
            if (downloadId == 0) {
                // Removes any existing file with the target name before downloading to that name,
                // e.g. feiyan42.apk for code 42.
                deleteApkFile(updateInfo.getCurrentCode());
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateInfo.url))
                        .setTitle("飞燕").setDescription("下载飞燕" + updateInfo.currentVersion)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, updateInfo.apkName())
                        .setVisibleInDownloadsUi(true);
                // The returned id is the one DownloadReceiver queries when a completion broadcast
                // arrives.
                downloadId = downloadManager.enqueue(request);
                AppNavigator.showToast("开始下载飞燕" + updateInfo.currentVersion);
            }
        } catch (Exception e) {
            AppNavigator.showToast("下载飞燕" + updateInfo.currentVersion + "出错");
        }

    }

    /**
     * Quiet variant used by background checks: same URL and file name, but hidden from the
     * downloads UI and with no notification or toast. Its id is not stored in downloadId.
     */
    private void enqueueDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateInfo.url))
                .setTitle("飞燕").setDescription("下载飞燕" + updateInfo.currentVersion)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, updateInfo.apkName())
                .setVisibleInDownloadsUi(false)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        downloadManager.enqueue(request);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver registered here is unregistered in onDestroy, so the two must stay paired.
        downloadReceiver = new DownloadReceiver();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Raw response text saved by onCache on an earlier run. If parsing throws AppException,
        // updateInfo stays unset.
        String updateInfos = AppContext.getInstance().getProperty("cache_update_info");
        if (!StringUtils.isEmpty(updateInfos)) {
            try {
                updateInfo = GsonUtils.toCommonBean(updateInfos, UpdateInfo.class).getResult();
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * Deletes the APK named after the installed version code. It also deletes the one named after
     * the "jump" code in the "version" preferences when that value is non-zero.
     */
    private void deleteOldApk() {
        deleteApkFile(getVersionCode());
        int jump = getSharedPreferences("version", MODE_PRIVATE).getInt("jump", 0);
        if (jump != 0) {
            deleteApkFile(jump);
        }
    }

    /**
     * Builds the same Downloads path that UpdateInfo.apkFile uses, but for any given code.
     */
    private void deleteApkFile(int code) {
        String fn = UpdateInfo.makeFileName(code);
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fn);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * The intent is not consulted; the result depends only on the device's connectivity.
     */
    private boolean hasNetwork(Intent intent) {
        return DeviceUtils.hasInternet();
    }

    private void checkForUpdate(final Intent intent) {
        // The updating flag allows one request in flight. A start that arrives during a request is
        // ignored and does not stop the service.
        if (!updating) {
            this.updating = true;
            // In background mode the toasts are suppressed, but a forced update still opens the
            // tip screen.
            final boolean background = intent.getBooleanExtra("EXTRA_BACKGROUND", false);
            if (!hasNetwork(intent)) {
                if (!background) {
                    Toast.makeText(this, "没有网络连接", Toast.LENGTH_LONG).show();
                }
                // The flag is cleared before stopping, so a later start can check again.
                this.updating = false;
                stopSelf();
            } else {
                final int version = getVersionCode();
                final String versionName = getVersionName();
                ApiRequests.getVersionInfo(version, versionName, new CommonResponseHandler<UpdateInfo>() {
                    @Override
                    public void onCache(UpdateInfo responseObject, String rawData) {

                        // Stores the raw response under cache_update_info, which onCreate parses
                        // the next time the service is created.
                        cacheUpdateInfo(responseObject, rawData);
                    }

                    @Override
                    public void onSuccess(UpdateInfo responseObject) {
                        handleUpdateInfo(responseObject);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (!background) {
                            AppNavigator.showToast("获取新版本信息失败");
                        }
                    }

                    @Override
                    public void onResult(boolean isError) {
                        // Clears the in-flight flag. On error the service stops here; on success,
                        // stopping is left to handleUpdateInfo or to the install and receiver
                        // paths.
                        if (isError) {
                            stopSelf();
                        }
                        updating = false;
                    }

                    public void handleUpdateInfo(UpdateInfo result) {

                        updateInfo = result;
                        // A newer build posts an "update_tag" event carrying its version code
                        // before deciding what to show.
                        if (updateInfo.isUpdate()) {
                            EventMessage msg = new EventMessage("update_tag");
                            msg.setMessge(updateInfo.currentCode);
                            EventBus.getDefault().post(msg);
                            if (updateInfo.isMustUpdate() || !background) {//强制更新或者非后台的
                                Intent updateIntent = new Intent(UpdateService.this, UpdateTipActivity.class);
                                updateIntent.putExtra("data", updateInfo);
                                updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(updateIntent);
                            } else {
                                // jump is the code the user chose to skip, written by
                                // UpdateTipActivity's negative button. A background check acts
                                // only on a newer code: with jump 41, code 42 proceeds and code 41
                                // does nothing.
                                int jump = (Integer) AppContext.getInstance().getProperty("jump", 0);
                                if (updateInfo.getCurrentCode() > jump) {
                                    // An APK already on disk goes straight to the tip screen.
                                    // Otherwise a download is queued only while Wi-Fi is on.
                                    if (isApkDownloaded()) {
                                        Intent updateIntent = new Intent(UpdateService.this, UpdateTipActivity.class);
                                        updateIntent.putExtra("data", updateInfo);
                                        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(updateIntent);
                                    } else {
                                        if (DeviceUtils.isWifiOpen()) {
                                            enqueueDownload();
                                        }
                                    }
                                }
                            }
                        } else {
                            // No update: tell a foreground caller, and stop in either mode.
                            if (!background) {
                                Toast.makeText(UpdateService.this, "你的软件已经是最新版本", Toast.LENGTH_LONG).show();

                            }
                            stopSelf();
                        }
                    }

                    public void cacheUpdateInfo(UpdateInfo updateInfo, String rawData) {
                        AppContext.getInstance().setProperty("cache_update_info", rawData);
                    }
                });
            }
        }
    }

    /**
     * Falls back to 1 if the package lookup throws.
     */
    private int getVersionCode() {
        int version = 1;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Falls back to an empty name if the package lookup throws.
     */
    private String getVersionName() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return version;
    }


    /**
     * Handles download-complete broadcasts by looking up the row for downloadId. After the check
     * the service stops whether or not anything was installed.
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            // If no row matches the id, nothing is installed.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_SUCCESSFUL == status) {// Download Complete!
                    installApk();
                }
            }
            c.close();
            stopSelf();
        }

    }

    private boolean isApkDownloaded() {
        return  updateInfo.apkFile().exists();
    }

    /**
     * Opens the installer for the APK named after updateInfo's code, or just stops if that file is
     * absent. FLAG_ACTIVITY_NEW_TASK is required when a Service starts an activity.
     */
    private void installApk() {
        File apkFile = updateInfo.apkFile();
        if (!apkFile.exists()) {
            stopSelf();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        startActivity(intent);
        stopSelf();
    }

    /**
     * Shared by the start options, the version callback and the receiver; package-private.
     */
    UpdateInfo updateInfo;
    private DownloadManager downloadManager;
    private boolean updating = false;//make sure only one request
    private DownloadReceiver downloadReceiver;
    /**
     * A value of 0 means no visible download has been queued by this service instance.
     */
    private long downloadId = 0;

    /**
     * Server description of the latest build, also passed to UpdateTipActivity as the "data"
     * extra. The int flags mean true only when they are exactly 1. The APK file name is derived
     * from currentCode in the public Downloads directory.
     */
    public static class UpdateInfo extends Entity {

        private int platform;//平台号
        private String url;//更新链接
        private int currentCode;//当前的版本号
        private String currentVersion;//当前的版本名称
        private Long id;
        private String updateDescA;
        private String updateDescB;
        private int isMustUpdate;
        private int isUpdate;
        private String appSize;
        private long modifyDate;
        private String updateHistoryVersion;

        public long getModifyDate() {
            return modifyDate;
        }

        public UpdateInfo(JSONObject jsonObject) {

        }

        /**
         * For example, code 42 gives "feiyan42.apk"; the same name is used when downloading,
         * deleting and installing.
         */
        public static String makeFileName(int code) {
            return "feiyan" + code + ".apk";
        }

        public String apkName() {
            return makeFileName(currentCode);
        }

        public File apkFile() {
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkName());
        }

        public void setAppSize(String appSize) {
            this.appSize = appSize;
        }

        public void setCurrentCode(int currentCode) {
            this.currentCode = currentCode;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setIsMustUpdate(int isMustUpdate) {
            this.isMustUpdate = isMustUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setUpdateDescA(String updateDescA) {
            this.updateDescA = updateDescA;
        }

        public void setUpdateDescB(String updateDescB) {
            this.updateDescB = updateDescB;
        }

        public void setUpdateHistoryVersion(String updateHistoryVersion) {
            this.updateHistoryVersion = updateHistoryVersion;
        }

        public String getAppSize() {
            return appSize;
        }

        public int getCurrentCode() {
            return currentCode;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        /**
         * Only the value 1 counts as forced; 0, 2 or -1 all return false.
         */
        public boolean isMustUpdate() {
            return isMustUpdate == 1 ? true : false;
        }

        public boolean isUpdate() {
            return isUpdate == 1 ? true : false;
        }

        public int getPlatform() {
            return platform;
        }

        public String getUpdateDescA() {
            return updateDescA;
        }

        public String getUpdateDescB() {
            return updateDescB;
        }

        public String getUpdateHistoryVersion() {
            return updateHistoryVersion;
        }
    }

}
