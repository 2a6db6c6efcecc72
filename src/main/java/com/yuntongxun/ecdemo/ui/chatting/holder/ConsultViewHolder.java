/*
 * Binds the views of a consult chat row and opens the activity detail screen when its go button is
 * tapped. bindConsultView calls bindViews first to store the row root, then finds the content
 * text, checkbox, mask and content area, and makes this holder the go button's listener.
 * getContentText and getProgressBar look their views up again under the row root if binding left
 * them null.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorroza.core.BaseAppContext;
import com.lorroza.core.baseutils.StringUtils;
import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.ui.chatting.base.EmojiconTextView;

public class ConsultViewHolder extends BaseViewHolder implements
        View.OnClickListener {
	private EmojiconTextView contentText;
	public View goButton;
	public View contentArea;

	public ConsultViewHolder bindConsultView(View view, boolean isFrom) {
		super.bindViews(view);
		timeView = (TextView) view.findViewById(AppResources.Id.chatting_time_tv);
		userView = (TextView) view.findViewById(AppResources.Id.chatting_user_tv);
		contentText = (EmojiconTextView) view.findViewById(AppResources.Id.chatting_content_itv);
		checkBox = (CheckBox) view.findViewById(AppResources.Id.chatting_checkbox);
		maskView = view.findViewById(AppResources.Id.chatting_maskview);
		contentArea = view.findViewById(AppResources.Id.chatting_content_area);
		goButton = view.findViewById(AppResources.Id.go);
		// The click reads the activity id from this button's tag, so the tag must be set before
		// the button can be tapped.
		goButton.setOnClickListener(this);
		if (!isFrom) {
			stateIcon = (ImageView) view.findViewById(AppResources.Id.chatting_state_iv);
			progressBar = (ProgressBar) view.findViewById(AppResources.Id.uploading_pb);
		}
		return this;
	}


	public EmojiconTextView getContentText() {
		// Lazy lookup under the row root, which is set only once bindViews has run.
		if (contentText == null) {
			contentText = (EmojiconTextView) getItemView().findViewById(AppResources.Id.chatting_content_itv);
		}
		return contentText;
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
		// The tag is converted with StringUtils.toInt and passed as the activity id, with 0 as the
		// second id.
		BaseAppContext.getInstance().startActivityDetail(v.getContext(),
				StringUtils.toInt(v.getTag()), 0);
	}
}
