/*
 * Registers four location.* handlers on the JavaScript bridge for an activity screen. redirect
 * does the main work: it posts to the main looper and reads the type field in the call's data.
 * Depending on that type, it opens a club page, the order list, a user page or a registration
 * list, or hands an order code to the activity. fullscreen and title write straight into the host
 * activity, cast to ActivityDetail, and finished returns null without acting.
 */
package com.lorroza.app.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.common.JavascriptBridge;
import com.lorroza.app.ui.activity.ActivityDetail;
import com.lorroza.app.ui.lorroza.Registration;
import com.lorroza.app.ui.order.Order;
import com.lorroza.core.basecomponent.UmengActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JSLocation extends JavascriptBridge.Method {

    /**
     * Implemented by a host activity that handles an applyResult redirect itself; status receives
     * the orderCode string.
     */
    public interface LocationDirectListener {
        void toLocationX(Object status);
    }

    UmengActivity activity;

    public JSLocation(UmengActivity activity) {
        this.activity = activity;
        methods.put("location.redirect", new redirect());
        methods.put("location.fullscreen", new fullscreen());
        methods.put("location.finished", new finished());
        methods.put("location.title", new title());
    }


    public class finished implements JavascriptBridge.Function {
        @Override
        public String execute(JSONObject args) {
            // Registered so that location.finished calls are accepted and ignored.
            return null;
        }
    }

    public class fullscreen implements JavascriptBridge.Function {

        @Override
        public String execute(JSONObject args) {
            try {
                // Stores data.active in the activity's fullscreen field; if data or active is
                // missing, the field stays unchanged and the exception is printed.
                JSONObject data = args.getJSONObject("data");
                ((ActivityDetail) activity).fullscreen = data.getBoolean("active");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class title implements JavascriptBridge.Function {

        @Override
        public String execute(JSONObject args) {
            try {
                // Runs on the thread that calls execute, with no Handler post, and reads the title
                // from data.title.
                JSONObject data = args.getJSONObject("data");
                String title = data.getString("title");
                ((ActivityDetail)activity).mTitle.setText(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class redirect implements JavascriptBridge.Function {

        @Override
        public String execute(final JSONObject args) {
            // The work is posted to the main looper so that screens are started from the UI
            // thread; execute returns null at once, before the redirect runs.
            Handler handler = new Handler(activity.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (args != null) {
                        try {
                            JSONObject data = args.getJSONObject("data");
                            String type = data.getString("type");
                            // applyResult goes to the activity only when it implements
                            // LocationDirectListener; otherwise it falls through, reads id and
                            // matches no branch.
                            if (type.equals("applyResult") && activity instanceof LocationDirectListener) {
                                ((LocationDirectListener)activity).toLocationX(data.getString("orderCode"));
                                return;
                            }
                            // myActivity needs no id and uses 0; every other type must carry an
                            // integer id, or the JSONException ends the redirect.
                            int id = "myActivity".equals(type) ? 0 : data.getInt("id");
                            if (type.equals("club")) {
                                if (!AppContext.getInstance().isLogin()) {
                                    AppNavigator.startLoginWithToast(activity, R.string.message_unlogin);
                                } else {
                                    activity.umengEvent("hdxq_julebu");
                                    // 1001 is the request code that the result comes back with to
                                    // this activity.
                                    AppNavigator.startClubPageForResult(activity, id, 1001);
                                }
                            } else if("myActivity".equals(type)){
                                Intent intent = new Intent(activity, Order.class);
                                intent.putExtra("index", 0);
                                activity.startActivity(intent);
                            } else if (type.equals("user")) {
                                if (!AppContext.getInstance().isLogin()) {
                                    AppNavigator.startLoginWithToast(activity, R.string.message_unlogin);
                                } else {
                                    activity.umengEvent("hdxq_lingdui");
                                    AppNavigator.startPersonalPage((Context) activity, id);
                                }
                            } else if (type.equals("loveList")) {
                                activity.umengEvent("hdxq_xiangquderen");
                                Intent intent = new Intent(activity, Registration.class);
                                intent.putExtra("home_page_id", id);
                                // loveList opens the Registration list with status 2; applyList
                                // below opens it with status 3 and the same home_page_id extra.
                                intent.putExtra("status", 2);
                                activity.startActivity(intent);
                            } else if (type.equals("applyList")) {
                                activity.umengEvent("hdxq_yibaomingren");
                                Intent intent = new Intent(activity, Registration.class);
                                intent.putExtra("home_page_id", id);
                                intent.putExtra("status", 3);
                                activity.startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            return null;
        }
    }
}
