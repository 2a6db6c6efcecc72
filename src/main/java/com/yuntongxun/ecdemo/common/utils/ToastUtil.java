/*
 * Shows a toast with the string resource resId through BaseAppContext.
 */
package com.yuntongxun.ecdemo.common.utils;

import com.lorroza.core.BaseAppContext;

/**
 * IM提示
 */
public class ToastUtil {

    public static void show(int resId) {
        BaseAppContext.showToast(resId);
    }
}
