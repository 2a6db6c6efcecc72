package com.lorroza.app;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.ui.main.Main;
import com.lorroza.app.ui.setting.About;
import com.lorroza.app.widget.TabNavigateLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    private BackendServer server;
    private AppHost host;
    private ServiceController<UpdateService> service;

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
    }

    /** The server offers version 2.0 (code 2) of the app, whose code is 1. */
    private void offerNewVersion(boolean forced) {
        server.store.version.put("currentCode", 2);
        server.store.version.put("currentVersion", "2.0");
        server.store.version.put("isMustUpdate", forced ? 1 : 0);
    }

    /**
     * Runs the looper, handing each service start the app asked for to UpdateService as Android
     * would: to the running instance, or to a new one when it has stopped itself.
     */
    private void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                    if (service != null) service.destroy();
                    service = Robolectric.buildService(UpdateService.class, next).create();
                }
                service.withIntent(next).startCommand(0, 1);
            }
            host.run(100);
        } while (System.currentTimeMillis() < end);
    }

    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private DownloadManager.Request lastDownload() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager s = shadowOf(dm);
        return s.getRequestCount() == 0 ? null : s.getRequest(s.getRequestCount() - 1);
    }

    /** About finds the newer version the server offers; its tip starts the download from the server. */
    @Test
    public void aboutFindsNewerVersionAndDownloadStarts() throws Exception {
        offerNewVersion(false);
        host.launch(About.class, new Intent());
        host.top().findViewById(R.id.versionNewLayout).performClick();
        run(1000);
        assertTrue(host.top() instanceof UpdateTipActivity);
        assertTrue(((TextView) host.top().findViewById(R.id.message)).getText().toString().startsWith("版本：V2.0"));
        TextView download = (TextView) host.top().findViewById(R.id.btn_p);
        assertEquals("下载", download.getText().toString());
        download.performClick();
        run(500);
        assertEquals("开始下载飞燕2.0", ShadowToast.getTextOfLatestToast());
        String url = shadowOf(lastDownload()).getUri().toString();
        assertEquals(server.store.version.get("url"), url);
        // The download comes from the backend.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("APK 2.0", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** With the server's version the same as the app's, About says it is the newest. */
    @Test
    public void sameVersionIsTheNewest() throws Exception {
        host.launch(About.class, new Intent());
        host.top().findViewById(R.id.versionNewLayout).performClick();
        run(1000);
        assertTrue(host.top() instanceof About);
        assertEquals("你的软件已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** Main's background check: a newer version is fetched quietly on WiFi, with a mark on the Mine tab. */
    @Test
    public void backgroundCheckDownloadsQuietly() throws Exception {
        offerNewVersion(false);
        onWifi();
        Main main = host.launch(Main.class, new Intent());
        run(1000);
        assertTrue(host.top() instanceof Main);
        assertEquals(server.store.version.get("url"), shadowOf(lastDownload()).getUri().toString());
        TabNavigateLayout bar = (TabNavigateLayout) main.findViewById(R.id.navigation_container);
        assertEquals(View.VISIBLE, bar.getItem(Main.INDEX_MINE).findViewById(R.id.remind).getVisibility());
    }

    /** Main's background check: a forced update shows its tip. */
    @Test
    public void backgroundCheckShowsForcedUpdate() throws Exception {
        offerNewVersion(true);
        host.launch(Main.class, new Intent());
        run(1000);
        assertTrue(host.top() instanceof UpdateTipActivity);
        assertEquals("为保证使用正常，请更新到最新版本", ((TextView) host.top().findViewById(R.id.tips)).getText().toString());
    }

    /** Main's background check: a version the user chose to skip is not fetched again. */
    @Test
    public void backgroundCheckSkipsSkippedVersion() throws Exception {
        offerNewVersion(false);
        onWifi();
        AppContext.getInstance().setProperty("jump", 2);
        host.launch(Main.class, new Intent());
        run(1000);
        assertTrue(host.top() instanceof Main);
        assertEquals(null, lastDownload());
    }
}
