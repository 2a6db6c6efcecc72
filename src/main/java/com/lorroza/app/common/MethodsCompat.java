/*
 * Wraps Android APIs that were added in later API levels behind static methods, each annotated
 * with its level. overridePendingTransition, getThumbnail and getExternalCacheDir call straight
 * through. recreate, setLayerType and setUiOptions check Build.VERSION.SDK_INT first and do
 * nothing on older systems.
 */
package com.lorroza.app.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

public class MethodsCompat {

	/**
	 * Activity
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind, BitmapFactory.Options options) {
		// Returns the MediaStore thumbnail for the image whose id is origId; kind selects the
		// thumbnail size, and options are passed on to the decoder.
		return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind, options);
	}

	/**
	 * Context
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context cxt) {
		return cxt.getExternalCacheDir();
	}
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void recreate(Activity activity){
        // Below Honeycomb the call is skipped silently, so the activity is not restarted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            activity.recreate();
    }
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void setLayerType(View view, int layerType, Paint paint) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			view.setLayerType(layerType, paint);
	}

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setUiOptions(Window window, int options){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            window.setUiOptions(options);
    }

}
