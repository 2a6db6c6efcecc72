/*
 * Root activity that adds itself to the AppManager stack in onCreate and removes itself in
 * onDestroy. It builds its model through the overridable initModel and lets the model read the
 * launching Intent. It also provides the IController helpers: analytics events, a lazily built
 * loading dialog, a destroyed flag and navigation shortcuts that wrap an optional Bundle into an
 * explicit Intent.
 */
package com.lorroza.core.basecomponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorroza.core.AppManager;
import com.lorroza.core.basedatatype.BaseModel;
import com.lorroza.core.basewidget.LoadingDialog;
import com.lorroza.core.coreinterfae.IController;

import java.util.Map;

/**
 * Activity 的根基类：统计事件、界面栈登记、进度框、模型（含 Intent 参数）和界面跳转
 */
public class UmengActivity extends FragmentActivity implements IController {

    private LoadingDialog progressDialog;
    private BaseModel model;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // initModel runs inside super.onCreate, so a subclass override cannot rely on fields the
        // subclass assigns after calling super.onCreate. A null return makes the next line throw.
        model = initModel();
        model.readIntentExtra(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Set before leaving the stack, so isActivityDestroyed already reports true while the rest
        // of teardown runs.
        destroyed = true;
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 统计事件
     */
    public void umengEvent(String eventId) {
        com.umeng.analytics.MobclickAgent.onEvent(this, eventId);
    }

    /**
     * 带属性的统计事件；统计服务不带属性，只记录事件
     */
    public void umengEvent(String eventId, Map<String, String> attributes) {
        com.umeng.analytics.MobclickAgent.onEvent(this, eventId);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public BaseModel initModel() {
        return new BaseModel(this, this);
    }

    @Override
    public BaseModel getModel() {
        return model;
    }

    @Override
    public void showProgressDialog() {
        // 界面已关闭等原因导致的异常直接忽略
        try {
            // Built once and reused across calls until hideProgressDialog drops it.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this).builder();
            }
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Dropping the reference makes the next showProgressDialog build a fresh dialog
                // instead of reshowing this one.
                progressDialog = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isActivityDestroyed() {
        return destroyed;
    }

    @Override
    public void toActivity(Class<? extends Activity> cls) {
        // Delegates with a null bundle, which adds no extras to the Intent.
        toActivity(cls, null);
    }

    @Override
    public void toActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // startActivity ends up in startActivityForResult, so a subclass override such as
        // BaseActivity's click lock also applies here.
        startActivity(intent);
    }

    @Override
    public void toActivityForResult(Class<? extends Activity> cls, int requestCode) {
        toActivityForResult(cls, null, requestCode);
    }

    @Override
    public void toActivityForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // requestCode comes back in onActivityResult of this activity when the started screen
        // finishes.
        startActivityForResult(intent, requestCode);
    }
}
