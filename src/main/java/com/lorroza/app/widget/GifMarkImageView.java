/*
 * Draws a small GIF badge in the bottom-right corner of a Fresco drawee image whenever the
 * showGifMark flag is set. Callers set the flag directly, from a URL, or from a file, and a change
 * to the flag triggers a redraw. The badge sizes start as dp values and are scaled to pixels once,
 * in the constructor.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.lorroza.app.R;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class GifMarkImageView extends SimpleDraweeView {

    /**
     * Values are in dp until the constructor multiplies them by screen density; at density 3 the
     * width 20 becomes 60 px.
     */
    private int markWidth = 20;
    private int markHeight = 10;
    private int markMargin = 3;

    @SuppressWarnings("unused")
    public GifMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        float density = context.getResources().getDisplayMetrics().density;
        // The int cast truncates, so at density 1.5 a margin of 3 becomes 4 (from 4.5).
        markWidth = (int) (markWidth * density);
        markHeight = (int) (markHeight * density);
        markMargin = (int) (markMargin * density);
    }

    private boolean showGifMark;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showGifMark) {
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();

            // These 50x50 bounds are replaced by the corner placement below.
            Rect rect = new Rect(0, 0, 50, 50);

            // Insets the badge by markMargin from the right and bottom edges; on a 300x200 canvas
            // at density 1 the rect is (277,187)-(297,197).
            rect.left = canvasWidth - markWidth - markMargin;
            rect.right = canvasWidth - markMargin;
            rect.top = canvasHeight - markHeight - markMargin;
            rect.bottom = canvasHeight - markMargin;

            // With a null source rect the whole bitmap is scaled into rect, on top of the image
            // drawn by super.onDraw.
            canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_flag_gif)).getBitmap(), null, rect, null);
        }
    }

    public void setShowGifMark(boolean isGif) {
        // Redraws only when the flag actually changes.
        if (isGif != showGifMark) {
            showGifMark = isGif;

            invalidate();
        }
    }

    public void checkGifFromUri(String uri) {
        // uri must be non-null, because it is lowercased before the try block; the
        // case-insensitive extension match skips the cache lookup.
        if (uri.toLowerCase().endsWith(".gif")) {
            setShowGifMark(true);
        } else {
            try {
                File file = FrescoLoader.findCacheFile(uri);
                setShowGifMark(FrescoLoader.isGif(file));
            } catch (Exception e) {
                // Any exception from the cache lookup or the GIF check hides the badge.
                setShowGifMark(false);
            }
        }
    }

    public void checkGifFromFile(File file) {
        try {
            setShowGifMark(FrescoLoader.isGif(file));
        } catch (Exception e) {
            // Any exception from the GIF check leaves the badge hidden.
            setShowGifMark(false);
        }
    }
}
