package com.yuntongxun.ecdemo.common.utils;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecdemo.ui.ECConnectionHelper;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * IM SDK state: 0 until the SDK is initialised, then 1.
 */
public class SdkHelper {

    public static int getState() {
        return ECDevice.isInitialized() ? 1 : 0;
    }

    public static void init() {
        ECConnectionHelper.init(BaseAppContext.getInstance());
    }
}
