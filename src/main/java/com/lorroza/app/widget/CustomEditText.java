/*
 * An edit text that hides the soft keyboard when the back key arrives, before the input method
 * handles it.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 按返回键时隐藏软键盘
 *
 */
public class CustomEditText extends EditText {

    Context context = null;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(
                    this.getWindowToken(), 0);
        }
        // Returning false lets the back key continue to the input method and the window as usual.
        return false;
    }
}
