/*
 * Shows a paged list of one club's records. The club id and name come from the launching intent,
 * and pages are fetched through ActivityApi using the base list activity's page, paging flag and
 * handler. A header shows the club name, and its buttons open a help page or go back. Tapping a
 * row raises the read count shown in that row, then opens the record's detail page.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.R;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.adapter.ListViewRecord;
import com.lorroza.app.bean.Article;
import com.lorroza.app.bean.Urls;
import com.lorroza.core.basecomponent.BaseSwipeBackListActivity;

public class RecordList extends BaseSwipeBackListActivity<Article,ListViewRecord> implements OnClickListener {

	private int clubId;
	@Bind(2131231190)
	TextView mTitle;
	private String clubName = null;
    
	public RecordList()
	{
	}
	
	@Override
	public void requestNetData() {
		ActivityApi.getClubRecords(page, clubId, pagingFlag, handler);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getExtras() is null when the intent carries no extras, so a launch without club_id
		// throws here.
		clubId = getIntent().getExtras().getInt("club_id");
		clubName = getIntent().getExtras().getString("club_name");
		// Runs after both extras are stored, so requestNetData and getTitleView already see clubId
		// and clubName if the base class calls them during creation.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View getTitleView() {
		View topView = View.inflate(this, R.layout.item_top_record, null);
		// Binding against the inflated header fills mTitle; without it the setText below would hit
		// a null field.
		ButterKnife.bind(this, topView);
		mTitle.setText(this.clubName);
		return topView;
	}

	@Override
	@OnClick({R.id.write, R.id.back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write:
			Intent rintent = new Intent(this, ActivityDetail.class);
			rintent.putExtra("browser_title", "如何发表文章");
			rintent.putExtra("browser_url",Urls.ARTICLE_HELP);
			startActivity(rintent);
			break;
		case R.id.back:
			onBackPressed();
			break;
		}
	}



	/**
	 * The count is raised on the in-memory Article and written straight into the tapped row's
	 * tv_read_count, so the list shows it without a reload.
	 */
	@Override
	public void onListItemClick(View parent, Article t,int position) {
		((Article)t).getArticleStatistic().setViewCount(((Article)t).getArticleStatistic().getViewCount()+1);				
		((TextView)parent.findViewById(R.id.tv_read_count)).setText(String.valueOf(((Article)t).getArticleStatistic().getViewCount()));	
		
		// The article id is put into the Urls.ARTICLE_DETAIL format string to build the page
		// address.
		String url = String.format(Urls.ARTICLE_DETAIL, ((Article)t).getArticle().getId());
		Intent intent = new Intent(this, ActivityDetail.class);
		intent.putExtra("browser_url",url);
		startActivity(intent);
	} 
	


}
