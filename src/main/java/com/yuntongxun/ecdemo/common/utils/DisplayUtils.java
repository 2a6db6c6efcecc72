/*
 * Converts dip to pixels by screen density, rounded: 3 dip at density 2.75 gives 8.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.content.Context;

/**
 * dip 转 px
 */
public class DisplayUtils {

    public static int dipToPx(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
