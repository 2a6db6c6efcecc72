/*
 * Hosts a ContactListFragment for picking contacts and reports the choice as an activity result.
 * On first creation it adds a fragment built from the intent's type extra, or 1 if the extra is
 * absent. After recreation it looks up the restored fragment instead of adding a second one.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yuntongxun.ecdemo.ui.ContactListFragment;
import com.yuntongxun.ecdemo.ui.OnContactClickListener;

/**
 * 选择联系人：列表来自 ContactListFragment（intent 的 type，默认 1），返回时带回所选联系人账号（逗号分隔）
 */
public class ContactSelectListActivity extends FragmentActivity implements OnContactClickListener {

    private ContactListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = ContactListFragment.newInstance(getIntent().getIntExtra("type", 1));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        } else {
            fragment = (ContactListFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void onContactClick(int position) {
        // The result is replaced on each click but the activity stays open, so the selection
        // current when it closes is what gets returned.
        setResult(RESULT_OK, new Intent().putExtra("contacts", fragment.getSelectedContactsString()));
    }

    @Override
    public void onSelectGroupClick() {
        setResult(RESULT_OK, new Intent().putExtra("select_group", true));
        finish();
    }
}
