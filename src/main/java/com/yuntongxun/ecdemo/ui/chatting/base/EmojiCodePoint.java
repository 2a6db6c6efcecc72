/*
 * Wraps one emoji as a string, built either from a Unicode code point or from a single char. The
 * constructor is private and both factories set value, so value is never null. equals and hashCode
 * both use that string, so two instances with the same text are equal whichever factory made them.
 */
package com.yuntongxun.ecdemo.ui.chatting.base;

import java.io.Serializable;

public class EmojiCodePoint implements Serializable {
    private String value;

    private EmojiCodePoint() {

    }

    public static EmojiCodePoint fromCodePoint(int codePoint) {
        EmojiCodePoint result = new EmojiCodePoint();
        result.value = codePointToString(codePoint);
        return result;
    }

    public static EmojiCodePoint fromChar(char c) {
        EmojiCodePoint result = new EmojiCodePoint();
        result.value = Character.toString(c);
        return result;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof EmojiCodePoint) {
            return value.equals(((EmojiCodePoint) obj).value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    public static final String codePointToString(int codePoint) {
        // Code points up to 0xFFFF fit in one char. Higher ones have charCount 2, and
        // Character.toChars returns their surrogate pair. A value above 0x10FFFF makes toChars
        // throw IllegalArgumentException.
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }
}
