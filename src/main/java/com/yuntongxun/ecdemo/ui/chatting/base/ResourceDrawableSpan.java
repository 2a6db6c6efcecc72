/*
 * Draws a drawable resource inline in text, scaled to a fixed height and centred in the line.
 * getDrawable loads the resource on first use and sets its bounds. The framework's size measuring
 * and the draw override both read those bounds. draw obtains the drawable through a weak-reference
 * cache that falls back to getDrawable, then translates the canvas so the icon sits centred
 * between the line's top and bottom.
 */
package com.yuntongxun.ecdemo.ui.chatting.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

class ResourceDrawableSpan extends DynamicDrawableSpan {
    private final Context context;
    private int iconHeight;
    private final int iconSize;
    private int iconWidth;
    private final int resId;
    private final int lineHeight;
    private WeakReference<Drawable> cachedDrawable;
    private Drawable drawable;
    private int topOffset;

    public ResourceDrawableSpan(final Context context, final int resId, final int iconSize, final int lineHeight) {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        this.context = context;
        this.resId = resId;
        this.iconSize = iconSize;
        iconHeight = iconSize;
        iconWidth = iconSize;
        this.lineHeight = lineHeight;
    }

    @Override
    public Drawable getDrawable() {
        // Sizing and bounds are set only on the first successful load; later calls return the same
        // object. Any exception during loading or sizing is swallowed.
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resId);
                this.iconHeight = this.iconSize;
                // Width is scaled to keep the aspect ratio, using integer arithmetic. Example:
                // iconSize 40 and intrinsic size 64x48 give 40*64/48 = 53.
                iconWidth = (iconHeight * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();

                // With lineHeight 60 and iconHeight 40, topOffset is 10 and the bounds become (0,
                // 10, 53, 50).
                this.topOffset = (this.lineHeight - this.iconHeight) / 2;
                drawable.setBounds(0, topOffset, iconWidth, topOffset + iconHeight);
            } catch (Exception ignore) {
            }
        }
        return drawable;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end,
                     final float x, final int top, final int y, final int bottom, final Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        int transY = bottom - b.getBounds().bottom;

        // The constructor always passes ALIGN_BASELINE, so this branch replaces the bottom-aligned
        // transY. Example: top 0, bottom 60, bounds 10..50 give dd 30, dr 20 and di 10. dy = 0 +
        // 10 - 10 = 0, so the icon is drawn at 10..50, centred. topOffset is subtracted because
        // the bounds already start at topOffset.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            int dd = (bottom - top) / 2;              //算出一半的高度位置

            int dr = (b.getBounds().bottom - b.getBounds().top) / 2; //算出图片高度一半的位置

            int di = dd - dr;     //算出图片应该处于中心时应该在的位置

            int dy = top + di - this.topOffset; //算出绝对位置

            transY = dy;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;
        // The cache is refilled when it is empty or its referent has been collected. getDrawable
        // then returns the same object held in the drawable field.
        if (wr == null || wr.get() == null) {
            Drawable dr = getDrawable();
            cachedDrawable = new WeakReference<>(dr);
        }
        d = cachedDrawable.get();
        return d;
    }
}
