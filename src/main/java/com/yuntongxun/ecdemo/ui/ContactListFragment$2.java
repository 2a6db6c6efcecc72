package com.yuntongxun.ecdemo.ui;

import android.view.View;

class ContactListFragment$2 implements View.OnClickListener
{
  final ContactListFragment fragment;

  ContactListFragment$2(ContactListFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Forwards the group card click only when a host listener was attached in onAttach; otherwise it
   * does nothing.
   */
  @Override
  public void onClick(View view)
  {
    if (this.fragment.contactClickListener != null)
      this.fragment.contactClickListener.onSelectGroupClick();
  }
}
