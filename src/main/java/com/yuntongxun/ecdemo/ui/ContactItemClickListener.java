/*
 * Toggles the clicked contact's index in ContactListFragment.selectedContactIds, redraws the
 * adapter so the check mark follows, then passes the index to the fragment.
 */
package com.yuntongxun.ecdemo.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击联系人：切换选中状态并告知宿主界面；位置不含列表头
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ContactListFragment fragment;

    ContactItemClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removing header views maps the list view position to the adapter index; e.g. with one
        // header, position 3 becomes index 2.
        int index = position - fragment.contactListView.getHeaderViewsCount();
        if (index < 0 || ContactListFragment.selectedContactIds == null) {
            return;
        }
        if (ContactListFragment.selectedContactIds.contains(index)) {
            // Boxing makes this remove the index value itself; on a List an int argument would
            // remove by position.
            ContactListFragment.selectedContactIds.remove(Integer.valueOf(index));
        } else {
            ContactListFragment.selectedContactIds.add(index);
        }
        fragment.contactAdapter.notifyDataSetChanged();
        fragment.notifyContactClick(index);
    }
}
