// Stand-in for Fresco drawee (RoundingParams): settings are recorded only; images are not rounded.
package com.facebook.drawee.generic;

public class RoundingParams {

    boolean roundAsCircle;
    float[] cornersRadii;
    int borderColor;
    float borderWidth;

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public RoundingParams setCornersRadius(float radius) {
        return setCornersRadii(radius, radius, radius, radius);
    }

    public RoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Four values, one radius per corner, where Fresco keeps eight, an x and a y radius for
        // each corner.
        cornersRadii = new float[] { topLeft, topRight, bottomRight, bottomLeft };
        return this;
    }

    public RoundingParams setBorder(int color, float width) {
        this.borderColor = color;
        this.borderWidth = width;
        return this;
    }
}
