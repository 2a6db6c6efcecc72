/*
 * Tests the article screens against the backend: the hot list and its ordering, the article page's
 * WebView, and the calls the page makes through its JS bridge. openFirstHotArticle is the shared
 * way in and also hands back the rows it saw. require calls the bridge the way the page's script
 * would. The share test passes the bridge's share result on to shareToMoments and checks the
 * moment the backend stored.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.bean.Article;
import com.lorroza.core.basedatatype.Urls;
import com.lorroza.core.basewidget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.lorroza.app.ui.lorroza.TestScreens.shareToMoments;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * The tests compare what the screens show with the backend's store.
     */
    private BackendServer server;
    private AppHost host;

    @Before
    public void start() throws Exception {
        // Resets the app before starting the backend, so every test sees the same seeded data.
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
    }

    /** Opens the hot articles list and taps its first article. */
    private ActivityDetail openFirstHotArticle(List<Article> shown) {
        ArticleRecommend screen = host.launch(ArticleRecommend.class, new Intent());
        // 1500 ms lets the lists load from the backend before the fragments are searched.
        host.run(1500);
        XListView list = null;
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Picks the list fragment whose "status" argument is 1. If no fragment matches, list
            // stays null and the next line throws.
            if (f instanceof ArticleListFg && f.getArguments().getInt("status") == 1) list = (XListView) f.getView().findViewById(R.id.listview);
        }
        // Copies the adapter's rows, in display order, into the caller's list for later checks.
        shown.addAll(Screens.<Article>rows(list.getAdapter()));
        android.widget.ListView lv = list.getListView();
        // The first data row sits after the header views. With one header, position is 1, the same
        // index for both getChildAt and the click.
        int position = lv.getHeaderViewsCount();
        lv.performItemClick(lv.getChildAt(position), position, 0);
        host.run(500);
        // The tap must have brought up ActivityDetail; any other top activity fails this cast.
        return (ActivityDetail) host.top();
    }

    /** The hot tab lists the articles, most read first; a tap opens the article page. */
    @Test
    public void hotArticlesOpenArticlePage() {
        List<Article> shown = new java.util.ArrayList<>();
        ActivityDetail page = openFirstHotArticle(shown);
        // Every article in the store must be listed.
        assertEquals(server.store.articles.size(), shown.size());
        // Pairs are checked in order. View counts 30, 30, 12 pass, while 12 followed by 30 fails.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).getArticleStatistic().getViewCount() >= shown.get(i).getArticleStatistic().getViewCount());
        }
        // The page must have loaded the detail URL of the first listed article.
        assertEquals(String.format(Urls.ARTICLE_DETAIL, shown.get(0).getArticle().getId()),
                shadowOf(page.mBrowser).getLastLoadedUrl());
    }

    /**
     * The page asks for the comment box (media.input through the JS bridge); the sent text is
     * handed back to the page; blank text cannot be sent.
     */
    @Test
    public void pageCommentBoxThroughBridge() throws Exception {
        ActivityDetail page = openFirstHotArticle(new java.util.ArrayList<Article>());
        // The "placeholder" in the call's data is expected to become the edit box's hint.
        require(page, "media.input", "{\"data\":{\"placeholder\":\"写评论\"}}");
        assertTrue(page.mEditLayout.isShown());
        assertEquals("写评论", page.mEdit.getHint().toString());
        // Text made only of spaces counts as blank, so send stays disabled.
        page.mEdit.setText("  ");
        assertFalse(page.findViewById(R.id.activitydetail_edit_send).isEnabled());
        page.mEdit.setText("写得很好");
        page.findViewById(R.id.activitydetail_edit_send).performClick();
        // The reply is handed back by loading a javascript: URL that calls the window function
        // named after the bridge and the function, with code 200 and the sent text as value.
        assertEquals("javascript:window['WebViewJavascriptBridgemedia.input']({\"code\":200,\"result\":{\"value\":\"写得很好\"}})",
                shadowOf(page.mBrowser).getLastLoadedUrl());
    }

    /** The page's script calls require() as WebView does: by reflection on the registered object. */
    private void require(ActivityDetail page, String function, String args) throws Exception {
        Object bridge = shadowOf(page.mBrowser).getJavascriptInterface("WebViewJavascriptBridge");
        java.lang.reflect.Method require = bridge.getClass().getMethod("require", String.class, String.class);
        // The bridge's class need not be public, so the method is made accessible before invoking.
        require.setAccessible(true);
        require.invoke(bridge, function, args);
        // Runs the looper so the UI changes caused by the call are applied before the caller
        // asserts.
        host.run(300);
    }

    /** The page's share (share.open through the bridge) posts the article to the app's moments as a moment of mine. */
    @Test
    public void shareArticleToMoments() throws Exception {
        // Seeded user 13800000003; the stored moment must carry 103 as its userId.
        TestLogin.login("13800000003");
        List<Article> shown = new java.util.ArrayList<>();
        ActivityDetail page = openFirstHotArticle(shown);
        int id = shown.get(0).getArticle().getId();
        // The share data names the article by id and gives its detail link, built with the same
        // format as the page URL.
        require(page, "share.open", "{\"data\":{\"type\":\"article\",\"id\":" + id + ",\"title\":\"攻略\","
                + "\"link\":\"" + String.format(Urls.ARTICLE_DETAIL, id) + "\",\"img\":\"\"}}");
        // Shares with empty text and returns the moment the backend stored.
        Map<String, Object> moment = shareToMoments(host, server, "");
        assertEquals(103L, ((Number) moment.get("userId")).longValue());
        assertEquals(7, ((Number) moment.get("targetType")).intValue());
        // targetValue must equal the shared article's id, widened to long for the comparison.
        assertEquals((long) id, ((Number) moment.get("targetValue")).longValue());
    }
}
