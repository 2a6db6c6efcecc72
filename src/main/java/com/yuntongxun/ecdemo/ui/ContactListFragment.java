/*
 * Contact list tab whose type comes from the arguments bundle, with 1 as the default. For type 2 a
 * group-card header is added above the list. Contact loading is posted as a ContactLoadTask to the
 * ECHandlerHelper thread handler once the activity exists. Selected positions live in a static
 * list shared by every instance; onDetach clears and nulls it, and onCreate recreates it. The host
 * gets click callbacks only when it is a ContactSelectListActivity and the type is not 1.
 */
package com.yuntongxun.ecdemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yuntongxun.ecdemo.R;
import com.yuntongxun.ecdemo.ui.contact.ContactSelectListActivity;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;

/**
 * 联系人界面
 */
public class ContactListFragment extends TabFragment {
    
    ListView contactListView;
    ECHandlerHelper handlerHelper = new ECHandlerHelper();
    ContactAdapter contactAdapter;
    
    /**
     * 已选联系人在列表中的位置
     */
    public static ArrayList<Integer> selectedContactIds = new ArrayList<Integer>();
    private final AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
    private final View.OnClickListener cardClickListener = new CardClickListener(this);
    
    private View headerView;
    int contactType;
    
    OnContactClickListener contactClickListener ;
    /**
     * 获取实例 
     * @param type Type
     * @return ContactListFragment
     */
    public static ContactListFragment newInstance(int type) {
        // Keeping the type in the arguments bundle lets it survive fragment recreation, and
        // onCreate reads it back.
        ContactListFragment mContactListFragment = new ContactListFragment();
        Bundle arg = new Bundle();
        arg.putInt("type", type);
        mContactListFragment.setArguments(arg);
        return mContactListFragment;
    }
    
    /**
     * Builds a comma-joined list of contact ids from the selected positions. For example,
     * positions [0, 2] whose contacts have ids "a" and "b" give "a,b". Null items are skipped, the
     * trailing comma is removed and no selection gives "". It needs contactAdapter set and the
     * list not nulled by onDetach.
     */
    public String getSelectedContactsString() {
        StringBuilder sb = new StringBuilder();
        for (Integer position : selectedContactIds) {
            ECContacts mContacts = contactAdapter.getItem(position);
            if (mContacts != null) {
                sb.append(mContacts.getContactId()).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.contacts_activity;
    }
    
    @Override
    protected void onFragmentShow() {
    }

    @Override
    protected void onFragmentHide() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactType = getArguments() != null ? getArguments().getInt("type")
                : 1;
        // Recreated here because onDetach sets the shared list to null.
        if (selectedContactIds == null) {
            selectedContactIds = new ArrayList<Integer>();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Other hosts, and type 1, are left without a callback, so notifyContactClick and the card
        // listener do nothing.
        if (!(activity instanceof ContactSelectListActivity)
                || contactType == 1) {
            return;
        }
        try {
            contactClickListener = (OnContactClickListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the host activity and the interface it lacks.
            throw new ClassCastException(activity.toString() + " must implement OnContactClickListener");
        }
    }
    
    final void notifyContactClick(int position){
        if(contactClickListener != null){
            contactClickListener.onContactClick(position);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On re-creation, the old header and adapter are removed before rebinding, so the header
        // is not added twice.
        if(contactListView != null && headerView != null){
            contactListView.removeHeaderView(headerView);
            contactListView.setAdapter(null);
        }
      
        contactListView = (ListView) findViewById(R.id.address_contactlist);
        final View emptyTip = findViewById(R.id.empty_tip_tv);
        contactListView.setEmptyView(emptyTip);
        contactListView.setOnItemClickListener(itemClickListener);

        // A ListView header shifts the item click positions by one.
        if (contactType == 2) {
            headerView = View.inflate(getActivity(), R.layout.group_card_item, null);
            final View v = headerView.findViewById(R.id.card_item_tv);
            if (v != null) {
                v.setOnClickListener(cardClickListener);
            }
            contactListView.addHeaderView(headerView);
        }
      // Loading is posted to the ECHandlerHelper thread handler rather than run inline.
      handlerHelper.getTheadHandler().post(new ContactLoadTask(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (selectedContactIds != null) {
            selectedContactIds.clear();
            selectedContactIds = null;
        }
    }

    /**
     * Forwards taps on the header card to the host's onSelectGroupClick, and only when a host
     * listener was set in onAttach.
     */
    static class CardClickListener implements View.OnClickListener
    {
      final ContactListFragment fragment;

      CardClickListener(ContactListFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onClick(View view)
      {
        if (this.fragment.contactClickListener != null)
          this.fragment.contactClickListener.onSelectGroupClick();
      }
    }
}
