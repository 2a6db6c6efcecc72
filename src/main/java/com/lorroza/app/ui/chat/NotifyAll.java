/*
 * List screen showing the confirmation status of notices in one chat, built on BaseListActivity,
 * which supplies paging state, the adapter and the response handler. requestNetData fetches a page
 * for the chat id from the intent and the logged-in user. Tapping an item opens NotifyDetail for
 * that message without its view-all button. It then updates the tapped row's counts in place.
 */
package com.lorroza.app.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewAllNotifyList;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;

import de.greenrobot.event.EventBus;

/**
 * 查看全部消息确认情况
 */
public class NotifyAll extends BaseListActivity<NotifyMessageBean, ListViewAllNotifyList> {

    /**
     * Callers must put a long under this key. getExtras returns null when the intent carries no
     * extras, so requestNetData would then throw.
     */
    public static final String KEY_CHAT_ID = "key_chat_id";

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getEmptyText() {
        return "";
    }

    @Override
    public void requestNetData() {
        int userId = AppContext.getInstance().getLoginUid();
        long chatId = getIntent().getExtras().getLong(KEY_CHAT_ID);
        // page, pagingFlag and handler are inherited from BaseListActivity, which receives and
        // parses the reply.
        ApiRequests.getAllNotifyList(page, chatId, userId, pagingFlag, handler);
    }

    @Override
    public void onListItemClick(View v, NotifyMessageBean data, int pos) {

        Bundle extra = new Bundle();
        // false hides NotifyDetail's view-all button, so the detail cannot open another copy of
        // this list.
        extra.putBoolean(NotifyDetail.SHOW_ALL_BUTTON, false);
        extra.putLong(NotifyDetail.CHAT_ID, data.getChatId());
        extra.putLong(NotifyDetail.MESSAGE_ID, data.getMessageId());
        toActivity(NotifyDetail.class, extra);
        updateUserData(data, v, false);
    }

    /**
     * Changes the bean and the row only when confirmStatus is 0; any other status leaves both
     * untouched. Example: confirmCount 3 and unconfirmCount 2 become 4 and 1. An unconfirmCount of
     * 0 stays 0 through Math.max.
     */
    public void updateUserData(NotifyMessageBean data, View v, boolean needReceipt) {

        int confirmStatus = data.getConfirmStatus();
        if (confirmStatus == 0) {
            data.setConfirmStatus(1);
            data.setConfirmCount(data.getConfirmCount() + 1);
            data.setUnconfirmCount(Math.max(0, data.getUnconfirmCount() - 1));

            // v must be the tapped row's view, since both count labels are looked up inside it.
            TextView tvConfirmed = (TextView) v.findViewById(R.id.confirmed);
            TextView tvUnConfirmed = (TextView) v.findViewById(R.id.unconfirmed);
            tvUnConfirmed.setText(String.format("", data.getUnconfirmCount()));
            tvConfirmed.setText(String.format("", data.getConfirmCount()));
            // The confirmed label is disabled and turned gray once the row is confirmed.
            tvConfirmed.setEnabled(false);
            tvConfirmed.setTextColor(getResources().getColor(R.color.gray_6));

            // With needReceipt, the bean is also saved as the local message's user data and a
            // refresh_listview event is posted on the default EventBus. onListItemClick passes
            // false, so a tap only changes this row.
            if (needReceipt) {
                data.setConfirmStatus(1);
                String userdata = GsonUtils.toJsonString(data);
                MessageDao.updateUserDataByRemoteId(data.getMessageId(), data.getSenderId(), userdata);
                EventMessage eventData = new EventMessage("refresh_listview");
                eventData.setMessge(data);
                EventBus.getDefault().post(eventData);
            }
        }
    }
}
