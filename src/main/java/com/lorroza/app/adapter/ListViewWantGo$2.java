/*
 * Opens the ActivityDetail screen for one list position, passing the activity id and club id read
 * from the adapter's list when clicked, so they come from whatever item occupies that position at
 * that moment.
 */
package com.lorroza.app.adapter;

import android.content.Intent;
import android.view.View;

import com.lorroza.app.ui.activity.ActivityDetail;

class ListViewWantGo$2 implements View.OnClickListener {
    final ActivityListAdapter adapter;
    final int position;
    
    ListViewWantGo$2(ActivityListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, ActivityDetail.class);
        intent.putExtra("activity_id", adapter.activities.get(position).getActivityId());
        intent.putExtra("club_id", adapter.activities.get(position).getClubId());
        adapter.context.startActivity(intent);
    }
}
