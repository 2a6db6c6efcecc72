/*
 * Registers a data.send handler on the JavaScript bridge. It lets page script push data into the
 * app according to its type: a bound phone number or the content of the activity detail.
 */
package com.lorroza.app.javascript;

import com.lorroza.app.AppContext;
import com.lorroza.app.common.JavascriptBridge;
import com.lorroza.app.ui.activity.ActivityDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class JSData extends JavascriptBridge.Method {

    ActivityDetail activity;

    public JSData(ActivityDetail activity) {
        this.activity = activity;
        methods.put("data.send", new send());
    }


    public class send implements JavascriptBridge.Function {

        @Override
        public String execute(JSONObject args) {
            if (args != null) {
                try {
                    JSONObject data = args.getJSONObject("data");
                    String type = data.getString("type");
                    // bindPhone saves the phone as the user.phone property, and activity hands the
                    // whole data object, as a JSON string, to the detail screen. Other types are
                    // ignored, and a missing key ends in a printed JSONException.
                    if (type.equals("bindPhone")) {
                        String phone = data.getString("phone");
                        AppContext.getInstance().setProperty("user.phone", phone);
                    } else if (type.equals("activity")) {
                        activity.setDetailCatch(data.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

}
