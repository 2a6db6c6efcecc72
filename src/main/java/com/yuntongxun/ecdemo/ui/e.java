package com.yuntongxun.ecdemo.ui;

import android.content.Context;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * IM连接 (a = connect, c = connection state), handing on to ECConnectionHelper.
 */
public class e {

    public static void a(Context context, ECInitParams.LoginMode mode) {
        ECConnectionHelper.connect(context, mode);
    }

    public static ECDevice.ECConnectState c() {
        return ECConnectionHelper.getConnectState();
    }
}
