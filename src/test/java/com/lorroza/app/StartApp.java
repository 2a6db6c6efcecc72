package com.lorroza.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start launcher (README: start command), left out of the test run: the host's part only. It
 * starts the backend stand-in, launches the manifest's launcher activity as Android would, runs the
 * main looper, and for each activity that comes to the front prints its class name and saves a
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
        host.run(Long.getLong("start.millis", 6000));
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
