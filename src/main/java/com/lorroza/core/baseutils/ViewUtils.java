package com.lorroza.core.baseutils;

import android.view.View;

/**
 * 控件显示/隐藏工具
 */
public class ViewUtils {

    /**
     * gone 为 true 时设为 GONE，否则设为 VISIBLE
     */
    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * invisible 为 true 时设为 INVISIBLE，否则设为 VISIBLE
     */
    public static void setInvisible(View view, boolean invisible) {
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }
}
