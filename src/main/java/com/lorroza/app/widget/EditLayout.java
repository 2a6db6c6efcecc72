/*
 * Builds an input field from an inflated layout holding an icon, an EditText and a clear button.
 * The attribute constructor reads the hint, icon, length limit and input type from the EditLayout
 * styleable. An internal watcher shows the clear button while there is text and forwards
 * onTextChanged to an optional outside watcher. A focus listener hides the button when focus is
 * lost. Clicking the button empties the field.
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

public class EditLayout extends LinearLayout {

	private EditText editText;
	private ImageView clearButton;
	private ImageView iconView;
	private TextWatcher textWatcher;

	public EditLayout(Context context) {
		super(context);
		initViews(context);
	}

	public EditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.EditLayout);
		// Attributes are read by index into R.styleable.EditLayout: 0 is the hint, 1 the icon, 2
		// the length limit and 3 the input type.
		String hint = ta.getString(0);
		if (hint != null) {
			editText.setHint(hint);
		}
		int iconRes = ta.getResourceId(1, -1);
		// With no icon attribute the default -1 is returned, and the icon is made INVISIBLE, so it
		// still keeps its space in the row.
		if (iconRes == -1) {
			iconView.setVisibility(INVISIBLE);
		} else {
			iconView.setBackgroundResource(iconRes);
		}

		int inputType = ta.getInt(3, 0);
		// Zero, or any value outside 1 to 4, leaves the input type that the layout defines.
		switch (inputType) {
		case 1:
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 2:
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
					| InputType.TYPE_CLASS_TEXT);
			break;
		case 3:
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			break;
		case 4:
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		}
		
		
		// The limit defaults to 100 characters, and this replaces any filters the layout set.
		int lengthLimit = ta.getInt(2, 100);
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				lengthLimit) });

		// The button starts hidden here. The one-argument constructor skips this and keeps the
		// layout's visibility.
		clearButton.setVisibility(View.INVISIBLE);
		ta.recycle();
	}

	private void initViews(Context context) {
		inflate(context, R.layout.editlayout, this);
		editText = (EditText) findViewById(R.id.edit_layout_edittext);
		clearButton = (ImageView) findViewById(R.id.edit_layout_clear);
		iconView = (ImageView) findViewById(R.id.edit_layout_icon);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shown whenever the text is non-empty, whether or not the field has focus.
				if (s.length() == 0) {
					clearButton.setVisibility(View.INVISIBLE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}

				// Only onTextChanged reaches the outside watcher; before and after changes are not
				// forwarded.
				if (textWatcher != null) {
					textWatcher.onTextChanged(s, start, before, count);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					clearButton.setVisibility(View.INVISIBLE);
				} else {
					if (editText.getText().toString().length() > 0) {
						clearButton.setVisibility(View.VISIBLE);
					} else {
						clearButton.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearButton.setVisibility(View.INVISIBLE);
				// Setting empty text fires onTextChanged with length 0, which hides the button
				// again and notifies the outside watcher.
				editText.setText("");
			}
		});
	}

	public String getText() {
		// Trimmed, so "  ab " returns "ab" and whitespace alone returns "".
		return editText.getText().toString().trim();
	}

	public void setText(String txt) {
		// Null is ignored and the current text is kept.
		if (txt != null) {
			editText.setText(txt);
		}
	}

	public void setTextWatcher(TextWatcher textWatcher) {
		this.textWatcher = textWatcher;
	}

	/**
	 * Replaces every existing filter on the EditText with this single length limit.
	 */
	public void setMaxLength(int length) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				length) });
	}

	@Override
	public void clearFocus() {
		super.clearFocus();
		// Also clears focus from the inner EditText, since that child, not the layout, is the one
		// holding focus.
		editText.clearFocus();
	}

	public void hideClearButton() {
		clearButton.setVisibility(View.INVISIBLE);
	}

	public EditText getEditText() {
		return editText;
	}
}
