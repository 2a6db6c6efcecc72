package com.lorroza.app;

import com.lorroza.app.bean.User;
import com.lorroza.core.AppException;

/**
 * Logs a user in for a test the way the Login screen does: AppContext.loginVerify (the app's own
 * login call, password sent as its MD5) and, on code 200, AppContext.saveLoginInfo. Start the backend
 * first (AppHost.startBackend()). The backend seeds 13800000001..3 with the password "123456".
 */
public class TestLogin {
    public static final String PASSWORD = "123456";

    /** Logs in a seeded user with the seed password. */
    public static User login(String phone) throws AppException {
        return login(phone, PASSWORD);
    }

    /** Logs in with the given name and password; fails with the server's message on another code. */
    public static User login(String phone, String password) throws AppException {
        AppContext app = AppContext.getInstance();
        User user = app.loginVerify(phone, password);
        if (user.getCode() != 200) {
            throw new IllegalStateException("login failed: " + user.getMessage());
        }
        app.saveLoginInfo(user);
        return user;
    }
}
