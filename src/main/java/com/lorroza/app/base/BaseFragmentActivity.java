/*
 * Base activity that stores the application as AppContext in onCreate and routes task results to a
 * registered AsyncTaskInterface. A subclass registers the interface with setTaskInterface.
 * Messages that reach the handler are then passed to its onPostExecute on the main thread, and are
 * dropped while no interface is set.
 */
package com.lorroza.app.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorroza.app.AppContext;
import com.lorroza.app.common.AsyncTaskInterface;

public class BaseFragmentActivity extends com.lorroza.core.basecomponent.BaseFragmentActivity
{
    /**
     * Null until onCreate runs; the cast assumes the application class is AppContext.
     */
    public AppContext appContext;


    //成功
    public static final int TASK_SUCCESS = 1000;
    //失败
    public static final int TASK_ERROR = 0;
    //异常
    public static final int TASK_EXCEPTION = -1;

    /**
     * Extra success codes follow TASK_SUCCESS: 1001, 1002 and 1003, so one activity can tell
     * several successful results apart.
     */
    public static final int TASK_SUCCESS_2 = TASK_SUCCESS +1;

    public static final int TASK_SUCCESS_3 = TASK_SUCCESS +2;

    public static final int TASK_SUCCESS_4 = TASK_SUCCESS +3;

    public static final String FRAGMENT_NAMES_ARRAY = "fragment_names_array";
    public static final String FRAGMENT_CURRENT_POSITION = "current_position";
    protected  AsyncTaskInterface taskInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
    }
    private Handler handler = new FragmentTaskHandler(this);
    public void setTaskInterface(AsyncTaskInterface taskInterface)
    {
        this.taskInterface = taskInterface;
    }

    /** Hands a task's message to the task interface, on the main thread. */
    static class FragmentTaskHandler extends Handler
    {
        final BaseFragmentActivity activity;

        FragmentTaskHandler(BaseFragmentActivity activity)
        {
            // Bound to the main looper, so onPostExecute runs on the UI thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (activity.taskInterface != null)
                activity.taskInterface.onPostExecute(msg);
        }
    }
}
