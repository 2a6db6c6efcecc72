/*
 * Shows group messages, such as join applications, as swipeable rows and turns taps on parts of a
 * row into navigation or a server request. getRealView binds each row through a Butter Knife
 * ViewHolder and registers the icon, title, operator name, target name and deal button with
 * setWrapOnclickListener. onWrapClick forwards those taps to handleClick, which switches on the
 * tapped view's id. Network calls show a progress dialog on the hosting IController and hide it in
 * onResult, and a swipe-menu click deletes the message on the server and removes it from the list.
 */
package com.lorroza.app.adapter;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.GroupInfoBean;
import com.lorroza.app.bean.GroupMessageBean;
import com.lorroza.app.ui.chat.GroupInfo;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.DividerView;
import com.lorroza.core.coreinterfae.IController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewGroupMessage extends ListBaseAdapter<GroupMessageBean> implements WrapperListAdapter,
        SwipeMenuListView.OnMenuItemClickListener {

    /**
     * The field initializer runs before the constructor, which then switches these avatar options
     * to circles.
     */
    DraweeViewOption avatarOptions = DraweeViewOption.getDefaltOpitions(0,
            R.drawable.avatar, AppContext.getInstance().getQuarterWidth());

    public ListViewGroupMessage() {
        avatarOptions.setCircleImage(true);
        // Captured once when the adapter is built, so later location updates are not seen here.
        lastLocation = AppContext.getInstance().getLastLocation();
    }

    Location lastLocation;

    @Override
    public void onWrapClick(View view, GroupMessageBean entity) {
        handleClick(view, entity);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is treated as new and inflated again.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = getLayoutInflater().inflate(R.layout.group_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupMessageBean item = getItem(position);
        // Read flag "U" gets the white selector and any other value gets the blue one.
        if ("U".equals(item.getReadFlag())) {
            holder.container.setBackgroundResource(R.drawable.white_gray_bg_selector);
        } else {
            holder.container.setBackgroundResource(R.drawable.blue_gray_bg_selector);
        }
        // Value type 1 loads the message avatar; any other type shows the fixed group icon.
        if (item.getMsgValueType() == 1) {
            FrescoLoader.getInstance().lorrozaDisplayImage(item.getMsgAvatar(),
                    holder.icon, avatarOptions);
        } else {
            holder.icon.setImageResource(R.drawable.chat_head_group);
        }
        holder.title.setText(item.getMsgTitle());
        holder.content.setText(item.getContent());
        holder.targetName.setText(item.getTargetName());
        holder.time.setText(com.yuntongxun.ecdemo.common.utils.DateTimeUtil.format(item.getCreateDate(), 0));
        if (item.getMsgType() == GroupMessageBean.MSG_TYPE_APPLY) {
            holder.deal.setVisibility(View.VISIBLE);
            // The button stays tappable only while the application is pending.
            if (item.getDealResult() == GroupMessageBean.DEAL_RESULT_PENDING) {

                holder.deal.setEnabled(true);
            } else {

                holder.deal.setEnabled(false);
            }
            String[] text = new String[]{"同意", "已同意", "已拒绝", "已失效"};
            // Deal results 1 to 4 index the four labels; result 2 gives index 1, the same label
            // the success handler sets. A result outside 1 to 4 throws
            // ArrayIndexOutOfBoundsException.
            holder.deal.setText(text[item.getDealResult() - 1]);
        } else {
            holder.deal.setVisibility(View.GONE);
        }
        // The operator line is hidden only when there is neither a remark nor an operator id. A
        // remark takes priority and clears the operator name, so a recycled row does not show a
        // stale one.
        if (StringUtils.isEmpty(item.getRemark()) && item.getOperatorId() == 0) {
            holder.operateLayout.setVisibility(View.GONE);
        } else {
            holder.operateLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.getRemark())) {
                holder.operate.setText("附加信息：" + item.getRemark());
                holder.operateName.setText("");
            } else {
                holder.operate.setText(item.getOperate());
                holder.operateName.setText(item.getOperatorName());
            }
        }
        // Listeners are reset on every bind, so a recycled view reports the item it now shows.
        setWrapOnclickListener(holder.icon, item);
        setWrapOnclickListener(holder.title, item);
        setWrapOnclickListener(holder.operateName, item);
        setWrapOnclickListener(holder.targetName, item);
        setWrapOnclickListener(holder.deal, item);
        // Only the last row's divider is marked as the bottom one.
        holder.divider.setBottom(position == getCount() - 1);
        return convertView;
    }

    public void handleClick(final View view, final GroupMessageBean bean) {
        // The cast fails with ClassCastException if the adapter's context is not an IController.
        final IController controller = (IController) getContext();
        switch (view.getId()) {
            case R.id.title:
            case R.id.icon:

                // Value type 2 treats msgValue as a group id and opens that group's info; any
                // other type uses msgValue as a user id.
                if (bean.getMsgValueType() == 2) {
                    openGroupInfo(controller, bean.getMsgValue());
                } else {

                    AppNavigator.startPersonalPage(getContext(), bean.getMsgValue());
                }
                break;
            case R.id.target_name:

                // Opens the group only for a nonzero target whose message type is 8 or less, or
                // exactly 12; type 9, for example, does nothing.
                if (bean.getTargetValue() != 0 && (bean.getMsgType() <= 8 ||
                        bean.getMsgType() == 12)) {

                    openGroupInfo(controller, bean.getTargetValue());
                }
                break;
            case R.id.deal:

                if (bean.getMsgType() == GroupMessageBean.MSG_TYPE_APPLY) {

                    // Accepts the application for the logged-in user. view and bean are final so
                    // the callback can disable the button, record result 2 and set the label
                    // without a rebind.
                    controller.showProgressDialog();
                    ApiRequests.handleGroupApply(bean.getMessageId(),AppContext.getInstance()
                            .getLoginUid(), true, new CommonResponseHandler() {
                        @Override
                        public void onSuccess(Entity entity) {

                            view.setEnabled(false);
                            bean.setDealResult(2);
                            ((Button) view).setText("已同意");
                        }

                        @Override
                        public void onResult(boolean isError) {

                            // The dialog is hidden whether or not isError is set.
                            controller.hideProgressDialog();
                        }
                    });
                }
                break;
            case R.id.operate_name:

                // An operator id of 0 means there is no operator, so the tap is ignored, matching
                // the check that hides the operator line.
                if (bean.getOperatorId() != 0) {
                    AppNavigator.startPersonalPage(getContext(), bean.getOperatorId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it needs only an IController and not the adapter. It shows a progress dialog,
     * fetches the group for the logged-in user, and on success passes the GroupInfoBean to
     * GroupInfo serialized under "group_info".
     */
    public static void openGroupInfo(final IController controller, final int groupId) {

        controller.showProgressDialog();
        ApiRequests.searchGroupById(groupId, AppContext.getInstance().getLoginUid(),
                new CommonResponseHandler<GroupInfoBean>() {
                    @Override
                    public void onSuccess(GroupInfoBean entity) {
                        toGroupInfoActivity(entity);
                    }

                    public void toGroupInfoActivity(GroupInfoBean item) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("group_info", item);
                        controller.toActivity(GroupInfo.class, bundle);
                    }


                    @Override
                    public void onResult(boolean isError) {

                        controller.hideProgressDialog();
                    }
                });
    }

    /**
     * ButterKnife.bind in the constructor fills the fields, so they can be used as soon as the
     * holder exists.
     */
    class ViewHolder {
        @Bind(R.id.container)
        LinearLayout container;
        @Bind(R.id.icon)
        SimpleDraweeView icon;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.target_name)
        TextView targetName;
        @Bind(R.id.deal)
        Button deal;
        @Bind(R.id.operate)
        TextView operate;
        @Bind(R.id.operate_name)
        TextView operateName;
        @Bind(R.id.divider)
        DividerView divider;
        @Bind(R.id.operate_layout)
        LinearLayout operateLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return null;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        boolean result = false;
        if (getItem(position) == null) {
            return true;
        }
        GroupMessageBean bean = getItem(position);
        ApiRequests.deleteGroupMessage(bean.getMessageId(),
                AppContext.getInstance().getLoginUid());
        removeItem(bean);
        return result;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is enabled as a list item, so taps reach only the views registered in
        // getRealView.
        return false;
    }
}
