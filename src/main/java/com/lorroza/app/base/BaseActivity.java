/*
 * Runs caller-supplied work on a new thread and hands the result back through a Handler, inside a
 * deprecated subclass of the core BaseActivity. setTaskInterface must be called before
 * sendMessage, which otherwise throws. Each sendMessage starts one thread that calls doInBackGroud
 * and posts any non-null Message it returns. While the activity is alive, the handler lets
 * onPostExecute consume the message first and hides the progress dialog on both branches; after
 * the activity is destroyed, messages are ignored.
 */
package com.lorroza.app.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorroza.app.AppContext;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;

@Deprecated
public class BaseActivity extends com.lorroza.core.basecomponent.BaseActivity {

    protected AsyncTaskInterface taskInterface;

    public AppContext mApplication;

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * activity.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isActivityDestroyed()) {
                if (taskInterface != null && taskInterface.onPostExecute(msg)) {
                    hideProgressDialog();
                } else {
                    // A what of -1 requires obj to be an AppException, or the cast fails.
                    if (msg.what == -1) {
                        ((AppException) msg.obj).makeToast(BaseActivity.this);
                    }
                    hideProgressDialog();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mApplication = (AppContext) getApplication();
    }

    private class SendTask implements Runnable {

        private int taskCode;

        private String[] params;

        public SendTask(int taskCode, String... params) {
            this.taskCode = taskCode;
            this.params = params;
        }

        @Override
        public void run() {
            Message msg = taskInterface.doInBackGroud(taskCode, params);
            if (msg != null) {
                messageHandler.sendMessage(msg);
            }
        }

    }

    public void setTaskInterface(AsyncTaskInterface taskInterface) {
        this.taskInterface = taskInterface;
    }

    public void sendMessage(int type, String... params) {
        if (taskInterface == null) {
            throw new RuntimeException("接口未初始化");
        }
        new Thread(new SendTask(type, params)).start();
    }
}
