/*
 * Binds Article items to rows showing the title, an HTML summary, the author, view and reply
 * counts, a month-day date and up to three thumbnails. getRealView reuses rows through
 * RecordViewHolder, writes the row position into the images container's tag and hands off to
 * bindArticle. bindArticle creates thumbnail views inside that container as needed and tags each
 * one with its index. onClick reads both tags to find the article and opens a preview of all its
 * image URLs, starting at the tapped one.
 */
package com.lorroza.app.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.Article;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.IMAppManager;

import java.util.Calendar;
import java.util.List;

/**
 * 文章列表数据适配器
 *
 */
public class ListViewRecord extends ListBaseAdapter<Article> implements
		View.OnClickListener {

	/**
	 * Placeholder and half-width sizing shared by every thumbnail; the constructor sets it.
	 */
	private DraweeViewOption imageOption = null;

	public ListViewRecord() {
		imageOption =DraweeViewOption.getDefaltOpitions(0,
				R.drawable.lorroza_no_picture_small, AppContext.getInstance()
						.getHalfWidth());
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		if (convertView == null) {
			holder = new RecordViewHolder();
			convertView = getLayoutInflater().inflate(R.layout.record_item,
					null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.record_item_title);
			holder.infoText = (TextView) convertView
					.findViewById(R.id.record_item_info);
			holder.imagesContainer = (ViewGroup) convertView
					.findViewById(R.id.record_item_images_container);
			holder.editorText = (TextView) convertView
					.findViewById(R.id.record_item_editor);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.record_item_date);
			holder.viewCountText = (TextView) convertView
					.findViewById(R.id.record_item_view_count);
			holder.commentCountText = (TextView) convertView
					.findViewById(R.id.record_item_comment);
			holder.defaultImage = (SimpleDraweeView) convertView
					.findViewById(R.id.record_item_default_image);
			;
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		// The position stored here is read back in onClick to find the article whose thumbnail was
		// tapped.
		holder.imagesContainer.setTag(position);
		bindArticle(holder, getItem(position));
		return convertView;
	}

	private void bindArticle(RecordViewHolder holder, Article article) {
		String title = article.getArticle().getTitle();
		holder.titleText.setText(title);
		String info = article.getArticle().getBriefContent();
		// A null or empty summary hides the summary line entirely.
		if (info == null || info.equals("")) {
			holder.infoText.setVisibility(View.GONE);
		}else {
			holder.infoText.setVisibility(View.VISIBLE);
			// The summary is treated as HTML and rendered with Html.fromHtml.
			holder.infoText.setText(Html.fromHtml(article.getArticle().getBriefContent()));
			
		}

		holder.editorText.setText(article.getAuthor().getNickname());
		holder.viewCountText.setText(String.valueOf(article.getArticleStatistic()
				.getViewCount()));
		holder.commentCountText.setText(String.valueOf(article.getArticleStatistic()
				.getReplyCount()));
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(article.getArticle().getCreateTime());
		// Calendar.MONTH counts from zero, hence the +1; for example, 5 March gives "3-5", with no
		// zero padding.
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DATE));
		holder.dateText.setText(month + "-" + day);

		// 显示图片
		List<String> imgUrls = article.getArticle().getImgUrlList();
		// With images, the thumbnail area is shown and the summary shrinks to one line; without
		// them it is hidden and the summary may use up to three lines.
		if (imgUrls != null && imgUrls.size() > 0) {
			((View) holder.defaultImage.getParent()).setVisibility(View.VISIBLE);
			holder.infoText.setSingleLine(true);
			// At most three thumbnails are bound. Existing children are reused, and missing ones
			// are created with the default image's LinearLayout parameters.
			for (int i = 0; i < imgUrls.size() && i < 3; i++) {
				if (holder.imagesContainer.getChildAt(i) == null) {
					SimpleDraweeView dv = new SimpleDraweeView(
							getContext());
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.defaultImage
							.getLayoutParams();
					holder.imagesContainer.addView(dv, params);
				}
				String url = imgUrls.get(i);
				FrescoLoader.getInstance().lorrozaDisplayImage(url,
						(SimpleDraweeView) holder.imagesContainer.getChildAt(i),
						imageOption);
				holder.imagesContainer.getChildAt(i).setOnClickListener(this);
				// The child's index is the start position that onClick passes to the preview.
				holder.imagesContainer.getChildAt(i).setTag(i);

			}
			;
			// Drops surplus thumbnails left by a recycled row; for example, 2 URLs with 3 children
			// removes 1 child.
			if (imgUrls.size() < holder.imagesContainer.getChildCount()) {
				holder.imagesContainer.removeViews(imgUrls.size(),
						holder.imagesContainer.getChildCount() - imgUrls.size());
			}
		} else {
			((View) holder.defaultImage.getParent()).setVisibility(View.GONE);
			holder.infoText.setSingleLine(false);
			holder.infoText.setMaxLines(3);
		}
	}

	@Override
	public void onClick(View v) {
		// Reacts only to views whose parent is the thumbnail container, which are the views given
		// this listener in bindArticle.
		if (((View) v.getParent()).getId() == R.id.record_item_images_container) {
			int pos = (Integer) ((View) v.getParent()).getTag();
			int index = (Integer) v.getTag();
			List<String> imgUrls = getItem(pos).getArticle().getImgUrlList();
			IMAppManager.previewImages(getContext(), index, imgUrls);
		}
	}

	/**
	 * Holds the row's child views, cached in the row's tag by getRealView.
	 */
	private class RecordViewHolder {
		TextView titleText;
		TextView infoText;
		ViewGroup imagesContainer;
		TextView editorText;
		TextView dateText;
		TextView viewCountText;
		TextView commentCountText;
		SimpleDraweeView defaultImage;
	}

}
