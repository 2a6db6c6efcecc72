/*
 * Runs the settings screen: it wires each row to one click handler, shows the storage used, both
 * invite numbers, whether a second password is set and a new-version badge, and opens the related
 * screens. Logout takes one of two paths: it finishes at once, or it starts a messaging SDK logout
 * and completes when the matching EventBus event arrives in onEventMainThread. Clearing the cache
 * runs on a worker thread and reports back through a Handler. Eleven or more taps on the user's
 * own invite number open a hidden environment and debug-tool picker.
 */
package com.lorroza.app.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.UpdateService;
import com.lorroza.app.ui.chat.NewMsgNotifySetting;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.ClipboardCopier;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.ListDialog;
import com.lorroza.core.basewidget.MaterialDialog;
import com.yuntongxun.ecdemo.common.preference.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.preference.ECPreferences;
import com.yuntongxun.ecdemo.common.dialog.ProgressDialog;
import com.yuntongxun.ecdemo.ui.ECConnectionHelper;
import com.yuntongxun.ecsdk.ECDevice;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

public class Setting extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "Setting";

    private ImageView backButton;
    private View suggestButton;
    private View aboutButton;
    private View logoutButton;
    private View clearCacheButton;
    private View clearCacheDivider;
    private View anotherPasswordContainer;
    private View postButton;
    private TextView cacheCountText;
    private TextView myInviteNumberText;
    private TextView otherInviteNumberText;
    private TextView anotherPasswordText;
    private View otherInviteNumberIcon;
    private View otherInviteNumberContainer;
    private View versionNewView;

    /**
     * Set only while an SDK logout is pending, so the completion event can dismiss it.
     */
    private ProgressDialog logoutProgressDialog;
    /**
     * Event type posted after either logout path finishes, so other EventBus subscribers can react
     * to the logout.
     */
    public static String LOGOUT_SUCCESS = "logout_success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The SDK logout event runs the rest of the teardown: it closes the progress dialog,
     * uninitialises the SDK, clears the auto-register preference and login info, opens Login and
     * broadcasts LOGOUT_SUCCESS. A "logout" event replays a tap on the logout row. Any other event
     * type is ignored.
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        if ("com.yuntongxun.Lorroza_logout".equals(event.getType())) {
            dismissLogoutDialog();
            ECDevice.unInitial();
            ECPreferences.put(ECPreferenceSettings.SETTINGS_REGIST_AUTO, "", true);
            AppContext.getInstance().cleanLoginInfo();
            startActivity(new Intent(Setting.this, Login.class));
            overridePendingTransition(R.anim.head_in, R.anim.head_out);
            Setting.this.finish();
            EventBus.getDefault().post(new EventMessage(LOGOUT_SUCCESS));
        } else if ("logout".equals(event.getType())) {
            onClick(logoutButton);
        }
    }

    /**
     * Clearing the field means a second completion event finds nothing to dismiss. A dialog that
     * exists but is not showing is left in the field.
     */
    private void dismissLogoutDialog() {
        if (logoutProgressDialog != null && logoutProgressDialog.isShowing()) {
            logoutProgressDialog.dismiss();
            logoutProgressDialog = null;
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.setting_back);
        versionNewView = findViewById(R.id.versionNew);
        suggestButton = findViewById(R.id.setting_suggest);
        aboutButton = findViewById(R.id.setting_about);
        postButton = findViewById(R.id.setting_post);
        logoutButton = findViewById(R.id.setting_logout);
        anotherPasswordContainer = findViewById(R.id.setting_another_password_container);
        anotherPasswordText = (TextView) findViewById(R.id.setting_another_password);
        clearCacheButton = findViewById(R.id.setting_clear_cache);
        clearCacheDivider = findViewById(R.id.clear_cache_divider);
        cacheCountText = (TextView) findViewById(R.id.cache_count);
        myInviteNumberText = (TextView) findViewById(R.id.my_invite_number);
        // A long press copies the user's own invite number. Short taps on the same view feed the
        // hidden counter in onClick.
        ClipboardCopier.create().bindCopyOnLongClick(myInviteNumberText);
        otherInviteNumberText = (TextView) findViewById(R.id.other_invite_number);
        otherInviteNumberIcon = findViewById(R.id.other_invite_number_icon);
        otherInviteNumberContainer = findViewById(R.id.other_invite_number_container);

        backButton.setOnClickListener(this);
        suggestButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        anotherPasswordContainer.setOnClickListener(this);
        postButton.setOnClickListener(this);
        // The notification row has no field and is bound only by its id.
        findViewById(R.id.setting_notify).setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);
        otherInviteNumberContainer.setOnClickListener(this);
        myInviteNumberText.setOnClickListener(this);
    }

    /**
     * Refreshes values that other screens can change while this one is paused, so they are current
     * each time it returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String otherInviteNumberStr = AppContext.getInstance().getProperty("user.inviteenumber");
        // Once an inviter's number is stored, it is shown and the container stops responding to
        // taps, so InviteNumber cannot be opened again. Without one, the icon shows and a tap
        // opens InviteNumber.
        if (!StringUtils.isEmpty(otherInviteNumberStr)) {
            otherInviteNumberText.setText(otherInviteNumberStr);
            otherInviteNumberIcon.setVisibility(View.INVISIBLE);
            otherInviteNumberText.setVisibility(View.VISIBLE);
            otherInviteNumberContainer.setClickable(false);
        } else {
            otherInviteNumberIcon.setVisibility(View.VISIBLE);
            otherInviteNumberText.setVisibility(View.GONE);
            otherInviteNumberContainer.setClickable(true);
        }
        // The clear-cache row and its divider appear only while the "clear_cache" property is
        // non-empty.
        if (StringUtils.isEmpty(AppContext.getInstance().getProperty("clear_cache"))){
            clearCacheButton.setVisibility(View.GONE);
            clearCacheDivider.setVisibility(View.GONE);
        } else {
            clearCacheButton.setVisibility(View.VISIBLE);
            clearCacheDivider.setVisibility(View.VISIBLE);
        }
        // Shows the "not set" or "set" label based only on whether "user.passWord" holds a value.
        // The value itself is never displayed.
        anotherPasswordText.setText(StringUtils.isEmpty(AppContext.getInstance().getProperty("user.passWord")) ? "未设置" : "已设置");
    }

    // 初始化数据
    @Override
    public void initData() {
        // Total storage is the files dir plus the cache dir, plus the app cache path when
        // AppContext.isMethodsCompat passes for the FROYO level.
        String cacheCount = "0KB";
        File cacheDir = this.getCacheDir();
        long sumCache = 0;
        sumCache += getDirSize(this.getFilesDir());
        sumCache += getDirSize(cacheDir);
        if(AppContext.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)){
            sumCache += getDirSize(new File(AppContext.getInstance().getCachePath()));
        }
        // A zero total keeps the "0KB" label, because formatFileSize(0) would print ".00B".
        if(sumCache > 0){
            cacheCount = formatFileSize(sumCache);
        }
        cacheCountText.setText(cacheCount);
        myInviteNumberText.setText(AppContext.getInstance().getProperty("user.invitenumber"));

        // The last update check is stored as JSON. The badge shows only when the update flag is
        // set and the server's version code is higher than the installed one. A parse failure is
        // logged and the badge is left as laid out.
        String json = AppContext.getInstance().getProperty("cache_update_info");
        if(!StringUtils.isEmpty(json)) {
            try {
                UpdateService.UpdateInfo updateInfo = GsonUtils.toCommonBean(json, UpdateService.UpdateInfo.class).getResult();
                if(updateInfo.isUpdate() && updateInfo.getCurrentCode() > DeviceUtils.getVersionCode()){
                    versionNewView.setVisibility(View.VISIBLE);
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts taps on the user's own invite number. Taps one through ten only raise it to 10, so
     * every tap from the eleventh on opens the environment picker. Nothing resets it while this
     * activity lives.
     */
    int clickCount = 0;

    @Override
    public void onClick(View view) {
        // Only the post-row case assigns this.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.setting_notify:
                startActivity(new Intent(this, NewMsgNotifySetting.class));
                break;
            case R.id.setting_another_password_container:
                startActivity(new Intent(this, AnotherPassword.class));
                break;
            case R.id.my_invite_number:
                if (clickCount < 10) {
                    clickCount++;
                    break;
                } else {
                    // The stored environment index defaults to 0 and picks the dialog title. The
                    // list holds four environment entries, then a final entry for the debug tool.
                    int index = (int) AppContext.getInstance().getProperty("CurrentUrl", 0);
                    final String[] urls = {"线上", "测试1", "测试2", "开发", "数据调试工具"};
                    final ListDialog dialog = new ListDialog(this, urls);
                    dialog.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
                        @Override
                        public void onDialogItemClick(DialogInterface dialog, int which) {
                            // The final entry does not switch environments. It asks for a text,
                            // and only a matching text creates the window tool (if it is not open
                            // yet), shows it and closes the prompt. Any other text leaves the
                            // prompt open.
                            if(which == urls.length - 1){
                                final MaterialDialog confirmDialog = new MaterialDialog(Setting.this);
                                final EditText text = new EditText(Setting.this);
                                text.setHint("功能编写者拼音");
                                confirmDialog.setContentView(text);
                                confirmDialog.setCancelable(true);
                                confirmDialog.setCanceledOnTouchOutside(true);
                                confirmDialog.setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        if (text.getText().toString().equals("chenmo")) {
                                            if(!AppContext.isToolOpen) {
                                                AppContext.getInstance().createWindowTool();
                                            }
                                            AppContext.getInstance().showWindowTool();
                                            confirmDialog.dismiss();
                                        }

                                    }
                                });
                                confirmDialog.show();
                            } else {
                                // Any other entry stores its index under "CurrentUrl". The toast
                                // names the chosen environment and asks the user to restart.
                                AppContext.getInstance().setProperty("CurrentUrl", which);
                                AppNavigator.showToast("环境已切换到" + urls[which] + ",请重启");
                            }
                        }
                    });
                    dialog.setTitle("当前环境:" + urls[index]);
                    dialog.show();
                }
                break;
            case R.id.other_invite_number_container:
                startActivity(new Intent(this, InviteNumber.class));
                break;
            case R.id.setting_suggest:
                startActivity(new Intent(this, Suggest.class));
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, About.class));
                // Besides opening About, it posts a "remind_tag" event to EventBus subscribers.
                EventBus.getDefault().post(new EventMessage("remind_tag"));
                break;
            case R.id.setting_clear_cache:
                clearAppCache();
                break;
            case R.id.setting_post:
                    // Browser receives its title and URL from string resources through the
                    // "browser_title" and "browser_url" extras.
                    intent = new Intent(this, Browser.class);
                    String title = getResources().getString(R.string.post_title);
                    String url = getResources().getString(R.string.post_url);
                    intent.putExtra("browser_title", title);
                    intent.putExtra("browser_url", url);
                    startActivity(intent);
                break;
            case R.id.setting_logout:
                // Without an auto-register account or a connected messaging session, logout is
                // done locally at once. Otherwise it finishes when the
                // "com.yuntongxun.Lorroza_logout" event arrives.
                if (StringUtils.isEmpty(Main.getAutoRegistAccount()) || ECConnectionHelper.getConnectState() != ECDevice.ECConnectState.CONNECT_SUCCESS) {
                    AppContext.getInstance().cleanLoginInfo();
                    ECPreferences.put(ECPreferenceSettings.SETTINGS_REGIST_AUTO, "", true);
                    startActivity(new Intent(Setting.this, Login.class));
                    overridePendingTransition(R.anim.head_in, R.anim.head_out);
                    Setting.this.finish();
                    EventBus.getDefault().post(new EventMessage(LOGOUT_SUCCESS));
                } else {
                    // Kept in a field so that onEventMainThread can dismiss it when the SDK logout
                    // completes.
                    logoutProgressDialog = new ProgressDialog(this, R.string.posting_logout);
                    logoutProgressDialog.show();
                    ECConnectionHelper.logout();
                }
            default:
                break;
        }
    }

    /**
     * Runs AppContext.clearAppCache on a new thread and sends 1 (success) or -1 (exception) to a
     * Handler. The Handler is created here, so it is bound to the looper of the calling thread. It
     * shows a toast and, on success, resets the size label to "0KB". The clear-cache row's
     * visibility is not changed.
     */
    public void clearAppCache() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(Setting.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
                    cacheCountText.setText("0KB");
                } else {
                    Toast.makeText(Setting.this, "缓存清除失败", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    AppContext.getInstance().clearAppCache();
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Sums sizes recursively. A null argument, a plain file or a directory that cannot be listed
     * returns 0. Each subdirectory adds its own length() plus its contents. Example: files of 100
     * and 200 bytes plus a subdirectory of length 4096 holding a 50-byte file give 100+200+4096+50
     * = 4446.
     */
    public static long getDirSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList == null) {
                return size;
            }
            for (File f : fileList) {
                if (f.isFile()) {
                    size += f.length();
                } else if (f.isDirectory()) {
                    size = size + f.length() + getDirSize(f);
                }
            }
        }
        return size;
    }

    /**
     * Picks the unit by the thresholds 1024, 1024² and 1024³, and formats with two decimals and no
     * forced leading zero. Examples: 500 gives "500.00B", 1536 gives 1536/1024 = 1.5, shown as
     * "1.50KB", and 3221225472 gives "3.00G".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

}
