package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorroza.app.R;
import com.lorroza.app.bean.ApplyFriend;

import java.util.List;

/**
 * Adapter over ApplyFriend entries; each row can show a delete button when deletable is set.
 */
public class ListViewRegister extends BaseAdapter {

    List<ApplyFriend> friends;
    private boolean deletable;
    private View.OnClickListener deleteListener;

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return friends==null?0:friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewRegister$ViewHolder holder;
        if(convertView==null)
        {
            convertView = View.inflate(parent.getContext(), R.layout.item_register, null);
            holder = new ListViewRegister$ViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ListViewRegister$ViewHolder) convertView.getTag();
        }

        ApplyFriend friend = friends.get(position);
        // The delete view's tag records the friend this row last showed, so a recycled row still
        // bound to the same object is not rebound; a null entry leaves the row unchanged.
        if(friend!=null && friend != holder.mDelete.getTag())
        {
            holder.mName.setText(friend.getName());
            holder.mPapernumber.setText(friend.getCardValue());
            holder.mPhone.setText(friend.getMobile());
            if(deletable)
            {
                holder.mDelete.setOnClickListener(deleteListener);
                holder.mDelete.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.mDelete.setVisibility(View.GONE);
            }

            // Set after binding so a click handler on this view can read which friend the row
            // shows.
            holder.mDelete.setTag(friend);
        }
        return convertView;
    }
}
