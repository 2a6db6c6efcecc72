/*
 * Registers user.get, which returns the user info string from AppContext, and user.login, which
 * opens the login screen for a result.
 */
package com.lorroza.app.javascript;

import android.app.Activity;
import android.os.Handler;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.common.JavascriptBridge;

import org.json.JSONObject;

public class JSUser extends JavascriptBridge.Method {
    Activity activity;

    public JSUser(Activity activity) {
        this.activity = activity;
        methods.put("user.get", new get());
        methods.put("user.login", new login());
    }


    public class login implements JavascriptBridge.Function {

        @Override
        public String execute(JSONObject args) {
            // Handler() binds to the looper of the thread that calls execute, so the login screen
            // opens when that thread's queue runs the post; request code 1000 identifies the
            // result.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppNavigator.startLoginForResult(activity, 1000);
                }
            });
            return null;
        }
    }

    public class get implements JavascriptBridge.Function {

        @Override
        public String execute(JSONObject args) {
            boolean b = activity.getApplication() instanceof AppContext;
            if (b) {
                return ((AppContext) activity.getApplication()).getUserInfo();
            }
            // When the application object is not an AppContext, an empty string is returned
            // instead of null.
            return "";
        }
    }

}
