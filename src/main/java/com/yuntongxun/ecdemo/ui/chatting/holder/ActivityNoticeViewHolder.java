/*
 * Binds the views of a chat row showing an activity notice and opens the activity detail screen
 * when the notice is tapped. bindNoticeView first calls bindViews to store the row root and common
 * views, then looks up the notice's title, date and extra-info views. It registers this holder as
 * the notice view's click listener. The data for the click comes from the notice view's tag, which
 * must hold an ActivityNoticeContentBean.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.bean.ActivityNoticeContentBean;

public class ActivityNoticeViewHolder extends BaseViewHolder implements
        View.OnClickListener {

    public TextView titleView;
    public TextView dateView;
    public TextView otherInfoView;
    public View contentArea;
    public View noticeView;

    public BaseViewHolder bindNoticeView(View view, boolean isFrom) {
        super.bindViews(view);
        timeView = (TextView) view.findViewById(AppResources.Id.chatting_time_tv);
        userView = (TextView) view.findViewById(AppResources.Id.chatting_user_tv);
        checkBox = (CheckBox) view.findViewById(AppResources.Id.chatting_checkbox);
        maskView = view.findViewById(AppResources.Id.chatting_maskview);
        contentArea = view.findViewById(AppResources.Id.chatting_content_area);
        titleView = (TextView) view.findViewById(AppResources.Id.title);
        dateView = (TextView) view.findViewById(AppResources.Id.date);
        otherInfoView = (TextView) view.findViewById(AppResources.Id.other_info);
        noticeView = view.findViewById(AppResources.Id.activity_notice);
        noticeView.setOnClickListener(this);
        // Only sent rows bind state and progress views here. For received rows progressBar stays
        // null until getProgressBar finds it under the row root.
        if (!isFrom) {
            stateIcon = (ImageView) view.findViewById(AppResources.Id.chatting_state_iv);
            progressBar = (ProgressBar) view.findViewById(AppResources.Id.uploading_pb);
        }
        return this;
    }


    @Override
    public ProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = (ProgressBar) getItemView().findViewById(AppResources.Id.uploading_pb);
        }
        return progressBar;
    }

    @Override
    public void onClick(View v) {
        // getActivityId unboxes a Long, so a bean whose activityId was never set throws
        // NullPointerException here.
        ActivityNoticeContentBean bean = (ActivityNoticeContentBean) v.getTag();
        // The long ids are narrowed to int, which keeps only the low 32 bits. Example: 4294967297L
        // becomes 1.
        BaseAppContext.getInstance().startActivityDetail(
                v.getContext(),
                (int) bean.getActivityId(),
                (int) bean.getActivityBatchId());
    }
}
