/*
 * Shows one image at full size in a zoomable view. The "info" argument selects the image, which is
 * loaded by media-store id when it has one and by file path otherwise. Once the image is decoded,
 * its size is passed to the view so zooming fits it. A tap on the image calls selectAndSend(false)
 * on the hosting PhotoPickDetailActivity.
 */
package com.lorroza.app.ui.dynamic;

import android.content.ContentUris;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorroza.app.R;
import com.lorroza.core.basecomponent.BaseFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 单张图片预览Fragment
 *
 */
public class PhotoPickFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_photo_pick_detail_item, null);
        // The item comes from the "info" argument and may be null.
        PhotoItem cpi = (PhotoItem) getArguments().getSerializable("info");
        final PhotoDraweeView photoView = (PhotoDraweeView) view.findViewById(R.id.image);
        // The cast means this fragment must be hosted by PhotoPickDetailActivity.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                ((PhotoPickDetailActivity) getActivity()).selectAndSend(false);
            }
        });

        Uri uri;
        // A missing item yields an empty URI. An id of 0, which the picker gives camera photos,
        // means the item has no media-store entry, so its path is turned into a URI instead.
        if (cpi == null)
            uri = Uri.parse("");
        else if (cpi.photoId != 0)
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cpi.photoId);
        else
            uri = Uri.parse(PhotoItem.toUri(cpi.path));
        // Fits the image inside the view, shows a centred progress bar while loading, and shows a
        // fixed icon if loading fails.
        GenericDraweeHierarchyBuilder builder =
                GenericDraweeHierarchyBuilder.newInstance(getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        builder.setProgressBarImage(new ProgressBarDrawable(), ScalingUtils.ScaleType.CENTER);
        builder.setFailureImage(ContextCompat.getDrawable(getActivity(), R.drawable.image_download_fail_icon));
        photoView.setHierarchy(builder.build());
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setUri(uri);
        controller.setAutoPlayAnimations(true);
        // Passing the view's current controller lets Fresco reuse it rather than build a new one.
        controller.setOldController(photoView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // Without image info there are no dimensions to apply, so the view keeps its
                // current sizing.
                if (imageInfo == null) {
                    return;
                }
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        photoView.setController(controller.build());

        return view;
    }
}
