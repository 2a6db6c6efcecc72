// Stand-in for PhotoDraweeView (me.relex): tap on the photo, x and y as fractions of the photo's size.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
