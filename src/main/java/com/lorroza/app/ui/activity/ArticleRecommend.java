/*
 * Shows a screen with a pager of two ArticleListFg pages, with status 1 and 2, a back button, and
 * a release button that opens Urls.ARTICLE_HELP. onCreate sets the layout, binds the views with
 * ButterKnife, then builds the pages.
 */
package com.lorroza.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.widget.ViewPagerHaveHeader;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basecomponent.BaseFragment;
import com.lorroza.core.basedatatype.Urls;

import java.util.ArrayList;
import java.util.List;

public class ArticleRecommend extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.common_back)
    ImageView mBack;
    @Bind(R.id.article_recommend_viewpager)
    ViewPagerHaveHeader mViewpager;
    private List<BaseFragment> fragments = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_recommend);
        // Binding must follow setContentView, since the views are looked up in that layout;
        // initView then uses mViewpager.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    @OnClick({R.id.article_recommend_release,R.id.common_back})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.common_back:{
                onBackPressed();
                break;
            }
            case R.id.article_recommend_release:{
                AppNavigator.openActivityOrUrl(this, Urls.ARTICLE_HELP);
                umengEvent("wztj_shenqingfabu");
                break;
            }
        }
    }

    @Override
    public void initView(){
        fragments = new ArrayList<>();
        for(int i=0;i<2;i++){
            ArticleListFg fg = new ArticleListFg();
            Bundle args = new Bundle();
            // Status values start at 1. The first page gets 1, which ArticleListFg reports under
            // one event name; the second gets 2, which falls to the other name.
            args.putInt("status", i+1);
            fg.setArguments(args);
            fragments.add(fg);
        }
        mViewpager.setChildFragments(fragments);
    }
}
