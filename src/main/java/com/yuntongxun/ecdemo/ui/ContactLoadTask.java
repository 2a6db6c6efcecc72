/*
 * Reads the contacts on whatever thread runs it, then hands them on the UI thread to a new
 * ContactAdapter set on the fragment's list.
 */
package com.yuntongxun.ecdemo.ui;

import com.yuntongxun.ecdemo.message.ContactManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.util.List;

/**
 * 后台读取联系人，在界面线程显示到列表
 */
class ContactLoadTask implements Runnable {

    final ContactListFragment fragment;

    ContactLoadTask(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final List<ECContacts> contacts = ContactManager.getContacts();
        // A fragment with no activity cannot post to the UI thread, so the result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter each run; the click listener reaches it through this same fragment
                // field.
                fragment.contactAdapter = new ContactAdapter(fragment.getActivity(), contacts);
                fragment.contactListView.setAdapter(fragment.contactAdapter);
            }
        });
    }
}
