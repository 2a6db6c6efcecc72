// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk.platformtools): runs work on one background thread.
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;

public class ECHandlerHelper {
    private Handler handler;

    public synchronized Handler getTheadHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ECHandlerHelper");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public void postRunnOnThead(Runnable runnable) {
        getTheadHandler().post(runnable);
    }
}
