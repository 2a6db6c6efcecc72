// Stand-in for the Baidu push SDK notification style: plain holder; no pushes arrive to use it.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {
    int flags;
    int defaults;
    int statusbarIcon;
    int layoutDrawable;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
    }

    public void setNotificationFlags(int flags) {
        this.flags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        this.defaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        this.statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawable) {
        this.layoutDrawable = drawable;
    }
}
