package com.lorroza.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorroza.core.baseutils.StringUtils;

public class Login$ThirdLoginReceiver extends BroadcastReceiver {
    final Login login;

    public Login$ThirdLoginReceiver(Login login) {
        super();
        this.login = login;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.login.hideProgressDialog();
        if (intent.getBooleanExtra("success", false)) {
            Intent intent2 = new Intent();
            intent2.putExtra("result", true);
            this.login.setResult(-1, intent2);
            this.login.finish();
            this.login.overridePendingTransition(2130968587, 2130968585);
            return;
        }
        String message = intent.getStringExtra("message");
        if (!StringUtils.isEmpty(message)) {
            Toast.makeText(this.login.appContext, message, 0).show();
        }
    }
}
