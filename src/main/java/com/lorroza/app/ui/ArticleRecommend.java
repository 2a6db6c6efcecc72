/*
 * Hosts the article pages. Two ArticleListFragment instances, told apart by a status argument, are
 * handed to a ViewPagerHaveHeader, and the back and help buttons share one click handler.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseFragmentActivity;
import com.lorroza.app.bean.Urls;
import com.lorroza.app.widget.ViewPagerHaveHeader;
import com.lorroza.core.basecomponent.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 美文首页相关页面
 */
public class ArticleRecommend extends BaseFragmentActivity implements View.OnClickListener{
	
	@Bind(R.id.horizontal_scrollview)
	ViewPagerHaveHeader mViewpager;	
	
	@Bind(R.id.article_recommend_back_img)
	ImageView mBack;
	
	private List<BaseFragment> fragments = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_recommend);
		// Binding must follow setContentView, because the views are looked up in the inflated
		// layout, and must precede initView, which uses mViewpager.
		ButterKnife.bind(this);
		initView();
	}
		
	@OnClick({R.id.article_recommend_back_img,R.id.article_recommend_help})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.article_recommend_back_img:
			onBackPressed();
			break;
		case R.id.article_recommend_help:
			// Help opens ActivityDetail with a page title and the ARTICLE_HELP URL as extras.
			Intent helpBrowser = new Intent(this,ActivityDetail.class);
			helpBrowser.putExtra("browser_title","如何发表文章");
			helpBrowser.putExtra("browser_url",Urls.ARTICLE_HELP);
			startActivity(helpBrowser);
			break;
		}
	}
	
	@Override
	public void initView() {
		fragments = new ArrayList<>(3);
		// Each page gets status i+1, so the two fragments receive 1 and 2 in pager order.
		for (int i = 0; i < 2; i++) {
			ArticleListFragment mFrag = new ArticleListFragment();
			Bundle data = new Bundle();
			data.putInt("status",i+1);
			mFrag.setArguments(data);
			fragments.add(mFrag);
		}
		mViewpager.setChildFragments(fragments);
	}
}
