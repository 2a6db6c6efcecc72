// Stand-in for me.imid SwipeBackLayout's SwipeBackActivityHelper (me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper; the library is not served from Maven Central): owns a SwipeBackLayout that is not attached to the window.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /** The layout is not wrapped around the content. */
    public void onPostCreate() {
    }

    /** Looks within the swipe-back layout. */
    public View findViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
