/*
 * Lists articles of one status in a paged fragment. status comes from the "status" argument; it
 * chooses the analytics event name and is passed with page to the article API. Tapping a row opens
 * that article's detail URL.
 */
package com.lorroza.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewRecord;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Article;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.Urls;

public class ArticleListFg extends BaseListFragment<Article, ListViewRecord>{
    private int status = -1;
    @Override
    public void onListItemClick(View convertView,Article entity, int position){
        openArticleDetail(convertView,entity, position);
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // Arguments must be set before the fragment is created, as ArticleRecommend does; until
        // then status stays -1.
        status = getArguments().getInt("status");
    }

    @Override
    public void requestNetData(){
        umengEvent(status==1?"wztj_remen":"wztj_zuixin");
        ApiRequests.getHotOrNewArticles(page, status, handler);
    }

    public void openArticleDetail(View convertView,Article bean,int position){
        // The view count is raised in the bean and the row's counter text is updated at once, so
        // the list shows the visit before the detail page opens.
        bean.getArticleStatistic().setViewCount(bean.getArticleStatistic().getViewCount() + 1);
        ((TextView)convertView.findViewById(R.id.record_item_view_count)).setText(String
                .valueOf(bean.getArticleStatistic().getViewCount()));
        // Urls.ARTICLE_DETAIL is a format string filled with the article id.
        String url = String.format(Urls.ARTICLE_DETAIL,bean.getArticle().getId());
        AppNavigator.openActivityOrUrl(getActivity(), url);
        umengEvent("wztj_wenzhangxiangqing");
    }
}
