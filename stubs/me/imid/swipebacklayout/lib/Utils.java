// Stand-in for me.imid SwipeBackLayout's Utils (me.imid.swipebacklayout.lib.Utils; the library is not served from Maven Central).
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {

    /** The window is left as it is (no slide-back drawing here). */
    public static void convertActivityToTranslucent(Activity activity) {
    }
}
