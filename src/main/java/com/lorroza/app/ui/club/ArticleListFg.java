/*
 * Shows one page-able list of articles whose kind is picked by the integer "status" argument read
 * in onCreate, and requestNetData fetches the current page for that status. Tapping a row bumps
 * its view count on screen and opens the article's detail URL in ActivityDetail.
 */
package com.lorroza.app.ui.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.bean.Article;
import com.lorroza.app.ui.activity.ActivityDetail;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.Urls;

public class ArticleListFg extends BaseListFragment {

    /**
     * Stays -1 until onCreate copies the "status" argument; requestNetData sends it unchanged to
     * the article API.
     */
    private int status = -1;

    @Override
    public void onListItemClick(View convertView, Entity entity, int position) {
        openArticle(convertView, (Article) entity, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getInt("status");
    }
    @Override
    public void requestNetData() {
        ActivityApi.getArticleList(page, status, handler);
    }
    /**
     * 打开文章详情，并增加浏览次数
     */
    public void openArticle(View v, Article article, int position) {
        // The count is raised locally and written straight into the row's TextView, so the list
        // shows the new number without reloading.
        article.getArticleStatistic().setViewCount(
                article.getArticleStatistic().getViewCount() + 1);
        ((TextView) v.findViewById(R.id.article_item_view_count)).setText(String.valueOf(article
                .getArticleStatistic().getViewCount()));
        // The article id is put into the ARTICLE_DETAIL format string; ActivityDetail gets the
        // result as "browser_url".
        String url = String.format(Urls.ARTICLE_DETAIL, article.getArticle().getId());
        Intent intent = new Intent(getActivity(), ActivityDetail.class);
        intent.putExtra("browser_url", url);
        startActivity(intent);
    }
}
