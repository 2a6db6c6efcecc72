// Stand-in for me.imid SwipeBackLayout's Utils (shrunk name lib.a_2).
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class a_2 {

    /** convertActivityToTranslucent: the window is left as it is (no slide-back drawing here). */
    public static void a(Activity activity) {
    }
}
