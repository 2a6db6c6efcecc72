/*
 * Base activity that stays registered on the default EventBus from onCreate to onDestroy and
 * throttles screen launches. Every launch, startActivity included, reaches the
 * startActivityForResult override. While this activity is in front, that override lets one launch
 * through and then holds the lock until onResume or unLockClick frees it. Subclasses receive
 * dispatched events by overriding onEventMainThread.
 */
package com.lorroza.core.basecomponent;

import android.content.Intent;
import android.os.Bundle;

import com.lorroza.core.basedatatype.EventMessage;

import de.greenrobot.event.EventBus;

/**
 * Activity 的基类：可右滑返回，接收 EventBus 分发的事件，并防止连续点击重复打开界面
 */
public class BaseActivity extends SwipeBackActivity {

    /**
     * true 时可以打开新界面；打开后置为 false，回到本界面（onResume）或调用 unLockClick() 后恢复
     */
    private boolean clickLock = true;

    /**
     * 界面在前台；锁只拦截前台界面的重复点击，后台收到事件后打开的界面照常打开
     */
    private boolean inFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Balanced by the unregister in onDestroy; without that call the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inFront = true;
        // Coming back to the front frees the lock, so the next launch from this screen goes
        // through.
        unLockClick();
    }

    @Override
    protected void onPause() {
        // Cleared before super, so launches started while in the background, for example from an
        // event, are never blocked.
        inFront = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 是否可以打开新界面（锁空闲）
     */
    public boolean isClickLocked() {
        return clickLock;
    }

    /**
     * 占用锁，之后打开界面的请求被忽略
     */
    public void lockClick() {
        clickLock = false;
    }

    /**
     * 释放锁
     */
    public void unLockClick() {
        clickLock = true;
    }

    /**
     * startActivity 也经过这里。在前台且锁被占用时忽略本次打开
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Example: in front with the lock free, the first tap locks and launches, and a second tap
        // before onResume is dropped. When not in front the launch always proceeds, but it still
        // takes the lock.
        if (!inFront || isClickLocked()) {
            lockClick();
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 接收到分发的事件
     *
     * @param event 事件
     */
    public void onEventMainThread(EventMessage event) {
    }
}
