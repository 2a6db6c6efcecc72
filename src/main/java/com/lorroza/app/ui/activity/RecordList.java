/*
 * A club's article list built on BaseSwipeBackListActivity. requestNetData asks ApiRequests for
 * the current page of articles for the club id from the launch extras. getTitleView supplies a
 * header showing the club name. Tapping an article opens its page in ActivityDetail, and the
 * header's help link and back arrow are handled in onClick.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewRecord;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Article;
import com.lorroza.core.basecomponent.BaseSwipeBackListActivity;
import com.lorroza.core.basedatatype.Urls;

public class RecordList extends BaseSwipeBackListActivity<Article, ListViewRecord> implements View.OnClickListener {

	@Bind(R.id.tv_record_title)
	TextView mTitle;

	private int clubId;

	private String clubName = null;

	@Override
	public void requestNetData() {
		ApiRequests.getClubArticles(page, clubId, pagingFlag, handler);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras must hold club_id and club_name. They are read before super.onCreate, so both
		// fields are set before any setup in the base class runs.
		this.clubId = getIntent().getExtras().getInt("club_id");
		this.clubName = getIntent().getExtras().getString("club_name");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View getTitleView() {
		View view = View.inflate(this, R.layout.list_navheader_record, null);
		// Binding to this inflated header is what finds mTitle and the two clickable views, which
		// live in the header layout.
		ButterKnife.bind(this, view);
		mTitle.setText(clubName);
		return view;
	}

	@Override
	public void onListItemClick(View view, Article item, int index) {
		// The view count is raised locally and shown on the tapped row straight away, for example
		// 41 becomes 42, before the detail page opens.
		item.getArticleStatistic().setViewCount(
				item.getArticleStatistic().getViewCount() + 1);
		((TextView) view.findViewById(R.id.tv_browse_count)).setText(String
				.valueOf(item.getArticleStatistic().getViewCount()));
		// ARTICLE_DETAIL is a format string that receives the article id.
		String url = String.format(Urls.ARTICLE_DETAIL, item.getArticle()
				.getId());
		Intent intent = new Intent(this, ActivityDetail.class);
		intent.putExtra("browser_url", url);
		this.startActivity(intent);
	}

	@OnClick({ R.id.tv_how_to_write, R.id.iv_back })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_how_to_write:
			Intent intent = new Intent(this, ActivityDetail.class);
			intent.putExtra("browser_title", "如何发表文章");
			intent.putExtra("browser_url", Urls.ARTICLE_HELP);
			this.startActivity(intent);
			break;
		}
	}
}
