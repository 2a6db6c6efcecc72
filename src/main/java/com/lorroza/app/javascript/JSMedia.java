package com.lorroza.app.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorroza.app.common.JavascriptBridge;
import com.lorroza.app.ui.activity.ActivityDetail;

import org.json.JSONObject;

/**
 * Media functions for page script. media.upload lets the user pick a picture; ActivityDetail
 * crops and uploads it and answers through WebViewJavascriptBridgemedia.upload. media.input opens
 * the bottom text box for one entry (placeholder from data.placeholder); the sent text is answered
 * through WebViewJavascriptBridgemedia.input and the box closes with the keyboard.
 */
public class JSMedia extends JavascriptBridge.Method {

    /** ActivityDetail reads the picked picture under this request code. */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;

    ActivityDetail activity;

    public JSMedia(ActivityDetail activity) {
        this.activity = activity;
        methods.put("media.upload", new upload());
        methods.put("media.input", new input());
    }

    public class upload implements JavascriptBridge.Function {

        @Override
        public String execute(JSONObject args) {
            Handler handler = new Handler(activity.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }
            });
            return null;
        }
    }

    public class input implements JavascriptBridge.Function {

        @Override
        public String execute(final JSONObject args) {
            Handler handler = new Handler(activity.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = args == null ? null : args.optJSONObject("data");
                    String hint = data == null ? "" : data.optString("placeholder");
                    activity.mButtonLayout.setVisibility(View.GONE);
                    activity.mEditLayout.setVisibility(View.VISIBLE);
                    // editVisible stays false: that marks the box as a one-time input, answered
                    // through media.input and hidden again with the keyboard.
                    activity.editVisible = false;
                    activity.mEdit.setHint(hint);
                    activity.mEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(activity.mEdit, 0);
                }
            });
            return null;
        }
    }
}
