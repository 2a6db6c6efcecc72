/*
 * Holds the views shared by every chat row: the row root, time and user labels, avatar, state,
 * leader and phone icons. bindViews must be called before any getter, because getItemView returns
 * the root it stores and subclasses use it for lazy lookups. findViewById returns null for ids
 * missing from the layout, so any of these fields can be null for a given row type. progressBar,
 * checkBox and maskView are left for subclasses to set.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.AppResources;

public class BaseViewHolder {

    protected View contentRoot;

    protected ProgressBar progressBar;
    protected TextView timeView;
    protected TextView userView;
    protected ImageView stateIcon;
    protected ImageView leaderIcon;
    protected ImageView phoneIcon;
    protected SimpleDraweeView avatarView;
    protected CheckBox checkBox;
    protected View maskView;

    public void bindViews(final View view) {
        contentRoot = view;
        timeView = (TextView) view.findViewById(AppResources.Id.chatting_time_tv);
        userView = (TextView) view.findViewById(AppResources.Id.chatting_user_tv);
        leaderIcon = (ImageView) view.findViewById(AppResources.Id.icon_leader);
        phoneIcon = (ImageView) view.findViewById(AppResources.Id.icon_phone);
        avatarView = (SimpleDraweeView) view.findViewById(AppResources.Id.chatting_avatar_iv);
        stateIcon = (ImageView) view.findViewById(AppResources.Id.chatting_state_iv);
        // 拨打电话
        if (phoneIcon != null) {
            phoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phoneIcon.getTag()));
                    // Needed when the view's context is not an Activity, which cannot start an
                    // activity without a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                }
            });
        }
    }


    /** Subclasses add their own views; isFrom is true for a received row. */
    public BaseViewHolder findViews(View view, boolean isFrom) {
        // The base binding ignores isFrom and finds the same views for received and sent rows.
        bindViews(view);
        return this;
    }

    public View getItemView() {
        return contentRoot;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public SimpleDraweeView getAvatarView() {
        return avatarView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public void setTimeView(TextView timeView) {
        this.timeView = timeView;
    }

    public TextView getUserView() {
        return userView;
    }

    public ImageView getStateView() {
        return stateIcon;
    }

    public ImageView getLeaderIcon() {
        return leaderIcon;
    }

    public ImageView getPhoneIcon() {
        return phoneIcon;
    }
}
