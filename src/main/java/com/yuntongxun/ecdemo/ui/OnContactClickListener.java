/*
 * Host screen of the contact list receives a contact's index or the select-group action.
 */
package com.yuntongxun.ecdemo.ui;

/**
 * 联系人列表的宿主界面接收点击
 */
public interface OnContactClickListener {

    void onContactClick(int position);

    void onSelectGroupClick();
}
