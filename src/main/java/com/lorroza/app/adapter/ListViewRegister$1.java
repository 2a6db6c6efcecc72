package com.lorroza.app.adapter;

import android.view.View;

class ListViewRegister$1 implements View.OnClickListener
{
    ListViewRegister adapter;

    public void onClick(View view)
    {
        // Views with no tag carry no friend, so nothing is removed.
        if (view.getTag() != null)
        {
            adapter.friends.remove(view.getTag());
            adapter.notifyDataSetChanged();
        }
    }
}
