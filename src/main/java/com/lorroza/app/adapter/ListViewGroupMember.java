/*
 * Shows group members as GroupMemberView rows and handles the follow, remove and set-leader
 * actions those rows report back through MemberActionListener. The role passed to setRole goes
 * into every bind. Follow and remove actions are also posted as EventMessages on the default
 * EventBus.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lorroza.app.adapter.view.GroupMemberView;
import com.lorroza.app.bean.GroupMemberBean;
import com.lorroza.app.ui.chat.GroupMember;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import de.greenrobot.event.EventBus;

public class ListViewGroupMember extends ListBaseAdapter<GroupMemberBean> implements
        GroupMemberView.MemberActionListener {

    /**
     * Starts as the normal role; setRole does not refresh the list, so a new role shows only on
     * rows bound afterwards.
     */
    int role = GroupMemberBean.ROLE_TYPE_NORMAL;

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    protected View getRealView(int position, View convertView,
                               ViewGroup parent) {
        // A recycled view is reused only when it carries a tag; otherwise a new GroupMemberView is
        // built.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = new GroupMemberView(getContext());
        }
        GroupMemberBean item = getItem(position);
        ((GroupMemberView) convertView).bindData(item, role, this);
        ((GroupMemberView) convertView).setBottom(position == getCount() - 1);
        return convertView;
    }

    @Override
    public void afterFollow(GroupMemberView view, GroupMemberBean item) {
        EventMessage eventMessage = new EventMessage(GroupMember.TAG);
        // Posts the member's user id and new followed state under GroupMember.TAG, then refreshes
        // the rows.
        eventMessage.setMessge(new PersonalPageNew.FollowMessage(item.getMember().getUserId(), item.getFollowed()));
        EventBus.getDefault().post(eventMessage);
        this.notifyDataSetChanged();
    }

    @Override
    public void afterRemove(GroupMemberView view, GroupMemberBean item) {
        // Removes the item locally first, then posts the removed member's user id under
        // GroupMember.REMOVE_TAG.
        this.removeItem(item);
        EventMessage eventMessage = new EventMessage(GroupMember.REMOVE_TAG);
        eventMessage.setMessge(item.getMember().getUserId());
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void afterSetLeader(GroupMemberView view, GroupMemberBean item) {
        this.notifyDataSetChanged();
    }
}
