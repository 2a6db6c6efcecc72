// Stand-in for Fresco drawee (ControllerListener): told when the final image is set or the load fails.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public interface ControllerListener<INFO> {

    /** The final image is set; animatable is null (animations are not played). */
    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    /** Every request failed. */
    void onFailure(String id, Throwable throwable);
}
