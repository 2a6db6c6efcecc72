// Stand-in for Fresco drawee (BaseControllerListener): owns the real name and, by subclassing c.c_2, is a c.d;
// the shrunk callbacks forward to the real-named ones.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.c.c_2;

public class BaseControllerListener<INFO> extends c_2<INFO> {

    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
    }

    public void onFailure(String id, Throwable throwable) {
    }

    @Override
    public void a(String id, INFO imageInfo, Animatable animatable) {
        onFinalImageSet(id, imageInfo, animatable);
    }

    @Override
    public void a(String id, Throwable throwable) {
        onFailure(id, throwable);
    }
}
