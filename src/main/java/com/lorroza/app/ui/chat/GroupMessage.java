/*
 * Lists the logged-in user's group messages page by page in a custom layout. Each resume marks the
 * session for "3" as read and refreshes the connection helper. Tapping a message with value type 2
 * opens group info for its value, and any other type opens a personal page for that value. The
 * adapter also handles clicks on swipe menu items.
 */
package com.lorroza.app.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewGroupMessage;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.GroupMessageBean;
import com.lorroza.app.widget.RefreshSwipeMenuListView;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.yuntongxun.ecdemo.common.utils.ConnectionHelper;
import com.yuntongxun.ecdemo.message.ConversationHelper;

public class GroupMessage extends BaseListActivity<GroupMessageBean, ListViewGroupMessage> {

    @Override
    public void setAdapterExtras(ListViewGroupMessage adapter) {
        ((RefreshSwipeMenuListView) listview).setOnMenuItemClickListener(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_message_layout;
    }

    @Override
    public void requestNetData() {

        int userId = AppContext.getInstance().getLoginUid();
        ApiRequests.getGroupMessages(page, userId, pagingFlag, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so messages that arrive while the screen is away are marked read
        // when the user returns.
        ConversationHelper.setSessionRead(ConversationHelper.querySessionId("3"));
        ConnectionHelper.getInstance().refresh();
    }

    @Override
    public void onListItemClick(View v, GroupMessageBean entity, int position) {
        // msgValue is passed on as a group reference for type 2 and as a user id otherwise.
        if (entity.getMsgValueType() == 2) {
            ListViewGroupMessage.openGroupInfo(this, entity.getMsgValue());
        } else {
            AppNavigator.startPersonalPage((Context) this, entity.getMsgValue());
        }
    }

    @Override
    public String getEmptyText() {
        return "您没有群消息";
    }

    @Override
    public String getTitleText() {
        return "";
    }
}
