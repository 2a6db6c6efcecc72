/*
 * Robolectric tests of the activity search screen. Each test starts from a fresh app and backend,
 * opens Main, taps the search entry, and keeps the resulting ActivitySearch in a field. searchFor
 * types a keyword, taps the search button and runs the host so the reply can arrive. The tests
 * check the listed rows, the search history saved in CacheDatabase, and how many POSTs reached the
 * search URL. Screens.posts counts these from log lines tagged with that URL.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.settings.CacheDatabase;
import com.lorroza.app.ui.main.Main;
import com.lorroza.core.basedatatype.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private AppHost host;
    private ActivitySearch search;

    @Before
    public void openSearch() throws Exception {
        AppHost.freshApp();
        AppHost.startBackend();
        host = new AppHost(null);
        host.launch(Main.class, new Intent());
        host.run(800);
        host.top().findViewById(R.id.activity_search).performClick();
        host.run(300);
        search = (ActivitySearch) host.top();
    }

    /**
     * This depends on openSearch having already set the search field.
     */
    private void searchFor(String keyword) {
        ((EditText) search.findViewById(R.id.activity_search_input)).setText(keyword);
        search.findViewById(R.id.activity_search_btn).performClick();
        host.run(800);
    }

    /** A keyword lists the matching activities and is kept in the search history. */
    @Test
    public void keywordListsMatches() {
        searchFor("骑行");
        List<ClubActivity> rows = Screens.rows(search);
        assertEquals(2, rows.size());
        for (ClubActivity a : rows) assertTrue(a.getTitle().contains("骑行"));
        assertEquals("骑行", CacheDatabase.getSearchHistory().get(0));
    }

    /** A blank keyword sends nothing and saves no history; the hot places stay shown. */
    @Test
    public void blankKeywordSendsNothing() {
        searchFor("   ");
        // Zero POSTs shows that a keyword of only spaces is treated as blank before any request is
        // built.
        assertEquals(0, Screens.posts(Urls.SEARCH_ACTIVITY));
        assertTrue(CacheDatabase.getSearchHistory().isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.activity_search_hot_location_container).getVisibility());
    }

    /** Paging: showing the last row asks for the next page; an empty page ends the list. */
    @Test
    public void pagingStopsAtEmptyPage() {
        searchFor("骑行");
        // Laying the list out makes its last row visible, which is what asks for the next page; an
        // unlaid list shows no rows and asks for nothing.
        layoutList();
        host.run(800);
        // Two POSTs in total: the first page from searchFor and the second triggered by the
        // layout.
        assertEquals(2, Screens.posts(Urls.SEARCH_ACTIVITY));
        layoutList();
        host.run(500);
        // A second layout sends no third request because the empty second page already ended the
        // list. The two rows of the first page stay.
        assertEquals(2, Screens.posts(Urls.SEARCH_ACTIVITY));
        assertEquals(2, Screens.rows(search).size());
        assertTrue(search.findViewById(R.id.textView).isShown());
    }

    /**
     * The exact 480 by 2000 pixel size is tall enough for every row to fit, so the last row counts
     * as shown.
     */
    private void layoutList() {
        View list = search.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }
}
