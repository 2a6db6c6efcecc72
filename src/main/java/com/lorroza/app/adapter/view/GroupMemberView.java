/*
 * Shows one row of a group member list and runs that member's actions. The constructors inflate
 * the layout and bind its views. bindData must then be called with a member, the viewer's role and
 * a listener before any click, because onClick and the request helpers read the stored memberBean
 * and listener. Phone dials the number, follow sends a follow request, and more, which only leader
 * viewers see, opens a menu to follow or unfollow, toggle vice-leader or remove the member. Each
 * request changes the bean only in its success callback and then reports through
 * MemberActionListener.
 */
package com.lorroza.app.adapter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.GroupMemberBean;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.DividerView;
import com.lorroza.core.basewidget.FilterImageView;
import com.lorroza.core.basewidget.ListDialog;
import com.facebook.drawee.view.SimpleDraweeView;

public class GroupMemberView extends LinearLayout implements View.OnClickListener {

    /**
     * Must be non-null whenever a request succeeds, because every success callback calls it
     * directly.
     */
    MemberActionListener listener;

    /**
     * The row passes itself along with the member, so the owner can tell which row changed after a
     * server call succeeds.
     */
    public interface MemberActionListener {

        public abstract void afterRemove(GroupMemberView view, GroupMemberBean member);

        public abstract void afterSetLeader(GroupMemberView view, GroupMemberBean member);

        public abstract void afterFollow(GroupMemberView view, GroupMemberBean member);

    }

    public GroupMemberView(Context context) {
        super(context);
        initView(context);
    }

    public GroupMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.real_name)
    TextView realName;
    @Bind(R.id.phone)
    FilterImageView phone;
    @Bind(R.id.more)
    FilterImageView more;
    @Bind(R.id.follow)
    ImageButton follow;

    /**
     * Built once in initView and reused for every bindData call on this row.
     */
    DraweeViewOption avatarOptions;
    GroupMemberBean memberBean;
    int viewerRole;

    @Bind(R.id.divider)
    DividerView divider;

    /**
     * The avatar options are prepared before inflating, and ButterKnife.bind runs after inflate
     * because the bound ids only exist once group_member_item has been added to this layout.
     */
    private void initView(Context context) {
        avatarOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, AppContext.getInstance()
                .getQuarterWidth());
        avatarOptions.setCircleImage(true);
        avatarOptions.setNeedPressedImage(false);
        inflate(context, R.layout.group_member_item, this);
        ButterKnife.bind(this);
    }


    /**
     * Each visibility, drawable and text is set on every branch, so binding a new member to a
     * reused row leaves nothing from the previous member.
     */
    public void bindData(final GroupMemberBean memberBean, final int viewerRole, MemberActionListener listener) {
        this.memberBean = memberBean;
        this.listener = listener;
        this.viewerRole = viewerRole;
        FrescoLoader.getInstance().lorrozaDisplayImage(memberBean.getMember().getUserAvatar(), avatar, avatarOptions);
        name.setText(memberBean.getMember().getNickname().trim());
        // The follow button is enabled only while not following, so it can only follow;
        // unfollowing is reached through the more menu.
        follow.setEnabled(!memberBean.getFollowed());

        // Not followed gives the follow icon. Followed in both directions gives the mutual icon.
        // Followed one way only gives the followed icon.
        if (!memberBean.getFollowed()) {
            follow.setImageResource(R.drawable.icon_follow);
        } else if (memberBean.getReverseFollowed()) {
            follow.setImageResource(R.drawable.icon_followed_each);
        } else {
            follow.setImageResource(R.drawable.icon_followed);
        }

        // The role badge is drawn to the right of realName; normal members get no drawable, which
        // clears any badge left from an earlier bind.
        if (memberBean.getMember().getRoleType() == GroupMemberBean.ROLE_TYPE_LEADER) {
            realName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getContext().getResources().getDrawable(R.drawable.icon_leader), null);
        } else if (memberBean.getMember().getRoleType() == GroupMemberBean.ROLE_TYPE_VICE_LEADER) {
            realName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getContext().getResources().getDrawable(R.drawable.icon_leader_vice), null);
        } else {
            realName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // 显示电话按钮
        if (StringUtils.isEmpty(memberBean.getMember().getPhone())) {
            phone.setVisibility(View.GONE);
        } else if (viewerRole == GroupMemberBean.ROLE_TYPE_NORMAL) {
            phone.setVisibility(memberBean.getMember().getRoleType() != GroupMemberBean.ROLE_TYPE_NORMAL ? View.VISIBLE
                    : View.GONE);
        } else {
            phone.setVisibility(View.VISIBLE);
        }

        // 显示用户真实姓名
        if (StringUtils.isEmpty(memberBean.getMember().getUserName())) {
            name.setText(memberBean.getMember().getNickname());
            realName.setText("");
        } else if (viewerRole == GroupMemberBean.ROLE_TYPE_NORMAL) {
            if (memberBean.getMember().getRoleType() != GroupMemberBean.ROLE_TYPE_NORMAL) {
                name.setText(memberBean.getMember().getNickname());
                realName.setText(" (" + memberBean.getMember().getUserName() + ")");
            } else {
                realName.setText("");
            }
        } else {
            name.setText(memberBean.getMember().getNickname());
            realName.setText(" (" + memberBean.getMember().getUserName() + ")");
        }

        // Only leader viewers get more instead of follow; vice-leaders are treated like normal
        // viewers here.
        if (viewerRole == GroupMemberBean.ROLE_TYPE_LEADER) {
            more.setVisibility(View.VISIBLE);
            follow.setVisibility(View.GONE);
        } else {
            more.setVisibility(View.GONE);
            follow.setVisibility(View.VISIBLE);
        }

        // This check runs last so that, on the viewer's own row, it overrides the visibility
        // chosen above and hides all three actions.
        if (AppContext.getInstance().getLoginUid() == memberBean.getMember().getUserId()) {
            more.setVisibility(View.GONE);
            follow.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.phone, R.id.more, R.id.follow})
    public void onClick(final View v) {
        // Reached through the binder's debouncing listeners; only the three bound ids are handled,
        // and any other id does nothing.
        switch (v.getId()) {
            case R.id.phone:
                // ACTION_DIAL opens the dialer with the number filled in without placing the call;
                // FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is not an
                // activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + memberBean.getMember().getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
                break;

            case R.id.more:
                // The indexes are fixed as 0 follow, 1 vice-leader, 2 remove; only the labels
                // change with the member's state, so the which switch below stays valid.
                String[] itemList = {"关注对方", "设为副领队", "移出群组"};
                if (memberBean.getFollowed()) {
                    itemList[0] = "取消关注";
                }
                if (memberBean.getMember().getRoleType() == GroupMemberBean.ROLE_TYPE_VICE_LEADER) {
                    itemList[1] = "撤销副领队";
                }
                ListDialog dialog = new ListDialog(v.getContext(), itemList);
                dialog.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                toggleFollow(memberBean);
                                break;
                            case 1:
                                // The title and message depend on whether the member is normal
                                // now: a normal member gets the set text, and anyone else gets the
                                // revoke text.
                                AlertDialog setLeaderDialog = new AlertDialog(getContext()).builder();
                                setLeaderDialog
                                        .setTitle(memberBean.getMember().getRoleType() == GroupMemberBean.ROLE_TYPE_NORMAL ? "设置为副领队" : "撤销副领队")
                                        .setMessage(memberBean.getMember().getRoleType() == GroupMemberBean.ROLE_TYPE_NORMAL ? "TA将有权限管理群成员" : "确认撤销TA的副领队身份？")
                                        .setPositiveButton("确定", new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // setLeader runs only after the positive button
                                                // confirms.
                                                setLeader(memberBean);
                                            }
                                        })
                                        .setNegativeButton("取消", null);
                                setLeaderDialog.show();
                                break;
                            case 2:
                                AlertDialog removeDialog = new AlertDialog(getContext()).builder();
                                removeDialog.setTitle("移出群组")
                                        .setMessage("确定要将这个人从群聊移除？")
                                        .setPositiveButton("确定", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        removeMember(memberBean);
                                    }
                                }).setNegativeButton("取消", null);

                                removeDialog.show();
                                break;
                        }
                    }
                });
                dialog.show();
                break;

            case R.id.follow:
                toggleFollow(memberBean);
                break;
        }
    }

    /**
     * Sends the opposite of the current flag. For example, followed=false sends true, and on
     * success the flag becomes true and the toast reads from the new value. Only onSuccess is
     * handled, so the bean changes only when the request succeeds.
     */
    private void toggleFollow(final GroupMemberBean member) {
        ApiRequests.followFans(AppContext.getInstance().getLoginUid(), member.getMember().getUserId(), !member.getFollowed(),
                new CommonResponseHandler<Entity>() {
                    @Override
                    public void onSuccess(Entity response) {
                        // The flag is flipped before the listener and the toast so both see the
                        // new state.
                        member.setFollowed(!member.getFollowed());
                        listener.afterFollow(GroupMemberView.this, member);
                        AppNavigator.showToast(member.getFollowed() ? "关注成功" : "取消关注成功");
                    }
                });
    }

    private void setLeader(final GroupMemberBean member) {
        // A normal member becomes vice-leader, and any other role becomes normal; a vice-leader,
        // for example, is turned back into normal.
        final int targetRole = member.getMember().getRoleType() == GroupMemberBean.ROLE_TYPE_NORMAL ?
                GroupMemberBean.ROLE_TYPE_VICE_LEADER : GroupMemberBean.ROLE_TYPE_NORMAL;
        ApiRequests.setGroupRoleType(member.getMember().getChatId(), member.getMember().getUserId(), targetRole
                , AppContext.getInstance().getLoginUid(), new CommonResponseHandler<Entity>() {
            @Override
            public void onSuccess(Entity response) {
                // Updating the bean locally keeps the menu labels and the confirmation text
                // correct the next time more is opened.
                member.getMember().setRoleType(targetRole);
                AppNavigator.showToast(targetRole == GroupMemberBean.ROLE_TYPE_NORMAL ? "撤销副领队成功" : "设置为副领队成功");
                listener.afterSetLeader(GroupMemberView.this, member);
            }
        });
    }


    /**
     * On success it shows a toast naming the member and calls afterRemove; the bean itself is left
     * unchanged.
     */
    private void removeMember(final GroupMemberBean member) {
        ApiRequests.removeGroupMember(member.getMember().getChatId(), member.getMember().getUserId(), AppContext.getInstance()
                .getLoginUid(), new CommonResponseHandler<Entity>() {
            @Override
            public void onSuccess(Entity response) {
                AppNavigator.showToast("用户\"" + member.getMember().getNickname() + "\"已被移出该群组");
                listener.afterRemove(GroupMemberView.this, member);
            }
        });
    }

    /**
     * Only forwards the flag to the divider, which is bound in the constructor, so it can be
     * called at any time after construction.
     */
    public void setBottom(boolean ifBottom) {
        divider.setBottom(ifBottom);
    }
}
