/*
 * Adapter that lays out club activities two per row, so row p shows list items 2p and 2p+1, and an
 * odd-sized list leaves the last row's right half hidden. getView reuses a view holder kept in the
 * row's tag. It rebinds each half only when that half's tag holds a different ClubActivity object,
 * so the half's tag also serves as the click payload. onClick reads that tag and opens
 * ActivityDetail with the activity and club ids. The list is stored by reference, not copied.
 */
package com.lorroza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.ui.ActivityDetail;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Club信息列表适配器
 */
public class ListViewClubInfo extends BaseAdapter implements View.OnClickListener{

    Context context;
    DraweeViewOption options;
    public List<ClubActivity> activities;

	@Override
	public Object getItem(int position) {
		// Returns a subList view of the flat list for the row: with 5 activities, position 2 gives
		// subList(4, 5), a single item.
		return activities.subList(position * 2, Math.min(position * 2 + 2, activities.size()));
	}
	
    public ListViewClubInfo(Context context, List<ClubActivity> clubActivities) {
        AppContext ac = (AppContext)context.getApplicationContext();
        // The application context must be an AppContext, since the image options come from its
        // club image setting.
        options = DraweeViewOption.getDefaltOpitions(5, R.drawable.manage_pic_default,ac.getClubImageSetting());
        this.context = context;
        this.activities = clubActivities;
    }

    @Override
    public int getCount() {
        // Rounds up so an odd last item still gets a row: 5 activities give (5 + 1) / 2 = 3 rows,
        // and 0 give 0.
        return (activities.size() + 1) / 2;
    }

    /**
     * The index is into the flat list, not a row position.
     */
    public ClubActivity getClubActivity(int index){
    	return activities.get(index);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ClubViewHolder2 viewHolder;
        // A recycled view without a holder tag is treated like a missing one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ClubViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.club_list_item_2, null);
            viewHolder.leftImage = (SimpleDraweeView)convertView.findViewById(R.id.club_left_image);
            viewHolder.leftTitle = (TextView)convertView.findViewById(R.id.club_left_title);
            viewHolder.leftPrice = (TextView)convertView.findViewById(R.id.club_left_price);
            viewHolder.rightImage = (SimpleDraweeView)convertView.findViewById(R.id.club_right_image);
            viewHolder.rightTitle = (TextView)convertView.findViewById(R.id.club_right_title);
            viewHolder.rightPrice = (TextView)convertView.findViewById(R.id.club_right_price);
            viewHolder.leftView = convertView.findViewById(R.id.club_left_view);
            viewHolder.rightView = convertView.findViewById(R.id.club_right_view);
            // Listeners are attached once per inflated row, and the adapter itself handles both
            // halves.
            viewHolder.leftView.setOnClickListener(this);
            viewHolder.rightView.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ClubViewHolder2) convertView.getTag();
        }

        ClubActivity clubActivity = activities.get(position * 2);
        // The comparison is by reference, so a new but equal ClubActivity instance still triggers
        // a rebind.
        if(viewHolder.leftView.getTag()==null || viewHolder.leftView.getTag()!=clubActivity){
            FrescoLoader.getInstance().lorrozaDisplayImage( clubActivity.getLogo(),viewHolder.leftImage,options );
            viewHolder.leftTitle.setText(clubActivity.getTitle());
            viewHolder.leftPrice.setText("￥"+clubActivity.getPrice());
            viewHolder.leftView.setTag(clubActivity);
        }
        
        // This is the last row of an odd-length list: with 5 items, position 2 would need index 5,
        // so the right half is hidden. Its tag is cleared so that a later reuse of this row
        // rebinds it.
        if(activities.size() == position * 2 + 1){
            viewHolder.rightView.setTag(null);
            viewHolder.rightView.setVisibility(View.INVISIBLE);
        }else{
        	ClubActivity act2 = activities.get(position * 2 + 1);
        	if(viewHolder.rightView.getTag()==null || viewHolder.rightView.getTag()!=act2){
        		// A recycled row may have had its right half hidden, so visibility is restored
        		// here. The cleared tag guarantees this branch runs.
        		viewHolder.rightView.setVisibility(View.VISIBLE);
                FrescoLoader.getInstance().lorrozaDisplayImage(act2.getLogo(),viewHolder.rightImage,options);
                viewHolder.rightTitle.setText(act2.getTitle());
                viewHolder.rightPrice.setText("￥"+act2.getPrice());
                viewHolder.rightView.setTag(act2);
            }
        }
        return convertView;
    }

	@Override
	public void onClick(View v) {
        ClubActivity activity;
        Intent intent;
        switch (v.getId()) {
		case R.id.club_left_view:
		case R.id.club_right_view:
			// The tag holds the ClubActivity that getView bound to this half.
			activity = (ClubActivity) v.getTag();
			intent = new Intent(context, ActivityDetail.class);
			intent.putExtra("activity_id", activity.getActivityId());
			intent.putExtra("club_id", activity.getClubId());
			context.startActivity(intent);
			break;
		default:
			break;
		}
		
	}
}
