package com.lorroza.app.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.widget.TabNavigateLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Splash, the guide of a first start, and its start button lead to Main with its tab bar;
     * the activity tab shows the backend's activities.
     */
    @Test
    public void launcherReachesMainWithTabBar() throws Exception {
        BackendServer server = AppHost.startBackend();
        AppHost host = new AppHost(null);
        host.launch(AppStart.class, new Intent(Intent.ACTION_MAIN));
        host.run(1500);
        assertTrue(host.top() instanceof AppStart);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.vp).getVisibility());
        host.top().findViewById(R.id.img_button).performClick();
        host.run(1500);
        assertTrue(host.top() instanceof Main);
        TabNavigateLayout bar = (TabNavigateLayout) host.top().findViewById(R.id.navigation_container);
        assertEquals(View.VISIBLE, bar.getVisibility());
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, bar.getItem(i).getVisibility());
        }
        // The activity tab shows what the backend offers.
        String first = (String) server.store.activitiesIn(null).get(0).get("title");
        View recommend = host.top().findViewById(R.id.recommend1);
        assertEquals(first, ((TextView) recommend.findViewById(R.id.title)).getText().toString());
    }
}
