/*
 * Logs milliseconds elapsed since the last start or stop; the static start time is shared by all
 * callers and reset on each stop.
 */
package com.lorroza.core.baseutils;

import java.util.Date;

public class Monitor {

    private static long startTime;

    public static void startMonitor() {
        Date startDate = new Date();
        startTime = startDate.getTime();
    }

    public static void stopMonitor() {
        Date startDate = new Date();
        long stopTime = startDate.getTime();
        Log.i("costd", stopTime - startTime + "毫秒");
        startTime = stopTime;
    }
}
