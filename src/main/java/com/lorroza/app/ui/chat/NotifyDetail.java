/*
 * Screen showing which users have and have not confirmed one notice message. requestNetData asks
 * the server using the chat id, the message id and the logged-in user. parseList turns the reply
 * into one list with a heading row before the unconfirmed users and another before the confirmed
 * users. It also fills the header with sender, time and content and marks the message confirmed
 * locally. The title bar can carry a button that opens NotifyAll for the same chat.
 */
package com.lorroza.app.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewNotifyDetail;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ContactBean.ContantsEntity;
import com.lorroza.app.bean.NotifyDetailBean;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.basedatatype.CommonEntity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * 消息确认详情
 */
public class NotifyDetail extends BaseListActivity<ContantsEntity, ListViewNotifyDetail> {

    /**
     * 控制打开NotifyDetail时是否显示查看全部
     */
    public static String SHOW_ALL_BUTTON = "show_all_button";
    public static String CHAT_ID = "";
    public static String MESSAGE_ID = "";

    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    TextView content;

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load-more is off because the detail request takes no page number and parseList builds
        // the whole list from one reply.
        listview.setPullLoadEnable(false);
    }

    @Override
    public View getTitleView() {
        View view;

        // A missing extra reads as false, which gives the base class title bar.
        boolean showAllButton = getIntent().getExtras().getBoolean(SHOW_ALL_BUTTON);

        if (showAllButton) {
            CommonTopLayout topLayout = new CommonTopLayout(this);
            topLayout.setTitle("");
            topLayout.setRightBtnText("");
            topLayout.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extra = new Bundle();
                    // Passes the chat id on to NotifyAll under that screen's own key.
                    extra.putLong(NotifyAll.KEY_CHAT_ID, getIntent().getExtras().getLong(CHAT_ID));
                    toActivity(NotifyAll.class, extra);
                }
            });
            view = topLayout;
        } else {
            view = super.getTitleView();
        }

        return view;
    }

    @Override
    public String getEmptyText() {
        return "";
    }

    @Override
    public void requestNetData() {
        int userId = AppContext.getInstance().getLoginUid();
        ApiRequests.getNotifyDetail(getIntent().getExtras().getLong(CHAT_ID), userId, getIntent().getExtras().getLong(MESSAGE_ID), handler);
    }

    @Override
    public View getHeaderView() {
        // The header is inflated with no parent and bound here, so time and content stay null
        // until this has run; parseList writes into them.
        View view = View.inflate(this, R.layout.view_notify_detail_header, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onListItemClick(View v, ContantsEntity data, int pos) {
        // Heading rows carry userId -1, so this check keeps them from opening a personal page.
        if (data.getUserId() >= 0) {
            AppNavigator.startPersonalPage((Context) this, data.getUserId());
        }
    }

    @Override
    public ListEntity<ContantsEntity> parseList(String result) throws AppException {

        CommonEntity commonEntity = GsonUtils.toCommonBean(result, NotifyDetailBean.class);

        ListEntity<ContantsEntity> listEntity = new ListEntity<ContantsEntity>();

        // Only code 200 fills the list. Any other code returns a ListEntity with no result that
        // still carries the server's code and message.
        if (commonEntity.getCode() == 200) {

            NotifyDetailBean notifyDetailBean = (NotifyDetailBean) commonEntity.getResult();
            ListEntity.ResultEntity<ContantsEntity> resultEntity = new ListEntity.ResultEntity<ContantsEntity>();
            resultEntity.setItems(new ArrayList<ContantsEntity>());
            listEntity.setResult(resultEntity);

            // Order is: unconfirmed heading, unconfirmed users, confirmed heading, confirmed
            // users. Example: 2 unconfirmed and 3 confirmed give 7 items, with headings at
            // positions 0 and 3.
            ContantsEntity unconfirmed = new ContantsEntity();
            unconfirmed.setUserId(-1);
            unconfirmed.setNickName(String.format("", notifyDetailBean.getUnconfirmNotifyList().size()));
            resultEntity.getItems().add(unconfirmed);
            resultEntity.getItems().addAll(notifyDetailBean.getUnconfirmNotifyList());

            ContantsEntity confirmed = new ContantsEntity();
            confirmed.setUserId(-1);
            // A null confirmed list counts as 0 and adds no user rows.
            confirmed.setNickName(String.format("", notifyDetailBean.getConfirmNotifyList() == null ? 0 : notifyDetailBean.getConfirmNotifyList().size()));
            resultEntity.getItems().add(confirmed);
            if (notifyDetailBean.getConfirmNotifyList() != null) {
                resultEntity.getItems().addAll(notifyDetailBean.getConfirmNotifyList());
            }

            // Loading the detail marks the message confirmed before the header is filled.
            confirmMessage(notifyDetailBean.getChatMessageResponse());

            // The Date constructor takes createDate as milliseconds since the epoch.
            Date date = new Date(notifyDetailBean.getChatMessageResponse().getCreateDate());
            time.setText(notifyDetailBean.getChatMessageResponse().getSenderNickname() + "  " + TimeUtils.getDateStr(date, ""));
            content.setText(notifyDetailBean.getChatMessageResponse().getContent());
        }
        listEntity.setCode(commonEntity.getCode());
        listEntity.setMessage(commonEntity.getMessage());
        return listEntity;
    }

    /**
     * Sets confirmStatus to 1 whatever its current value. The bean is saved as JSON user data on
     * the local message found by message id and sender id, then posted in a refresh_listview event
     * for EventBus subscribers.
     */
    private void confirmMessage(NotifyMessageBean data) {

        data.getConfirmStatus();
        data.setConfirmStatus(1);
        String userdata = GsonUtils.toJsonString(data);
        MessageDao.updateUserDataByRemoteId(data.getMessageId(), data.getSenderId(), userdata);
        EventMessage eventData = new EventMessage("refresh_listview");
        eventData.setMessge(data);
        EventBus.getDefault().post(eventData);
    }
}
