/*
 * Contract for a model: reads the launching activity's Intent extras and posts an internal
 * runnable.
 */
package com.lorroza.core.coreinterfae;

import android.content.Intent;

public interface IModel {

    void postInnerRunnable();

    /**
     * 读取activity传递过来的参数
     *
     * @param getIntent
     */
    void readIntentExtra(Intent getIntent);
}
