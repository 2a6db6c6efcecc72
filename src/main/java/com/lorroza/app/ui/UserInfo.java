/*
 * Shows the logged-in user's profile and lets each field be edited. onResume reads the login info
 * from the application and fills every row. Taps in onClick either open another activity, with
 * extras giving the property key and length limit, or open action sheets for the certificate type
 * and the avatar. The avatar path runs showAvatarSheet, then the camera or the gallery, then
 * cropImage, then onActivityResult code 0, which keeps the bitmap and calls sendMessage(1).
 * doInBackGroud does the server work for a job number, and onPostExecute updates the screen from
 * the result codes 0, 1000 and 1001 that it sets.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.helper.ImageFileSaver;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.UpLoadAvatar;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.common.LocalImageHelper;
import com.lorroza.app.widget.ActionSheetDialog;
import com.lorroza.app.widget.FontManager;
import com.lorroza.app.widget.SheetColor;
import com.lorroza.app.widget.UserInfoItem;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own click listener and task interface, so one onClick serves every tappable
 * view and one doInBackGroud/onPostExecute pair serves both background jobs.
 */
public class UserInfo extends BaseActivity implements View.OnClickListener,
        AsyncTaskInterface {

    private ImageView backButton;
    private View avatarLayout;
    private ViewGroup interestsContainer;
    private SimpleDraweeView portraitView;
    private UserInfoItem nicknameItem;
    private UserInfoItem nameItem;
    private UserInfoItem sexItem;
    private UserInfoItem birthdayItem;
    private UserInfoItem areaItem;
    private UserInfoItem phoneItem;
    /**
     * The certificate number row is cleared together with the type, because a number belongs to
     * one certificate type; doInBackGroud empties it and onPostExecute redraws it.
     */
    UserInfoItem certificatesNumItem;
    UserInfoItem certificatesItem;
    private UserInfoItem contactItem;
    private UserInfoItem contactPhoneItem;
    private UserInfoItem signatureItem;
    private TextView userCodeView;

    private View sexArrowView;
    private View hobbyView;

    /**
     * Loaded fresh in each onResume, replaced after a successful type update, and reloaded from
     * the application after a failed one; onResume must run before any click handler reads it.
     */
    private User loginUser;
    /**
     * Holds the cropped image between handleCropResult, on the UI thread, and the upload in
     * doInBackGroud job 1, which saves it to a file.
     */
    private Bitmap avatarBitmap;

    /**
     * A round portrait with widget_dface as the placeholder, sized to a quarter of the app width;
     * it is reused for both portrait loads so they look the same.
     */
    private DraweeViewOption portraitOptions;

    // 证件类型
    String[] certificateTypes = {"身份证", "台胞证", "港澳通行证", "护照"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        portraitOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.widget_dface, mApplication.getQuarterWidth());
        portraitOptions.setCircleImage(true);
        // Registering this activity lets the sendMessage calls below reach doInBackGroud and
        // onPostExecute.
        setTaskInterface(this);
        initViews();
    }

    private void initViews() {
        mApplication = (AppContext) getApplication();
        backButton = (ImageView) findViewById(R.id.user_back);
        interestsContainer = (ViewGroup) findViewById(R.id.hobbyList);
        avatarLayout = findViewById(R.id.useravatar);
        portraitView = (SimpleDraweeView) findViewById(R.id.portrait_widget);
        nicknameItem = (UserInfoItem) findViewById(R.id.nickName);
        nameItem = (UserInfoItem) findViewById(R.id.name);
        sexItem = (UserInfoItem) findViewById(R.id.sex);
        // The arrow is looked up inside the sex row, so onResume can hide just the arrow when
        // editing is locked.
        sexArrowView = sexItem.findViewById(R.id.sex_arrow);
        birthdayItem = (UserInfoItem) findViewById(R.id.birthday);  // 生日 , 年龄
        areaItem = (UserInfoItem) findViewById(R.id.area);
        phoneItem = (UserInfoItem) findViewById(R.id.phone);
        userCodeView = (TextView) findViewById(R.id.userid);
        FontManager.getInstance().applyFont(userCodeView);
        certificatesNumItem = (UserInfoItem) findViewById(R.id.certificatesNum);
        certificatesItem = (UserInfoItem) findViewById(R.id.certificates);
        contactItem = (UserInfoItem) findViewById(R.id.contact);
        contactPhoneItem = (UserInfoItem) findViewById(R.id.contact_phone);
        hobbyView = findViewById(R.id.hobby);
        signatureItem = (UserInfoItem) findViewById(R.id.signature);

        // Limits the text the signature row shows; onResume may add a leading space before setting
        // the text.
        signatureItem.setMaxLength(10);

        backButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);
        nameItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        areaItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        certificatesItem.setOnClickListener(this);
        certificatesNumItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        contactPhoneItem.setOnClickListener(this);
        hobbyView.setOnClickListener(this);
        signatureItem.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
    }

    /**
     * Changes loginUser's own interest list in place. For example, [a, 更多, b] becomes [a, b, 更多],
     * so the "more" entry is always shown last.
     */
    private void refreshInterests() {
        //将"更多"放到最后
        if (loginUser.getInterests().contains("更多")) {
            loginUser.getInterests().remove("更多");
            loginUser.getInterests().add("更多");
        }
        //最多显示5个兴趣
        for (int i = 0; i < interestsContainer.getChildCount(); i++) {
            interestsContainer.getChildAt(i).setVisibility(View.GONE);
        }
        // Shows at most 5 tags; with 7 interests only the first 5 appear. Each child must be a
        // TextView, and the container needs at least as many children as tags shown, or getChildAt
        // returns null.
        for (int i = 0; i < loginUser.getInterests().size() && i < 5; i++) {
            TextView text = (TextView) interestsContainer.getChildAt(i);
            text.setVisibility(View.VISIBLE);
            text.setText(loginUser.getInterests().get(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_back:// 返回
                finish();
                break;
            case R.id.useravatar:// 更新头像
                showAvatarSheet();
                break;
            // A portrait that is already set opens the full-screen viewer with a one-item URL
            // list; with no portrait, the tap opens the upload sheet instead.
            case R.id.portrait_widget:// 查看头像
                if (!StringUtils.isEmpty(loginUser.getPortrait())) {
                    ArrayList<String> array = new ArrayList<>();
                    array.add(loginUser.getPortrait());
                    Intent intent = new Intent(this, ImgPager.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("url_arraylist", array);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.bmob_image_enter, R.anim.bmob_image_exit);
                } else {
                    showAvatarSheet();
                }
                break;
            case R.id.nickName:
                // Each Edit launch passes a title, the row's current text, the property key to
                // store under and a max length (12 for the nickname, 8 for the name, 30 for the
                // certificate number, 8 for the contact, 11 for the contact phone). The contact
                // phone also sets "number" to true.
                Intent nickname = new Intent(this, Edit.class);
                nickname.putExtra("title", getResources().getString(R.string.edit_nick_name));
                nickname.putExtra("value", ((UserInfoItem) v).getText());
                nickname.putExtra("key", "user.nickName");
                nickname.putExtra("max", 12);
                startActivity(nickname);
                break;
            case R.id.name:
                Intent name = new Intent(this, Edit.class);
                name.putExtra("title", getResources().getString(R.string.edit_name));
                name.putExtra("value", ((UserInfoItem) v).getText());
                name.putExtra("key", "user.name");
                name.putExtra("max", 8);
                startActivity(name);
                break;
            case R.id.sex:
                startActivity(new Intent(this, SexEdit.class));
                break;
            case R.id.birthday:// 生日
                startActivity(new Intent(this, Birthday.class));
                break;
            case R.id.area:
                startActivity(new Intent(this, AreaProvince.class));
                break;
            case R.id.phone:
                startActivity(new Intent(this, BindPhone.class));
                break;
            case R.id.certificates:
                showCertificateDialog();
                break;
            case R.id.certificatesNum:
                Intent i = new Intent(this, Edit.class);
                i.putExtra("title", getResources().getString(R.string.edit_certificatesnum));
                i.putExtra("value", ((UserInfoItem) v).getText());
                i.putExtra("key", "user.certificatesNum");
                i.putExtra("max", 30);
                startActivity(i);
                break;
            case R.id.contact:
                Intent intent_contact = new Intent(this, Edit.class);
                intent_contact.putExtra("title", getResources().getString(R.string.edit_contact));
                intent_contact.putExtra("value", ((UserInfoItem) v).getText());
                intent_contact.putExtra("max", 8);
                intent_contact.putExtra("key", "user.contact");
                startActivity(intent_contact);
                break;
            case R.id.contact_phone:
                Intent intent_phone = new Intent(this, Edit.class);
                intent_phone.putExtra("title", getResources().getString(R.string.edit_contact_phone));
                intent_phone.putExtra("value", ((UserInfoItem) v).getText());
                intent_phone.putExtra("key", "user.contactPhone");
                intent_phone.putExtra("number", true);
                intent_phone.putExtra("max", 11);
                startActivity(intent_phone);
                break;
            case R.id.hobby:
                startActivity(new Intent(this, Hobby.class));
                break;
            case R.id.signature:
                // The signature screen gets the raw signature from loginUser, not the row text,
                // because the row may hold a placeholder string or an added leading space.
                Intent intent_signture = new Intent(this,
                        UserInfoSignture.class);
                intent_signture
                        .putExtra("signture", loginUser.getSignature());
                intent_signture.putExtra("key", "user.signture");
                startActivity(intent_signture);
                break;
        }
    }

    /**
     * 设置头像
     */
    private void showAvatarSheet() {
        new ActionSheetDialog(UserInfo.this)
                .builder()
                .addSheetItem("拍照", SheetColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePhoto();
                            }
                        })
                .addSheetItem("从相册选择", SheetColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                pickFromGallery();
                            }
                        })
                .setCancelable(true).build().show();
    }

    /**
     * 从图库获取图片
     */
    final void pickFromGallery() {
        // Request code 2 routes the picked image URI through onActivityResult into cropImage.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * 拍照获取图片
     */
    final void takePhoto() {
        // The camera writes to a file path that LocalImageHelper creates now; onActivityResult
        // code 1 reads the same path back with getCameraImgPath.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, createCameraUri());
        startActivityForResult(i, 1);
    }

    private void showCertificateDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(UserInfo.this).builder();
        for (int x = 0; x < certificateTypes.length; x++) {
            dialog.addSheetItem(certificateTypes[x],
                    SheetColor.BLACK,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The listener's which value starts at 1, so the first sheet item maps
                            // to certificateTypes[0].
                            String type = certificateTypes[which - 1];
                            // Choosing the type already stored does nothing. Once the server accepts
                            // a new type, the stored and shown number are cleared, since it
                            // belonged to the old type.
                            if (!type.equals(mApplication.getProperty("user.certificates"))) {
                                sendMessage(0, "user.certificates", type);
                            }
                        }
                    });
        }
        dialog.setCancelable(true).build().show();
    }

    private void cropImage(Uri uri) {
        // The crop asks for a square 240 by 240 result and sets return-data, so the bitmap comes
        // back inside the result intent's "data" extra. That is what handleCropResult reads under
        // request code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra("return-data", true);

        // 支持缩放
        intent.putExtra("scale", true);
        // 裁剪后不黑边
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    /***
     * 生成相机拍照保存位置的Uri
     */
    private Uri createCameraUri() {
        String path = LocalImageHelper.getInstance().setCameraImgPath();
        return Uri.fromFile(new File(path));
    }

    /**
     * 接受裁剪处理结果
     */
    private void handleCropResult(Intent intent) {
        // avatarBitmap has to be set before sendMessage(1), because the background upload reads
        // this field.
        avatarBitmap = intent.getParcelableExtra("data");
        showProgressDialog();
        sendMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every field is read again on each resume, not once in onCreate, so the rows show
        // whatever the stored login info holds when the user comes back from an edit screen.
        loginUser = mApplication.getLoginInfo();
        nicknameItem.setText(loginUser.getNickName());
        nameItem.setText(loginUser.getName());
        sexItem.setText(loginUser.getSex());
        // A sex flag equal to "E" locks the field: the arrow is hidden and the row stops taking
        // clicks. A null flag or any other value leaves it editable.
        boolean sexEnable = loginUser.getSexFlag() != null && loginUser.getSexFlag().equals("E");
        sexArrowView.setVisibility(sexEnable ? View.INVISIBLE : View.VISIBLE);
        sexItem.setClickable(!sexEnable);
        // The birthday row shows the age number, not the date.
        birthdayItem.setText(String.valueOf(loginUser.getAge()));

        if (loginUser.getCity() != null) {
            areaItem.setText(loginUser.getProvince() + " " + loginUser.getCity());
        }

        // 手机号
        phoneItem.setText(loginUser.getPhone());
        userCodeView.setText(loginUser.getUserCode());
        certificatesItem.setText(loginUser.getCertificates());
        certificatesNumItem.setText(loginUser.getCertificatesNum());
        contactItem.setText(loginUser.getContact());
        contactPhoneItem.setText(loginUser.getContactPhone());

        // A null or empty signature shows the nosignature string instead.
        if (loginUser.getSignature() == null || loginUser.getSignature().equals("")) {
            signatureItem.setText(getResources().getString(R.string.nosignature));
        } else {
            String signature = loginUser.getSignature();
            // When User.checkIsEmojCenterInPosition reports true for position 9, one space is
            // added in front, which shifts every character one place to the right.
            if (User.checkIsEmojCenterInPosition(signature, 9)) {
                signature = " " + signature;
            }
            signatureItem.setText(signature);
        }
        FrescoLoader.getInstance().lorrozaDisplayImage(loginUser.getPortrait(), portraitView, portraitOptions);

        refreshInterests();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the result check, so it also happens when the camera, gallery or crop screen
        // is cancelled.
        unLockClick();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    handleCropResult(data);
                    break;
                case 1:// 拍照
                    String path = LocalImageHelper.getInstance().getCameraImgPath();
                    // An empty saved path means there is no file to crop; the user gets a toast
                    // and the flow stops there.
                    if (StringUtils.isEmpty(path)) {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    cropImage(Uri.fromFile(new File(path)));
                    break;
                case 2:// 从图库选择
                    Uri uri = data.getData();
                    cropImage(uri);
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Message doInBackGroud(int what, String... param) {
        Message msg = Message.obtain();
        switch (what) {
            case 0:// 性别或者证件类型
                try {
                    User user = mApplication.getLoginInfo();
                    // Any key other than "user.sex" is treated as a certificate type change, which
                    // also empties the certificate number.
                    if (param[0].equals("user.sex")) {
                        user.setSex(param[1]);
                    } else {
                        user.setCertificates(param[1]);
                        user.setCertificatesNum("");
                    }
                    Result res = mApplication.updateProfile(user);
                    if (res.getCode() == 200) {
                        loginUser = user;
                        mApplication.saveLoginInfo(loginUser);
                        // Writes one timestamp to both update_local and update_server, so the two
                        // values match after a successful save.
                        long i = System.currentTimeMillis();
                        mApplication.setProperty("update_local", String.valueOf(i));
                        mApplication.setProperty("update_server", String.valueOf(i));
                        msg.what = 1000;
                        msg.obj = res;
                    } else {
                        msg.what = 0;
                        msg.obj = res;
                    }
                } catch (AppException e) {
                    msg.what = -1;
                    msg.obj = e;
                    e.printStackTrace();
                }
                break;
            case 1:// 头像
                try {
                    int uid = mApplication.getLoginUid();
                    // Each step of the upload chain (encryption info, token, upload URL) reports
                    // its status on the same bean. After each call the code is checked again, and
                    // the first non-200 code stops the chain with that bean as the message object.
                    UpLoadAvatar bean = mApplication.getEncryption(uid, "useravatar");
                    if (bean.getCode() == 200) {
                        mApplication.getToken(bean);
                        if (bean.getCode() == 200) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // A null file from the saver is thrown as an AppException, so the
                            // catch below turns it into result -1.
                            File pic = ImageFileSaver.saveBitmap(this, avatarBitmap, "avatar.jpg");
                            if (pic == null) {
                                throw AppException.io(new Exception("图片保存失败"));
                            }
                            bean.setFile(pic);
                            mApplication.getUploadUrl(bean);
                            if (bean.getCode() == 200) {
                                Result res_upload = mApplication.updateAvatar(StringUtils.toInt(uid), bean.getUrl());
                                if (res_upload.getCode() == 200) {
                                    // Job 1 writes the new URL to user.portrait and to the
                                    // in-memory loginUser. onPostExecute 1001 then loads the image
                                    // from loginUser.
                                    mApplication.setProperty("user.portrait", bean.getUrl());
                                    loginUser.setPortrait(bean.getUrl());
                                    long i = System.currentTimeMillis();
                                    mApplication.setProperty("update_local", String.valueOf(i));
                                    mApplication.setProperty("update_server", String.valueOf(i));
                                    msg.what = 1001;
                                    msg.obj = bean;
                                } else {
                                    msg.what = 0;
                                    msg.obj = res_upload;
                                }
                            } else {
                                msg.what = 0;
                                msg.obj = bean;
                            }

                        } else {
                            msg.what = 0;
                            msg.obj = bean;
                        }
                    } else {
                        msg.what = 0;
                        msg.obj = bean;
                    }
                } catch (AppException e) {
                    msg.what = -1;
                    msg.obj = e;
                    e.printStackTrace();
                }
                break;
        }
        return msg;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        switch (msg.what) {
            case 0:
                // On failure, loginUser is read back from the application's stored login info, and
                // the message object is cast to Base to show its text. This works for both a
                // Result and an upload bean.
                loginUser = mApplication.getLoginInfo();
                Toast.makeText(UserInfo.this, ((Base) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 1000:
                // Only the two certificate rows are redrawn, because job 0 changed just those
                // fields on loginUser.
                certificatesItem.setText(loginUser.getCertificates());
                certificatesNumItem.setText(loginUser.getCertificatesNum());
                break;
            case 1001:
                FrescoLoader.getInstance().lorrozaDisplayImage(loginUser.getPortrait(), portraitView, portraitOptions);
                break;
        }
        return false;
    }
}
