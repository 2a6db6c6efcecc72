/*
 * A TextView that passes every non-empty text through EmojiconHelper.addEmojis before display, so
 * emoji are drawn as spans at a configured size. init reads the emoji size, text start, text
 * length and system-default flag from XML styled attributes, or falls back to the current text
 * size when built without attributes. It then sets the current text again so that text set during
 * TextView construction is processed with these settings. The overridden setText copies the text
 * into a SpannableStringBuilder, which addEmojis changes in place before it reaches the
 * superclass.
 */
package com.yuntongxun.ecdemo.ui.chatting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yuntongxun.ecdemo.AppResources;

/**
 * For TextView to show Emojicons
 */
public class EmojiconTextView extends TextView {

    /**
     * Emoji size in pixels. It is passed to addEmojis together with defaultTextSize.
     */
    private int emojiconSize;
    private int defaultTextSize;
    private int textStart = 0;
    /**
     * Stays -1 unless the emojiconTextLength attribute overrides it. It is passed unchanged to
     * addEmojis, as is textStart.
     */
    private int textLength = -1;
    private boolean useSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The float text size is truncated to whole pixels.
        defaultTextSize = (int) getTextSize();
        if (attrs == null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.EmojiconStyleable.Emojicon);
            emojiconSize = (int) typedArray.getDimension(AppResources.EmojiconStyleable.Emojicon_emojiconSize, getTextSize());
            textStart = typedArray.getInteger(AppResources.EmojiconStyleable.Emojicon_emojiconTextStart, 0);
            textLength = typedArray.getInteger(AppResources.EmojiconStyleable.Emojicon_emojiconTextLength, -1);
            useSystemDefault = typedArray.getBoolean(AppResources.EmojiconStyleable.Emojicon_emojiconUseSystemDefault, false);
            typedArray.recycle();
        }
        // During the superclass constructor, the overridden setText already ran while these fields
        // still held their defaults, so the text is set again here.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence emojiconText = text;
        // Null or empty text skips the helper and goes to the superclass unchanged.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            emojiconText = builder;
            EmojiconHelper.addEmojis(getContext(), builder, emojiconSize, defaultTextSize,
                    textStart, textLength, useSystemDefault);
        }
        super.setText(emojiconText, type);
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        // The one-argument TextView.setText routes back into the overridden two-argument setText,
        // so the current text is rebuilt with the new size.
        super.setText(getText());
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only stores the flag. It takes effect on the next setText call.
        this.useSystemDefault = useSystemDefault;
    }
}
