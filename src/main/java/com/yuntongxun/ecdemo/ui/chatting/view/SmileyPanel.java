package com.yuntongxun.ecdemo.ui.chatting.view;

import com.yuntongxun.ecdemo.ui.chatting.base.EmojiCodePoint;
import com.yuntongxun.ecdemo.ui.chatting.base.EmojiTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji offered in the chat footer, in EmojiTable order.
 */
public class SmileyPanel {

    public static final List<String> smileyData = new ArrayList<String>();

    static {
        for (EmojiCodePoint emoji : EmojiTable.EMOJIS) {
            smileyData.add(emoji.getValue());
        }
    }
}
