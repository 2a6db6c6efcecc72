package com.yuntongxun.ecdemo;

import android.app.Activity;
import android.content.Context;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecdemo.ui.ECConnectionHelper;

/**
 * IM应用基类: the screens the IM code opens come from the app through these hooks.
 */
public abstract class ECApplication extends BaseAppContext {

    public abstract Class<? extends Activity> getChatActivity();

    public abstract Class<? extends Activity> getMainActivity();

    public abstract Class<? extends Activity> getDynamicMessageActivity();

    public abstract Class<? extends Activity> getGroupMessageActivity();

    public abstract void startActivityDetail(Context context, int activityId, int batchId);

    /**
     * 初始化IM SDK
     */
    protected void initEcApplication() {
        ECConnectionHelper.init(this);
    }
}
