/*
 * Creates or reuses the row view for one chat list item.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

import android.view.LayoutInflater;
import android.view.View;

public interface ChatItem {

    View createView(LayoutInflater inflater, View convertView);
}
