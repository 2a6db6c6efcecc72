package com.lorroza.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start launcher (README: start command), left out of the test run: the host's part only. It
 * starts the backend stand-in, launches the manifest's launcher activity as Android would, runs the
 * main looper (on a first start it swipes through the guide and taps its start button, as a new
 * user would), and for each activity that comes to the front prints its class name and saves a
 * screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shots;

    @Test
    public void start() throws Exception {
        AppHost.startBackend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppHost host = new AppHost(this::front);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        host.launch(cls, launch);
        long millis = Long.getLong("start.millis", 6000);
        host.run(Math.min(millis, 2000));
        // A first start shows the guide, which waits for the user: swipe to its last page and tap start.
        View guide = host.top() == null ? null : host.top().findViewById(R.id.vp);
        if (guide != null && guide.getVisibility() == View.VISIBLE) {
            AppHost.screenshot(host.top(), new File("target/screens/" + (++shots) + "-guide.png"));
            ViewPager pager = (ViewPager) guide;
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            System.out.println("user: swiped the guide to its last page and tapped its start button");
            host.top().findViewById(R.id.img_button).performClick();
        }
        host.run(millis);
        if (host.top() != null) {
            AppHost.screenshot(host.top(), new File("target/screens/" + (++shots) + "-" + host.top().getClass().getSimpleName() + "-last.png"));
        }
    }

    private void front(Activity activity) {
        System.out.println("front: " + activity.getClass().getName());
        try {
            AppHost.screenshot(activity, new File("target/screens/" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
