/*
 * Drives Main's area picker under Robolectric against a started backend and checks that Main
 * reloads for the chosen city. The test keeps the category layout's second row from the first load
 * and adds four categories to the backend store. It then walks AreaProvince and AreaCity through
 * clickRow, which finds a list row by its item text and clicks it. Expected titles are read from
 * the same store the backend serves, so no activity title is written into the test.
 */
package com.lorroza.app.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.activity.Screens;
import com.lorroza.app.ui.user.AreaCity;
import com.lorroza.app.ui.user.AreaProvince;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityTabTest {

    @Before
    public void freshApp() throws Exception {
        AppHost.freshApp();
    }


    /**
     * Pick a province and then a city on the area screens; the home shows that city's activities, and the
     * second row of categories once the reload brings more than four.
     */
    @Test
    public void pickCityShowsItsActivities() throws Exception {
        BackendServer server = AppHost.startBackend();
        AppHost host = new AppHost(null);
        host.launch(Main.class, new Intent());
        host.run(1000);
        // Kept from the first load; the last assertion reads this same view object after the city
        // is picked.
        View row2 = host.top().findViewById(R.id.categoryLayout).findViewById(R.id.row2);
        assertEquals(View.GONE, row2.getVisibility());
        // Adds ids 3 to 6 only after Main has loaded, so only a later fetch can bring them.
        for (int i = 3; i <= 6; i++) {
            server.store.activityCategories.add(Store.obj("categoryId", i, "typeId", 1, "name", "类目" + i, "imageUrl", Store.img("cat1")));
        }
        host.top().findViewById(R.id.activity_location).performClick();
        host.run(300);
        assertTrue(host.top() instanceof AreaProvince);
        ListView provinces = (ListView) host.top().findViewById(R.id.area_list);
        clickRow(provinces, "四川");
        host.run(300);
        assertTrue(host.top() instanceof AreaCity);
        clickRow((ListView) host.top().findViewById(R.id.area_list), "成都");
        host.run(1000);
        assertTrue(host.top() instanceof Main);
        assertEquals("成都", ((TextView) host.top().findViewById(R.id.activity_location)).getText().toString());
        String first = (String) server.store.activitiesIn("成都").get(0).get("title");
        assertEquals(first, ((TextView) host.top().findViewById(R.id.recommend1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row2.getVisibility());
    }

    /**
     * Matches String.valueOf of each adapter item, trimmed, so a null item reads "null"; clicks
     * only the first match, with a null view.
     */
    static void clickRow(ListView list, String text) {
        // Measures with spec 0 (unspecified mode, size 0) and lays out at 480 by 8000 pixels so
        // the list has bounds before the click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)).trim())) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
