/*
 * An ImageView on a black background that keeps a copy of its FIT_CENTER image matrix and the
 * scale values derived from it. setImageBitmap recomputes those values at once if the view already
 * has a width, and otherwise registers a MatrixPreDrawListener. Touches go to a
 * MatrixTouchListener, which the GestureDetector's MatrixGestureListener is also given; the moving
 * and single-tap listeners are only stored here.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {

    /**
     * Holds the copy of the image matrix taken in updateMatrixValues.
     */
    Matrix matrix = new Matrix();
    float widthScale;
    float heightScale;
    float currentScale;
    GestureDetector gestureDetector;

    OnMovingListener movingListener;
    OnSingleTapListener singleTapListener;

    public MatrixImageView(Context context) {
        super(context, null);
        MatrixTouchListener touchListener = new MatrixTouchListener(this);
        setOnTouchListener(touchListener);

        gestureDetector = new GestureDetector(getContext(), new MatrixGestureListener(this, touchListener));

        setBackgroundColor(0xff000000);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MatrixTouchListener touchListener = new MatrixTouchListener(this);
        setOnTouchListener(touchListener);

        gestureDetector = new GestureDetector(getContext(), new MatrixGestureListener(this, touchListener));

        setBackgroundColor(0xff000000);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnMovingListener(OnMovingListener l) {
        this.movingListener = l;
    }

    public void setOnSingleTapListener(OnSingleTapListener l) {
        this.singleTapListener = l;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

        // Before the first layout the width is 0 and the fitted matrix is not known yet, so the
        // update is handed to a pre-draw listener on the view tree.
        if (getWidth() == 0) {
            getViewTreeObserver().addOnPreDrawListener(new MatrixPreDrawListener(this));
        } else {
            updateMatrixValues();
        }
    }

    final void updateMatrixValues() {
        matrix.set(getImageMatrix());

        float values[] = new float[9];
        matrix.getValues(values);

        // The view width divided by the fitted scale: a view 1080 wide with a scale of 0.5 gives
        // 2160.
        widthScale = getWidth() / values[Matrix.MSCALE_X];
        // The view height minus the equal top and bottom margins (translate Y twice), divided by
        // the vertical scale: a height of 1920 with translate Y 420 and scale 0.5 gives (1920 -
        // 840) / 0.5 = 2160.
        heightScale = (getHeight() - values[Matrix.MTRANS_Y] * 2) / values[Matrix.MSCALE_Y];
        currentScale = values[Matrix.MSCALE_X];
    }
}
