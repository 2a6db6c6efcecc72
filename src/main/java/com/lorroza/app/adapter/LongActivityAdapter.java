/*
 * Lays out a LongActivity's entries two per list row, each half showing an image, destination and
 * description. Both halves' containers carry their entry as a tag and use the adapter as click
 * listener. A click opens ActivitiesFilterResult filtered by the activity's category and type and
 * by the entry's district or destination, then logs an analytics event through the hosting
 * UmengActivity. The entry list is read from the LongActivity once, in the constructor.
 */
package com.lorroza.app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.LongActivity;
import com.lorroza.app.ui.activity.ActivitiesFilterResult;
import com.lorroza.core.basecomponent.UmengActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class LongActivityAdapter extends BaseAdapter implements View.OnClickListener {

    private List<LongActivity.LongActivityListEntity> entities = null;
    private LongActivity activity = null;
    private DraweeViewOption imageOption = null;

    public LongActivityAdapter(LongActivity activity) {
        this.activity = activity;
        entities = activity.getLongActivityList();
        // One image option, built from the window width, is shared by every image in every row.
        imageOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture, AppContext.getInstance().getWindowWidth());
    }

    @Override
    public int getCount() {
        if (entities != null) {
            // Entries are halved and rounded up, so 5 entries give 2 + 1 = 3 rows and 4 entries
            // give 2.
            return entities.size()/2 + (entities.size()%2 == 0? 0 : 1);
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.long_activity_list_item, null);
            // A new row stores its holder as the tag, and the containers around both images get
            // this adapter as click listener while the outer container's listener is cleared.
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            ((View) holder.mItem1Image.getParent()).setOnClickListener(this);
            ((View) holder.mItem2Image.getParent()).setOnClickListener(this);
            ((View) holder.mItem1Image.getParent().getParent()).setOnClickListener(null);
        }
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // Row n shows entries 2n and 2n+1; the left half always has an entry because the row count
        // rounds up.
        LongActivity.LongActivityListEntity entity = entities.get(position*2);
        ((View) viewHolder.mItem1Image.getParent()).setTag(entity);
        viewHolder.mItem1Image.setAspectRatio(1.3476562f);
        FrescoLoader.getInstance().lorrozaDisplayImage(entity.getImageUrl(), viewHolder.mItem1Image, imageOption);
        viewHolder.mItem1Title.setText(entity.getDestination());
        viewHolder.mItem1Content.setText(entity.getDescription());
        // The right half is filled only while 2n+1 is in range; for row 2 of 5 entries only entry
        // 4 exists, so that half is made INVISIBLE, which keeps its space, and disabled. A
        // recycled row is made visible and enabled again in the first branch.
        if (position*2+1 < entities.size()) {
            ((View) viewHolder.mItem2Image.getParent()).setVisibility(View.VISIBLE);
            ((View) viewHolder.mItem2Image.getParent()).setEnabled(true);
            LongActivity.LongActivityListEntity entity1 = entities.get(position*2+1);
            ((View) viewHolder.mItem2Image.getParent()).setTag(entity1);
            viewHolder.mItem2Image.setAspectRatio(1.3476562f);
            FrescoLoader.getInstance().lorrozaDisplayImage(entity1.getImageUrl(), viewHolder.mItem2Image, imageOption);
            viewHolder.mItem2Title.setText(entity1.getDestination());
            viewHolder.mItem2Content.setText(entity1.getDescription());
        } else {
            ((View) viewHolder.mItem2Image.getParent()).setVisibility(View.INVISIBLE);
            ((View) viewHolder.mItem2Image.getParent()).setEnabled(false);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Untagged views are ignored; any tag is cast to LongActivityListEntity.
        if (v.getTag() != null) {
            LongActivity.LongActivityListEntity entity = (LongActivity.LongActivityListEntity) v.getTag();
            Intent intent = new Intent(v.getContext(), ActivitiesFilterResult.class);
            intent.putExtra("activity_type", "long_activity");
            intent.putExtra("category_id", activity.getCategory().getCategoryId());
            intent.putExtra("activiyt_type_id", activity.getCategory().getTypeId());
            // The filter uses the entry's district id when one is set and falls back to the
            // destination name.
            intent.putExtra("destination",
                    StringUtils.isEmpty(entity.getDistrictId()) ? entity.getDestination() : entity.getDistrictId());
            intent.putExtra("top_title", entity.getDestination() + "的长线游");
            v.getContext().startActivity(intent);
            // Logs the click with the entry's description; the context is cast to UmengActivity,
            // so the list must be hosted by one.
            HashMap<String, String> map = new  HashMap<String, String>();
            map.put("板块名称", entity.getDescription());
            ((UmengActivity) v.getContext()).umengEvent("cxy_bankuai", map);
        }
    }

    class ViewHolder {

        @Bind(R.id.long_activity_item_1_image)
        SimpleDraweeView mItem1Image;
        @Bind(R.id.long_activity_item_1_title)
        TextView mItem1Title;
        @Bind(R.id.long_activity_item_1_content)
        TextView mItem1Content;
        @Bind(R.id.long_activity_item_2_image)
        SimpleDraweeView mItem2Image;
        @Bind(R.id.long_activity_item_2_title)
        TextView mItem2Title;
        @Bind(R.id.long_activity_item_2_content)
        TextView mItem2Content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
