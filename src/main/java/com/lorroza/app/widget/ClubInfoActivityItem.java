/*
 * Builds a form row from an inflated layout that holds a hint icon, a text field and a clear icon,
 * and configures the row from EditLayout styled attributes. A text watcher and a focus listener
 * keep the clear icon in step with the text, and tapping the icon empties the field. Text changes
 * are passed on to one outside watcher set through setTextWatcher.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorroza.app.R;

public class ClubInfoActivityItem extends LinearLayout {

    private ImageView hintIcon;
    EditText editText;
    ImageView clearIcon;
    /**
     * Outside watcher. ClubInfoTextWatcher calls only its onTextChanged, and null means nothing is
     * forwarded.
     */
    TextWatcher textWatcher;

    public ClubInfoActivityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first, because the attribute reads below write into the views it looks
        // up.
        initView(context);
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.EditLayout);
        // hint text
        String hint = style.getString(0);
        if (hint != null)
            editText.setHint(hint);
        // hint icon
        int hi = style.getResourceId(1, -1);
        // A missing icon resource leaves the icon INVISIBLE rather than GONE, so the field keeps
        // its place in the row.
        if (hi == -1)
            hintIcon.setVisibility(View.INVISIBLE);
        else
            hintIcon.setBackgroundResource(hi);
        // linked EditText input types
        switch (style.getInt(3, 0)) {
            // An input type of 0, or any value above 4, matches no case and keeps the type from
            // the layout. A value of 2 gives text with the email-subject variation.
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
        // max ems, 100 by default
        int max = style.getInt(2, 100);
        editText.setMaxEms(max);
        // clear icon
        clearIcon.setVisibility(View.INVISIBLE);
        // TypedArray must be recycled
        style.recycle();
    }

    private void initView(Context context) {
        // Inflates into this LinearLayout, so the ids below are found among its own children.
        inflate(context, R.layout.club_info_activity_item, this);
        editText = (EditText) findViewById(R.id.etext_text);
        clearIcon = (ImageView) findViewById(R.id.edit_clear_icon);
        hintIcon = (ImageView) findViewById(R.id.edit_hint_icon);
        // editText text changed
        editText.addTextChangedListener(new ClubInfoTextWatcher(this));
        editText.setOnFocusChangeListener(new ClubInfoFocusListener(this));
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires ClubInfoTextWatcher, which passes the now empty
                // text on to the outside watcher.
                clearIcon.setVisibility(INVISIBLE);
                editText.setText("");
            }
        });
    }

    public String getText() {
        // Leading and trailing spaces are dropped, so a field that holds only spaces reads as
        // empty.
        return editText.getText().toString().trim();
    }

    public void setText(String value) {
        // Null is ignored and leaves the current text, while an empty string does clear the field.
        if (value != null)
            editText.setText(value);
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setMaxLength(int max) {
        // Replaces every filter on the field with this single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // Also clears the inner field, which can hold focus on its own.
        editText.clearFocus();
    }
    /** Shows the clear icon while there is text and hands the change on to the outside watcher. */
    static class ClubInfoTextWatcher implements TextWatcher {
        final ClubInfoActivityItem item;

        ClubInfoTextWatcher(ClubInfoActivityItem item) {
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, typing one character shows the icon and deleting it hides the icon
            // again, whether or not the field has focus.
            item.clearIcon.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            if (item.textWatcher != null)
                item.textWatcher.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /** Shows the clear icon only while the field has focus and text. */
    static class ClubInfoFocusListener implements OnFocusChangeListener {
        final ClubInfoActivityItem item;

        ClubInfoFocusListener(ClubInfoActivityItem item) {
            this.item = item;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs only when focus changes; while the field stays focused, later text changes are
            // handled by the text watcher.
            item.clearIcon.setVisibility(hasFocus && item.editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
