// Stand-in for me.imid SwipeBackLayout: the edge-swipe gesture is not rebuilt; the flag is kept and scrollToFinishActivity() finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private final Activity activity;
    private boolean enableGesture = true;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** With no slide animation, the activity simply finishes. */
    public void scrollToFinishActivity() {
        activity.finish();
    }
}
