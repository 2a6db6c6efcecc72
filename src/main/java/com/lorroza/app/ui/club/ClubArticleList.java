/*
 * Activity listing a club's articles, with the club's name in a custom title bar that holds help
 * and back buttons. The club id and name come from intent extras, and requestNetData fetches pages
 * by club id. A tap raises the row's view count on screen, then opens the article's URL.
 */
package com.lorroza.app.ui.club;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewRecord;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Article;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.basedatatype.Urls;

public class ClubArticleList extends BaseListActivity<Article, ListViewRecord> implements
		View.OnClickListener {

	private String clubName = null;
	private int clubId;

	@Bind(R.id.record_list_title)
	TextView mTitle;

	@Override
	public void requestNetData() {
		ApiRequests.getClubArticles(page, clubId, pagingFlag, handler);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so both values are set before any base-class setup runs.
		this.clubId = getIntent().getExtras().getInt("club_id");
		clubName = getIntent().getExtras().getString("club_name");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View getTitleView() {
		final View view = View.inflate(this, R.layout.record_layout, null);
		// Binds against the inflated title view, not the activity, because mTitle lives in that
		// view; this must run before mTitle is used.
		ButterKnife.bind(this, view);
		mTitle.setText(clubName);
		return view;
	}


	@Override
	public void onListItemClick(View v, Article data, int position) {
		data.getArticleStatistic().setViewCount(data.getArticleStatistic().getViewCount()+1);
		TextView viewCount = (TextView) v.findViewById(R.id.record_item_view_count);
		viewCount.setText(String.valueOf(data.getArticleStatistic().getViewCount()));
		AppNavigator.openActivityOrUrl(this, String.format(Urls.ARTICLE_DETAIL, data.getArticle().getId()));
	}

	@Override
	@OnClick({R.id.record_list_help, R.id.common_back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_list_help:
			AppNavigator.openActivityOrUrl(this, Urls.ARTICLE_HELP);
			break;
		case R.id.common_back:
			onBackPressed();
			break;
		}
	}

}
