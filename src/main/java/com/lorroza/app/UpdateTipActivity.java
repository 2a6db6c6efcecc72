/*
 * Shows the details of a pending update in a full-window screen and turns the user's choice into
 * an option sent back to UpdateService. onCreate binds the views, reads the UpdateInfo passed as
 * the "data" extra and fills in the text and buttons. The positive button installs (1) when the
 * APK for the new code already exists and otherwise downloads (3). For a forced update the screen
 * stays open after those choices, back is ignored, and the negative button exits the app.
 * Otherwise the negative button records the code as skipped and stops the service (2).
 */
package com.lorroza.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;

import java.util.Date;

public class UpdateTipActivity extends Activity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tips)
    TextView tips;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.message_content_root)
    ScrollView messageContentRoot;
    @Bind(R.id.btn_n)
    TextView btnN;
    @Bind(R.id.btn_p)
    TextView btnP;
    UpdateService.UpdateInfo updateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_update_tip);
        ButterKnife.bind(this);
        // Widens the window to fill the screen in both directions after the content is set.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The "data" extra must be present, since showUpdateInfo dereferences updateInfo
        // immediately.
        updateInfo = (UpdateService.UpdateInfo) getIntent().getSerializableExtra("data");
        showUpdateInfo();

    }

    private void showUpdateInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("版本：V" + updateInfo.getCurrentVersion());
        sb.append("    大小：" + updateInfo.getAppSize());
        sb.append("\n");
        // modifyDate is read as epoch milliseconds.
        sb.append("时间：" + TimeUtils.getDateStr(new Date(updateInfo.getModifyDate()), "yyyy-MM-dd HH:mm"));
        sb.append("\n");
        if (!StringUtils.isEmpty(updateInfo.getUpdateDescA())) {
            sb.append(updateInfo.getUpdateDescA());
        }
        if (!StringUtils.isEmpty(updateInfo.getUpdateDescB())) {
            sb.append("\n");
            sb.append(updateInfo.getUpdateDescB());
        }
        message.setText(sb.toString());
        // The file check runs when the screen is built, so the button's action matches the file
        // state at that moment.
        if (isApkDownloaded()) {
            btnP.setText("安装");
            btnP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startUpdateService(1);
                    if (!updateInfo.isMustUpdate()) {
                        finish();
                        overridePendingTransition(R.anim.anim_not_change, R.anim.anim_not_change);
                    }
                }
            });
        } else {
            btnP.setText("下载");
            btnP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startUpdateService(3);
                    if (!updateInfo.isMustUpdate()) {
                        finish();
                        overridePendingTransition(R.anim.anim_not_change, R.anim.anim_not_change);
                    }
                }
            });
        }
        // A forced update offers only exiting the app. Otherwise skipping stores this code as
        // "jump", which later background checks compare against.
        if (updateInfo.isMustUpdate()) {
            btnN.setText("退出");
            btnN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    AppNavigator.getAppManager().AppExit(UpdateTipActivity.this);
                }
            });
        } else {
            btnN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppContext.getInstance().setProperty("jump", updateInfo.getCurrentCode());//记录最新不用更新的版本号
                    startUpdateService(2);
                    finish();
                    overridePendingTransition(R.anim.anim_not_change, R.anim.anim_not_change);

                }
            });
        }

        // With no downloaded file and no forced update, the tips text is left as the layout set
        // it.
        if (isApkDownloaded()) {
            tips.setText("不耗流量，一键立即安装");
        } else if (updateInfo.isMustUpdate()) {
            tips.setText("为保证使用正常，请更新到最新版本");
        }
    }

    private boolean isApkDownloaded() {
        return updateInfo.apkFile().exists();
    }

    /**
     * The option goes in the "data" extra that UpdateService.onStartCommand switches on.
     */
    private void startUpdateService(int option) {
        Intent updateService = new Intent(UpdateTipActivity.this, UpdateService.class);
        updateService.putExtra("data", option);
        startService(updateService);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only closes the screen when the update is
        // not forced.
        if (!updateInfo.isMustUpdate()) {
            finish();
            overridePendingTransition(R.anim.anim_not_change, R.anim.anim_not_change);
        }
    }
}
