// Stand-in for the Umeng analytics event call (shrunk name b_2): analytics is not rebuilt, events
// are dropped.
package com.umeng.a;

import android.content.Context;

public class b_2 {
    private b_2() {
    }

    public static void a(Context context, String eventId) {
    }
}
