package com.lorroza.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import backend.BackendServer;
import com.lorroza.core.basenetwork.ApiHttpClient;

import org.apache.http.HttpHost;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of Android's activity manager for the tests and the start launcher: it starts the
 * activities that the app asks for, hands results back to the caller and runs the main looper.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Called with each activity that comes to the front. */
    public interface Listener { void onFront(Activity activity); }
    private Listener listener;

    public AppHost(Listener listener) {
        this.listener = listener;
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        requestCodes.add(-1);
        if (listener != null) listener.onFront(c.get());
        return c.get();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads); fails after 10 s. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            run(0);
        }
    }

    /** Runs the main looper for about the given time, letting background work finish meanwhile. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private void step() {
        for (int guard = 0; guard < 10; guard++) {
            Activity top = top();
            if (top == null) return;
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                Intent intent = copy(next.intent);
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && clearTop(intent)) continue;
                try {
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                    stack.get(stack.size() - 1).pause().stop();
                    launch(cls, intent);
                    requestCodes.set(requestCodes.size() - 1, next.requestCode);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                continue;
            }
            boolean changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (!a.isFinishing()) continue;
                boolean wasTop = i == stack.size() - 1;
                ActivityController<? extends Activity> done = stack.remove(i);
                int code = requestCodes.remove(i);
                if (wasTop) done.pause();
                done.stop().destroy();
                changed = true;
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                    if (code >= 0) {
                        Intent data = shadowOf(a).getResultIntent();
                        shadowOf(back.get()).callOnActivityResult(code, shadowOf(a).getResultCode(), data == null ? null : copy(data));
                    }
                    back.restart().resume();
                    if (listener != null) listener.onFront(back.get());
                }
            }
            if (changed) continue;
            return;
        }
    }

    /** The receiver gets its own copy of an intent, written to a Parcel and read back, as on a device. */
    private static Intent copy(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** FLAG_ACTIVITY_CLEAR_TOP: finishes what stands above the activity of that class and gives it the intent. */
    private boolean clearTop(Intent intent) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().getClass().getName().equals(intent.getComponent().getClassName())) continue;
            for (int j = stack.size() - 1; j > i; j--) {
                ActivityController<? extends Activity> above = stack.remove(j);
                requestCodes.remove(j);
                if (j == stack.size()) above.pause().stop();
                above.destroy();
            }
            c.newIntent(intent).restart().resume();
            if (listener != null) listener.onFront(c.get());
            return true;
        }
        return false;
    }

    /**
     * Robolectric makes a new application for each test but keeps static fields, as if the process
     * lived on; a new process would start without them. Clears the app's process-wide singletons
     * (helpers, event bus, IM session) and reads the login state again; tests call it first.
     */
    public static void freshApp() throws Exception {
        String[][] fields = {{"com.lorroza.app.common.QQHelper", "mHelper"}, {"com.lorroza.app.common.WXHelper", "mHelper"},
                {"com.lorroza.app.common.SinaHelper", "mHelper"}, {"de.greenrobot.event.EventBus", "defaultInstance"},
                {"com.yuntongxun.ecdemo.ui.ECConnectionHelper", "connectState"},
                {"com.yuntongxun.ecdemo.common.IMAppManager", "clientUser"}};
        for (String[] f : fields) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        com.yuntongxun.ecsdk.ECDevice.unInitial();
        AppContext.getInstance().initLoginInfo();
    }

    /**
     * Starts the backend stand-in on a free port of this machine and points both HTTP clients of the
     * app at it as their proxy. Call it once the application exists (Robolectric makes it first).
     */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = new BackendServer();
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        ApiHttpClient.getHttpClient().getHttpClient().getParams()
                .setParameter("http.route.default-proxy", new HttpHost("127.0.0.1", port));
        return server;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
