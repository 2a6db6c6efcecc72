/*
 * Builds the chat input bar in code: a row of smiley toggle, text field, more toggle and send
 * button, followed by a smiley grid and a more panel that are never visible together. Every click
 * goes through onClick, which sends text through the FooterEventListener, toggles panels via
 * showPanel, or forwards more-panel buttons to the PanelClickListener. mode records the open
 * panel, and showPanel is the only method that changes it and the panel visibility. Listeners are
 * set after construction, so events before then are dropped, and release drops them again.
 */
package com.yuntongxun.ecdemo.ui.chatting.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat input bar: smiley switch, text field, "more" switch and send button, above a bottom panel
 * that shows either the smiley grid or the more panel (picture, camera, location, and group notice
 * for a group leader).
 */
public class CCPChattingFooter2 extends LinearLayout implements View.OnClickListener {

    /**
     * Values of mode: no panel, smiley grid, or more panel.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SMILEY = 1;
    public static final int MODE_MORE = 2;

    /** Footer events handled by the chat screen. */
    public interface FooterEventListener {
        void onFooterReady();

        void onVoiceRecordStart();

        void onVoiceRecordEnd();

        /** Returns true when the typed text may be cleared. */
        boolean sendTextMessage(CharSequence content);

        void scrollToBottom();

        void onFooterClosed();
    }

    /** Buttons of the more panel. */
    public interface PanelClickListener {
        void onSelectPicture();

        void onTakePicture();

        void onSelectLocation();

        void onPostNotify();
    }

    private EditText editText;
    private TextView smileyButton;
    private TextView moreButton;
    private Button sendButton;
    private GridView smileyPanel;
    private LinearLayout morePanel;
    private TextView notifyButton;
    private TextView pictureButton;
    private TextView cameraButton;
    private TextView locationButton;
    /**
     * Backing list of the smiley adapter; setSmileyData replaces its contents in place, so the
     * adapter keeps the same list.
     */
    private final List<String> smileys = new ArrayList<String>();
    private ArrayAdapter<String> smileyAdapter;

    private FooterEventListener footerListener;
    private PanelClickListener panelListener;
    private int mode = MODE_NONE;

    public CCPChattingFooter2(Context context) {
        super(context);
        init();
    }

    public CCPChattingFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        Context context = getContext();
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        smileyButton = newButton(bar, "\u263A");
        editText = new EditText(context);
        // Caps the field's height at four lines.
        editText.setMaxLines(4);
        // Width 0 with weight 1 lets the field take all the space the buttons leave.
        bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        moreButton = newButton(bar, "+");
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(this);
        bar.addView(sendButton);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        smileyPanel = new GridView(context);
        smileyPanel.setNumColumns(7);
        smileyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, smileys);
        smileyPanel.setAdapter(smileyAdapter);
        smileyPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editText.getText().insert(editText.getSelectionStart(), smileys.get(position));
            }
        });
        smileyPanel.setVisibility(GONE);
        addView(smileyPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)));

        morePanel = new LinearLayout(context);
        morePanel.setOrientation(HORIZONTAL);
        pictureButton = newButton(morePanel, "图片");
        cameraButton = newButton(morePanel, "拍照");
        locationButton = newButton(morePanel, "位置");
        notifyButton = newButton(morePanel, "通知");
        morePanel.setVisibility(GONE);
        addView(morePanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called here as well, so the notice button is already hidden or shown before initFooter
        // runs.
        refreshLeaderState();
    }

    private TextView newButton(LinearLayout parent, String text) {
        TextView view = new TextView(getContext());
        // 10 dp of padding on every side, for example 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setOnClickListener(this);
        parent.addView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            // The text is cleared only if the listener accepts it; with no listener nothing is
            // sent and the text stays.
            if (footerListener != null && footerListener.sendTextMessage(editText.getText())) {
                editText.setText("");
                footerListener.scrollToBottom();
            }
        } else if (v == smileyButton) {
            // Tapping the smiley button again closes the grid; tapping it while the more panel is
            // open switches straight to the grid.
            showPanel(mode == MODE_SMILEY ? MODE_NONE : MODE_SMILEY);
        } else if (v == moreButton) {
            showPanel(mode == MODE_MORE ? MODE_NONE : MODE_MORE);
        } else if (panelListener != null) {
            if (v == pictureButton) {
                panelListener.onSelectPicture();
            } else if (v == cameraButton) {
                panelListener.onTakePicture();
            } else if (v == locationButton) {
                panelListener.onSelectLocation();
            } else if (v == notifyButton) {
                panelListener.onPostNotify();
            }
        }
    }

    private void showPanel(int newMode) {
        mode = newMode;
        smileyPanel.setVisibility(mode == MODE_SMILEY ? VISIBLE : GONE);
        morePanel.setVisibility(mode == MODE_MORE ? VISIBLE : GONE);
        // Only opening a panel asks the listener to scroll to the bottom; closing does not.
        if (mode != MODE_NONE && footerListener != null) {
            footerListener.scrollToBottom();
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnChattingFooterLinstener(FooterEventListener l) {
        footerListener = l;
    }

    public void setOnChattingPanelClickListener(PanelClickListener l) {
        panelListener = l;
    }

    public void setSmileyData(List<String> data) {
        smileys.clear();
        // Copies the given items into the backing list; a null list throws.
        smileys.addAll(data);
        smileyAdapter.notifyDataSetChanged();
    }

    /** Starts with both panels closed and tells the listener the footer is ready. */
    public void initFooter() {
        // Resets mode so that both panels start closed even if one was open.
        showPanel(MODE_NONE);
        refreshLeaderState();
        if (footerListener != null) {
            footerListener.onFooterReady();
        }
    }

    /** The notice button is offered only to the leader of a group chat. */
    public void refreshLeaderState() {
        // Outside a ChattingActivity context the notice button stays hidden.
        boolean leader = getContext() instanceof ChattingActivity
                && ((ChattingActivity) getContext()).isGroupChat()
                && ((ChattingActivity) getContext()).isLeader();
        notifyButton.setVisibility(leader ? VISIBLE : GONE);
    }

    public int getMode() {
        return mode;
    }

    public void hideBottomPanel() {
        showPanel(MODE_NONE);
    }

    /**
     * Closes an open panel and returns false; returns true when no panel was open, so the caller
     * may go on with its own back handling.
     */
    public boolean closePanel() {
        // With nothing open there is nothing to close, and the listener is not told.
        if (mode == MODE_NONE) {
            return true;
        }
        showPanel(MODE_NONE);
        if (footerListener != null) {
            // onFooterClosed fires only when a panel closes here; hideBottomPanel closes a panel
            // without telling the listener.
            footerListener.onFooterClosed();
        }
        return false;
    }

    /** Clears the typed text. */
    public void reset() {
        editText.setText("");
    }

    public void release() {
        // Drops both listeners so that later clicks reach neither; the views stay usable.
        footerListener = null;
        panelListener = null;
    }
}
