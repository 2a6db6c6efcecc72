/*
 * Swipe-back base activity that runs work on a background thread and delivers its result on the
 * main thread. A subclass first registers an AsyncTaskInterface with setTaskInterface. Each
 * sendMessage call then starts a new thread whose runnable calls doInBackGroud with the request
 * code and parameters. The Message it returns goes to a main-looper handler, which passes it to
 * onPostExecute.
 */
package com.lorroza.app.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorroza.app.AppContext;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.basecomponent.SwipeBackActivity;

public class BaseSwapBackActivity extends SwipeBackActivity
{
 private boolean enabled = true;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mApplication = (AppContext) getApplication();
    }

    protected  AsyncTaskInterface taskInterface;
    public AppContext mApplication;
    public void setTaskInterface(AsyncTaskInterface taskInterface)
    {
        this.taskInterface = taskInterface;
    }
    Handler handler = new SwapBackTaskHandler(this);
    public void sendMessage(final int what,final String... parms)
    {
        // Calling this before setTaskInterface fails at once with a RuntimeException on the
        // caller's thread, rather than later on the worker thread.
        if (taskInterface == null)
        {
            throw  new RuntimeException("\u63a5\u53e3\u672a\u521d\u59cb\u5316");
        }
        // Each call starts its own thread and nothing is pooled, so concurrent calls run in
        // parallel and their results reach onPostExecute in the order they finish.
        Thread thread = new Thread(new SwapBackTaskRunnable(this,what,parms));
        thread.start();
    }

    /** Hands the message that the background task returned to the task interface, on the main thread. */
    static class SwapBackTaskHandler extends Handler
    {
        final BaseSwapBackActivity activity;

        SwapBackTaskHandler(BaseSwapBackActivity activity)
        {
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

    /** Runs the task interface's background work and posts its message to the handler. */
    static class SwapBackTaskRunnable implements Runnable
    {
        final BaseSwapBackActivity activity;
        final int what;
        final String[] params;

        SwapBackTaskRunnable(BaseSwapBackActivity activity, int what, String... params)
        {
            this.activity = activity;
            this.what = what;
            this.params = params;
        }

        @Override
        public void run()
        {
            // The what passed in is only input to the task; the Message returned decides what
            // onPostExecute receives.
            Message msg = activity.taskInterface.doInBackGroud(what, params);
            activity.handler.sendMessage(msg);
        }
    }
}
