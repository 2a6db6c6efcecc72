/*
 * Screen for entering the referrer's invite code. The top bar's right button first validates the
 * code with checkInviteCode and then shows a confirmation dialog. Confirming shows a progress
 * dialog and submits the logged-in user's id and the trimmed code through ActivityApi, with an
 * InviteCallback.
 */
package com.lorroza.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.CommonTopLayout;

/**
 * 邀请码
 */
public class InviteNumber extends BaseActivity {

    private final int mode = 1;
    EditText inviteEdit = null;
    private CommonTopLayout topLayout = null;
    /**
     * Confirmation prefix text, read from resources on first use and cached for later dialogs.
     */
    private String messagePrefix = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_number);
        initView();
    }

    @Override
    public void initView() {
        inviteEdit = (EditText) findViewById(R.id.aty_invite_edit);
        topLayout = (CommonTopLayout) findViewById(R.id.top_layout);
        topLayout.setTitle("推荐人邀请码");
        topLayout.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInviteCode()) {
                    // 弹窗显示
                    showConfirmDialog(inviteEdit.getText().toString()).show();
                }

            }
        });

    }

    /* 邀请码相关 */
    /**
     * 显示确认菜单
     */
    final AlertDialog showConfirmDialog(String number) {
        // Cancel has no listener, and setCancelable(true) lets the dialog be dismissed without
        // choosing either button.
        AlertDialog alertDialog = new AlertDialog(this).builder().setTitle("").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // The code is read again from the field here rather than taken from number, and it
                // is trimmed. The dialog text may therefore show spaces that the request does not
                // send.
                ActivityApi.submitInviteCode(AppContext.getInstance().getLoginUid(),
                        inviteEdit.getText().toString().trim(),
                        new InviteCallback(this));
            }
        }).setNegativeButton("取消", null).setCancelable(true);
        if (messagePrefix == null) {
            messagePrefix = getResources().getString(R.string.inviocde_confirm_prefix);
        }
        alertDialog.setMsg(messagePrefix + number + "?");
        return alertDialog;
    }


    /**
     * Returns true only for a trimmed code of exactly 6 letters that differs from the user's
     * own invite code. It shows a toast for each failure.
     */
    final boolean checkInviteCode() {
        String inviteCode = inviteEdit.getText().toString().trim();
        mApplication.getLoginInfo().getInviteCode();
        boolean result = false;
        // For example, " AbCdEf " passes after trimming, while "abc12" and "abcdefg" are rejected.
        if (!inviteCode.matches("[a-zA-Z]{6}")) {
            Toast.makeText(this, "邀请码只能为6位纯字母", Toast.LENGTH_SHORT).show();
        } else if (inviteCode.toLowerCase().equals(mApplication.getLoginInfo().getInviteCode())) {
            Toast.makeText(this, "推荐人不能为自己", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }
}
