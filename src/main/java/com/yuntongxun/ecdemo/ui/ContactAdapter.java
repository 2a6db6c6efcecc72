/*
 * Shows each contact as a row of the platform's multiple-choice list, titled by nickname or, when
 * the nickname is empty, by contact id. A row is checked when its position is in
 * ContactListFragment.selectedContactIds, the shared static collection that
 * ContactItemClickListener toggles. ContactLoadTask builds this adapter on the UI thread with the
 * loaded list.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.util.List;

/**
 * 联系人列表：昵称（无昵称时为账号），已选的打勾
 */
class ContactAdapter extends BaseAdapter {

    final Context context;
    final List<ECContacts> contacts;

    ContactAdapter(Context context, List<ECContacts> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public ECContacts getItem(int position) {
        // The bounds check lets callers probe any position and get null; getView reads the list
        // directly instead.
        return position >= 0 && position < contacts.size() ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row; the platform's multiple-choice row has a
        // CheckedTextView as its root, which the cast below relies on.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice,
                    parent, false);
        }
        ECContacts contact = contacts.get(position);
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(TextUtils.isEmpty(contact.getNickname()) ? contact.getContactId() : contact.getNickname());
        // Selection is kept by list position, not contact id; a null selection leaves every row
        // unchecked.
        textView.setChecked(ContactListFragment.selectedContactIds != null
                && ContactListFragment.selectedContactIds.contains(position));
        return convertView;
    }
}
