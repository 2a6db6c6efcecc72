/*
 * Hosts the four main tabs in a ViewPager driven by a TabNavigateLayout. Fragment order matches
 * the INDEX_ constants. Tab changes first pass through beforeItemSelected, which sends logged-out
 * users to Login for the Mine and Message tabs and completes the switch in onActivityResult.
 * onResume handles, in this order, a pending deep link, a pending request to open the Message tab
 * and the unread badge, and it moves logged-out users off the login-only tabs. Chat notification
 * intents arriving through onNewIntent open a conversation directly, and EventBus messages update
 * badges, show update reminders and handle a session being kicked off.
 */
package com.lorroza.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.UpdateService;
import com.lorroza.app.adapter.FragmentTabAdapter;
import com.lorroza.app.ui.chat.ConversationFg;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.widget.TabNavigateItem;
import com.lorroza.app.widget.TabNavigateLayout;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basedatatype.RuntimeInfo;
import com.lorroza.core.basedatatype.Urls;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.yuntongxun.ecdemo.message.AccountChangeListener;
import com.yuntongxun.ecdemo.message.ContactManager;
import com.yuntongxun.ecdemo.message.ConversationHelper;
import com.yuntongxun.ecdemo.message.GroupHelper;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.common.utils.ConfigKey;
import com.yuntongxun.ecdemo.common.utils.ConnectionHelper;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.common.utils.Logger;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecdemo.ui.ECConnectionHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.im.ECGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Main extends BaseActivity implements TabNavigateLayout.OnItemSelectedListener, AccountChangeListener {

    /**
     * Tab positions. They must match the order in which onCreate adds the fragments.
     */
    public final static int INDEX_ACTIVITY = 0;
    public final static int INDEX_MESSAGE = 1;
    public final static int INDEX_FIND = 2;
    public final static int INDEX_MINE = 3;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    public final static String FRAGMENT_CURRENT_POSITION = "current_position";
    public final static String FRAGMENT_NAMES_ARRAY = "fragment_names_array";

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Set from the return_extra intent flag or by a redirect deep link. openChatIfRequested
     * consumes it once.
     */
    private boolean shouldOpenChat = false;
    //Fragment Manager
    FragmentManager fragmentManager;
    FragmentTabAdapter pagerAdapter;
    ViewPager viewPager;
    List<Fragment> fragments;
    TabNavigateLayout navigateLayout;

    /**
     * Static, so it is shared across instances. A redirect deep link of type 1 sets it.
     */
    public static boolean redirectToMessage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.main);
        // Extras are null when the activity is launched without any.
        if(getIntent().getExtras() != null) {
            shouldOpenChat = getIntent().getExtras().getBoolean("return_extra", false);
        }

        navigateLayout = (TabNavigateLayout) findViewById(R.id.navigation_container);
        navigateLayout.setOnItemSelectedListener(this);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.container);
        fragments = new ArrayList<Fragment>();

        // On a fresh start, new fragments are created. After recreation, the fragments the manager
        // restored are looked up by the saved tags and reused, so no second set is created beside
        // them.
        if (savedInstanceState == null) {
            fragments.add(new ActivityTab());
            fragments.add(new ConversationFg());
            fragments.add(new FindTab());
            fragments.add(new MineTab());
        } else {
            String[] names = savedInstanceState.getStringArray(FRAGMENT_NAMES_ARRAY);
            fragments.add(getSupportFragmentManager().findFragmentByTag(names[0]));
            fragments.add(getSupportFragmentManager().findFragmentByTag(names[1]));
            fragments.add(getSupportFragmentManager().findFragmentByTag(names[2]));
            fragments.add(getSupportFragmentManager().findFragmentByTag(names[3]));

        }

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, viewPager);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every other page alive, so switching tabs never
        // destroys a fragment.
        viewPager.setOffscreenPageLimit(4);
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(0);
        } else {
            navigateLayout.setCurrentItem(savedInstanceState.getInt(FRAGMENT_CURRENT_POSITION, 0));
        }
        // 更新检查
        Intent intent = new Intent(Main.this, UpdateService.class);
        intent.putExtra("EXTRA_BACKGROUND", true);
        intent.putExtra("EXTRA_WIFI", true);
        intent.putExtra("EXTRA_DEL_OLD_APK", true);
        startService(intent);

        // 延迟设置重启标志
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppContext.getInstance().setProperty(AppException.RESTART_TAG, 1);
            }
        }, 3000);
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        // Events that arrive while the activity is finishing are ignored, so no dialog is shown on
        // a closing window.
        if (isFinishing()) {
            return;
        }
        // A kicked-off session shows a dialog that cannot be dismissed by touching outside it.
        // Confirming logs out of the chat connection and opens Login.
        if ("com.yuntongxun.Intent_ACTION_KICK_OFF".equals(message.getType())) {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setNegativeButton(getString(R.string.dialog_btn_confim),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ConnectionHelper.getInstance().logout();
                            restartAPP();
                        }
                    });
            dialog.setTitle(""); //标题
            dialog.setMessage(message.getMessge().toString());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (message.getType() == "ListViewConversation_delete_tag") {
            //会话删除
            int unreadCount = ConversationHelper.getInstance().getUnreadCount();
            ((TabNavigateItem) navigateLayout.getItem(INDEX_MESSAGE)).setCount(unreadCount);
        } else if(message.getType() == "update_tag") {
            // The payload must be an Integer carrying the version code, or this cast throws. The
            // Mine tab shows a reminder with that code.
            int versionCode = (int)message.getMessge();
            ((TabNavigateItem) navigateLayout.getItem(INDEX_MINE)).updateRemind(true, versionCode);
        } else if(message.getType() == "remind_tag") {
            ((TabNavigateItem) navigateLayout.getItem(INDEX_MINE)).updateRemind(false, 0);
        }
    }

    /**
     * The badge is set to 0 when the user is logged out or no auto-registered chat account is
     * stored. Otherwise this activity registers as a MessageDao listener and shows the unread
     * count. With update true, as from onResume, it also starts a connection when the state is not
     * CONNECT_SUCCESS and no connection is in progress. onChanged passes false, so an account
     * change only refreshes the count.
     */
    private void refreshMessageBadge(boolean update) {
        if (!AppContext.getInstance().isLogin()) {
            ((TabNavigateItem) navigateLayout.getItem(INDEX_MESSAGE)).setCount(0);
        } else if (TextUtils.isEmpty(getAutoRegistAccount())) {
            ((TabNavigateItem) navigateLayout.getItem(INDEX_MESSAGE)).setCount(0);
        } else {
            MessageDao.registerListener(this);
            int unreadCount = ConversationHelper.getInstance().getUnreadCount();
            ((TabNavigateItem) navigateLayout.getItem(INDEX_MESSAGE)).setCount(unreadCount);
            if (update && ECConnectionHelper.getConnectState() != ECDevice.ECConnectState.CONNECT_SUCCESS
                    && !ECConnectionHelper.isConnecting()) {
                ECConnectionHelper.connect(Main.this);
            }
        }
    }

    /**
     * Reads the auto-registered chat account from the chat preferences. If none is stored, it
     * falls back to the config key's default value.
     */
    public static String getAutoRegistAccount() {
        return ECPreferences.getSharedPreferences().getString(ConfigKey.SETTINGS_REGIST_AUTO.getKey(),
                (String) ConfigKey.SETTINGS_REGIST_AUTO.getDefaultValue());
    }


    public void restartAPP() {
        Intent intent = new Intent(this, Login.class);
        // CLEAR_TOP means that if Login is already in the task, the activities above it are
        // removed instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent runs first so that getIntent() here, and in handleDeepLink and
        // openChatIfRequested during the next onResume, returns this intent.
        setIntent(intent);
        super.onNewIntent(intent);
        if(intent.getExtras() != null) {
            shouldOpenChat = getIntent().getExtras().getBoolean("return_extra", false);
            String uid = intent.getStringExtra("Main_FromUserId");
            String groupId = intent.getStringExtra("Main_Session");
            ECContacts contact = ContactManager.getContact(uid);
            // When the sender is not a known contact, no chat is opened. shouldOpenChat has
            // already been updated from this intent by then.
            if (contact == null) {
                return;
            }
            Logger.log(Logger.getTag(getClass()), "[onNewIntent] userId = " + uid + " , contact_id " + contact.getContactId());
            // A non-empty group id opens the group chat, but only if the group is known. Otherwise
            // the one-to-one chat with the contact is opened.
            if (!TextUtils.isEmpty(groupId) && groupId.startsWith("")) {
                ECGroup ecGroup = GroupHelper.getGroup(groupId);
                if (ecGroup != null) {
                    AppNavigator.startChatting(this, groupId, ecGroup.getName(), ecGroup.getGroupDomain());
                }
            } else {
                AppNavigator.startChatting(this, contact.getContactId(), contact.getName(), contact.getDomain());
            }
        }
    }

    private void handleDeepLink() {
        // Dispatches on the URI host. Club and user links require a login, while article, activity
        // and bizActivity links open without one.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String host = uri.getHost();
            if("club".equals(host)) {
                if(!AppContext.getInstance().isLogin()) {
                    AppNavigator.promptLogin(this, R.string.message_unlogin);
                } else {
                    AppNavigator.openClubPage(this, StringUtils.toInt(uri.getQueryParameter("")), true, -1);
                }
            } else if ("user".equals(host)) {
                if(!AppContext.getInstance().isLogin()) {
                    AppNavigator.promptLogin(this, R.string.message_unlogin);
                } else {
                    AppNavigator.startPersonalPageFromBrowser((Context) this, StringUtils.toInt(uri.getQueryParameter("")));
                }
            } else if("article".equals(host)) {
                int articleId = StringUtils.toInt(uri.getQueryParameter(""));
                String link = String.format(Urls.ARTICLE_DETAIL, articleId);
                AppNavigator.openActivityOrUrl(this, link);
            } else if("activity".equals(host)) {
                AppNavigator.openActivityDetail(this, StringUtils.toInt(uri.getQueryParameter("")));
            } else if("bizActivity".equals(host)) {
                String id = uri.getQueryParameter("name");
                String link = String.format(Urls.BIZ_ACTIVITY_DETAIL, id);
                AppNavigator.openActivityOrUrl(this, link);
            } else if("redirect".equals(host)) {
                // Type 0 switches to the Activity tab. Type 1 only sets flags, and
                // openChatIfRequested, which onResume calls right after this method, acts on them.
                int type = StringUtils.toInt(uri.getQueryParameter("type"));
                if(type == 0) {
                    setCurrentItem(INDEX_ACTIVITY);
                } else if(type == 1) {
                    shouldOpenChat = true;
                    redirectToMessage = true;
                }
            }
            // Clearing the data makes each link run once, so a later onResume with the same intent
            // does nothing.
            getIntent().setData(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the fragment tags so onCreate can find the same fragment instances after
        // recreation.
        savedInstanceState.putStringArray(FRAGMENT_NAMES_ARRAY, pagerAdapter.getFragmentTags());
        savedInstanceState.putInt(FRAGMENT_CURRENT_POSITION, viewPager.getCurrentItem());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void OnItemSelected(View view, int position) {
        // Passing false switches pages without the scroll animation. The position then picks an
        // analytics key: 2, 1 and 3 have their own keys, and 0 or any other value gives "hd_tab".
        viewPager.setCurrentItem(position, false);
        showNavigateLayout();
        String tabKey = null;
        if (position == INDEX_FIND) {
            tabKey = "fx_tab";
        } else if (position == INDEX_MESSAGE) {
            tabKey = "dt_tab";
        } else if (position == INDEX_MINE) {
            tabKey = "wd_tab";
        } else {
            tabKey = "hd_tab";
        }
        if (null != tabKey) {
            umengEvent(tabKey);
        }
    }

    public void setCurrentItem(int index) {
        navigateLayout.setCurrentItem(index);
        showNavigateLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: handleDeepLink can set shouldOpenChat, which openChatIfRequested reads
        // immediately afterwards.
        handleDeepLink();
        openChatIfRequested();
        refreshMessageBadge(true);

        // The runtime info update runs off the main thread. Its result code and any AppException
        // are discarded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RuntimeInfo info = AppContext.getInstance().getRuntimeInfo();
                try {
                    AppContext.getInstance().updateRuntimeInfo(info).getCode();
                } catch (AppException e) {
                }
            }

        }).start();

        try {
            // A logged-out user resumed on the Mine or Message tab is moved to the Activity tab.
            if (!AppContext.getInstance().isLogin() && (viewPager.getCurrentItem() == INDEX_MINE || viewPager.getCurrentItem() == INDEX_MESSAGE )) {
                setCurrentItem(INDEX_ACTIVITY);
            }
        }catch (Exception e){

        }
    }

    private void openChatIfRequested() {
        if (shouldOpenChat) {
            if(getIntent()!=null&& getIntent().getExtras()!=null){
                getIntent().getExtras().clear();
            }
            setCurrentItem(INDEX_MESSAGE);
            // After switching to the Message tab, posts a "Chatting" event for EventBus
            // subscribers.
            EventBus.getDefault().post(new EventMessage("Chatting"));
        }
        // The flag is reset outside the if, so each request is acted on at most once.
        shouldOpenChat = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors refreshMessageBadge by unregistering only in the branch where that method
        // registers.
        if (!AppContext.getInstance().isLogin()) {
            ((TabNavigateItem) navigateLayout.getItem(INDEX_MESSAGE)).setCount(0);
        } else if (TextUtils.isEmpty(getAutoRegistAccount())) {
            ((TabNavigateItem) navigateLayout.getItem(INDEX_MESSAGE)).setCount(0);
        } else {
            MessageDao.unregisterListener(this);
        }

    }

    /**
     * 返回键响应
     */
    @Override
    public void onBackPressed() {
        // Exiting takes two presses within 2000 ms. For example, a press at 10000 ms shows the
        // toast and records the time; a second press at 11500 ms (1500 ms later) exits, while one
        // at 12500 ms shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppNavigator.getAppManager().AppExit(this);
        }
    }

    @Override
    public boolean beforeItemSelected(View v, int pos) {
        boolean valid = true;
        // Returning false cancels the tab change. The request code records the target tab: 1001
        // for Mine, 1002 for Message.
        if ((pos == INDEX_MINE || pos == INDEX_MESSAGE) && !AppContext.getInstance().isLogin()) {
            startActivityForResult(new Intent(this, Login.class), pos == INDEX_MINE? 1001:1002);
            overridePendingTransition(R.anim.head_in, R.anim.head_out);
            valid = false;
        }
        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login finishes the blocked switch to the requested tab. Every other result,
        // including a cancelled login, is passed on to the fragment currently shown.
        if (resultCode == RESULT_OK) {
             if(requestCode == 1001) {
                setCurrentItem(INDEX_MINE);
                return;
            }  else if(requestCode == 1002){
                 setCurrentItem(INDEX_MESSAGE);
                 return;
             }
        }
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    public void hideNavigateLayout() {
        navigateLayout.setVisibility(View.GONE);
    }

    /**
     * OnItemSelected and setCurrentItem both call this, so a hidden bar reappears on every tab
     * switch.
     */
    public void showNavigateLayout() {
        navigateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChanged(String account) {
        refreshMessageBadge(false);
    }

}
