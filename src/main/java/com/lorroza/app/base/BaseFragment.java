/*
 * Fragment base that holds an AsyncTaskInterface and runs numbered tasks, each on its own new
 * thread. setTaskInterface must be called before startTask, which otherwise throws.
 */
package com.lorroza.app.base;

import android.os.Handler;

import com.lorroza.app.common.AsyncTaskInterface;

public class BaseFragment extends com.lorroza.core.basecomponent.BaseFragment
{
    protected final String tag = getClass().getSimpleName();

    protected AsyncTaskInterface taskInterface;

    Handler handler = new FragmentHandler(this);

    public void setTaskInterface(AsyncTaskInterface taskInterface)
    {
        this.taskInterface = taskInterface;
    }

    public void startTask(int taskId, String... params) {
        if (taskInterface == null) {
            throw new RuntimeException("接口未初始化");
        }

        // Each call starts a separate thread, so tasks are not queued and may overlap.
        new Thread(new FetchRunnable(this, taskId, params)).start();
    }


}
