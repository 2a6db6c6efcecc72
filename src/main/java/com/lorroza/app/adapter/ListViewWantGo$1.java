/*
 * Click handler that passes the ClubActivity held in the clicked view's tag to the adapter's
 * handleActivityClick; a missing tag or a tag of any other type is ignored.
 */
package com.lorroza.app.adapter;

import android.view.View;

import com.lorroza.app.bean.ClubActivity;

class ListViewWantGo$1 implements View.OnClickListener {
    final ActivityListAdapter adapter;
    
    ListViewWantGo$1(ActivityListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view)
    {
        if ((view.getTag() != null) && ((view.getTag() instanceof ClubActivity))) {
            adapter.handleActivityClick((ClubActivity) view.getTag());
        }
    }
}
