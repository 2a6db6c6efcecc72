/*
 * Local photo folder picker that also lets the user take a new photo. onCreate starts a loading
 * animation and a FolderLoadRunnable thread, and initAdapter fills the list from
 * LocalImageHelper's folder map. Selection state lives in that singleton. The camera button stores
 * a target path in the helper and launches the camera with request code 1. On success the photo is
 * wrapped with its EXIF rotation and added to the checked items. A CameraSaveRunnable thread then
 * starts, and a ResultDelayedRunnable is posted one second later.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.common.LocalImageHelper;
import com.lorroza.core.baseutils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LocalAlbum extends BaseActivity {

  ListView folderList;
  ImageView loadingImage;
  LocalImageHelper imageHelper;
  View confirmButton;
  List<String> pathList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_folder_list);

    folderList = (ListView) findViewById(R.id.aty_folder_list);
    confirmButton = (View) findViewById(R.id.aty_folder_right_layout);
    confirmButton.setOnClickListener(cameraClickListener);
    // The camera button is registered but starts hidden.
    confirmButton.setVisibility(View.GONE);

    loadingImage = (ImageView) findViewById(R.id.loading_view);
    imageHelper = LocalImageHelper.getInstance();
    Animation hyperspaceJumpAnimation =
        AnimationUtils.loadAnimation(this, R.anim.anim_search_loading);
    loadingImage.startAnimation(hyperspaceJumpAnimation);
    findViewById(R.id.aty_folder_back_layout).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    new Thread(new FolderLoadRunnable(this)).start();
    folderList.setOnItemClickListener(new FolderItemClickListener(this));
  }

  /**
   * Touches the ListView, so it has to run on the main thread, after the helper's folder map has
   * been loaded.
   */
  public void initAdapter() {
    folderList.setAdapter(new FolderAdapter(this, this, imageHelper.getFolderMap()));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result for request code 1, the camera launch, is handled; cancelled captures are
    // ignored.
    switch (resultCode) {
      case RESULT_OK:
        switch (requestCode) {
          case 1:
            // The path was stored by setCameraImgPath just before the camera started. An empty
            // path, or a file the camera did not write, produces the failure toast.
            String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
            if (StringUtils.isEmpty(cameraPath)) {
              Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
            } else {
              File cameraFile = new File(cameraPath);
              if (cameraFile.exists()) {
                Uri fileUri = Uri.fromFile(cameraFile);
                LocalImageHelper.LocalFile cameraFileWrapper =
                    new LocalImageHelper.LocalFile();
                // The same file URI serves as both thumbnail and original.
                cameraFileWrapper.setThumbnailUri(fileUri.toString());
                cameraFileWrapper.setOriginalUri(fileUri.toString());
                cameraFileWrapper.setOrientation(readExifRotation(cameraPath));

                LocalImageHelper.getInstance()
                    .getCheckedItems()
                    .add(cameraFileWrapper);

                LocalImageHelper.getInstance().setResultOk(true);
                showProgressDialog();
                new Thread(new CameraSaveRunnable(this)).start();
                // A Handler created here posts to the main thread's looper, so the delayed
                // runnable runs there one second later.
                new Handler().postDelayed(new ResultDelayedRunnable(this), 1000);
              } else {
                Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
              }
            }
            break;
        }
        break;
    }
  }

  /**
   * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, and 180 and 270 work likewise.
   * Any other value, a missing tag or a read error gives 0.
   */
  private int readExifRotation(String path) {
    int rotation = 0;
    try {
      ExifInterface exif = new ExifInterface(path);
      int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (tag) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotation = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotation = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotation = 270;
          break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return rotation;
  }

  View.OnClickListener cameraClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // At most 9 images in total. With 5 already counted and 4 checked, the sum is 9 and the
      // camera is refused; 5 and 3 still allow it.
      if (LocalImageHelper.getInstance().getCurrentSize()
          + LocalImageHelper.getInstance().getCheckedItems().size() >= 9) {
        Toast.makeText(LocalAlbum.this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
      } else {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String takePhotoFolder = LocalImageHelper.getInstance().setCameraImgPath();
        // EXTRA_OUTPUT makes the camera write the full image to this file, which onActivityResult
        // then reads by path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePhotoFolder)));
        startActivityForResult(intent, 1);
      }
    }
  };

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }
}
