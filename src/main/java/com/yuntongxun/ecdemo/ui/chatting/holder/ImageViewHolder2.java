/*
 * Caches the views of an image bubble. findViews fills the shared fields and the image-specific
 * ones from a row view, then picks the progress bar by direction: incoming rows get the
 * downloading bar, outgoing rows get the uploading bar plus its caption.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.AppResources;

/**
 * 图片消息气泡缓存
 *
 */
public class ImageViewHolder2 extends BaseViewHolder{

	public SimpleDraweeView image;
	public TextView uploadingText;
	public TextView titleText;
    public View uploadingView;
    public View layout;
	@Override
	public BaseViewHolder findViews(View convertView, boolean isFromMsg) {
		super.bindViews(convertView);
		timeView = (TextView) convertView.findViewById(AppResources.id.chatting_time_tv);
		image = (SimpleDraweeView) convertView.findViewById(AppResources.id.chatting_content_iv);
		checkBox = (CheckBox) convertView.findViewById(AppResources.id.chatting_checkbox);
		maskView = convertView.findViewById(AppResources.id.chatting_maskview);
		uploadingView = convertView.findViewById(AppResources.id.uploading_view);
		titleText = (TextView) convertView.findViewById(AppResources.id.title);
		layout = convertView.findViewById(AppResources.id.layout);
		// Both branches bind userView; they differ only in which bar lands in the shared
		// progressBar field and in uploadingText, which stays null for incoming rows.
		if (isFromMsg) {
			userView = (TextView) convertView.findViewById(AppResources.id.chatting_user_tv);
			progressBar = (ProgressBar) convertView.findViewById(AppResources.id.downloading_pb);
		}else {
			progressBar = (ProgressBar) convertView.findViewById(AppResources.id.uploading_pb);
			uploadingText = (TextView) convertView.findViewById(AppResources.id.uploading_tv);
			userView = (TextView) convertView.findViewById(AppResources.id.chatting_user_tv);
		}
		return this;
	}
}
