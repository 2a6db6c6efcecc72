// Stand-in for Fresco drawee (shrunk name of BaseControllerListener): empty callbacks to override.
package com.facebook.drawee.c;

import android.graphics.drawable.Animatable;

public class c_2<INFO> implements d<INFO> {

    @Override
    public void a(String id, INFO imageInfo, Animatable animatable) {
    }

    @Override
    public void a(String id, Throwable throwable) {
    }
}
