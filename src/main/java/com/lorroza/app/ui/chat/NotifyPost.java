/*
 * Screen for writing a notice of up to maxLength characters and returning it to the screen that
 * opened it. onCreate binds the views before setupInputListeners, which needs them. That method
 * caps the input, keeps a count label current and wires the top bar's right button. Non-blank text
 * is sent back in the result intent under "data"; blank text only shows a toast.
 */
package com.lorroza.app.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basewidget.CommonTopLayout;

public class NotifyPost extends BaseActivity {

    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.length)
    TextView length;
    @Bind(R.id.topLayout)
    CommonTopLayout topLayout;
    /**
     * Serves both as the input filter's cap and as the denominator of the counter label.
     */
    private int maxLength = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_notify_post);
        ButterKnife.bind(this);
        initData();
        setupInputListeners();
    }

    private void setupInputListeners() {
        // LengthFilter cuts typed or pasted text beyond 200 characters, so the counter never
        // exceeds 200/200.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        length.setText("0/" + maxLength);
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // The local length shadows the field, so the label is reached through
                // NotifyPost.this. Example: 15 characters shows 15/200.
                NotifyPost.this.length.setText(length + "/" + maxLength);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        topLayout.setRightBtnText("");
        topLayout.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed length decides, so text of only spaces counts as empty. The trimmed
                // text is also what gets returned.
                if (edit.getText().toString().trim().length() > 0) {
                    Intent intent = new Intent(NotifyPost.this, Chatting.class);
                    intent.putExtra("data", edit.getText().toString().trim());
                    // setResult hands this intent to the activity that started this screen for a
                    // result.
                    setResult(RESULT_OK, intent);
                    finish();
                    // The keyboard is hidden after finish is requested. finish does not destroy
                    // the activity at once, so the window token is still usable here.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                } else {
                    AppNavigator.showToast("通知内容不能为空");
                }
            }
        });
    }
}
