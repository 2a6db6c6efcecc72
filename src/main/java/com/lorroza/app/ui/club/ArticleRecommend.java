/*
 * Hosts a back button, a "how to publish" help link and a pager of article lists. onCreate
 * inflates the layout, binds views with ButterKnife and then calls initView, which needs
 * mViewpager already bound. The pager holds two ArticleListFg pages that differ only in their
 * "status" argument.
 */
package com.lorroza.app.ui.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseFragmentActivity;
import com.lorroza.app.ui.activity.ActivityDetail;
import com.lorroza.app.widget.ViewPagerHaveHeader;
import com.lorroza.core.basecomponent.BaseFragment;
import com.lorroza.core.basedatatype.Urls;

import java.util.ArrayList;
import java.util.List;

public class ArticleRecommend extends BaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.mBack)ImageView mBack;
    @Bind(R.id.mViewpager)ViewPagerHaveHeader mViewpager;

    private List<BaseFragment> fragments = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_recommend);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * A single handler serves both bound ids by switching on the view id; the help entry opens
     * ActivityDetail with a fixed title and the ARTICLE_HELP URL.
     */
    @OnClick({R.id.mBack,R.id.h_to_publish})
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                onBackPressed();
                break;
            case R.id.h_to_publish:

                Intent intent = new Intent(ArticleRecommend.this, ActivityDetail.class);
                intent.putExtra("browser_title", "如何发表文章");
                intent.putExtra("browser_url", Urls.ARTICLE_HELP);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void initView() {

        fragments = new ArrayList<BaseFragment>(3);
        ArticleListFg fg;
        Bundle param;
        // Two pages are built, with status 1 and 2 (i+1), each passed through a Bundle so that
        // ArticleListFg reads it in onCreate.
        for (int i = 0; i < 2; i++) {
            fg = new ArticleListFg();
            param = new Bundle();
            param.putInt("status", i+1);
            fg.setArguments(param);
            fragments.add(fg);
        }

        mViewpager.setChildFragments(fragments);
    }
}
