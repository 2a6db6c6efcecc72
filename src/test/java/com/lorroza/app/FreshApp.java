package com.lorroza.app;

import com.lorroza.core.AppConfig;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application but keeps static fields; AppConfig keeps the
 * preferences of the first test's application, and with them its login and caches. Call
 * {@link #reset()} before a test's application is used so that the app reads its own preferences.
 */
public class FreshApp {
    public static void reset() throws Exception {
        Field f = AppConfig.class.getDeclaredField("appConfig");
        f.setAccessible(true);
        f.set(null, null);
        AppContext.getInstance().initLoginInfo();
    }
}
