/*
 * Fills rows of friends the user can tick and edit. getView fills a recycled row from the
 * ChoosableFriend at that position. In edit mode it lets only friends with apply status 2 be
 * ticked. Tapping a row's edit icon stores that friend in selectedItem and opens FriendsAdd with
 * request code 1003. The host activity must then pass its result to handleActivityResult, which
 * removes or replaces selectedItem and redraws. The list is kept by reference, so those changes
 * reach the caller's list too.
 */
package com.lorroza.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.app.bean.ApplyFriend;
import com.lorroza.app.ui.activity.FriendsAdd;
import com.lorroza.app.ui.activity.FriendsAll;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basecomponent.UmengActivity;

import java.util.List;

/**
 * 选择参加活动人员列表的适配器
 */
public class ListViewChoosePeople extends BaseAdapter {

    /**
     * A null list shows as empty through getCount, but getView and the click listener index it
     * directly.
     */
    private List<FriendsAll.ChoosableFriend> friends = null;
    private Context context = null;
    private boolean editMode = true; //是否可编辑
    /**
     * Friend whose edit screen was opened last; handleActivityResult only acts when the returned
     * friend id matches this one.
     */
    private FriendsAll.ChoosableFriend selectedItem = null; //选中的成员

    public ListViewChoosePeople(Context context, List<FriendsAll.ChoosableFriend> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated once and their holder kept as the view tag, so recycled rows skip
        // the id lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.choose_people_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        ApplyFriend friend = friends.get(position).friend;
        holder.mName.setText(friend.getName()); //姓名
        holder.mPhone.setText(friend.getMobile()); //电话

        //卡号
        String cardid = friend.getCardValue();
        // A null, empty or whitespace-only card number hides the whole parent view holding card
        // type and number, instead of showing empty text.
        if (cardid == null || cardid.trim().equals("")) {
            ((View) holder.mCardId.getParent()).setVisibility(View.GONE);
        } else {
            ((View) holder.mCardId.getParent()).setVisibility(View.VISIBLE);
            holder.mCardId.setText(friend.getCardValue()); //卡号
            holder.mCardType.setText(ApplyFriend.getCardStr(friend.getCardType())); //证件类型
        }

        //编辑
        holder.mEdit.setOnClickListener(editClickListener);
        // The position is stored on the icon so the shared listener knows which friend was tapped;
        // it is set on every bind because rows are recycled.
        holder.mEdit.setTag(position);

        //状态
        if (editMode) {
            holder.mCheck.setVisibility(View.VISIBLE);
            holder.mStatus.setVisibility(View.VISIBLE);
            // Any status other than 2 keeps the checkbox's space (INVISIBLE) but makes it
            // untickable; for status 2 the ticked state is read from ChoosableFriend.checked on
            // each bind.
            if (friends.get(position).friend.getApplyStatus() != 2) {
                holder.mCheck.setVisibility(View.INVISIBLE);
                holder.mCheck.setEnabled(false);
                holder.mCheck.setClickable(false);
            } else {
                holder.mCheck.setEnabled(true);
                holder.mCheck.setChecked(friends.get(position).checked);
            }
            holder.mStatus.setText(ApplyFriend.getApplyStatue(friend.getApplyStatus()));
        } else {
            holder.mCheck.setVisibility(View.GONE);
            holder.mStatus.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 设置编辑模式，可编辑时显示状态，checkbox只有状态为2的是可选的
     */
    public void setEditMode(boolean editMode) {
        // Takes effect on the next getView; nothing is redrawn here, so callers must call
        // notifyDataSetChanged.
        this.editMode = editMode;
    }

    /**
     * 设置选中那个进行编辑
     */
    public void setSelectedItem(FriendsAll.ChoosableFriend item) {
        this.selectedItem = item;
    }

    /**
     * 编辑返回之后做的相关动作，删除或更新选中的成员
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (friends == null) {
            return;
        }
        switch (resultCode) {
            // The delete result does not check the request code. Example: if selectedItem's friend
            // id is 42 and the "delette_friend" extra holds 42, that entry leaves the shared list
            // and the list redraws; any other id leaves it in place.
            case 101: { //删除
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    long deletedId = bundle.getLong("delette_friend");
                    if (selectedItem != null && selectedItem.friend.getFriendId() == deletedId) {
                        friends.remove(selectedItem);
                        notifyDataSetChanged();
                    }
                }
                break;
            }
            case 102: { //更新
                // Updates are only honoured for the request code the edit listener uses.
                if (requestCode == 1003) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("new_friend")) {
                        ApplyFriend newFriend = (ApplyFriend)bundle.get("new_friend");
                        if (selectedItem != null && selectedItem.friend.getFriendId() == newFriend.getFriendId()) {
                            // The returned friend replaces the old one but the old apply status is
                            // kept, so a friend with status 2 stays tickable even if the returned
                            // object carries another status. selectedItem was taken from friends,
                            // so changing its field changes the list entry without a lookup.
                            int oldStatus = selectedItem.friend.getApplyStatus();
                            selectedItem.friend = newFriend;
                            selectedItem.friend.setApplyStatus(oldStatus);
                            notifyDataSetChanged();
                        }
                    }

                    if (context instanceof UmengActivity) {
                        ((UmengActivity)context).umengEvent("cybmr_bianji");
                    }
                }
                break;
            }
        }
    }


    /**
     * 编辑按钮的点击事件
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.choose_people_item_edit) {
                int position = (int)v.getTag();
                // Recording the friend before opening the edit screen is what lets
                // handleActivityResult match the result to this row.
                selectedItem = friends.get(position);
                ApplyFriend apply = selectedItem.friend;

                // Only id, name, card type and sex are passed; handleActivityResult expects the
                // edited friend back under "new_friend".
                Intent intent = new Intent(context, FriendsAdd.class);
                intent.putExtra("friend_info", apply.getFriendId());
                intent.putExtra("friend_name", apply.getName());
                intent.putExtra("friend_cardtype", apply.getCardType());
                intent.putExtra("friend_gender", apply.getSex());
                ((Activity) context).startActivityForResult(intent, 1003);

                ((BaseActivity)context).umengEvent("xzbmr_bianji");
            }
        }
    };

    class ViewHolder {
        @Bind(R.id.choose_people_item_checkbox)
        CheckBox mCheck;
        @Bind(R.id.choose_people_item_name)
        TextView mName;
        @Bind(R.id.choose_people_item_phone)
        TextView mPhone;
        @Bind(R.id.choose_people_item_cardtype)
        TextView mCardType;
        @Bind(R.id.choose_people_item_cardid)
        TextView mCardId;
        @Bind(R.id.choose_people_item_status)
        TextView mStatus;
        @Bind(R.id.choose_people_item_edit)
        ImageView mEdit;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
