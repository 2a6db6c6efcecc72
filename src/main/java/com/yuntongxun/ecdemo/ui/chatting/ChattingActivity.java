/*
 * Base chat screen shared by one-to-one and group conversations: it reads the session from the
 * launching Intent, loads a page of stored messages into a ChattingAdapter, and pages older
 * messages in on pull-to-refresh. Incoming pushes and send reports arrive through the
 * IMChattingHelper callback registered in onResume, while FooterHandler forwards text sends and
 * voice-record events from the footer to subclass hooks such as handleSendMessage. Database
 * deletes run on a file worker thread and voice-recording stops run on a dedicated HandlerThread,
 * and their results are posted back to the UI thread. initView must run before parseIntentExtras,
 * which creates the adapter that loadInitialMessages fills; onDestroy unregisters the callback and
 * drops handlers, listeners and the adapter.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.ListDialog;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.AppResources.Drawable2;
import com.yuntongxun.ecdemo.AppResources.Id;
import com.yuntongxun.ecdemo.AppResources.Layout2;
import com.yuntongxun.ecdemo.AppResources.StringRes;
import com.yuntongxun.ecdemo.common.utils.ClipboardHelper;
import com.yuntongxun.ecdemo.common.utils.ConfigKey;
import com.yuntongxun.ecdemo.common.utils.ConnectionHelper;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.common.utils.Logger;
import com.yuntongxun.ecdemo.common.utils.SdkHelper;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.message.ContactManager;
import com.yuntongxun.ecdemo.message.ConversationHelper;
import com.yuntongxun.ecdemo.message.GroupHelper;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.ui.ECConnectionHelper;
import com.yuntongxun.ecdemo.ui.ECSuperActivity;
import com.yuntongxun.ecdemo.ui.chatting.base.RefreshListener;
import com.yuntongxun.ecdemo.ui.chatting.base.Selectable;
import com.yuntongxun.ecdemo.ui.chatting.base.TopScrollChecker;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.view.CCPChattingFooter2;
import com.yuntongxun.ecdemo.ui.chatting.view.ChattingListView;
import com.yuntongxun.ecdemo.ui.chatting.view.SmileyPanel;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面基类，单聊和群聊共用
 */
public abstract class ChattingActivity extends ECSuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, IMChattingHelper.MessageReportCallback, CCPChattingFooter2.PanelClickListener {

    /**
     * Request-code values with distinct numbers, so each activity result can be matched to the
     * request that started it.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 3;
    public static final int REQUEST_CODE_LOAD_IMAGE = 4;
    public static final int REQUEST_CODE_LOCATION = 5;
    public static final int REQUEST_CODE_NOTIFY = 6;

    protected LinearLayout topLayout;

    protected CCPChattingFooter2 chattingFooter;
    protected ChattingAdapter chattingAdapter;
    /** 会话ID **/
    public static final String THREAD_ID = "thread_id";
    /** 会话对方昵称 **/
    public static final String CONTACT_USER = "contact_user";
    /** 会话对方头像 **/
    public static final String CONTACT_AVATAR = "contact_avatar";
    /**
     * Intent extra holding the session id; parseIntentExtras finishes the activity when it is
     * empty, and a leading "G" in any case marks a group conversation.
     */
    public static final String RECIPIENTS = "recipients";
    public static final int WHAT_ON_COMPUTATION_TIME = 10000;

    /** 当前会话id **/
    protected long conversationId = -1L;
    /**
     * Session id of the open conversation, read from the RECIPIENTS extra; it keys conversation
     * lookup, group checks and the filter in onPushMessage.
     */
    protected String sessionId;
    protected String contactUser;
    protected String contactAvatar;

    protected long lastMessageId = -1L;

    public ChattingListView mListView;

    //is admin(群主)
    private boolean  leader;

    protected View headerView;
    protected int pageIndex = 0;
    protected boolean isLoading = false;

    /**
     * Created lazily by initToneGenerator while toneLock is held; it stays null if the platform
     * throws while creating it, and playTone then only logs.
     */
    protected ToneGenerator toneGenerator;
    public static final int TONE_LENGTH_MS = 200;

    /**
     * Worker that doDelMsgTips uses to run database deletes off the UI thread; onDestroy clears
     * its queue before dropping it.
     */
    protected ECHandlerHelper mThreadFileHandler = new ECHandlerHelper();
    // 界面线程更新Handler
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives footer events; it is built at construction time with this activity and later
     * detached by releaseReferences in onDestroy.
     */
    protected FooterHandler footerListener = new FooterHandler(this);
    /**
     * Set in onScroll: true when the visible range stops short of the last item, meaning the end
     * of the conversation is not on screen; addUnreadCount and onPushMessage branch on it.
     */
    protected boolean isAtBottom = false;
    /**
     * Numeric part of a group session id, for example "G123456" gives 123456; it is only assigned
     * when the session id starts with G.
     */
    protected int groupId = 0;
    /**
     * Running tally that starts at the stored message count, rises by the number of messages
     * loaded initially, and falls by each page prepended on refresh; when it reaches 0,
     * pull-to-refresh is disabled.
     */
    protected long historyCount;
    /** 语音录制Runloop处理器 **/
    protected Handler voiceHandler;
    /** 语音录制线程Looper **/
    protected Looper voiceLooper;
    /** 当前SDK中SDK核心引擎封装的IMessage通知接口 **/
    protected ECChatManager chatManager;

    /**
     * Reports the list as scrolled to its end only when the last child is fully inside the list's
     * height and the last visible position is the adapter's final index.
     */
    private Selectable bottomChecker = new Selectable() {

        @Override
        public boolean isSelected() {
            View lastView = mListView.getChildAt(mListView.getChildCount() - 1);
            return lastView != null && lastView.getBottom() <= mListView.getHeight()
                    && (mListView.getLastVisiblePosition()
                    == mListView.getAdapter().getCount() - 1);
        }
    };
    /**
     * Treats the list as at its top when the child at the index equal to the first visible
     * position starts exactly at y = 0; no child there gives false.
     */
    private TopScrollChecker topChecker = new TopScrollChecker() {

        @Override
        public boolean isAtTop() {
            View lastView = mListView.getChildAt(mListView.getFirstVisiblePosition());
            return lastView != null && lastView.getTop() == 0;
        }
    };
    /**
     * 长按菜单
     */
    public AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(final AdapterView<?> parent,
                                       View view, final int position, long id) {
            // Positions below the header count belong to header rows, so they get no menu and the
            // long press is not consumed.
            if(chattingAdapter != null) {
                final int headerViewsCount = mListView.getHeaderViewsCount();
                if (position < headerViewsCount) {
                    return false;
                }
                // Converts the list position to an adapter index; with one header view, position 3
                // maps to message 2.
                int count = position - headerViewsCount;
                if(null != chattingAdapter &&  null != chattingAdapter.getMessage(count)){
                    final String[] items;
                    WrapperMessage wrapper = chattingAdapter.getMessage(count);
                    // Received messages also offer "report"; content type 1, which
                    // onMenuItemSelected treats as a text body, also offers "copy", so a received
                    // text gets delete, report and copy while a sent image gets delete only.
                    if(wrapper.getEcMessage().getDirection() == ECMessage.Direction.RECEIVE) {
                        if(wrapper.getContentType() == 1) {
                            items = new String[]{ getString(StringRes.menu_del),getString(StringRes.menu_report), getString(StringRes.menu_copy)};
                        } else {
                            items = new String[]{ getString(StringRes.menu_del),getString(StringRes.menu_report)};
                        }
                    }else {
                        if(wrapper.getContentType() == 1) {
                            items = new String[]{ getString(StringRes.menu_del), getString(StringRes.menu_copy)};
                        } else {
                            items = new String[]{ getString(StringRes.menu_del)};
                        }
                    }
                    ListDialog listDialog = new ListDialog(ChattingActivity.this, items);
                    listDialog.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
                        @Override
                        public void onDialogItemClick(DialogInterface dialog, int item) {
                            // Passes the raw list position, the dialog index and the chosen label;
                            // onMenuItemSelected recomputes the header offset and dispatches on
                            // the label text.
                            onMenuItemSelected(position, item, items[item]);
                        }
                    });
                    listDialog.show();
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    protected int getLayoutId() {
        return Layout2.chatting_activity;
    }

    public boolean isLeader() {
        return leader;
    }

    /**
     * The early return skips a footer refresh when the flag does not change; otherwise
     * chattingFooter must already exist, since it is told to redraw its leader-dependent state.
     */
    public void setLeader(boolean leader) {
        if(leader == this.leader) {
            return;
        }
        this.leader = leader;
        chattingFooter.refreshLeaderState();
    }

    /**
     * The order matters: initView creates mListView, parseIntentExtras then attaches a new adapter
     * to it, and loadInitialMessages fills that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug("ChattingActivity", "onCreate");
        super.onCreate(savedInstanceState);
        initView();
        parseIntentExtras();
        loadInitialMessages();
        //初始化聊天服务
        chatManager = ECConnectionHelper.getChatManager();
        // Dedicated looper thread at Android process priority 10 (the background level);
        // voice-recording stops and SDK initialisation are posted to it so they stay off the UI
        // thread.
        HandlerThread recordThread = new HandlerThread("ChattingVoiceRecord", 10);
        recordThread.start();
        //初始化voice looper
        voiceLooper = recordThread.getLooper();
        voiceHandler = new Handler(voiceLooper);
        // SDK initialisation is queued on the voice thread, so anything later posted to
        // voiceHandler runs after initSdkIfNeeded.
        voiceHandler.post(new Runnable() {
            @Override
            public void run() {
                initSdkIfNeeded();
            }
        });
    }

    /**
     * setIntent is needed before parseIntentExtras, which reads getIntent(); parsing replaces the
     * adapter, and the conversation from the new Intent is then reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntentExtras();
        loadInitialMessages();
    }

    /**
     * Page size for both the initial load and each pull-to-refresh page; a page returning fewer
     * rows than this ends paging.
     */
    protected int pageSize = 40;
    /**
     * Queries up to pageSize messages by server time starting from the newest loaded message's
     * time (0 when the adapter is empty), then updates the adapter on the UI thread through
     * mListView.post and jumps to the last row.
     */
    protected void loadInitialMessages() {
        long time = getLastMessageTime();
        final ArrayList<WrapperMessage> list = MessageDao.queryMessagesByServerTime(conversationId, pageSize,time+"");
        mListView.post(new Runnable() {
            @Override
            public void run() {
                chattingAdapter.loadMessages(list);
                historyCount += chattingAdapter.getCount();
                // For example, 25 stored messages with pageSize 40 means there is nothing older to
                // page in, so pull-to-refresh is switched off.
                if(chattingAdapter.getCount() < pageSize) {
                    mListView.setPullRefreshEnable(false);
                }
                mListView.clearFocus();
                chattingAdapter.notifyDataSetChanged();
                mListView.setSelection(chattingAdapter.getCount());
                // The final decision on pull-to-refresh: it stays enabled only if the tally is
                // non-zero and the query returned a full page.
                if(historyCount == 0 || list.size() < pageSize) {
                    mListView.setPullRefreshEnable(false);
                }else {
                    mListView.setPullRefreshEnable(true);
                }
            }
        });
    }

    /**
     * Teardown stops the voice looper, clears queued work on every handler, detaches list
     * listeners and the adapter, unregisters the IMChattingHelper callback, and nulls listeners
     * that reference this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != voiceLooper) {
            voiceLooper.quit();
            voiceLooper = null;
        }
        if(chattingFooter != null) {
            chattingFooter.release();
            chattingFooter = null;
        }

        if(mThreadFileHandler != null) {
            mThreadFileHandler.getTheadHandler().removeCallbacksAndMessages(null);
            mThreadFileHandler = null;
        }

        if(voiceHandler != null) {
            voiceHandler.removeCallbacksAndMessages(null);
            voiceHandler = null;
        }
        if(mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if(mListView != null) {
            mListView.setOnItemLongClickListener(null);
            mListView.setOnItemClickListener(null);
        }
        if(chattingAdapter != null) {
            chattingAdapter.release();
            mListView.setAdapter(null);
        }

        chatManager = null;
        mOnItemLongClickListener = null;
        bottomChecker = null;
        topChecker = null;
        refreshListener = null;
        if(footerListener != null) {
            footerListener.releaseReferences();
            footerListener = null;
        }
        // Clears the stored open-conversation id, matching what onPause does.
        setChattingContactId("");
        IMChattingHelper.setOnMessageReportCallback(null);
        if(chattingAdapter != null) {
            chattingAdapter.release();
        }
        System.gc();
    }

    /**
     * Binds the list and footer views; the list must exist before parseIntentExtras sets its
     * adapter.
     */
    @Override
    public void initView() {
        mListView = (ChattingListView) findViewById(Id.chatting_history_lv);
        // In normal transcript mode the list scrolls to new rows only when the last item is
        // already visible.
        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mListView.setXListViewListener(new ChattingListView.XListViewListener() {

            @Override
            public void onRefresh() {
                refreshListener.onRefresh();
            }
        });
        mListView.setItemsCanFocus(false);
        mListView.setOnScrollListener(this);
        mListView.setKeepScreenOn(true);
        // 堆栈从顶部加载数据
        mListView.setStackFromBottom(false);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.setOnItemLongClickListener(mOnItemLongClickListener);
        registerForContextMenu(mListView);
        headerView = getLayoutInflater().inflate(Layout2.chatting_list_header, null);
        mListView.addHeaderView(headerView);
        // Any touch on the list hides the keyboard and the bottom panel; returning false lets the
        // list still scroll and handle clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                if(chattingFooter != null) {
                    chattingFooter.hideBottomPanel();
                }
                return false;
            }
        });

        messageMaskView = findViewById(Id.message_layout_mask);
        // Touching the unread-count mask dismisses it, resets the counter, jumps to the last row,
        // and consumes the event.
        messageMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMessageMask();
                mListView.setSelection(mListView.getCount() - 1);
                return true;
            }
        });
        topLayout = (LinearLayout) findViewById(Id.top_layout);

        chattingFooter = (CCPChattingFooter2) findViewById(Id.nav_footer);
        chattingFooter.addTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        chattingFooter.setOnChattingFooterLinstener(footerListener);
        chattingFooter.setOnChattingPanelClickListener(this);
        chattingFooter.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Shared by onKeyDown and onResume to close both the soft keyboard and the footer's bottom
     * panel.
     */
    private void hideKeyboardAndFooter() {
        hideSoftKeyboard();
        if(chattingFooter != null) {
            chattingFooter.hideBottomPanel();
        }
    }

    /** view that contains unread message count info **/
    protected View messageMaskView;

    /**
     * Count of pushed messages that arrived since the mask was last hidden; it is shown in the
     * mask text.
     */
    int newMessageCount = 0;
    /**
     * The count always accumulates and its text always updates, but the mask is only made visible
     * while isAtBottom is true, that is while the end of the list is off screen.
     */
    private void addUnreadCount(int byAmount) {
        newMessageCount += byAmount;
        if(isAtBottom && !messageMaskView.isShown()) {
            messageMaskView.setVisibility(View.VISIBLE);
        }
        ((TextView) messageMaskView.findViewById(Id.message_mask_text)).setText(String.valueOf(newMessageCount));
    }

    /**
     * Resets the counter even when the mask is already hidden; it is called from the mask touch
     * handler and from onScroll once the last item is visible.
     */
    private void hideMessageMask() {
        if(messageMaskView != null && messageMaskView.isShown()) {
            messageMaskView.setVisibility(View.GONE);
        }
        newMessageCount = 0;
    }

    /**
     * Reads session, nickname and avatar extras; an empty session id finishes the activity, and
     * any other id sets up the top bar, the group fields, the conversation id, the history tally
     * and a fresh adapter.
     */
    protected void parseIntentExtras() {
        Intent intent = getIntent();
        sessionId = intent.getStringExtra(RECIPIENTS);
        contactUser = intent.getStringExtra(CONTACT_USER);
        contactAvatar = intent.getStringExtra(ChattingActivity.CONTACT_AVATAR);
        if (StringUtils.isEmpty(sessionId)) {
            finish();
        } else {
            getTopBarView().setupTopBar(1, Drawable2.back, isGroupChat()? Drawable2.icon_group: Drawable2.icon_peer, contactUser, this);
            // Any id starting with G in either case is a group; all G characters are removed
            // before parsing, so "g1001" gives groupId 1001.
            if(sessionId.toUpperCase().startsWith("G")) {
                groupId = StringUtils.toInt(sessionId.toUpperCase().replace("G",""));
                // Assigns the field directly rather than calling setLeader, so the footer is not
                // refreshed here.
                leader = GroupHelper.isGroupOwner(sessionId);
            }
            setActionBarTitle(contactUser);
            conversationId = ConversationHelper.getConversationId(sessionId);
            historyCount = MessageDao.countMessages(conversationId);
            // Releases the previous adapter before replacing it, so a repeated call from
            // onNewIntent does not leave the old one holding resources.
            if(chattingAdapter != null) {
                chattingAdapter.release();
            }
            chattingAdapter = new ChattingAdapter(ChattingActivity.this);
            mListView.setAdapter(chattingAdapter);
        }
    }

    /** 私聊，群聊ID开头字母区分，like demo： G123456789 **/
    public boolean isGroupChat() {
        // Case-insensitive check of the leading letter; a null session id counts as a one-to-one
        // chat.
        return sessionId != null && sessionId.toLowerCase().startsWith("g");
    }

    public String getSessionId() {
        return sessionId;
    }

    public ChattingAdapter getChattingAdapter() {
        return chattingAdapter;
    }

    /**
     * Only the idle state is examined, and reaching the top while idle is only logged; older pages
     * load through the pull-to-refresh listener instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                View v = mListView.getChildAt(mListView.getFirstVisiblePosition());
                if (v != null && v.getTop() == 0) {
                    Logger.debug(Logger.tagOf(ChattingActivity.class), "doLoadingView auto pull");
                }
                break;

            default:
                break;
        }
    }

    /**
     * On the first back press without key repeat, a panel that closePanel reports as not closed
     * leads to hiding the keyboard and footer and consumes the key; otherwise the default back
     * handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Logger.debug("ChattingActivity", "keycode back , chatfooter mode: " + chattingFooter.getMode());
            boolean result = chattingFooter.closePanel();
            if (!result) {
                hideKeyboardAndFooter();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Recomputes isAtBottom on every scroll; with 10 items where items 5 to 9 are visible, 5 + 5
     * equals 10, so isAtBottom becomes false and the unread mask is cleared.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Logger.debug("ChattingActivity", "[onScroll] firstVisibleItem :" + firstVisibleItem + " ,visibleItemCount:" + visibleItemCount + " ,totalItemCount:" + totalItemCount);
        isAtBottom = firstVisibleItem + visibleItemCount != totalItemCount;
        if(!isAtBottom) {
            hideMessageMask();
        }
    }

    /**
     * Re-registers this activity for message callbacks, marks the conversation read, resumes the
     * adapter and records the open session; a group that GroupHelper reports as unavailable gets a
     * top bar with no right icon and a hidden footer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chattingFooter.setSmileyData(SmileyPanel.smileyData);
        chattingFooter.initFooter();
        // 设置消息回调函数
        IMChattingHelper.setOnMessageReportCallback(this);
        markConversationRead();
        chattingAdapter.resume();
        hideKeyboardAndFooter();
        setChattingContactId(sessionId);
        ConnectionHelper.getInstance().refresh();
        updateTopBarStatus(sessionId);
        if(isGroupChat() && !GroupHelper.isGroupAvailable(sessionId)) {
            getTopBarView().setupTopBar(1, Drawable2.back, -1, contactUser, this);
            chattingFooter.setVisibility(View.GONE);
        }else {
            chattingFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a group, the mute flag comes from the group notice setting; for a peer, it comes from
     * whether the peer is a contact. The notice icon shows when the flag is false, and the group
     * title falls back to the group id when there is no name.
     */
    private void updateTopBarStatus(String sessionId) {
        boolean isMuted = isGroupChat() ? GroupHelper.isGroupNoticed(sessionId) : ContactManager.isContact(sessionId);

        getTopBarView().setNoticeIcon(!isMuted);
        if(isGroupChat()) {
            ECGroup  group = GroupHelper.getGroup(sessionId);
            if(group != null) {
                setActionBarTitle(group.getName() != null ? group.getName() : group.getGroupId());
                SpannableString tile = setNewMessageMute(!group.isNotice());
                if(tile != null) {
                    getTopBarView().setTitle(tile);
                }
            }
        }
    }

    /**
     * Pauses the adapter and clears the stored open-session id; onResume restores both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseAdapter();
        setChattingContactId("");
    }

    /**
     * Persists the open conversation's session id under SETTING_CHATTING_CONTACTID; it is set to
     * sessionId on resume and to "" on pause and destroy.
     */
    private void setChattingContactId(String id) {
        ECPreferences.save(ConfigKey.SETTING_CHATTING_CONTACTID, id, true);
    }

    public long getmThread() {
        return conversationId;
    }

    /**
     * Initialises the SDK only when SdkHelper reports state 0; this runs on the voice thread, as
     * posted from onCreate.
     */
    private void initSdkIfNeeded() {
        if(SdkHelper.getState() == 0) {
            SdkHelper.init();
        }
    }

    /**
     * Pull-to-refresh handler: it stops the spinner, loads up to pageSize messages older than the
     * first loaded one, prepends them, restores the scroll position and recomputes whether more
     * pages exist.
     */
    private RefreshListener refreshListener = new RefreshListener() {
        @Override
        public void onRefresh() {
            mListView.stopRefresh();
            if(isFinishing()) {
                return;
            }
            // Despite its name, this holds the message id of the first loaded message and serves
            // as the paging cursor for queryMessagesById; it stays 0 when the adapter is empty.
            long time = 0;
            if(chattingAdapter != null) {
                WrapperMessage m = chattingAdapter.getMessage(0);
                if(m != null) {
                    time = m.getEcMessage().getId();
                }
            }
            ArrayList<WrapperMessage> list = MessageDao.queryMessagesById(conversationId, pageSize,time+"");
            chattingAdapter.prependMessages(list);
            if(list != null && list.size() > 0) {
                historyCount -= list.size();
                Logger.debug("ChattingActivity", "onRefreshing history msg count " + list.size());
                // Selecting position list.size()+2 keeps the previously first message near the
                // top; 40 prepended rows select position 42.
                mListView.setSelectionFromTop(list.size()+2, mListView.topOffset);
            }else {
                mListView.setSelectionFromTop(2, mListView.topOffset);
                historyCount = 0;
            }
            // An empty page has already set the tally to 0 above, so paging is disabled; a short
            // page also ends paging.
            if(historyCount == 0 || list.size() < pageSize) {
                mListView.setPullRefreshEnable(false);
            }else {
                mListView.setPullRefreshEnable(true);
            }
        }
    };

    /**
     * Adapts footer callbacks to this activity; it holds the activity reference and a record-state
     * field guarded by stateLock.
     */
    protected class FooterHandler implements CCPChattingFooter2.FooterEventListener {

        private WrapperMessage pendingMessage;
        ChattingActivity activity;
        public FooterHandler(ChattingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFooterReady() {

        }

        @Override
        public void onVoiceRecordStart() {
            handleVoiceRecord(true);
        }

        @Override
        public void onVoiceRecordEnd() {
            handleVoiceRecord(false);
        }

        @Override
        public boolean sendTextMessage(CharSequence content) {
            boolean result = true;
            if (null != content) {
                if (content.toString().trim().length() <= 0) {
                    showEmptyMessageTip();
                }else if(content.toString().length() > 300) {
                    ToastUtil.show(StringRes.chatting_large_message_cant_be_sent);
                }else {
                    result = handleSendMessage(1, content);
                }
            }
            return result;
        }

        @Override
        public void scrollToBottom() {
            scrollToBottomDelayed();
        }

        @Override
        public void onFooterClosed() {
            pauseAdapter();
        }

        /**
         * Called from onDestroy to drop the activity, the pending message and the lock.
         */
        public void releaseReferences() {
            activity = null;
            pendingMessage = null;
            stateLock = null;
        }

        /**
         * Both the start and end record events act only when the record state is 1, and both then
         * stop the recording, passing whether this was the start event.
         */
        public void handleVoiceRecord(boolean start) {
            switch (getRecordState()) {
                case 1:
                    stopVoiceRecording(start);
                    break;
            }
        }

        /**
         * The stop request runs on the voice thread; when the SDK reports completion,
         * onRecordComplete receives the flag passed in here.
         */
        public void stopVoiceRecording(final boolean complete) {
            if (chatManager != null) {
                voiceHandler.post(new Runnable() {
                    public void run() {
                        Logger.debug(Logger.tagOf(this.getClass()), "handleMotionEventActionUp stop normal record");
                        chatManager.stopVoiceRecording(new ECChatManager.OnStopVoiceRecordingListener() {
                            @Override
                            public void onRecordingComplete() {
                                onRecordComplete(complete);
                            }
                        });
                    }
                });
            }
        }

        /**
         * Empty hook for subclasses, invoked from the SDK's stop-recording completion callback.
         */
        protected void onRecordComplete(boolean complete) {}

        /**
         * Read under stateLock by getRecordState; value 1 is the state handleVoiceRecord acts on.
         */
        public int recordState = 0;
        Object stateLock = new Object();
        public int getRecordState() {
            synchronized (stateLock) {
                return recordState;
            }
        }
    }

    /**
     * Appends a single message and jumps to the last row.
     */
    public void notifyIMessageListView(WrapperMessage iMessage) {
        chattingAdapter.addMessage(iMessage);
        mListView.setSelection(mListView.getCount() - 1);
    }

    @Override
    public boolean isEnableRightSlideGesture() {
        return false;
    }

    /**
     * Returns the msgTime of the last loaded message, or 0 when the adapter is missing, empty, or
     * has no message at that index.
     */
    private long getLastMessageTime() {
        long time = 0;
        if(chattingAdapter != null) {
            if(chattingAdapter.getCount() > 0) {
                WrapperMessage m = chattingAdapter.getMessage(chattingAdapter.getCount() - 1);
                if(m != null) {
                    time = m.getEcMessage().getMsgTime();
                }
            }
        }
        return time;
    }

    /**
     * Subclass sends content of the given type; FooterHandler passes type 1 with a CharSequence
     * and returns the result to the footer.
     */
    protected abstract boolean handleSendMessage(int contentType, Object object);

    /**
     * Confirming resets the footer input; cancelling leaves it unchanged, and touches outside the
     * dialog do not dismiss it.
     */
    protected void showEmptyMessageTip() {
        AlertDialog d =new AlertDialog(this).builder();
        d.setMessage(getString(StringRes.chatting_empty_message_cant_be_sent));
        d.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chattingFooter.reset();
            }
        });
        d.setNegativeButton("取消", null);
        d.setTitle(getString(AppResources.StringRes.app_tip));
        d.setCanceledOnTouchOutside(false);
        d.show();
    }

    /**
     * Any report first redraws the list so send status changes show; only the listed error codes
     * open a dialog, and all other errors are ignored.
     */
    @Override
    public void onMessageReport(ECError error, ECMessage message) {
        if(chattingAdapter != null) {
            chattingAdapter.notifyDataSetChanged();
        }
        if(error != null) {
            // Two different codes lead to the same message string.
            if(560073 == error.errorCode
                    || 580010 == error.errorCode) {

                showErrorDialog(StringRes.sendmsg_error_15032);
            }else if(560072 == error.errorCode) {
                showErrorDialog(StringRes.sendmsg_error_16072);
            }else if(170001 == error.errorCode) {
                showErrorDialog(StringRes.sendmsg_error_170001);
            }
        }
    }


    /**
     * Shows the given string resource with an app-tip title; both buttons simply close it.
     */
    private void showErrorDialog(int id) {
        AlertDialog d = new AlertDialog(this).builder();
        d.setTitle(getString(StringRes.app_tip));
        d.setMessage(getString(id)).setPositiveButton(getString(StringRes.dialog_btn_confim), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        d.setNegativeButton("取消", null);
        d.setCanceledOnTouchOutside(false);
        d.show();
    }

    /**
     * Pushes for other sessions are ignored; for this session the conversation id is looked up
     * again, the messages are appended and counted as unread, the list jumps to the end only while
     * its last item is visible, and the conversation is marked read.
     */
    @Override
    public void onPushMessage(String sessionId, List<WrapperMessage> list) {

        if ((this.sessionId).equals(sessionId)) {
            conversationId = ConversationHelper.getConversationId(this.sessionId);
            chattingAdapter.appendMessages(list);
            addUnreadCount(list.size());
            if(!isAtBottom) {
                mListView.setSelection(mListView.getCount() - 1);
            }
            markConversationRead();

        }
    }

    private void markConversationRead() {
        //标记已读
        ConversationHelper.markRead(conversationId);
    }


    /**
     * Tone volume is the music stream's current level as a percentage of its maximum: volume 7 of
     * 15 gives (int)(0.4667 × 100) = 46.
     */
    private void initToneGenerator() {
        AudioManager audioManger = ((AudioManager) getSystemService(AUDIO_SERVICE));
        if (null == toneGenerator) {
            try {
                int level = (int) (audioManger.getStreamVolume(AudioManager.STREAM_MUSIC)
                        / (float) audioManger.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100);
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, level);
            } catch (RuntimeException e) {
                Logger.debug("Exception caught while creating local tone generator: " + e);
                toneGenerator = null;
            }
        }
    }

    public void stopTone() {
        if (null != toneGenerator) {
            toneGenerator.stopTone();
        }
    }

    private Object toneLock = new Object();
    /**
     * Plays the specified tone for durationMs milliseconds on the music stream.
     *
     * @param tone
     *            a tone code from {@link ToneGenerator}
     */
    public void playTone(int tone, int durationMs) {
        // The lock makes lazy creation and playback atomic across threads, so only one generator
        // is created.
        synchronized (toneLock) {
            initToneGenerator();
            if (toneGenerator == null) {
                Logger.debug("playTone: mToneGenerator == null, tone: " + tone);
            } else {
                toneGenerator.startTone(tone, durationMs);
            }
        }
    }

    /**
     * Vibrates for the given milliseconds; a missing vibrator service makes this a no-op.
     */
    public synchronized void vibrate(long paramLong) {
        Vibrator localVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (null == localVibrator) {
            return;
        }
        localVibrator.vibrate(paramLong);
    }

    /**
     * Deferred by 50 ms on the list view's queue, so the jump to the last row runs on the UI
     * thread after work already queued there.
     */
    private void scrollToBottomDelayed() {
        if (mListView != null) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int postion = mListView.getCount() - 1;
                    mListView.setItemChecked(postion, true);
                    mListView.setSelection(postion);
                }
            }, 50L);
        }
    }

    /**
     * Entry point for a failed message's retry action; it delegates to the subclass's
     * showResendDialog.
     */
    public void doResendMsgRetryTips(ECMessage iMessage, int position) {
        showResendDialog(iMessage, position);
    }

    public abstract void confirmNotify(ECMessage iMessage, int msg);


    /**
     * Pauses the adapter and redraws; it is called from onPause and when the footer closes.
     */
    protected void pauseAdapter() {
        if(chattingAdapter != null) {
            chattingAdapter.pause();
            chattingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
    }


    protected abstract void showResendDialog(ECMessage msg, int position);

    public abstract void startLocationDetailActivity(ECMessage msg, int msgType);
    public abstract void startNotifyDetailActivity(ECMessage msg, int msgType);


    /**
     * 菜单条目点击
     */
    private Boolean onMenuItemSelected(int viewId, int position, String item) {
        // viewId is the raw list position and position is the dialog index; the header offset is
        // recomputed, and the action is chosen by comparing the label to the localized menu
        // strings.
        if(null != chattingAdapter){
            final int headerViewsCount =mListView.getHeaderViewsCount();
            if(viewId < headerViewsCount) {
                return false;
            }
//如果之前已经创建过 Header 那请从新计算需要操作的 position 值
            int count =viewId -headerViewsCount;
            if(null == chattingAdapter || null == chattingAdapter.getMessage(count)){
                return false;
            }
            WrapperMessage iMessage = chattingAdapter.getMessage(count);
            // Deletion goes through doDelMsgTips with the adapter index, although removal itself
            // matches by message.
            if (getString(StringRes.menu_del).equals(item)){
                doDelMsgTips(iMessage.getEcMessage(), count);
            }else if (getString(StringRes.menu_copy).equals(item)){
                try {
                    if(iMessage.getContentType() == 1) {
                        ECTextMessageBody textBody = (ECTextMessageBody) iMessage.getEcMessage().getBody();
                        // Only content type 1 is cast to a text body; any failure while copying is
                        // logged rather than shown to the user.
                        ClipboardHelper.copy(ChattingActivity.this, getString(StringRes.app_pic), textBody.getMessage());
                        ToastUtil.show(StringRes.app_copy_ok);
                    }
                } catch (Exception e) {
                    Logger.error("ChattingActivity", "clip.setText error ");
                }
            } else if(getString(StringRes.menu_report).equals(item)) {
                reportMessage(iMessage);
            }

        }
        return null;
    }


    protected abstract void reportMessage(WrapperMessage iMessage);

    /**删除单条消息*/
    public void doDelMsgTips(final ECMessage msg , final int position) {
        // The row is deleted from the database on the file worker thread, and the adapter removal
        // is then posted to the UI thread, so the list changes only after the delete has run.
        mThreadFileHandler.postRunnOnThead(new Runnable() {
            @Override
            public void run() {
                MessageDao.deleteMessage(msg.getMsgId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chattingAdapter.removeMessage(msg);
                    }
                });
            }
        });

    }

}
