/*
 * Binds the views of a text chat row. bindTextView calls bindViews to store the row root, then
 * finds the content text, checkbox, mask, content area and layout. The rest depends on direction:
 * received rows get the label from the id get, and sent rows get the state icon and upload
 * progress bar. label therefore stays null for sent rows.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yuntongxun.ecdemo.AppResources;

public class TextViewHolder extends BaseViewHolder {

    public TextView contentText;
    public TextView label;
    public View contentArea;
    public View layoutView;

    public TextViewHolder bindTextView(View view, boolean isFrom) {
        super.bindViews(view);
        timeView = (TextView) view.findViewById(AppResources.Id.chatting_time_tv);
        userView = (TextView) view.findViewById(AppResources.Id.chatting_user_tv);
        checkBox = (CheckBox) view.findViewById(AppResources.Id.chatting_checkbox);
        maskView = view.findViewById(AppResources.Id.chatting_maskview);
        contentArea = view.findViewById(AppResources.Id.chatting_content_area);
        contentText = (TextView) view.findViewById(AppResources.Id.content);
        layoutView = view.findViewById(AppResources.Id.layout);
        if (isFrom) {
            label = (TextView) view.findViewById(AppResources.Id.get);
        } else {
            stateIcon = (ImageView) view.findViewById(AppResources.Id.chatting_state_iv);
            progressBar = (ProgressBar) view.findViewById(AppResources.Id.uploading_pb);
        }
        return this;
    }


    @Override
    public ProgressBar getProgressBar() {
        // Received rows never set progressBar in binding, so this looks it up under the row root.
        // The result is null if that layout lacks uploading_pb.
        if (progressBar == null) {
            progressBar = (ProgressBar) getItemView().findViewById(AppResources.Id.uploading_pb);
        }
        return progressBar;
    }

}
