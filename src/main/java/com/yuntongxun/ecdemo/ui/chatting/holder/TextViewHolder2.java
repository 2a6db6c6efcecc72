/*
 * Holds the text view of a plain text message bubble.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.widget.TextView;

/**
 * 文本消息气泡缓存
 *
 */
public class TextViewHolder2 extends BaseViewHolder{
	public TextView text;
}
