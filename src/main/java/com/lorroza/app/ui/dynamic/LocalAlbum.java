/*
 * Lists local image folders and lets the user take a photo to add to the selection held by
 * LocalImageHelper. onCreate starts a spinner and a background thread running LocalAlbumLoader;
 * initAdapter builds the folder list from the helper's folder map, and folder taps go to
 * LocalAlbumFolderClickListener. The camera path writes to a file path reserved in the helper and,
 * on return, adds a LocalFile with its EXIF rotation to the helper's checked items, sets the
 * result flag and runs LocalAlbumCameraTask on a thread plus LocalAlbumCameraDelayTask a second
 * later. The limit of 9 counts the helper's current size plus its checked items.
 */
package com.lorroza.app.ui.dynamic;

import android.app.Activity;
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
import com.lorroza.app.common.LocalImageHelper.LocalFile;
import com.lorroza.core.baseutils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 本地相册列表界面
 */
public class LocalAlbum extends BaseActivity {
	ListView folderListView;
	ImageView loadingImage;
	View cameraButton;
	LocalImageHelper imageHelper;
    List<String> folderPaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localalbum);
		folderListView = (ListView)findViewById(R.id.folder_list);
		cameraButton = findViewById(R.id.camera_button);
		cameraButton.setOnClickListener(cameraClickListener);
		// The camera button starts hidden, though its listener is attached.
		cameraButton.setVisibility(View.GONE);
		loadingImage = (ImageView)findViewById(R.id.loading_view);
		imageHelper = LocalImageHelper.getInstance();
		//启动动画
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading);
		loadingImage.startAnimation(anim);
		//找到返回按钮
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//加载数据
		Thread thread = new Thread(new LocalAlbumLoader(this));
        thread.start();
        //列表项点击
		folderListView.setOnItemClickListener(new LocalAlbumFolderClickListener(this));
	}


    //初始化文件夹列表
    public void initAdapter() {
        folderListView.setAdapter(new LocalAlbumFolderAdapter(LocalAlbum.this,LocalAlbum.this, imageHelper.getFolderMap()));
    }

    View.OnClickListener cameraClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// For example, 3 current plus 6 checked makes 9, so a toast shows and the camera does
			// not open.
			if(LocalImageHelper.getInstance().getCurrentSize()+ LocalImageHelper.getInstance().getCheckedItems().size()>= 9){
				Toast.makeText(LocalAlbum.this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
			}else{
				Intent tent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				// The reserved path is read back through getCameraImgPath when the result arrives,
				// and request code 1 matches the camera case there.
				String filePath = LocalImageHelper.getInstance().setCameraImgPath();
				Uri imageUri = Uri.fromFile(new File(filePath));
				tent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
				startActivityForResult(tent, 1);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 相机
				String filePath = LocalImageHelper.getInstance()
						.getCameraImgPath();
				if(StringUtils.isEmpty(filePath)){
					Toast.makeText(LocalAlbum.this, "图片获取失败", Toast.LENGTH_SHORT).show();
				}else{
					File cameraFile = new File(filePath);
					if (cameraFile.exists()) {
						Uri uri = Uri.fromFile(cameraFile);
						LocalFile file = new LocalFile();
						// A camera photo uses the same file URI as both its thumbnail and its
						// original.
						file.setThumbnailUri(uri.toString());
					    file.setOriginalUri(uri.toString());
					    file.setOrientation(getExifOrientation(filePath));
						// No limit check here; it was made before the camera opened.
						LocalImageHelper.getInstance().getCheckedItems()
								.add(file);
						LocalImageHelper.getInstance().setResultOk(true);
						this.showProgressDialog();
						new Thread(new LocalAlbumCameraTask(this)).start();
	                    // The delayed task is posted to a Handler created on the main thread and
	                    // runs 1000 ms later.
	                    new Handler().postDelayed(new LocalAlbumCameraDelayTask(this),1000);
					}else{
						Toast.makeText(LocalAlbum.this, "图片获取失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		}
	}

    /**
     * Maps the EXIF orientation tag to a clockwise rotation of 0, 90, 180 or 270 degrees; an
     * unreadable file, a missing tag (read as 1) or any other value such as a mirrored one gives
     * 0, and ORIENTATION_ROTATE_270, for example, gives 270.
     */
    private int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
            return degree;
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            if (orientation != -1) {

                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }

            }
        }
        return degree;
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
