/*
 * Binds the views of a chat row showing an activity card. bindCardView must run first: it calls
 * bindViews, which stores the row root, then looks up the card's own views and registers this
 * holder as the card's click listener. A click reads a BatchInfoBean from the clicked card's tag
 * and opens the activity detail screen with its activity and batch ids.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.bean.BatchInfoBean;

public class ActivityCardViewHolder extends BaseViewHolder implements
        View.OnClickListener {

    public TextView titleView;
    public TextView otherInfoView;
    public View contentArea;
    public View cardView;

    public BaseViewHolder bindCardView(View view, boolean isFrom) {
        // Base binding stores the root that getItemView returns, so the lazy lookup in
        // getProgressBar depends on this running first.
        super.bindViews(view);

        timeView = (TextView) view.findViewById(AppResources.Id.chatting_time_tv);
        userView = (TextView) view.findViewById(AppResources.Id.chatting_user_tv);
        checkBox = (CheckBox) view.findViewById(AppResources.Id.chatting_checkbox);
        maskView = view.findViewById(AppResources.Id.chatting_maskview);
        contentArea = view.findViewById(AppResources.Id.chatting_content_area);

        titleView = (TextView) view.findViewById(AppResources.Id.title);
        otherInfoView = (TextView) view.findViewById(AppResources.Id.other_info);
        cardView = view.findViewById(AppResources.Id.activity_card);

        // The click handler reads its data from this view's tag, so a BatchInfoBean must be set as
        // the card's tag before the user can tap it.
        cardView.setOnClickListener(this);

        // Sent rows bind the state icon and upload progress bar here. Received rows leave
        // progressBar unset until getProgressBar looks it up.
        if (!isFrom) {
            stateIcon = (ImageView) view.findViewById(AppResources.Id.chatting_state_iv);
            progressBar = (ProgressBar) view.findViewById(AppResources.Id.uploading_pb);
        }

        return this;
    }

    @Override
    public ProgressBar getProgressBar() {
        // Falls back to a lookup under the row root. The result is null if the layout has no
        // uploading_pb.
        if (progressBar == null) {
            progressBar = (ProgressBar) getItemView().findViewById(AppResources.Id.uploading_pb);
        }
        return progressBar;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if the tag holds another type, and a missing tag
        // leads to NullPointerException on the next line.
        BatchInfoBean bean = (BatchInfoBean) v.getTag();
        BaseAppContext.getInstance().startActivityDetail(
                v.getContext(), bean.getActivityId(),
                bean.getBatchId());
    }

}
