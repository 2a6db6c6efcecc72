// Stand-in for Fresco drawee (shrunk name of ControllerListener): told when the final image is set or the load fails.
package com.facebook.drawee.c;

import android.graphics.drawable.Animatable;

public interface d<INFO> {

    /** The final image is set; animatable is null (animations are not played). */
    void a(String id, INFO imageInfo, Animatable animatable);

    /** Every request failed. */
    void a(String id, Throwable throwable);
}
