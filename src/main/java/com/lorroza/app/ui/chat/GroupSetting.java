/*
 * Shows the settings of one group chat tied to an activity: its cover, title, start time, price,
 * chat code, member avatars, notification switch and group name. onCreate reads the group id,
 * fills the views from JSON cached by GroupSettingDao when there is any, and then requests fresh
 * data. The request handler saves the raw response for the next visit and rebinds the views with
 * the server values. bindGroupInfo sets roleType, memberList, memberCount and groupName, which the
 * navigation methods, the EventBus handler and the member-view callbacks then read. Clearing
 * history and leaving the group both ask for confirmation first, then delete the local "g"+groupId
 * session on a worker thread.
 */
package com.lorroza.app.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.view.GroupMemberView;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.GroupMemberBean;
import com.lorroza.app.bean.GroupSettingBean;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.ProgressView;
import com.lorroza.core.basewidget.ToggleButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.message.GroupSettingDao;
import com.yuntongxun.ecdemo.message.MessageDao;
import com.yuntongxun.ecdemo.common.utils.DateTimeUtil;
import com.yuntongxun.ecsdk.im.ECGroup;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public class GroupSetting extends BaseActivity implements  View.OnClickListener,GroupMemberView.MemberActionListener {
    /**
     * Set to true only when cached JSON was parsed and bound. onResult then treats a failed
     * request as non-fatal and keeps the cached content on screen.
     */
    private boolean loadedFromCache;
    @Bind(R.id.content)
    ScrollView content;
    @Bind(R.id.group_member)
    LinearLayout groupMember;
    @Bind(R.id.icon)
    SimpleDraweeView icon;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.code)
    TextView code;
    @Bind(R.id.name_layout)
    LinearLayout nameLayout;
    @Bind(R.id.out)
    Button out;
    @Bind(R.id.titleview)
    CommonTopLayout titleview;
    @Bind(R.id.group_leader)
    LinearLayout groupLeader;
    @Bind(R.id.progressview)
    ProgressView progressView;
    @Bind(R.id.leader_notify_all)
    TextView leaderNotifyAll;
    @Bind(R.id.notify_switch)
    ToggleButton notifySwitch;
    @Bind(R.id.count)
    TextView count;

    /**
     * Keys for the extras passed in bundles to other screens. GroupTitleEdit reads GROUP_ID back
     * through GroupSetting.GROUP_ID.
     */
    public static final String GROUP_ID="group_id";
    public static final String ROLE_TYPE="role_type";

    int roleType = 0;
    int activityId = 0;
    int groupId = 0;

    DraweeViewOption coverOption;
    DraweeViewOption avatarOption;

    String groupName;

    /**
     * Stays null until the first bindGroupInfo. refreshMemberViews and the follow-event branch
     * skip their work while it is null.
     */
    List<GroupMemberBean> memberList;
    /**
     * Holds the count taken from the bean. Each REMOVE_TAG event lowers it by one, and it is
     * passed to the GroupMember screen.
     */
    int memberCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_groupsetting);
        ButterKnife.bind(this);
        avatarOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, AppContext.getInstance().getQuarterWidth());
        avatarOption.setCircleImage(true);
        coverOption   = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small, AppContext.getInstance().getQuarterWidth());
        // The error state of progressView offers a reload, which reruns only the network request,
        // not the cache lookup.
        progressView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // If the GROUP_ID extra is missing, groupId falls back to 0, and both the cache lookup and
        // the request then use 0.
        groupId = getIntent().getIntExtra(GROUP_ID,0);
        // The cache is read before initData so that loadedFromCache is already decided when the
        // request's onResult checks it.
        loadCachedData();
        initData();
        titleview.setTitle("聊天设置");
    }

    /**
     * Tries the cached JSON first. If it parses, the views are bound with fromCache=true, only the
     * small title-bar spinner is shown, and the method returns. If the data is empty or parsing
     * throws AppException, the content is hidden and the full-screen progress view runs instead.
     */
    private void loadCachedData() {
        String data = GroupSettingDao.getGroupSetting(groupId);
        if(!StringUtils.isEmpty(data)) {
            try {
                bindGroupInfo(GsonUtils.toCommonBean(data, GroupSettingBean.class).getResult(),true);
                titleview.showProgressBar();
                loadedFromCache = true;
                return;
            } catch (AppException e) {
                e.printStackTrace();
            }
        }

        progressView.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE); 
        progressView.startProgress();
    }

    /**
     * Requests the group settings for the logged-in user. onCache receives the response as both a
     * bean and its raw text, and only the text is stored. onSuccess rebinds with fromCache=false,
     * which also writes the switch state and group record to GroupSettingDao. onResult runs last
     * in either case and decides between the error view and the content.
     */
    @Override
    public void initData() { 
        //获取群信息
        ApiRequests.getGroupSettingInfo(groupId, AppContext.getInstance().getLoginUid(), new CommonResponseHandler<GroupSettingBean>() {
            @Override
            public void onSuccess(GroupSettingBean response) {
                applyGroupSetting(response);
            }

            @Override
            public void onCache(GroupSettingBean response, String origin) {
                cacheGroupSetting(response,origin);
            }

            public void applyGroupSetting(GroupSettingBean response) {
                bindGroupInfo(response,false);
            }

            @Override
            public void onResult(boolean failed) {
                // Example: the request fails and loadedFromCache is true, so the else branch runs
                // and the cached content stays visible. If the request fails and there was no
                // cache, the error view with its reload option appears. The title spinner is
                // hidden either way.
                if(failed && !loadedFromCache)
					progressView.onError();
				else
				{
                    progressView.onSuccess();
                    content.setVisibility(View.VISIBLE);
				}
                titleview.hideProgressBar();
            }

            public void cacheGroupSetting(GroupSettingBean response,String origin) {
                // Stores the unparsed response string under groupId. loadCachedData later parses
                // it with GsonUtils.toCommonBean and takes getResult().
                GroupSettingDao.saveGroupSetting(groupId, origin);
            }

        });
    }

    /**
     * Binds one GroupSettingBean to the views. When fromCache is true, the switch state and name
     * come from GroupSettingDao lookups. When false they come from the bean and are also passed to GroupSettingDao. Role and
     * member list always come from the bean.
     */
    private void bindGroupInfo(GroupSettingBean bean,boolean fromCache) {

        // activityId is kept for toActivityDetail. memberCount is kept for toGroupMember and for
        // the remove events.
        activityId = bean.getActivityInfo().getActivityId();
        memberCount = bean.getMemberCount();

        title.setText(bean.getActivityInfo().getActivityTitle());
        FrescoLoader.getInstance().lorrozaDisplayImage(bean.getActivityInfo().getCover(), icon, coverOption);
        time.setText("出发时间：" + DateTimeUtil.format(bean.getActivityInfo().getStartDate(), 1));
        price.setText("价格：" + bean.getActivityInfo().getPrice() + "元");
        // Prefixing "" turns the value into text before it reaches setText. TextView.setText(int)
        // would instead treat an int as a string resource id. The same form is used for the notify
        // count and the member count.
        code.setText("" + bean.getConversationInfo().getChatCode());
        leaderNotifyAll.setText("" + bean.getNotifyMessageCount());
        // The listener is replaced on every bind. A toggle sends "U" for on and "E" for off. The
        // local value (1 on, 2 off) is written only in onSuccess; the error and exception handlers
        // put the switch back and tell the user.
        notifySwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() { 
            @Override
            public void onToggle(final boolean on) {
                ApiRequests.setGroupNotify(groupId, on?"U":"E", AppContext.getInstance().getLoginUid(), new CommonResponseHandler(){
                    @Override
                    public void onError(String tip) { 
                        revertNotifySwitch(on);
                        AppNavigator.showToast(tip);
                    }

                    @Override
                    public void onSuccess(Entity response) {
                        GroupSettingDao.updateNoticeState(on ? 1 : 2, "g" + groupId);
                    }

                    @Override
                    public void onException(Exception exception) { 
                        revertNotifySwitch(on);
                        AppNavigator.showToast("设置失败");
                    }
                });
            }
        });
        if(fromCache){
            if (GroupSettingDao.isGroupNoticed("g" + groupId)) {
                notifySwitch.setToggleOn();
            } else {
                notifySwitch.setToggleOff();
            }
            //设置群名称
            String groupNick = GroupSettingDao.getGroupName(groupId);
            name.setText(groupNick);

        } else {

            if ("U".equals(bean.getSettings().getMsgAlert())) {
                notifySwitch.setToggleOn();
            } else {
                notifySwitch.setToggleOff();
            }
            // The stored state is 1 only when msgAlert is exactly "U". Example: "E", any other
            // value or null gives 2 and the switch off.
            GroupSettingDao.updateNoticeState("U".equals(bean.getSettings().getMsgAlert()) ? 1 : 2, "g" + groupId);

            name.setText(bean.getConversationInfo().getChatTitle());
            // The id carries the "g" prefix, the same form used for every GroupSettingDao and MessageDao call in this
            // class.
            final ECGroup group = new ECGroup();
            group.setGroupId("g" + groupId);
            group.setName(bean.getConversationInfo().getChatTitle());
            GroupSettingDao.saveGroup(group);
        }

        // groupName is read back from the view, so it holds whichever source filled the name: the
        // local store for cached data or the server title for fresh data. This is the value sent
        // to GroupTitleEdit.
        groupName = name.getText().toString();
        //设置角色类型
        roleType = bean.getRoleType();
        // A normal member sees the name without an arrow, cannot tap it, and gets the leave
        // button. Any other role gets the arrow icon, and nameLayout clicks go to this class's
        // onClick, which opens GroupTitleEdit; the leave button is hidden for these roles.
        if( roleType == GroupMemberBean.ROLE_TYPE_NORMAL){
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            nameLayout.setClickable(false);
            out.setVisibility(View.VISIBLE);
        }else{

            name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_go), null);
            nameLayout.setOnClickListener(this);
            out.setVisibility(View.GONE);
        }

        count.setText("" + bean.getMemberCount());

        /**创建群组头像布局**/
        memberList = bean.getMemberList();
        // memberList holds the list returned by the bean. Later follow and remove events change
        // entries in this same list and then rebuild the avatars from it.
        refreshMemberViews();
    }

    /**
     * Sets the switch to the opposite of the requested state, which is the state it had before the
     * toggle. Example: a failed attempt to turn notifications on (on=true) switches it back off.
     */
    private void revertNotifySwitch(boolean on) {
        if (on) {
            notifySwitch.setToggleOff();
        } else {
            notifySwitch.setToggleOn();
        }
    }

    /**
     * Rebuilds all avatars: it removes every child and then adds one view per member in list
     * order. An empty list leaves the row empty. A null list leaves the existing views in place.
     */
    private void refreshMemberViews(){
        if(memberList!=null) {
            groupLeader.removeAllViews();
            for (int i = 0; i < memberList.size(); i++) {
                groupLeader.addView(createMemberView(memberList.get(i)));
            }
        }
    }

    /**
     * A tap on the avatar opens the member's personal page. bindData receives the current roleType
     * and this activity as the listener, so the member view's actions come back through
     * afterFollow, afterRemove and afterSetLeader.
     */
    private View createMemberView(final GroupMemberBean member){
        GroupMemberView view = new GroupMemberView(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.startPersonalPage((Context) GroupSetting.this,member.getMember().getUserId());
            }
        });
        view.bindData(member,roleType,this);
        return view;
    }

    /**
     * Passes groupId, roleType and the current memberCount. A count already lowered by remove
     * events is passed as it stands.
     */
    @OnClick(R.id.group_member)
    public void toGroupMember(){
        Bundle param = new Bundle();
        param.putInt(GROUP_ID,groupId);
        param.putInt(ROLE_TYPE,roleType);
        param.putInt(GroupMember.MEMBER_COUNT,memberCount);
        toActivity(GroupMember.class,param);
    }

    @OnClick(R.id.leader_notify_all_layout)
    public void toNotifyAll(){
        Bundle extras = new Bundle();
        // groupId is widened to long for the "key_chat_id" extra.
        extras.putLong("key_chat_id", groupId);
        toActivity(NotifyAll.class, extras);
    }

    @OnClick(R.id.activity_info)
    public void toActivityDetail(){
        AppNavigator.openActivityDetail(this, activityId);
    }

    @OnClick(R.id.clear)
    public void clearHistroy(){
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle("提示").setMessage("确认删除群的聊天记录吗？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                showProgressDialog();
                // MessageDao.deleteSession runs off the main thread. The dialog is hidden and "clear_history" is posted
                // back on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MessageDao.deleteSession("g" + groupId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                EventMessage s = new EventMessage("clear_history");
                                EventBus.getDefault().post(s);
                            }
                        });
                    }
                }).start();
            }
        }).setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Once the server confirms the exit, a worker thread deletes the local session. The UI thread
     * then shows a toast and starts Main with CLEAR_TOP plus SINGLE_TOP, which finishes the
     * activities above an existing Main and reuses that instance instead of creating a new one.
     */
    @OnClick(R.id.out)
    public void exit(View view){
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle("提示").setMessage("确认退出该群？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                showProgressDialog();
                ApiRequests.exitGroup(groupId, AppContext.getInstance().getLoginUid(), new CommonResponseHandler(){
                    @Override
                    public void onSuccess(Entity response) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDao.deleteSession("g"+groupId);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        AppNavigator.showToast("退群成功");
                                        Intent intent = new Intent(GroupSetting.this, Main.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });

                            }
                        }).start();
                    }
                    @Override
                    public void onResult(boolean failed) {
                        // Hides the progress dialog for every result reported to onResult. After a
                        // success, the worker's UI callback also calls hideProgressDialog once the
                        // session has been deleted.
                        hideProgressDialog();
                    }
                });
            }
        }).setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Only name_layout is handled. It is registered only for non-normal roles in bindGroupInfo.
     * The literal keys "group_id" and "group_name" match GroupSetting.GROUP_ID and
     * GroupTitleEdit.GROUP_NAME, which GroupTitleEdit reads.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_layout:
                Bundle bundle = new Bundle();
                bundle.putInt("group_id", groupId);
                bundle.putString("group_name", groupName);
                toActivity(GroupTitleEdit.class, bundle);
                break;

            default:
                break;
        }
    }

    /**
     * Reads the stored name again each time the screen resumes, for example after returning from
     * GroupTitleEdit. If the stored value is empty, the current text and groupName stay as they
     * are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String groupNick = GroupSettingDao.getGroupName(groupId);
        if (!StringUtils.isEmpty(groupNick)) {
            name.setText(groupNick);
            groupName = groupNick;
        }
    }

    /**
     * Follow events from PersonalPageNew or GroupMember carry a FollowMessage. The first member
     * with the same userId gets the new followed flag, and the avatars are rebuilt only when a
     * member matched. REMOVE_TAG events carry the removed user id as text.
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        if(PersonalPageNew.TAG.equals(event.getType())||GroupMember.TAG.equals(event.getType())){
            if(memberList!=null) {
               final PersonalPageNew.FollowMessage followMessage =  (PersonalPageNew.FollowMessage)event.getMessge();

                boolean found = false;
                for (GroupMemberBean member : memberList) {
                    if (followMessage.userId == member.getMember().getUserId()) {
                        member.setFollowed(followMessage.isFollowed);
                        found = true;
                        break;
                    }
                }
                if(found)
                    refreshMemberViews();
            }
        } else if(GroupMember.REMOVE_TAG.equals(event.getType())) {

            boolean bremoved = false;
            // StringUtils.toInt parses the event payload into the user id that the loop compares
            // with each member.
            int userid = StringUtils.toInt(event.getMessge());
            for (GroupMemberBean member : memberList) {
                if (userid == member.getMember().getUserId()) {
                    // The loop breaks right after remove because continuing a for-each over a
                    // java.util list that was just changed would throw
                    // ConcurrentModificationException.
                    memberList.remove(member);
                    bremoved = true;
                    break;
                }
            }
            if(bremoved)
               refreshMemberViews();
            // The count is lowered and shown for every REMOVE_TAG event, whether or not a member
            // in memberList matched.
            memberCount--;
            count.setText("" + memberCount);
        }
    }

    /**
     * Rebinds only the affected member view with the current roleType, without rebuilding the
     * whole row. afterSetLeader does the same.
     */
    @Override
    public void afterFollow(GroupMemberView view, GroupMemberBean member) {
        view.bindData(member,roleType,this);
    }

    /**
     * Removes just that avatar view from the row. memberList, memberCount and the count label are
     * left unchanged here.
     */
    @Override
    public void afterRemove(GroupMemberView view, GroupMemberBean member) {
        groupLeader.removeView(view);
    }

    @Override
    public void afterSetLeader(GroupMemberView view, GroupMemberBean member) {
        view.bindData(member,roleType,this);
    }
}
