// Stand-in for loopj android-async-http RequestHandle.
package com.loopj.android.http;

import java.util.concurrent.Future;

public class RequestHandle {

    volatile boolean finished;
    volatile boolean cancelled;
    Future<?> future;

    /** True once the response has been read (before its callback runs) or after cancel. */
    public boolean isFinished() {
        return finished || cancelled;
    }

    void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }
}
