package com.yuntongxun.ecdemo.ui.chatting.base;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;


import java.util.HashSet;
import java.util.Set;

/**
 * Draws the EmojiTable emoji of a text with the app's emoji pictures (drawables named
 * "emoji_" + lower-case hex code point, e.g. emoji_1f604). An emoji without a picture stays a
 * plain character, drawn by the system font.
 */
class EmojiconHelper {

    private static final Set<String> EMOJIS = new HashSet<String>();

    static {
        for (EmojiCodePoint emoji : EmojiTable.EMOJIS) {
            EMOJIS.add(emoji.getValue());
        }
    }

    /**
     * Looks at the chars from start on, length chars (-1: to the end). With useSystemDefault
     * nothing is replaced.
     */
    static void addEmojis(Context context, Spannable text, int emojiSize, int textSize,
                          int start, int length, boolean useSystemDefault) {
        if (useSystemDefault) {
            return;
        }
        int end = length < 0 || start + length > text.length() ? text.length() : start + length;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            if (EMOJIS.contains(EmojiCodePoint.codePointToString(codePoint))) {
                int resId = context.getResources().getIdentifier(
                        "emoji_" + Integer.toHexString(codePoint), "drawable", context.getPackageName());
                if (resId != 0) {
                    text.setSpan(new ResourceDrawableSpan(context, resId, emojiSize, textSize),
                            i, i + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += count;
        }
    }
}
