/*
 * Lets the user write a post of text plus up to nine picked photos and publish it. Photos come
 * back from PhotoPickActivity or PhotoPickDetailActivity under one request code, and each result
 * replaces selectedPhotos and rebuilds the thumbnail strip in the same order. Sending first
 * uploads the selected files with ImageUploader, then passes the returned URLs, the trimmed text
 * and the last known location to ApiRequests.postDynamic; with no photos the upload is skipped.
 * The send button stays disabled from the tap until a failure or the final result callback, and a
 * successful post is put on the EventBus before the screen closes.
 */
package com.lorroza.app.ui.dynamic;

import android.content.ContentUris;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.html.ImageUploader;
import com.lorroza.app.settings.FileUtils;
import com.lorroza.app.settings.ImageFileUtils;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.FilterImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.utils.FileManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicPost extends BaseActivity {

    /**
     * Request code for both picker screens. The add-picture tap passes the literal 1003, which
     * equals this, so both results reach the same branch of onActivityResult.
     */
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;

    @Bind(R.id.post_send) TextView postSend;
    @Bind(R.id.post_content) EditText postContent;
    @Bind(R.id.post_text_remain) TextView postTextRemain;
    @Bind(R.id.post_add_pic) FilterImageView postAddPic;
    @Bind(R.id.post_pic_container) LinearLayout postPicContainer;
    @Bind(R.id.post_scrollview) HorizontalScrollView postScrollview;
    @Bind(R.id.post_pic_remain) TextView postPicRemain;
    /**
     * Current selection in display order. Thumbnail positions index into it, and it is sent whole
     * to the picker screens as a Serializable extra and cast back from one in onActivityResult.
     */
    ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    private InputMethodManager inputMethodManager;

    /**
     * Placeholder and sizing options shared by every thumbnail, set once in onCreate.
     */
    DraweeViewOption displayOption;
    /**
     * Thumbnail edge length and right margin in pixels, read from dimension resources in initData;
     * the int cast cuts off any fraction.
     */
    int thumbSize;
    int thumbMargin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_dynamic);
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        displayOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_gray,
                AppContext.getInstance().getHalfWidth());
        setupTextWatcher();
        // initData has to run before any photo result arrives, because createThumbView sizes
        // thumbnails from the values it reads.
        initData();
    }

    private void setupTextWatcher() {
        postContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the untrimmed character count over 1000: "  hi" reads 4/1000
                // even though only "hi" would be posted.
                postTextRemain.setText(s.toString().length()+"/1000");
            }
        });
    }

    @Override
    public void initData() {
        thumbSize = (int) getResources().getDimension(R.dimen.size_100);
        thumbMargin = (int) getResources().getDimension(R.dimen.padding_10);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // The screen closes at once only when there are no photos and the text is blank after
        // trimming; otherwise a confirmation dialog is shown, whose positive button closes with
        // the same exit animation.
        if (selectedPhotos.size() == 0 && StringUtils.isEmpty(postContent.getText().toString().trim())) {
            finish();
            overridePendingTransition(R.anim.head_out, R.anim.head_exist);
        } else {
            new AlertDialog(this).builder().setMessage("退出此次编辑?").setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.head_out, R.anim.head_exist);
                }
            }).setNegativeButton("取消", null).setCanceledOnTouchOutside(true).show();
        }
    }

    @OnClick({R.id.post_back, R.id.post_send, R.id.post_add_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_back:
                handleBack();
                break;
            case R.id.post_send:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
                String content = postContent.getText().toString().trim();
                // A post needs either non-blank text or at least one photo; otherwise only a toast
                // is shown and nothing is sent.
                if (StringUtils.isEmpty(content) && selectedPhotos.isEmpty()) {
                    Toast.makeText(this, "请添写动态内容或至少添加一张图片", Toast.LENGTH_SHORT).show();
                } else {
                    showProgressDialog();
                    // Disabling the tapped send view blocks a second post while the first is in
                    // progress; every failure path and the final post callback enable postSend
                    // again.
                    view.setEnabled(false);
                    uploadImages();
                }
                break;
            case R.id.post_add_pic:
                Intent intent = new Intent(this, PhotoPickActivity.class);

                // The current selection is handed to the picker, and the picker's result replaces
                // the selection instead of adding to it.
                intent.putExtra("EXTRA_PICKED", selectedPhotos);
                startActivityForResult(intent, 1003);
                umengEvent("fbdt_tianjiatupian");
                break;
            default:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
                if (view instanceof FilterImageView) {
                    for (int i = 0; i < postPicContainer.getChildCount(); i++) {
                        if (view == postPicContainer.getChildAt(i)) {

                        }
                    }
                }
                break;
        }
    }

    /**
     * 上传图片,回调成功后发布动态
     */
    private void uploadImages() {
        //首先上传图片
        try {
            // With no photos the upload is skipped and the post is published with an empty URL
            // list.
            if (selectedPhotos.size() == 0) {
                publishDynamic(new ArrayList<String>());
            } else {
                List<File> uploadFiles = new ArrayList<>(selectedPhotos.size());
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    try {
                        String realPath = selectedPhotos.get(i).path;
                        File uploadFile = new File(realPath);
                        // Paths whose file no longer exists, or that throw while the File is
                        // built, are left out without notice, so fewer files than photos may be
                        // uploaded.
                        if (null != uploadFile && uploadFile.exists()) {

                            uploadFiles.add(uploadFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //上传图片
                ImageUploader.upload("/lorroza_ap/dynamic/", uploadFiles, new ImageUploader.UploadCallback() {
                    @Override
                    public void onUploadFinish(List<String> result, List<File> files) {
                        //追加图片显示大小
                        for (int i = 0; i < result.size(); i++) {
                            String originUrl = result.get(i);
                            // Each returned URL is rewritten with size data from the local file at
                            // the same index, which assumes result and files match one to one and
                            // in order: result[1] is sized from files[1].
                            String modifyUrl = ImageFileUtils.appendImageSize(files.get(i).getAbsolutePath(), originUrl);
                            result.set(i, modifyUrl);
                        }
                        publishDynamic(result);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // An upload failure resets the progress dialog and the send button so the
                        // user can try again.
                        AppContext.showToast(msg);
                        hideProgressDialog();
                        postSend.setEnabled(true);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while preparing the upload resets the same state and shows a general
            // failure toast.
            e.printStackTrace();
            hideProgressDialog();
            AppContext.showToast("动态发布失败");
            postSend.setEnabled(true);
        }
    }

    /**
     * 发布动态
     */
    private void publishDynamic(List<String> result) {
        // The text is read again here rather than passed in, and trimmed the same way as the check
        // in onClick.
        String content = postContent.getText().toString().trim();
        Location location = AppContext.getInstance().getLastLocation();
        double latatude = 0;
        double longitude = 0;
        // Without a last known location, latitude and longitude are both sent as 0.
        if (location != null) {
            latatude = location.getLatitude();
            longitude = location.getLongitude();
        }
        ApiRequests.postDynamic(AppContext.getInstance().getLoginUid(), content, result,
                latatude, longitude, new CommonResponseHandler<DynamicBean>() {
                    @Override
                    public void onSuccess(DynamicBean e) {
                        DynamicBean bean = e;
                        // On success the cache directory from FileManager is deleted before the
                        // screen closes.
                        FileUtils.deleteDirectory(FileManager.getCacheDir().getAbsolutePath());

                        // The returned bean goes onto the default EventBus inside an EventMessage
                        // tagged "post_dynamic", for any subscriber.
                        EventMessage message = new EventMessage("post_dynamic");
                        message.setMessge(bean);
                        EventBus.getDefault().post(message);
                        finish();
                        overridePendingTransition(R.anim.head_out, R.anim.head_exist);
                        Toast.makeText(DynamicPost.this, "发布成功", Toast.LENGTH_SHORT).show();
                        umengEvent("dt_fabuchenggong");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Errors and exceptions only show a toast; resetting the dialog and the
                        // button is left to onResult.
                        Toast.makeText(DynamicPost.this, "发布失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Exception e) {
                        Toast.makeText(DynamicPost.this, "发布失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(boolean isError) {
                        // The cleanup ignores isError, so the dialog is hidden and send enabled
                        // again in the same way after success or failure.
                        hideProgressDialog();
                        postSend.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_REQUEST_PICK_PHOTO:
                // Any result other than RESULT_OK, such as a cancel, leaves the current selection
                // and thumbnails as they were.
                if (resultCode == RESULT_OK) {
                    try {
                        // The strip is cleared and rebuilt from scratch, with the add button as
                        // its only child. Because both are cleared before the extra is read, a
                        // failure below leaves an empty selection.
                        selectedPhotos.clear();
                        postPicContainer.removeAllViews();
                        postPicContainer.addView(postAddPic);
                        ArrayList<PhotoItem> results = (ArrayList<PhotoItem>)
                                data.getSerializableExtra("data");
                        for (PhotoItem photoItem : results) {
                            selectedPhotos.add(photoItem);
                        }
                        postPicRemain.setText(selectedPhotos.size() + "/9");
                        // At exactly nine photos the add button is hidden; below nine it stays
                        // visible.
                        postAddPic.setVisibility(selectedPhotos.size() == 9 ? View.GONE : View.VISIBLE);
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            ImageView item = createThumbView(i);
                            if (selectedPhotos.size() == 9) {
                                postAddPic.setVisibility(View.GONE);
                            } else {
                                postAddPic.setVisibility(View.VISIBLE);
                            }
                            // Inserting at childCount - 1 keeps the add button last and the
                            // thumbnails in selection order: with two photos the strip goes [add],
                            // [t0, add], [t0, t1, add].
                            postPicContainer.addView(item, postPicContainer.getChildCount() - 1);
                        }
                        // The scroll to the right end runs 50 ms later, so the newly added
                        // thumbnails count toward the strip's width when it scrolls.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postScrollview.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        }, 50);

                    } catch (Exception e) {
                        // Any exception here, including a missing data Intent or extra, only shows
                        // a toast.
                        AppNavigator.showToast("压缩图片失败");
                    }
                }
                break;
        }
    }

    @NonNull
    private ImageView createThumbView(final int position) {
        // Square thumbnail of thumbSize pixels, with thumbMargin pixels of space to its right.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        layoutParams.rightMargin = thumbMargin;
        SimpleDraweeView
                item = new SimpleDraweeView(this);

        item.setLayoutParams(layoutParams);
        PhotoItem photoItem = selectedPhotos.get(position);
        Object uri;
        // A non-zero photoId is taken as a MediaStore image id and loaded through its content URI;
        // zero falls back to a URI built from the file path.
        if (photoItem.photoId != 0) {
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoItem.photoId);
        } else {
            uri = PhotoItem.toUri(photoItem.path);
        }
        FrescoLoader.getInstance().localDisplay(uri, item, displayOption);

        // position is fixed when the view is made. Thumbnails are rebuilt on every picker result,
        // so it stays in step with selectedPhotos.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail picker over the current selection only, starting at this photo,
                // with the current count passed as the maximum. Its result returns under the same
                // request code and replaces the selection.
                Intent intent = new Intent(DynamicPost.this, PhotoPickDetailActivity.class);
                intent.putExtra("FOLDER_NAME", "");
                intent.putExtra("PICK_DATA", selectedPhotos);
                intent.putExtra("ALL_DATA", selectedPhotos);
                intent.putExtra("EXTRA_MAX", selectedPhotos.size());
                intent.putExtra("PHOTO_BEGIN", position);
                startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
            }
        });
        return item;
    }
}
