/*
 * Covers the posting screen reached from the followed feed. setUp logs in as user 101, opens the
 * feed, taps its common_save button and checks that DynamicPost is on top, so every test starts on
 * that screen. send taps the send button and runs the host. The tests then check the toast, which
 * screen is on top, and the Store's moment count and contents. The photo test fills DeviceImages'
 * static rows, and tearDown clears them so later tests see no pictures.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.widget.DynamicView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.lorroza.app.ui.dynamic.MomentScreens.login;
import static com.lorroza.app.ui.dynamic.MomentScreens.text;
import static com.lorroza.app.ui.dynamic.MomentScreens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a moment from the followed feed, with text or photos picked from the device. */
@RunWith(RobolectricTestRunner.class)
public class PostMomentTest {
    /**
     * Holds the generated picture files, and JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    BackendServer server;
    Store st;
    AppHost host = new AppHost(null);

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
        st = server.store;
        AppContext.getInstance().cleanLoginInfo();
        login("13800000001");
        host.launch(DynamicListActivity.class, new Intent());
        host.run(1000);
        host.top().findViewById(R.id.common_save).performClick();
        host.run(300);
        assertTrue(host.top() instanceof DynamicPost);
    }

    @After
    public void tearDown() {
        // The rows are static, so without this clear, pictures would leak into the next test's
        // picker.
        DeviceImages.rows.clear();
    }

    private void send() {
        host.top().findViewById(R.id.post_send).performClick();
        host.run(1000);
    }

    /** A text post is published and comes first in the feed. */
    @Test
    public void postTextShowsFirstInFeed() {
        ((EditText) host.top().findViewById(R.id.post_content)).setText("  今天爬了香山  ");
        // The content was typed with surrounding spaces, and both the feed row and the store hold
        // it trimmed.
        send();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof DynamicListActivity);
        List<DynamicView> rows = views(host.top(), DynamicView.class);
        assertEquals("今天爬了香山", text(rows.get(0), R.id.content));
        assertEquals("山野", text(rows.get(0), R.id.nickname));
        assertEquals("今天爬了香山", Store.dynamicOf(st.moments.get(0)).get("content"));
        // Reading the id through Number makes the comparison work whatever numeric type the store
        // keeps for userId.
        assertEquals(101L, ((Number) Store.dynamicOf(st.moments.get(0)).get("userId")).longValue());
    }

    /** Blank text and no photo is refused before anything is sent. */
    @Test
    public void postNeedsTextOrPhoto() {
        ((EditText) host.top().findViewById(R.id.post_content)).setText("   ");
        // Whitespace-only text counts as empty, so with no photo the screen refuses and stays
        // open.
        send();
        assertEquals("请添写动态内容或至少添加一张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof DynamicPost);
        // The fixture's 3 moments are unchanged, showing nothing was sent.
        assertEquals(3, st.moments.size());
    }

    /**
     * The picker lists the device's images; a tenth pick is refused; the nine picks come back as thumbnails.
     * Sending them needs the upload, whose addresses the code keeps hidden, so it fails and nothing is posted.
     */
    @Test
    public void pickAtMostNinePhotos() throws Exception {
        File camera = tmp.newFolder("Camera");
        // Ten pictures go in the "Camera" bucket, one more than the allowed nine.
        DeviceImages.add(camera, "Camera", 10);
        host.top().findViewById(R.id.post_add_pic).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof PhotoPickActivity);
        GridView grid = (GridView) host.top().findViewById(R.id.gridView);
        // The grid has 11 cells for the 10 pictures, one more than the pictures themselves.
        assertEquals(11, grid.getAdapter().getCount());
        List<CheckBox> checks = views(host.top(), CheckBox.class);
        // The first nine clicks select, the tenth shows the limit toast, and the finish label
        // stays at 9/9.
        for (int i = 0; i < 10; i++) {
            checks.get(i).performClick();
        }
        assertEquals("最多只能选择9张", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", MomentScreens.texts(host.top(), R.id.finish).get(0));
        host.top().findViewById(R.id.finish).performClick();
        host.run(500);
        assertTrue(host.top() instanceof DynamicPost);
        LinearLayout pics = (LinearLayout) host.top().findViewById(R.id.post_pic_container);
        // The container holds 10 children for the 9 picks, one besides the thumbnails. The add
        // button is hidden once 9 are picked.
        assertEquals(10, pics.getChildCount());
        assertEquals(View.GONE, host.top().findViewById(R.id.post_add_pic).getVisibility());
        assertEquals("9/9", text(host.top().getWindow().getDecorView(), R.id.post_pic_remain));

        send();
        // A failed send leaves the screen open, keeps send enabled for a retry, and adds no
        // moment.
        assertEquals("动态发布失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof DynamicPost);
        assertTrue(host.top().findViewById(R.id.post_send).isEnabled());
        assertEquals(3, st.moments.size());

        // Photos deleted from the device since they were picked are left out; with none left, the send fails too.
        for (File f : camera.listFiles()) f.delete();
        // With every picked file gone from disk, this send also leaves the button enabled and the
        // store at 3 moments.
        send();
        assertTrue(host.top().findViewById(R.id.post_send).isEnabled());
        assertEquals(3, st.moments.size());
    }
}
