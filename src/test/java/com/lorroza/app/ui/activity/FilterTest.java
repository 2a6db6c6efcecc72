/*
 * Robolectric test of narrowing the full activity list to free activities, starting from a fresh
 * app before each test. It starts the backend, opens Main, and taps the home's "more" to reach
 * ActivitiesFilterResult. It then picks the price option in the filter panel and confirms. The
 * expected row count comes from the backend's store: activities with amount 0 whose beginTime is
 * still ahead of the current clock.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.ui.main.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Before
    public void freshApp() throws Exception {
        AppHost.freshApp();
    }


    /** "more" on the home opens the full list; the filter panel narrows it to free activities. */
    @Test
    public void filterToFreeActivities() throws Exception {
        BackendServer server = AppHost.startBackend();
        AppHost host = new AppHost(null);
        host.launch(Main.class, new Intent());
        host.run(1000);
        host.top().findViewById(R.id.recommendMore).performClick();
        host.run(1000);
        ActivitiesFilterResult list = (ActivitiesFilterResult) host.top();
        // The unfiltered count is kept so that free < all can prove the filter actually removed
        // rows. That check fails if every listed activity is already free.
        int all = Screens.rows(list).size();
        list.findViewById(R.id.activity_filter_result_filter).performClick();
        // Screens.text only matches TextViews that are shown, so the price table must be visible
        // once the filter button is tapped. Otherwise it returns null and performClick throws.
        Screens.text(list.findViewById(R.id.filter_price_items_table), "免费").performClick();
        list.findViewById(R.id.filter_ok_btn).performClick();
        // Running the host lets the filtered request and its reply finish before the rows are
        // read.
        host.run(1000);
        int free = 0;
        for (java.util.Map<String, Object> a : server.store.activities) {
            if (((Number) a.get("amount")).intValue() == 0 && backendOpen(server, a)) free++;
        }
        assertEquals(free, Screens.rows(list).size());
        assertTrue(free < all);
        for (ClubActivity a : Screens.<ClubActivity>rows(list)) assertEquals(0, a.getAmount());
    }

    /**
     * The expectation depends on the clock at test time: an activity whose beginTime is one hour
     * ago is not counted, while one starting tomorrow is.
     */
    private static boolean backendOpen(BackendServer server, java.util.Map<String, Object> a) {
        return ((Number) a.get("beginTime")).longValue() > System.currentTimeMillis();
    }
}
