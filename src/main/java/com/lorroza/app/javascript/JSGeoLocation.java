/*
 * Answers the bridge call geolocation.get with the app's last known location. The reply is a JSON
 * string holding code 200 and a result object with latitude, longitude and city.
 */
package com.lorroza.app.javascript;

import android.app.Activity;
import android.location.Location;

import com.lorroza.app.AppContext;
import com.lorroza.app.common.JavascriptBridge;

import org.json.JSONObject;

public class JSGeoLocation extends JavascriptBridge.Method {

    Activity activity;

    public JSGeoLocation(Activity activity) {
        this.activity = activity;
        methods.put("geolocation.get", new get());
    }


    public class get implements JavascriptBridge.Function {

        @Override
        public String execute(JSONObject args) {
            try {
                if (args != null) {
                    JSONObject json = new JSONObject();
                    JSONObject data = new JSONObject();
                    Location location = AppContext.getInstance().getLastLocation();
                    // Without a known location the reply still has code 200, with latitude and
                    // longitude 0 and an empty city.
                    if (location == null) {
                        data.put("latitude", 0);
                        data.put("longitude", 0);
                        data.put("city", "");
                    } else {
                        data.put("latitude", location.getLatitude());
                        data.put("longitude", location.getLongitude());
                        data.put("city", AppContext.getInstance().getProperty("location_city"));
                    }

                    json.put("code", 200);
                    json.put("result", data);
                    return json.toString();
                }
            } catch (Exception e) {

            }
            // Null is returned when args is null or when building the JSON throws.
            return null;
        }
    }

}
