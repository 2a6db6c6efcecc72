/*
 * Registers the bridge handlers that let page script drive the native controls of ActivityDetail:
 * the title bar buttons, the bottom apply bar, the comment input bar and the share action. Every
 * handler posts its work to the UI thread, through a Handler on the main looper or through
 * runOnUiThread. Each handler then returns null straight away, so no result reaches the script.
 * The handlers share state through public fields of the activity, such as hiddenBottom,
 * editVisible, hintString, reportId and the tag on mShare.
 */
package com.lorroza.app.javascript;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lorroza.app.R;
import com.lorroza.app.common.JavascriptBridge;
import com.lorroza.app.ui.activity.ActivityDetail;
import com.lorroza.core.baseutils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSNavigation extends JavascriptBridge.Method {

    ActivityDetail activity;

    public JSNavigation(ActivityDetail activity) {
        this.activity = activity;
        methods.put("navigation.show", new show());
        methods.put("navigation.title", new title());
        methods.put("bottom.apply", new apply());
        methods.put("bottom.input", new input());
        methods.put("share.open", new share());
    }

    /**
     * bottom.input replaces the apply bar with the text input bar, or hides both when data.hidden
     * is true, and then sets the hint of the input.
     */
    public class input implements JavascriptBridge.Function {

        @Override
        public String execute(final JSONObject args) {
            Handler handler = new Handler(activity.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (args != null) {
                        try {
                            // The apply bar is hidden first, before data is read, so even a call
                            // that fails later leaves it hidden.
                            activity.mButtonLayout.setVisibility(View.GONE);
                            JSONObject data = args.getJSONObject("data");
                            if(data.optBoolean("hidden")) {
                                activity.mEditLayout.setVisibility(View.GONE);
                                // editVisible mirrors the visibility of the input bar on the
                                // activity.
                                activity.editVisible = false;
                            } else {
                                activity.mEditLayout.setVisibility(View.VISIBLE);
                                activity.editVisible = true;
                            }
                            // optString gives an empty string for a missing placeholder; that
                            // empty hint is still set on the field, but hintString keeps its
                            // earlier value.
                            String hint = data.optString("placeholder");
                            if(!StringUtils.isEmpty(hint)) {
                                activity.hintString = hint;
                            }
                            activity.mEdit.setHint(hint);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            return null;
        }
    }

    /**
     * bottom.apply enables or disables the register button and slides the bottom bar out of view
     * or into it.
     */
    public class apply implements JavascriptBridge.Function {

        @Override
        public String execute(final JSONObject args) {
            Handler handler = new Handler(activity.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (args != null) {
                        try {
                            final View layout = activity.mButtonLayout;
                            JSONObject data = args.getJSONObject("data");
                            // optBoolean treats a missing active as false, and the label then
                            // follows the new enabled state of the button.
                            activity.mRegister.setEnabled(data.optBoolean("active"));
                            if(activity.mRegister.isEnabled()) {
                                activity.mRegister.setText("立即报名");
                            } else {
                                activity.mRegister.setText("已停止报名");
                            }
                            // getBoolean requires hidden; without it a JSONException is printed
                            // after the button has already been updated.
                            activity.hiddenBottom = data.getBoolean("hidden");
                            if (activity.hiddenBottom) {
                                // Moves the bar down by its own full height, from Y offset 0 to 1
                                // relative to itself, over 200 ms.
                                final TranslateAnimation animation = new TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 1f);
                                animation.setDuration(200);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation a) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation a) {
                                        // Checked again at the end because a later apply call with
                                        // hidden false, arriving during the 200 ms slide, sets
                                        // hiddenBottom to false, and GONE must not undo it.
                                        if (activity.hiddenBottom) {
                                            layout.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation a) {
                                    }
                                });
                                layout.startAnimation(animation);
                            } else {
                                // The bar is made visible before the slide-up so that the movement
                                // from one bar height below back to 0 is drawn.
                                layout.setVisibility(View.VISIBLE);
                                final TranslateAnimation animation = new TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 1f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                                animation.setDuration(200);
                                layout.startAnimation(animation);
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

    /**
     * navigation.show takes an array of button entries. The back, done and share buttons are
     * hidden and the share dialog's items are cleared; then each entry of type share, report, back
     * or done turns its button on, and any other type is skipped.
     */
    public class show implements JavascriptBridge.Function {

        @Override
        public String execute(final JSONObject args) {
            Handler handler = new Handler(activity.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (args != null) {
                        try {
                            activity.mBack.setVisibility(View.GONE);
                            activity.mFinish.setVisibility(View.GONE);
                            activity.mShare.setVisibility(View.GONE);
                            activity.mShareDialog.clearItems();
                            JSONArray data = args.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                String type = object.getString("type");
                                if(type.equals("share")){
                                    activity.mShare.setVisibility(View.VISIBLE);
                                    // The data object of the share entry is kept as the button's
                                    // tag, which share.open reuses.
                                    activity.mShare.setTag(object.getJSONObject("data"));
                                }else if(type.equals("report")){
                                    int id = object.getJSONObject("data").getInt("id");
                                    // report saves the id on the activity and adds a report item
                                    // to the share dialog; the items were cleared above, so
                                    // repeated show calls don't add it twice.
                                    activity.reportId = id;
                                    activity.mShareDialog.addItem(R.id.share_dialog_report,
                                            R.drawable.shareicon_07, "举报",
                                            activity.onReportListener);
                                }else if(type.equals("back")){
                                    activity.mBack.setVisibility(View.VISIBLE);
                                }else if(type.equals("done")){
                                    activity.mFinish.setVisibility(View.VISIBLE);
                                }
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

    public class title implements JavascriptBridge.Function {

        @Override
        public String execute(final JSONObject args) {
            Handler handler = new Handler(activity.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (args != null) {
                        try {
                            // Unlike location.title, data here is the title string itself, not an
                            // object.
                            String title = args.getString("data");
                            activity.mTitle.setText(title);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return null;
        }
    }

    /**
     * share.open clicks the share button from code.
     */
    public class share implements JavascriptBridge.Function {

        @Override
        public String execute(final JSONObject args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A tag set earlier by navigation.show is kept; this call's data is used only
                    // when no tag exists yet, and it then stays as the tag for later clicks.
                    if(activity.mShare.getTag() == null){
                        try {
                            activity.mShare.setTag(args.getJSONObject("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    activity.mShare.performClick();
                }
            });
            return null;
        }
    }

}
