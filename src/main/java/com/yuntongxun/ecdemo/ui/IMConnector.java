/*
 * Static pass-through to ECConnectionHelper for connecting and reading the connection state; it
 * keeps no state of its own.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * IM连接 (connect, connection state), handing on to ECConnectionHelper.
 */
public class IMConnector {

    public static void connect(Context context, ECInitParams.LoginMode mode) {
        ECConnectionHelper.connect(context, mode);
    }

    public static ECDevice.ECConnectState getConnectState() {
        return ECConnectionHelper.getConnectState();
    }
}
