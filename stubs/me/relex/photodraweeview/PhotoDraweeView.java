// Stand-in for PhotoDraweeView (me.relex): a SimpleDraweeView that reports single taps on the photo. The photo
// size comes from update(); the photo is taken to be fitted centered in the view. No zooming.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private OnPhotoTapListener photoTapListener;
    private int imageWidth;
    private int imageHeight;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** Size of the loaded photo. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        if (photoTapListener == null) {
            return;
        }
        // The photo's rectangle, fitted centered; the whole view while the size is unknown.
        float left = 0;
        float top = 0;
        float width = getWidth();
        float height = getHeight();
        if (imageWidth > 0 && imageHeight > 0) {
            float scale = Math.min(width / imageWidth, height / imageHeight);
            left = (width - imageWidth * scale) / 2;
            top = (height - imageHeight * scale) / 2;
            width = imageWidth * scale;
            height = imageHeight * scale;
        }
        if (width > 0 && height > 0 && x >= left && x <= left + width && y >= top && y <= top + height) {
            photoTapListener.onPhotoTap(this, (x - left) / width, (y - top) / height);
        }
    }
}
