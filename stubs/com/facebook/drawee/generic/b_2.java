// Stand-in for Fresco drawee (shrunk name of RoundingParams): settings are recorded only; images are not rounded.
package com.facebook.drawee.generic;

public class b_2 {

    boolean roundAsCircle;
    float[] cornersRadii;
    int borderColor;
    float borderWidth;

    public b_2 a(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public b_2 a(float radius) {
        return a(radius, radius, radius, radius);
    }

    public b_2 a(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornersRadii = new float[] { topLeft, topRight, bottomRight, bottomLeft };
        return this;
    }

    public b_2 a(int color, float width) {
        this.borderColor = color;
        this.borderWidth = width;
        return this;
    }
}
