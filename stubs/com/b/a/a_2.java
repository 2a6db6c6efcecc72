// Stand-in for nineoldandroids ViewHelper (shrunk name com.b.a.a_2): hands on to the platform View property.
package com.b.a;

import android.view.View;

public final class a_2 {

    /** setTranslationX. */
    public static void a(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}
