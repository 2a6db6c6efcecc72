/*
 * Adapts a list of ApplyFriend entries into rows that show a name, a card value and a mobile
 * number, plus an optional delete icon. getView reuses each row's ViewHolder through the row's
 * tag. It also stores the shown friend on the delete icon's tag, which skips redundant refills.
 * FriendRemover reads that same tag on click to remove the friend and refresh the list.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.app.bean.ApplyFriend;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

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
        // A null list counts as empty, so the list shows no rows.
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
        ViewHolder holder;
        // New rows are inflated and keep their holder in the view tag, and recycled rows get the
        // holder back from that tag.
        if(convertView==null)
        {
            convertView = View.inflate(parent.getContext(), R.layout.item_register, null);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        ApplyFriend friend = friends.get(position);
        // Identity compare: a recycled row that already shows this same friend object is left
        // untouched, so a later setDeletable change does not reach it until the row shows another
        // friend.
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

            // The tag is set last, after the fields are filled, and serves both the skip check
            // above and FriendRemover's lookup.
            holder.mDelete.setTag(friend);
        }
        return convertView;
    }

    static class ViewHolder
    {
        @Bind({2131689756})
        ImageView mDelete;
        @Bind({2131689753})
        TextView mName;
        @Bind({2131689755})
        TextView mPapernumber;
        @Bind({2131689754})
        TextView mPhone;
        final ListViewRegister adapter;
    
        ViewHolder(ListViewRegister register, View view) {
            this.adapter = register;
            ButterKnife.bind(this, view);
        }
    }

    static class FriendRemover implements View.OnClickListener
    {
        ListViewRegister adapter;

        public void onClick(View view)
        {
            if (view.getTag() != null)
            {
                // Removes the friend stored on the clicked view's tag by equality, then notifies
                // so the rows are rebuilt.
                adapter.friends.remove(view.getTag());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
