/*
 * Adapter that shows fans two per row, with row p showing list items 2p and 2p+1. Each half shows
 * a circular portrait, a nickname with a system, female or male icon, a follow button and up to
 * four interest labels. Clicking a half opens that person's page for result and remembers the
 * half's follow label in pendingAttentionView, which onAttentionResult later updates. Clicking the
 * follow button either starts Login for result or runs a FansAttentionTask on a new thread with a
 * FansAttentionCallback that holds the button and the fan. The fragment supplies the activity,
 * resources and application context throughout.
 */
package com.lorroza.app.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.LorroZa;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.ui.FansFg;
import com.lorroza.app.ui.Login;
import com.lorroza.app.ui.PersonalPage;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 粉丝列表适配器
 */
public class ListViewFans extends BaseAdapter implements View.OnClickListener {
    FansFg fragment;
    DraweeViewOption options;
    public List<LorroZa> fans;
    private Drawable maleIcon;
    private Drawable femaleIcon;
    private Drawable systemIcon;
    private Drawable followIcon;

    @Override
    public Object getItem(int position) {
        // Returns a subList view of the row's one or two fans: with 5 fans, position 2 gives
        // subList(4, 5).
        return fans.subList(position * 2, Math.min(position * 2 + 2, fans.size()));
    }

    public ListViewFans(FansFg fragment, List<LorroZa> fans) {
        this.fragment = fragment;
        this.fans = fans;
        // Portraits are drawn as circles with no pressed-state image. The application context must
        // be an AppContext for the cast.
        this.options = DraweeViewOption.getDefaltOpitions(0, R.drawable.user_head_bg,
                ((AppContext)this.fragment.getActivity().getApplicationContext()).getPortraitImageSetting());
        this.options.setCircleImage(true);
        this.options.setNeedPressedImage(false);

        this.maleIcon = fragment.getResources().getDrawable(R.drawable.gender_man);
        // Bounds are set up front because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, uses the drawable's current bounds as given.
        this.maleIcon.setBounds(0, 0, this.maleIcon.getMinimumWidth(), this.maleIcon.getMinimumHeight());
        this.femaleIcon = fragment.getResources().getDrawable(R.drawable.gender_woman);
        this.femaleIcon.setBounds(0, 0, this.femaleIcon.getMinimumWidth(), this.femaleIcon.getMinimumHeight());
        this.systemIcon = fragment.getResources().getDrawable(R.drawable.big_red);
        this.systemIcon.setBounds(0, 0, this.systemIcon.getMinimumWidth(), this.systemIcon.getMinimumHeight());
        this.followIcon = fragment.getResources().getDrawable(R.drawable.button_cli_follow3);
        this.followIcon.setBounds(0, 0, this.followIcon.getMinimumWidth(), this.followIcon.getMinimumHeight());
    }

    @Override
    public int getCount() {
        // Rounds up: 5 fans give 3 rows, and 0 fans give 0.
        return (fans.size() + 1) / 2;
    }

    /**
     * The index is into the flat fans list, not a row position.
     */
    public LorroZa getFan(int index) {
        return fans.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FansViewHolder viewHolder;
        // A recycled view without a holder tag is re-inflated like a missing one.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new FansViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fans_list_item, null);
            viewHolder.leftLayout = convertView.findViewById(R.id.layout_left);
            viewHolder.leftPortrait = (SimpleDraweeView) convertView.findViewById(R.id.iv_left_head);
            viewHolder.leftNickName = (TextView) convertView.findViewById(R.id.tv_left_nick_name);
            viewHolder.leftAttention = (TextView) convertView.findViewById(R.id.tv_left_touxuan);
            viewHolder.leftInterests = (ViewGroup) convertView.findViewById(R.id.ll_left_ask);
            viewHolder.leftLayout.setOnClickListener(this);
            // The concern container receives follow clicks. getView later stores the fan in its
            // tag for toggleAttention to read.
            convertView.findViewById(R.id.tv_left_concern).setOnClickListener(this);
            viewHolder.rightLayout = convertView.findViewById(R.id.layout_right);
            viewHolder.rightPortrait = (SimpleDraweeView) convertView.findViewById(R.id.iv_right_head);
            viewHolder.rightNickName = (TextView) convertView.findViewById(R.id.tv_right_nick_name);
            // The right label is reached as the first child of its concern container, while the
            // left one is found by its own id.
            viewHolder.rightAttention = (TextView) ((ViewGroup) convertView.findViewById(R.id.tv_right_concern)).getChildAt(0);
            viewHolder.rightInterests = (ViewGroup) convertView.findViewById(R.id.ll_right_ask);
            viewHolder.rightLayout.setOnClickListener(this);
            convertView.findViewById(R.id.tv_right_concern).setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FansViewHolder) convertView.getTag();
        }

        LorroZa item = fans.get(position * 2);
        // Rebinding happens only when the half's tag is a different LorroZa object. The tag is also
        // what onClick reads.
        if (viewHolder.leftLayout.getTag() == null || viewHolder.leftLayout.getTag() != item) {
            viewHolder.leftLayout.setTag(item);
            FrescoLoader.getInstance().lorrozaDisplayImage(item.getPortrait(), viewHolder.leftPortrait, options);
            // Icon precedence is system member first, then a sex of "女" for the female icon, and
            // anything else for the male icon. getSex() is dereferenced here, so it must be
            // non-null for non-system members.
            if (item.isSystemMember()) {
                viewHolder.leftNickName.setCompoundDrawables(null, null, systemIcon, null);
            } else if (item.getSex().equals("女")) {
                viewHolder.leftNickName.setCompoundDrawables(null, null, femaleIcon, null);
            } else {
                viewHolder.leftNickName.setCompoundDrawables(null, null, maleIcon, null);
            }
            viewHolder.leftNickName.setText(item.getNickName());


            ((View)viewHolder.leftAttention.getParent()).setEnabled(!item.isAttention());
            // A followed fan shows "已关注" with no icon and a disabled button. Otherwise the follow
            // icon and "关注" appear and the button is enabled.
            if (item.isAttention()) {
                ((View)viewHolder.leftAttention.getParent()).setEnabled(false);
                viewHolder.leftAttention.setCompoundDrawables(null, null, null, null);
                viewHolder.leftAttention.setText("已关注");
            } else {
                ((View)viewHolder.leftAttention.getParent()).setEnabled(true);
                viewHolder.leftAttention.setCompoundDrawables(followIcon, null, null, null);
                viewHolder.leftAttention.setText("关注");
            }
            // The logged-in user's own entry hides the label and disables its button, overriding
            // the enable set just above.
            if (AppContext.getInstance().getLoginUid() == item.getUid()) {
                ((View)viewHolder.leftAttention.getParent()).setEnabled(false);
                viewHolder.leftAttention.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.leftAttention.setVisibility(View.VISIBLE);
            }
            bindInterests(item, viewHolder.leftInterests);
            // toggleAttention reads this tag when the follow button is clicked.
            convertView.findViewById(R.id.tv_left_concern).setTag(item);
        }

        // This is the odd last item, so the right half is hidden and its tag is cleared so that a
        // reuse of this row rebinds it.
        if (fans.size() == position * 2 + 1) {
            viewHolder.rightLayout.setVisibility(View.INVISIBLE);
            viewHolder.rightLayout.setTag(null);
        } else {
            item = fans.get(position * 2 + 1);
            if (viewHolder.rightLayout.getTag() == null || viewHolder.rightLayout.getTag() != item) {
                viewHolder.rightLayout.setTag(item);
                // Visibility is restored because a recycled row may have had this half hidden.
                viewHolder.rightLayout.setVisibility(View.VISIBLE);
                FrescoLoader.getInstance().lorrozaDisplayImage(item.getPortrait(), viewHolder.rightPortrait, options);
                viewHolder.rightNickName.setText(item.getNickName());
                if (item.isAttention()) {
                    ((View)viewHolder.rightAttention.getParent()).setEnabled(false);
                    viewHolder.rightAttention.setCompoundDrawables(null, null, null, null);
                    viewHolder.rightAttention.setText("已关注");
                } else {
                    ((View)viewHolder.rightAttention.getParent()).setEnabled(true);
                    viewHolder.rightAttention.setCompoundDrawables(followIcon, null, null, null);
                    viewHolder.rightAttention.setText("关注");
                }
                if (AppContext.getInstance().getLoginUid() == item.getUid()) {
                    ((View)viewHolder.rightAttention.getParent()).setEnabled(false);
                    viewHolder.rightAttention.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.rightAttention.setVisibility(View.VISIBLE);
                }
                bindInterests(item, viewHolder.rightInterests);
                convertView.findViewById(R.id.tv_right_concern).setTag(item);

                // The right half applies the same icon precedence as the left, only after the
                // interests are bound.
                if (item.isSystemMember()) {
                    viewHolder.rightNickName.setCompoundDrawables(null, null, systemIcon, null);
                } else if (item.getSex().equals("女")) {
                    viewHolder.rightNickName.setCompoundDrawables(null, null, femaleIcon, null);
                } else {
                    viewHolder.rightNickName.setCompoundDrawables(null, null, maleIcon, null);
                }
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
            case R.id.layout_right:
                LorroZa lorroza = (LorroZa) v.getTag();
                // Only members with a nonzero uid have a viewable page. Everyone else gets a
                // toast.
                if (lorroza.isMember() && lorroza.getUid() != 0) {
                    Intent intent = new Intent(fragment.getActivity(), PersonalPage.class);
                    intent.putExtra("home_page_id", lorroza.getUid());
                    intent.putExtra("home_page_is_leader", lorroza.isLeader());
                    // This remembers the follow label of the clicked half so that
                    // onAttentionResult can update it after the page returns. The label is looked
                    // up inside v, so it must be a descendant of the clicked layout.
                    if (v.getId() == R.id.layout_left) {
                        pendingAttentionView = (TextView) v.findViewById(R.id.tv_left_touxuan);
                    } else {
                        pendingAttentionView = (TextView) ((ViewGroup) v.findViewById(R.id.tv_right_concern)).getChildAt(0);
                    }
                    // The page is started through the hosting activity with request code 1102, so
                    // any result arrives at that activity.
                    fragment.getActivity().startActivityForResult(intent, 1102);
                } else {
                    Toast.makeText(fragment.getActivity(), "该用户未在本系统注册，不可查看", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_left_concern:
            case R.id.tv_right_concern:
                lorroza = (LorroZa) v.getTag();
                // The label whose text and icon change is the first child of the clicked concern
                // container.
                TextView button = (TextView) ((ViewGroup) v).getChildAt(0);
                toggleAttention(button, lorroza);
                break;
            default:
        }
    }

    /**
     * With no interests the group is INVISIBLE, so the row keeps its height. Otherwise every child
     * is set GONE first, because a recycled row may still show an earlier fan's labels, and then
     * the first min(n, 4) children get text. For example, 6 interests show 4 labels and 2
     * interests show children 0 and 1. The group needs at least that many TextView children.
     */
    private void bindInterests(LorroZa item, ViewGroup viewGroup) {
        int size = item.getInterests().size();
        if (size == 0) {
            viewGroup.setVisibility(View.INVISIBLE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < item.getInterests().size() && i < 4; i++) {
                TextView textView = (TextView) viewGroup.getChildAt(i);
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getInterests().get(i));
            }
        }
    }

    /**
     * Checks run in order: not logged in, then the user's own uid, then non-member, and only a
     * logged-in user following another member reaches the background task. This method never
     * changes the label itself; the button is handed to the callback.
     */
    private void toggleAttention(TextView button, LorroZa lorroza) {
        AppContext appContext = (AppContext) fragment.getActivity().getApplicationContext();
        if (!appContext.isLogin()) {
            Intent intent = new Intent(fragment.getActivity(), Login.class);
            fragment.getActivity().startActivityForResult(intent, 1101);
            // Called right after startActivityForResult, this sets the enter and exit animations
            // for that Login launch.
            fragment.getActivity().overridePendingTransition(R.anim.no_anim, R.anim.anim_slide_out_bottom);
        } else {
            if (appContext.getLoginUid() == lorroza.getUid()) {
                Toast.makeText(fragment.getActivity(), "不能关注自己", Toast.LENGTH_SHORT).show();
            } else {
                if (!lorroza.isMember()) {
                    Toast.makeText(fragment.getActivity(), "该用户未在本系统注册，不可关注", Toast.LENGTH_SHORT).show();
                } else {
                    FansAttentionCallback callback = new FansAttentionCallback(this, button, lorroza);
                    FansAttentionTask task = new FansAttentionTask(this, appContext, lorroza, callback);
                    // The task runs on a plain Thread, not the UI thread.
                    new Thread(task).start();
                }
            }
        }
    }

    /**
     * Holds the follow label between a profile click and onAttentionResult. Null means no result
     * is pending.
     */
    TextView pendingAttentionView;
    /**
     * The result is applied only to the label remembered by the last profile click. It also
     * updates the LorroZa in the label's parent tag. Clearing the reference afterwards means one
     * result is applied once, and a call with nothing pending does nothing.
     */
    public void onAttentionResult(boolean isSuccess) {
        if (pendingAttentionView != null) {
            if (isSuccess) {
                ((View)pendingAttentionView.getParent()).setEnabled(false);
                pendingAttentionView.setCompoundDrawables(null, null, null, null);
                pendingAttentionView.setText("已关注");
            } else {
                ((View)pendingAttentionView.getParent()).setEnabled(true);
                pendingAttentionView.setCompoundDrawables(followIcon, null, null, null);
                pendingAttentionView.setText("关注");
            }
            LorroZa lorroza = (LorroZa) ((View)pendingAttentionView.getParent()).getTag();
            // Writing the flag back keeps the model in step with the label, so when this fan is
            // bound again after reuse, getView draws the same state.
            lorroza.setAttention(isSuccess);
            pendingAttentionView = null;
        }
    }
}
