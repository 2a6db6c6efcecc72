/*
 * Binds the views of an image chat row. bindImageView calls bindViews first, then finds the image,
 * checkbox, mask, uploading overlay, gif marker and layout. It then picks the progress bar by
 * direction. Received rows use the downloading bar and leave uploadingText null. Sent rows use the
 * uploading bar and its text.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.AppResources;

public class ImageViewHolder extends BaseViewHolder {

	public SimpleDraweeView imageView;

	public TextView uploadingText;

	public View uploadingView;
	
	public ImageView gifView;
	
	public View layoutView;

	public ImageViewHolder bindImageView(View view, boolean isFrom) {
		super.bindViews(view);
		timeView = (TextView) view.findViewById(AppResources.Id.chatting_time_tv);
		imageView = (SimpleDraweeView) view.findViewById(AppResources.Id.chatting_content_iv);
		checkBox = (CheckBox) view.findViewById(AppResources.Id.chatting_checkbox);
		maskView = view.findViewById(AppResources.Id.chatting_maskview);
		uploadingView = view.findViewById(AppResources.Id.uploading_view);
		gifView = (ImageView) view.findViewById(AppResources.Id.img_gif);
		layoutView = view.findViewById(AppResources.Id.layout);
		// No getProgressBar override exists here, so the bar chosen in this branch is the one the
		// base getter returns. It is null if the layout lacks that id.
		if (isFrom) {
			userView = (TextView) view.findViewById(AppResources.Id.chatting_user_tv);
			progressBar = (ProgressBar) view.findViewById(AppResources.Id.downloading_pb);
		}else {
			progressBar = (ProgressBar) view.findViewById(AppResources.Id.uploading_pb);
			uploadingText = (TextView) view.findViewById(AppResources.Id.uploading_tv);
			userView = (TextView) view.findViewById(AppResources.Id.chatting_user_tv);
		}
		return this;
	}
	
}
