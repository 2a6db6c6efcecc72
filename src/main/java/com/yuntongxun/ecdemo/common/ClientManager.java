/*
 * Opens the image gallery screen on a list of image URLs, starting at the given position; the URLs
 * and the index travel to ImageGalleryActivity as intent extras.
 */
package com.yuntongxun.ecdemo.common;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecdemo.ui.chatting.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面跳转
 */
public class ClientManager {

    /**
     * Opens the image gallery at urls[index].
     */
    public static void previewImages(Context context, int index, List<String> urls) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        // putStringArrayListExtra takes only an ArrayList, so any List the caller passes is copied
        // into one.
        intent.putStringArrayListExtra(ImageGalleryActivity.EXTRA_URLS, new ArrayList<String>(urls));
        intent.putExtra(ImageGalleryActivity.EXTRA_INDEX, index);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
