/*
 * Caches the views of an emoji text bubble in the chat list. findViews resolves them once from an
 * inflated row, binding the state icon and progress bar only for outgoing rows. The two getters
 * fall back to a lookup on the row view when their field is still null, so callers can use them on
 * holders bound either way.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.base.EmojiconTextView;

/**
 * 文本消息内容(表情)气泡
 *
 */
public class EmojiViewHolder extends BaseViewHolder{
    private EmojiconTextView contentText;
    public View contentArea;

	@Override
	public BaseViewHolder findViews(View convertView, boolean isFromMsg) {
		super.bindViews(convertView);
		contentText = (EmojiconTextView) convertView.findViewById(AppResources.id.chatting_content_itv);
		checkBox = (CheckBox) convertView.findViewById(AppResources.id.chatting_checkbox);
		maskView = convertView.findViewById(AppResources.id.chatting_maskview);
        contentArea = convertView.findViewById(AppResources.id.chatting_content_area);
		// Incoming rows leave these two unset; getProgressBar below can still resolve the progress
		// bar on demand.
		if (!isFromMsg) {
			stateIcon = (ImageView) convertView.findViewById(AppResources.id.chatting_state_iv);
			progressBar = (ProgressBar) convertView.findViewById(AppResources.id.uploading_pb);
		}
		return this;
	}

    public EmojiconTextView getContentText() {
        if (this.contentText == null) {
            this.contentText = (EmojiconTextView) getItemView().findViewById(AppResources.id.chatting_content_itv);
        }
        return contentText;
    }

    @Override
    public ProgressBar getProgressBar() {
        if (this.progressBar == null) {
            this.progressBar = (ProgressBar) getItemView().findViewById(AppResources.id.uploading_pb);
        }
        return progressBar;
    }
}
