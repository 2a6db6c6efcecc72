/*
 * A bottom comment bar with an EditText and a send button, bound by Butter Knife from a layout
 * chosen through getLayoutId. show() records the target list, a scroll position, a hint and a
 * payload, then raises the keyboard and shows the bar. A global layout listener detects the
 * keyboard when the bar moves above its first recorded position, and then scrolls the list so the
 * pending position sits above the bar. Send hands the stored payload to the listener; hide()
 * lowers the keyboard and restores the default hint.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.app.ui.main.Main;
import com.lorroza.core.coreinterfae.IListView;

public class InputView extends LinearLayout {

    InputMethodManager inputMethodManager;

    @Bind(R.id.editText)
    EditText editText;

    @Bind(R.id.send)
    Button send;

    Object sendData;
    IListView listView;
    /**
     * -1 means no scroll is pending; the value is reset the next time the keyboard is detected.
     */
    int pendingScrollY = -1;
    OnSendListener sendListener;
    /**
     * The bar's baseline position, taken at a layout with a nonzero top; later positions are
     * compared against it.
     */
    Rect visibleRect;

    public InputView(Context context) {
        super(context);
        initViews();
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected int getLayoutId() {
        return R.layout.fragment_dynamic_bottom;
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getLayoutId runs from this constructor, so subclass overrides run before the subclass's
        // own fields are set and should return a constant.
        inflate(getContext(), getLayoutId(), this);
        // Binding must follow inflate so the ids exist in the hierarchy.
        ButterKnife.bind(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The baseline is recaptured while its top is 0, for example before the bar has
                // been placed on screen.
                if (visibleRect == null || visibleRect.top == 0) {
                    visibleRect = new Rect();
                    getGlobalVisibleRect(visibleRect);
                }

                if (getVisibility() == View.VISIBLE) {

                    Rect currentRect = new Rect();
                    getGlobalVisibleRect(currentRect);

                    // A bar higher than its baseline means the keyboard has pushed it up.
                    if (currentRect.top < visibleRect.top) {
                        //键盘显示
                        if (pendingScrollY > 0) {
                            int listViewTop = currentRect.top;
                            // With pendingScrollY at 1200 and the bar's top at 900, the list
                            // scrolls by 300 px over 100 ms, bringing that position up to the
                            // bar's top.
                            if (listViewTop < pendingScrollY) {
                                int delta = pendingScrollY - listViewTop;
                                if (listView != null) {
                                    listView.getListView().smoothScrollBy(delta, 100);
                                }
                            }
                        }
                        // Cleared even when no scroll happens, so only the first keyboard
                        // appearance after show() uses it.
                        pendingScrollY = -1;
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is empty or only whitespace keeps send disabled.
                if (s.toString().trim().length() == 0) {
                    send.setEnabled(false);
                } else {
                    send.setEnabled(true);
                }
            }
        });

        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    // sendData is null before show() and after clearData().
                    sendListener.onSend(sendData);
                }
            }
        });
    }

    public void show(IListView listView, int position, String hint, Object data) {
        if (this.listView == null || this.listView != listView) {
            this.listView = listView;
        }

        // Compared against the bar's global top in the layout listener; 0 or a negative value
        // means no scroll.
        pendingScrollY = position;
        editText.requestFocus();
        editText.setHint(hint);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        this.setVisibility(View.VISIBLE);
        sendData = data;
    }

    public void setSendOnClickListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void hide() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        setVisibility(View.INVISIBLE);
        editText.setHint("评论");
        // When hosted by Main, its navigation layout is shown again.
        if (getContext() instanceof Main) {
            ((Main) getContext()).showNavigateLayout();
        }
    }

    public interface OnSendListener {
        void onSend(Object data);
    }


    public EditText getEditText() {
        return editText;
    }

    public void clearData() {
        sendData = null;
    }
}
