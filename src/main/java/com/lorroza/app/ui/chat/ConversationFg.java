/*
 * Fragment that lists chat conversations, with a header row that opens DynamicListActivity, a
 * contact button and a banner that follows the SDK connection state. onCreateView builds the list
 * and the banner. lazyLoad creates the adapter only when an auto-registered account exists and the
 * user is logged in. Sessions go through MessageDao: they are inserted on load and on resume and
 * updated when the view is destroyed. The banner is re-checked half a second after view setup,
 * after each resume and after each SDK connect broadcast, which a receiver registered in onStart
 * and unregistered in onDestroy delivers.
 */
package com.lorroza.app.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewConversation;
import com.lorroza.app.ui.dynamic.DynamicListActivity;
import com.lorroza.app.ui.dynamic.DynamicMessage;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.RefreshSwipeMenuListView;
import com.lorroza.core.basecomponent.BaseFragment;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.XListView;
import com.yuntongxun.ecdemo.common.view.NetWarnBannerView;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.ui.ECConnectionHelper;
import com.yuntongxun.ecdemo.ui.ListAdapterBase;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;
import com.yuntongxun.ecsdk.ECDevice;

public class ConversationFg extends BaseFragment implements ListAdapterBase.OnRefreshDoneListener {

    /**
     * Created and registered on the first onStart; the null check stops a second registration on
     * later starts.
     */
    private ConnectReceiver connectReceiver;

    /**
     * Null until initData runs; lazyLoad, onResume and onDestroyView check it for null before use.
     */
    private ListViewConversation conversationAdapter;
    private NetWarnBannerView netWarnBanner;

    public RefreshSwipeMenuListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reCreateViewW();
        View view = inflater.inflate(R.layout.message_communication_listview, null);
        // initView2 sets listView, which initData needs later.
        initView2(view);
        // Binding through ConversationFg$$ViewBinder connects the contact button to onClick.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoad() {
        //没有注册的情况下，不加载
        if (StringUtils.isEmpty(Main.getAutoRegistAccount())) {
            return;
        }

        // Reached only with a non-empty account, so a logged-out user gets the relogin toast
        // instead of the list.
        if (!AppContext.getInstance().isLogin() || StringUtils.isEmpty(Main.getAutoRegistAccount())) {
            // The no-argument Handler uses the calling thread's looper, so the toast appears on a
            // later loop pass rather than inside lazyLoad.
            new ReloginHandler().sendEmptyMessage(0);
            return;
        }

        initData();

        // Stores the new adapter's sessions; onResume inserts them again on each resume.
        if (null != conversationAdapter && AppContext.getInstance().isLogin()) {
            MessageDao.insertSession(conversationAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isInited() skips resumes before the first load; insertSession runs before refresh.
        if (isInited() && null != conversationAdapter && AppContext.getInstance().isLogin()) {
            MessageDao.insertSession(conversationAdapter);
            conversationAdapter.refresh();
        }

        // Runs on every resume, even when the list was never loaded.
        refreshConnectState();
    }


    @OnClick(R.id.conversation_contact)
    public void onClick() {
        toActivity(Contact.class);

        umengEvent("XX_LIANXIREN");
    }

    private class ReloginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(getActivity(), "请退出重新登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {

        // Writes session state back before the view and its bindings are torn down.
        if (null != conversationAdapter) {
            MessageDao.updateSession(conversationAdapter);
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void initData() {
        // The fragment is the refresh-done listener, and the adapter serves as both the list
        // adapter and the swipe menu listener.
        conversationAdapter = new ListViewConversation(getActivity(), this);
        listView.setAdapterWithMenuListener(conversationAdapter, conversationAdapter);
        //设置头布局
        ViewGroup mHead = (ViewGroup) View.inflate(getActivity(), R.layout.message_person_list_view_top_item, null);
        // Only the header's first child reacts to taps; the container itself is made
        // non-clickable.
        mHead.setClickable(false);
        mHead.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DynamicListActivity.class));
            }
        });
        listView.getListView().addHeaderView(mHead);
        // Pull-to-refresh is on and load-more is off, which is why onLoadMore below is empty.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                conversationAdapter.refresh();
                // onLoad runs as soon as refresh returns.
                listView.onLoad();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }


    private void initView2(View view) {
        listView = (RefreshSwipeMenuListView) view.findViewById(R.id.listview);

        /*为ListView设置Item点击监听器*/
        listView.setOnItemClickListener(new XListView.IXOnItemClickListener() {
            @Override
            public void onListItemClick(View v, Entity entity, int position) {
                // Items are cast to Conversation, so any other entity type would throw
                // ClassCastException.
                Conversation conversation = (Conversation) entity;

                openConversation(v, conversation, position);
            }

            @Override
            public boolean onListItemLongClick(View v, Entity entity, int position) {
                Conversation conversation = (Conversation) entity;

                return handleLongClick(v, conversation, position);
            }

            private void openConversation(View v, Conversation conversation, int position) {

                // Contact ids "2" and "3" go to their own screens; any other conversation opens a
                // chat from its session id, username and avatar.
                if ("2".equals(conversation.getContactId())) {
                    toActivity(DynamicMessage.class);
                } else if ("3".equals(conversation.getContactId())) {
                    toActivity(GroupMessage.class);
                } else {
                    AppNavigator.startChatting(getActivity(), conversation.getSessionId(),
                            conversation.getUsername(), conversation.getAvatar());
                }
            }

            private boolean handleLongClick(View v, Conversation conversation, int position) {

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        netWarnBanner = new NetWarnBannerView(getActivity());
        netWarnBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap while connected only hides the banner; otherwise it tries to connect.
                if (ECConnectionHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS) {
                    netWarnBanner.hideBanner();
                } else {
                    connectServer();
                }
            }
        });

        listView.setHeadView(netWarnBanner);
        refreshConnectState();
    }

    private void connectServer() {
        ECDevice.ECConnectState state = ECConnectionHelper.getConnectState();
        // A connect starts only from no state or a failed state, so a tap while CONNECTING starts
        // no second attempt.
        if (state == null ||
                state == ECDevice.ECConnectState.CONNECT_FAILED) {
            netWarnBanner.setNetWarnText(getString(R.string.connecting_server));
            netWarnBanner.showBanner(true);
            ECConnectionHelper.connect(getActivity());
        }
    }

    public void refreshConnectState() {
        // Nothing is scheduled while the fragment is not added to an activity.
        if (!isAdded()) {
            return;
        }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Checked again because the fragment can detach during the 500 ms delay.
                if (isDetached() || getActivity() == null) {
                    return;
                }

                // A null state matches no branch and leaves the banner unchanged.
                ECDevice.ECConnectState state = ECConnectionHelper.getConnectState();
                if (state == ECDevice.ECConnectState.CONNECTING) {
                    netWarnBanner.setNetWarnText(getString(R.string.connecting_server));
                    netWarnBanner.showBanner(true);
                } else if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
                    netWarnBanner.setNetWarnText(getString(R.string.connect_server_error));
                    netWarnBanner.showBanner(false);
                } else if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
                    netWarnBanner.hideBanner();
                }
            }
        }, 500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception from unregistering, including one from a null activity, is caught and
        // ignored so destruction continues.
        try {
            if (connectReceiver != null) {
                getActivity().unregisterReceiver(connectReceiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (connectReceiver == null) {
            IntentFilter in = new IntentFilter();
            in.addAction("com.yuntongxun.Intent_Action_SDK_CONNECT");
            connectReceiver = new ConnectReceiver();
            getActivity().registerReceiver(connectReceiver, in);
        }
    }


    private class ConnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SDK connect action registered in onStart triggers a banner refresh.
            if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
                refreshConnectState();
            }
        }

    }


    @Override
    public void onRefreshDone() {


    }
}
