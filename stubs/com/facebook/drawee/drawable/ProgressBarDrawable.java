// Stand-in for Fresco drawee (ProgressBarDrawable): a bar along the bottom edge whose length
// follows the drawable level (0..10000); at level 0 nothing is drawn.
package com.facebook.drawee.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ProgressBarDrawable extends Drawable {

    private final Paint paint = new Paint();

    public ProgressBarDrawable() {
        paint.setColor(0x800080FF);
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        // Fresco by default still draws a background track at level 0 and pads the bar; this stub
        // draws neither.
        if (level == 0) {
            return;
        }
        Rect bounds = getBounds();
        int barHeight = 20;
        canvas.drawRect(bounds.left, bounds.bottom - barHeight,
                bounds.left + bounds.width() * level / 10000f, bounds.bottom, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
