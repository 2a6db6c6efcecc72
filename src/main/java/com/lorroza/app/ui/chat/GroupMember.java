/*
 * Lists a group's members page by page for the group_id in the launching intent, passes role_type
 * to the adapter and opens a member's personal page on tap. The title is built from the
 * member_count extra, which getTitleText reads into memberCount. Event messages keep the screen in
 * sync: follow changes from PersonalPageNew update matching members, and a REMOVE_TAG message
 * lowers the title count by one.
 */
package com.lorroza.app.ui.chat;

import android.content.Context;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.adapter.ListViewGroupMember;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.GroupMemberBean;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.basedatatype.EventMessage;

public class GroupMember extends BaseListActivity<GroupMemberBean, ListViewGroupMember> {

     public static final String TAG = GroupMember.class.getSimpleName();

    public static final String REMOVE_TAG = GroupMember.class.getSimpleName() + "_REMOVE";
    public static String MEMBER_COUNT = "member_count";

    @Override
    public void setAdapterExtras(ListViewGroupMember adapter) {
        adapter.setRole(getIntent().getExtras().getInt("role_type"));
    }

    @Override
    public void requestNetData() {
        int userId = AppContext.getInstance().getLoginUid();
        int groupId = getIntent().getExtras().getInt("group_id");
        // page, pagingFlag and handler come from BaseListActivity, and the handler receives the
        // response.
        ApiRequests.getGroupMembers(page, groupId, userId, pagingFlag, handler);
    }

    @Override
    public void onListItemClick(View v, GroupMemberBean entity, int position) {
        AppNavigator.startPersonalPage((Context) this, entity.getMember().getUserId());
    }

    @Override
    public String getEmptyText() {
        return "";
    }

    @Override
    public String getTitleText() {
        // memberCount is reset from the intent each time the title is built, so any decrement from
        // onEventMainThread lasts only until the next call.
        memberCount = getIntent().getExtras().getInt(MEMBER_COUNT);
        return "" + memberCount + ")";
    }


    int memberCount;

    @Override
    public void onEventMainThread(EventMessage message) {
        // Events that arrive before the adapter exists are dropped.
        if (adapter != null) {
            if (PersonalPageNew.TAG.equals(message.getType())) {
                PersonalPageNew.FollowMessage followMessage = (PersonalPageNew.FollowMessage) message.getMessge();
                for (GroupMemberBean bean: adapter.getData()) {
                    // Every member whose user id matches gets the new follow flag, and the list is
                    // redrawn once after the loop.
                    if (followMessage.userId == bean.getMember().getUserId()) {
                        bean.setFollowed(followMessage.isFollowed);
                    }

                }

                adapter.notifyDataSetChanged();
            } else if (REMOVE_TAG.equals(message.getType())) {
                memberCount--;
                setTitleText("" + memberCount + ")");
            }
        }
    }
}
