// Stand-in for Umeng analytics' MobclickAgent: analytics is not rebuilt, events are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
