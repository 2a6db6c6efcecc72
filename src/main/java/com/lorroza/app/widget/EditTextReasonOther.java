/*
 * Free-text box showing a live "typed/max" counter under it. The maximum comes from the
 * constructor argument, or from styleable index 0 with a default of 100. It must be set before
 * initView runs, because initView uses it for both the length filter and the counter text.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorroza.app.R;

/**
 * 选择取消订单交易原因的控件中的其它输入框部分
 */
public class EditTextReasonOther extends FrameLayout {

    private int maxLength = 100;

    private EditText editText = null;

    private TextView countWarn = null;

    private int textCount = 0;


    public EditTextReasonOther(Context context, int maxLength) {
        super(context);
        this.maxLength = maxLength;
        initView(context);
    }


    public EditTextReasonOther(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditTextReasonOther);
        // Read before initView on purpose; reading it later would leave the filter and counter at
        // the field default of 100.
        maxLength = ta.getInt(0, 100);
        initView(context);
    }

    private void initView(Context context) {

        View view = inflate(context, R.layout.order_cancel_reason_listview_footer, this);

        editText = (EditText) view.findViewById(R.id.edit);
        countWarn = (TextView) view.findViewById(R.id.count_warn);

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The counter starts as "0/" plus the maximum, for example "0/100".
        countWarn.setText(textCount + "/" + maxLength);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounts the whole text rather than using count, so typing, pasting and deleting
                // all leave the number exact.
                textCount = editText.getText().toString().length();
                countWarn.setText(textCount + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The last count recorded by the watcher; 0 until the text first changes.
     */
    public int getTextCount() {
        return textCount;
    }
}
