// Stand-in for me.imid SwipeBackActivityHelper (shrunk name lib.app.a_2): owns a SwipeBackLayout that is not attached to the window.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class a_2 {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** onActivityCreate. */
    public void a() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /** onPostCreate: the layout is not wrapped around the content. */
    public void b() {
    }

    /** findViewById within the swipe-back layout. */
    public View a(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    /** getSwipeBackLayout. */
    public SwipeBackLayout c() {
        return swipeBackLayout;
    }
}
