/*
 * Tests the report screen for a moment. setUp logs in as user 101, opens the followed feed and
 * long-presses the first row's text. It then picks the second dialog entry, so every test starts
 * on Report. reason(index) returns a reason row from its container, and submit taps common_save
 * and runs the host. The checks read the entries added to Store.reports: type, targetId and
 * reportContent.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.Report;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.app.widget.XLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.lorroza.app.ui.dynamic.MomentScreens.login;
import static com.lorroza.app.ui.dynamic.MomentScreens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a moment, from a long press on its text. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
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
        views(host.top(), DynamicView.class).get(0).findViewById(R.id.content).performLongClick();
        // Entry index 1 of the long-press dialog is the report choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        host.run(300);
        assertTrue(host.top() instanceof Report);
    }

    private View reason(int index) {
        // The reasons are the container's children in order. Index 1 sends its own label, and
        // index 4 reveals the free-text field.
        return ((XLinearLayout) host.top().findViewById(R.id.order_cancel_reason_container)).getChildAt(index);
    }

    private void submit() {
        host.top().findViewById(R.id.common_save).performClick();
        host.run(500);
    }

    /** A chosen reason is sent with the moment's id and the screen shows that the report arrived. */
    @Test
    public void reportWithReason() {
        reason(1).performClick();
        submit();
        // On success the result view replaces the form: result is shown and scrollview is gone.
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.result).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.scrollview).getVisibility());
        Map<String, Object> report = st.reports.get(0);
        assertEquals("dynamic", report.get("type"));
        // The target is the first feed row's moment, which is st.moments.get(0) in the store.
        assertEquals(Store.dynamicOf(st.moments.get(0)).get("dynamicId"), report.get("targetId"));
        assertEquals("色情", report.get("reportContent"));
    }

    /** A reason must be chosen, and "other" needs its text; the text typed is what is sent. */
    @Test
    public void reasonRequiredAndOtherNeedsText() {
        // Submitting with no reason chosen shows a toast and stores nothing.
        submit();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        reason(4).performClick();
        // The text field sits inside the order_cancel_edit_other container, which becomes visible
        // once reason 4 is chosen.
        EditText other = (EditText) host.top().findViewById(R.id.order_cancel_edit_other).findViewById(R.id.edit);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.order_cancel_edit_other).getVisibility());
        submit();
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        // The empty "other" text is also refused before anything reaches the store.
        assertTrue(st.reports.isEmpty());
        other.setText("冒用他人照片");
        submit();
        // For "other", the typed text is sent as reportContent instead of a label.
        assertEquals("冒用他人照片", st.reports.get(0).get("reportContent"));
    }
}
