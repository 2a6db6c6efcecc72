/*
 * Contract for a screen controller. It covers setting up views and data, showing or hiding a
 * progress dialog, and checking whether the activity is destroyed. It also covers opening other
 * activities, with an optional Bundle and request code, and creating and reading its BaseModel.
 */
package com.lorroza.core.coreinterfae;

import android.app.Activity;
import android.os.Bundle;

import com.lorroza.core.basedatatype.BaseModel;

public interface IController {

    /**
     * 初始化视图
     */
    void initView();

    /**
     * 初始化数据
     */
    public void initData();

    /**
     * 显示进度框
     */
    void showProgressDialog();

    /**
     * 隐藏进度框
     */
    void hideProgressDialog();

    /**
     * 是否已经被销毁
     * @return
     */
    boolean isActivityDestroyed();

    /**
     * 跳转Activity
     *
     * @param intentClass
     */
    void toActivity(Class<? extends Activity> intentClass);

    /**
     * 跳转Activity
     *
     * @param intentClass
     */
    void toActivity(Class<? extends Activity> intentClass, Bundle bundle);

    /**
     * 跳转Activity
     *
     * @param intentClass
     */
    void toActivityForResult(Class<? extends Activity> intentClass, int requestCode);

    /**
     * 跳转Activity
     *
     * @param intentClass
     */
    void toActivityForResult(Class<? extends Activity> intentClass, Bundle bundle,
                             int requestCode);

    /**
     * 初始化Model
     * @return
     */
    BaseModel initModel();

    BaseModel getModel();
}
