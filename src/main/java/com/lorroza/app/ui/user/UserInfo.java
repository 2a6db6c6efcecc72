/*
 * Shows the signed-in user's profile and sends each edit elsewhere, either to another activity or
 * to a profile update. onResume reloads loginUser from mApplication.getLoginInfo() and refills
 * every row, so changes made in the child editors show up on return. Changing the avatar is a
 * chain of startActivityForResult calls: album pick (code 0) or camera capture (code 1) leads to
 * crop (code 2), then uploadAvatar, which uploads the file and records the URL. A certificate type
 * change goes through sendMessage(0, ...) to doInBackGroud and then onPostExecute. loginUser and
 * imagePath are the state shared across these steps.
 */
package com.lorroza.app.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.camera.CropImageIntentBuilder;
import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.html.ImageUploader;
import com.lorroza.app.settings.ImageFileUtils;
import com.lorroza.app.ui.login.BindPhone;
import com.lorroza.app.widget.ClipboardCopier;
import com.lorroza.app.widget.UserInfoItem;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.StringResultResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.ListDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.utils.IMConnectionManager;
import com.yuntongxun.ecdemo.common.IMAppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息设置
 */
public class UserInfo extends BaseActivity implements View.OnClickListener,AsyncTaskInterface{
    //头像
    private View portraitLayout;
    /**
     * Tapping this icon opens a preview of the current portrait, or opens the photo dialog when
     * there is none; images are drawn with portraitOption.
     */
    private SimpleDraweeView portraitIcon;
    private UserInfoItem nicknameItem;
    private UserInfoItem nameItem;
    private UserInfoItem sexItem;
    private UserInfoItem birthdayItem;
    private UserInfoItem areaItem;
    private UserInfoItem phoneItem;
    private ViewGroup interestContainer;
    private View anotherAccountContainer;
    private ImageView qqIcon;
    private ImageView wxIcon;
    private ImageView snIcon;
    private TextView anotherAccountText;
    private TextView userCodeText;
    private UserInfoItem certificatesNumItem;
    private UserInfoItem certificatesItem;
    private UserInfoItem contactItem;
    private UserInfoItem contactPhoneItem;
    private UserInfoItem signatureItem;
    private ImageView backView;


    /**
     * Arrow inside the sex row; onResume hides it when the sex flag locks the field.
     */
    private View sexArrow;

    private View interestLayout;

    /**
     * Display options for the portrait: drawn as a circle, with R.drawable.avatar as the default
     * image, sized by mApplication.getQuarterWidth().
     */
    private DraweeViewOption portraitOption;
    /**
     * The dialog position indexes this array, and the chosen string itself is sent to the server
     * and compared with the stored "user.certificates" property.
     */
    private String[] certificateTypes = new String[]{"身份证","台胞证","护照"};
    /**
     * Reassigned in every onResume, replaced in doInBackGroud after a successful update, and
     * reloaded in onPostExecute when the server rejects one.
     */
    private User loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo);
        // Built before initViews, so the options exist before onResume first uses them to load the
        // portrait.
        this.portraitOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, mApplication.getQuarterWidth());
        this.portraitOption.setCircleImage(true);
        // Registers this activity as the task interface whose doInBackGroud and onPostExecute
        // serve the sendMessage call in showCertificateDialog.
        setTaskInterface(this);
        initViews();
    }


    @Override
    public void onEventMainThread(EventMessage eventMessage){
        // Ignores events once the activity is closing, so no dialog is built for a window that is
        // going away.
        if(isFinishing()){
            return;
        }

        // Only the kick-off event type is handled; the dialog cannot be dismissed by touching
        // outside it, and its button logs out of the IM connection.
        if ("com.yuntongxun.Intent_ACTION_KICK_OFF".equals(eventMessage.getType())) {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setNegativeButton(getString(R.string.dialog_btn_confim), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMConnectionManager.getInstance().logout();
                }
            });
            dialog.setTitle("异地登陆");
            dialog.setMessage(eventMessage.getMessge().toString());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    private void initViews(){
        // Sets mApplication from the Application cast to AppContext before any click handler can
        // read properties from it.
        this.mApplication = (AppContext) getApplication();
        this.backView = (ImageView)findViewById(R.id.userinfo_back);

        this.interestContainer = (ViewGroup)findViewById(R.id.userinfo_interest_container);

        portraitLayout = findViewById(R.id.userinfo_portrait);
        portraitIcon = (SimpleDraweeView)findViewById(R.id.userinfo_portrait_icon);
        nicknameItem = (UserInfoItem)findViewById(R.id.userinfo_nickname);
        nameItem = (UserInfoItem)findViewById(R.id.userinfo_name);
        sexItem = (UserInfoItem)findViewById(R.id.userinfo_sex);
        // The arrow is looked up inside sexItem, not in the activity layout.
        sexArrow = sexItem.findViewById(R.id.icon_go1);
        birthdayItem = (UserInfoItem)findViewById(R.id.userinfo_birthday);
        areaItem = (UserInfoItem)findViewById(R.id.userinfo_area);
        phoneItem = (UserInfoItem)findViewById(R.id.userinfo_phone);
        anotherAccountContainer = findViewById(R.id.userinfo_another_account_container);
        qqIcon = (ImageView)findViewById(R.id.userinfo_another_account_qq);
        wxIcon = (ImageView)findViewById(R.id.userinfo_another_account_wx);
        snIcon = (ImageView)findViewById(R.id.userinfo_another_account_sn);
        anotherAccountText = (TextView)findViewById(R.id.userinfo_another_account_str);
        userCodeText = (TextView) findViewById(R.id.userinfo_usercode);
        // Long-pressing the user code copies it to the clipboard.
        ClipboardCopier.create().bindCopyOnLongClick(userCodeText);
        certificatesNumItem = (UserInfoItem)findViewById(R.id.userinfo_certificates_num);
        certificatesItem = (UserInfoItem)findViewById(R.id.userinfo_certificates);
        contactItem =  (UserInfoItem)findViewById(R.id.userinfo_contact);
        contactPhoneItem = (UserInfoItem)findViewById(R.id.userinfo_contact_phone);
        interestLayout = findViewById(R.id.userinfo_interest_layout);
        signatureItem = (UserInfoItem)findViewById(R.id.userinfo_signture);
        // Caps the signature row at 10; onResume's emoji check at index 9 works at that boundary.
        signatureItem.setMaxLength(10);

        backView.setOnClickListener(this);
        portraitLayout.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);
        nameItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        areaItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        anotherAccountContainer.setOnClickListener(this);
        certificatesItem.setOnClickListener(this);
        certificatesNumItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        contactPhoneItem.setOnClickListener(this);
        interestLayout.setOnClickListener(this);
        signatureItem.setOnClickListener(this);
        portraitIcon.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
    }

    /**
     * Needs loginUser to be loaded, so it is only called at the end of onResume. It changes the
     * interest list in place and expects the container to hold at least as many TextView children
     * as the labels it shows.
     */
    private void refreshInterests(){
        // "更多" is always shown last
        if(loginUser.getInterests().contains("更多")){
            loginUser.getInterests().remove("更多");
            loginUser.getInterests().add("更多");
        }
        // Hides every slot first, so slots left over from a longer previous list do not stay
        // visible.
        for(int i = 0; i<interestContainer.getChildCount(); i++){
            interestContainer.getChildAt(i).setVisibility(View.GONE);
        }
        // Shows at most five labels, in list order; for example, [A, 更多, B] is reordered to [A, B,
        // 更多] and fills three slots.
        for(int i = 0; i<loginUser.getInterests().size() && i < 5; i++){

            TextView view = (TextView)interestContainer.getChildAt(i);
            view.setVisibility(View.VISIBLE);
            view.setText(loginUser.getInterests().get(i));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; rows edited with Edit pass the screen title, the row's current
        // text, the property key to update, and a maximum length.
        switch (v.getId()) {
            case R.id.userinfo_back:
                finish();
                break;

            case R.id.userinfo_portrait:
                this.showPhotoDialog();
                break;

            case R.id.userinfo_portrait_icon:
                // With a portrait set, its single URL is handed to previewImages. Without one, tapping the
                // icon acts like tapping the portrait row.
                if (!StringUtils.isEmpty(loginUser.getPortrait())) {
                    ArrayList<String> images = new ArrayList<String>();
                    images.add(loginUser.getPortrait());
                    IMAppManager.previewImages(this, 0, images);
                } else {
                    showPhotoDialog();
                }
                break;

            case R.id.userinfo_nickname:

                // Nickname is limited to 12 characters; the real name and emergency contact rows
                // below use 8.
                Intent intent = new Intent(UserInfo.this, Edit.class);
                intent.putExtra("title", getResources().getString(R.string.userinfo_nickname));
                intent.putExtra("value", ((UserInfoItem)v).getText());
                intent.putExtra("key", "user.nickName");
                intent.putExtra("max", 12);
                startActivity(intent);
                break;

            case R.id.userinfo_name:
                Intent intent1 = new Intent(UserInfo.this, Edit.class);
                intent1.putExtra("title", getResources().getString(R.string.userinfo_name));
                intent1.putExtra("value", ((UserInfoItem)v).getText());
                intent1.putExtra("key", "user.name");
                intent1.putExtra("max", 8);
                startActivity(intent1);
                break;

            case R.id.userinfo_signture:
                Intent intent2 = new Intent(UserInfo.this, UserInfoSignture.class);
                intent2.putExtra("signture", loginUser.getSignature());
                intent2.putExtra("key", "user.signture");
                startActivity(intent2);
                break;

            case R.id.userinfo_sex:
                startActivity(new Intent(UserInfo.this, SexEdit.class));
                break;

            case R.id.userinfo_birthday:
                startActivity(new Intent(UserInfo.this, Birthday.class));
                break;

            case R.id.userinfo_area:
                startActivity(new Intent(UserInfo.this, AreaProvince.class));
                break;

            case R.id.userinfo_phone:
                Intent checkPhoneIntent = new Intent(UserInfo.this, BindPhone.class);
                // When a phone is already stored under the "user.phone" property, BindPhone is
                // started with is_check set to true; otherwise the extra is absent.
                if(!StringUtils.isEmpty(mApplication.getProperty("user.phone"))){
                    checkPhoneIntent.putExtra("is_check", true);
                }

                startActivity(checkPhoneIntent);
                break;

            case R.id.userinfo_another_account_container:
                startActivity(new Intent(UserInfo.this, AnotherAccountBind.class));
                break;

            case R.id.userinfo_certificates:
                this.showCertificateDialog();
                break;

            case R.id.userinfo_certificates_num:
                // Certificate number editor, allowing up to 30 characters.
                Intent intent3 = new Intent(UserInfo.this, Edit.class);
                intent3.putExtra("title", getResources().getString(R.string.userinfo_certificates_num));
                intent3.putExtra("value", ((UserInfoItem)v).getText());
                intent3.putExtra("key", "user.certificatesNum");
                intent3.putExtra("max", 30);
                startActivity(intent3);
                break;

            case R.id.userinfo_contact:
                Intent intent4 = new Intent(UserInfo.this, Edit.class);
                intent4.putExtra("title", getResources().getString(R.string.userinfo_emergency_contact));
                intent4.putExtra("value", ((UserInfoItem)v).getText());
                intent4.putExtra("max", 8);
                intent4.putExtra("key", "user.contact");
                startActivity(intent4);
                break;

            case R.id.userinfo_contact_phone:
                Intent intent5 = new Intent(UserInfo.this, Edit.class);
                intent5.putExtra("title", getResources().getString(R.string.userinfo_contact_phone));
                intent5.putExtra("value", ((UserInfoItem)v).getText());
                intent5.putExtra("key", "user.contactPhone");
                // Contact phone editor, flagged as numeric and limited to 11 characters.
                intent5.putExtra("number", true);
                intent5.putExtra("max", 11);
                startActivity(intent5);
                break;

            case R.id.userinfo_interest_layout:
                startActivity(new Intent(UserInfo.this, Hobby.class));
                break;
        }
    }


    /**
     * 显示底部项目
     */
    private void showPhotoDialog(){
        // Position 0 takes a photo (request code 1) and position 1 picks from the album (request
        // code 0).
        ListDialog dialog = new ListDialog(this, new String[]{"拍照", "从相册选择"});
        dialog.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(DialogInterface dialog, int position) {
                switch (position) {
                    case 0:
                        takePhoto();
                        break;

                    case 1:
                        pickFromAlbum();
                        break;
                }
            }
        });
        dialog.show();
    }

    private void pickFromAlbum() {
        // Result code 0 is handled in onActivityResult, which crops the URI returned in
        // data.getData().
        Intent intent = new Intent (Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    /**
     * 从相机获取
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to the file behind createPhotoUri, so onActivityResult reads the photo
        // from imagePath rather than from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createPhotoUri());
        startActivityForResult(intent, 1);
    }

    /**
     * 选择身份证类型
     */
    private void showCertificateDialog(){
        ListDialog dialog = new ListDialog(this, certificateTypes);
        dialog.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(DialogInterface dialog, int position) {
                // Picking the type already stored does nothing. A new type is sent to doInBackGroud
                // with id 0; once the server accepts it, the stored and shown number are cleared.
                String newCertificate = certificateTypes[position];
                if(newCertificate.equals(mApplication.getProperty("user.certificates"))){
                    return;
                }
                // params[0] is the property key and params[1] the value; doInBackGroud treats any
                // key other than "user.sex" as a certificate change.
                sendMessage(0, "user.certificates", newCertificate);
            }
        });
        dialog.show();
    }

    /**
     * 图片裁剪
     */
    private void cropImage(Uri uri) {
        // Always crops into the same cache file, "avatar.jpg"; uploadAvatar reads that exact path
        // after request code 2 returns.
        File file = new File(AppContext.getInstance().getCachePath(), "avatar.jpg");
        // Asks for a 400 by 400 output written to the cache file.
        CropImageIntentBuilder cropBuilder = new CropImageIntentBuilder(400, 400, Uri.fromFile(file));
        cropBuilder.setOutlineColor(0xFF03A9F4);
        cropBuilder.setSourceImage(uri);
        cropBuilder.setDoFaceDetection(false);
        startActivityForResult(cropBuilder.getIntent(this), 2);
    }

    /**
     * Set by createPhotoUri just before the camera starts, and read in onActivityResult case 1; it
     * is kept in the instance state because the activity can be recreated while the camera is
     * open.
     */
    String imagePath;
    private Uri createPhotoUri(){
        // Every call makes a new path, so each capture gets its own file.
        imagePath = ImageFileUtils.newPostPicturePath();
        File file = new File(imagePath);
        return Uri.fromFile(file);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the path only when one exists; onRestoreInstanceState then reads null if none was
        // saved.
        if (!StringUtils.isEmpty(imagePath))
            savedInstanceState.putString("path", imagePath);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        imagePath = savedInstanceState.getString("path",null);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(){
        // Uploads the cropped file, then sends its first returned URL to ApiRequests.updateAvatar,
        // and saves the URL and the sync timestamps only after the server accepts it.
        final File avatar = new File(AppContext.getInstance().getCachePath(), "avatar.jpg");
        // The progress dialog is shown before any check, and every exit below (missing file, empty
        // upload result, exception, failure, request finished) hides it.
        showProgressDialog();
        if(avatar != null && avatar.exists()){
            ImageUploader.uploadFile( "/lorroza_ap/user", avatar, new ImageUploader.UploadCallback() {
                @Override
                public void onUploadFinish(final List<String> uri, List<File> file) {
                    // No URL came back from the upload, so the API call is skipped.
                    if(uri == null || uri.size() == 0){
                        hideProgressDialog();
                        return;
                    }
                    try {
                        ApiRequests.updateAvatar(loginUser.getUid(), uri.get(0), new StringResultResponseHandler() {
                            @Override
                            public void onOk(String responseString) {
                                // Saves the new portrait URL on loginUser and under the
                                // "user.portrait" property, then shows it in the icon.
                                loginUser.setPortrait(uri.get(0));
                                mApplication.setProperty("user.portrait", loginUser.getPortrait());
                                loginUser.setPortrait(loginUser.getPortrait());
                                // update_local and update_server get the same millisecond value,
                                // marking local and server data as updated at the same moment.
                                long tick = System.currentTimeMillis();
                                String now = String.valueOf(tick);
                                mApplication.setProperty("update_local", now);
                                mApplication.setProperty("update_server", now);
                                FrescoLoader.getInstance().lorrozaDisplayImage(loginUser.getPortrait(), portraitIcon, portraitOption);
                            }

                            @Override
                            public void onResult(boolean isOk) {
                                hideProgressDialog();
                            }
                        });

                    } catch (AppException e) {
                        e.printStackTrace();
                        hideProgressDialog();
                    }

                }

                @Override
                public void onFailed(String message) {
                    AppContext.showToast(message);
                    hideProgressDialog();
                }
            });
        }else{
            AppContext.showToast("获取图片失败");
            hideProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginUser = mApplication.getLoginInfo();
        this.nicknameItem.setText(loginUser.getNickName());
        this.nameItem.setText(loginUser.getName());
        this.sexItem.setText(loginUser.getSex());
        // A sex flag equal to "E" locks the field: the arrow is hidden and the row no longer
        // responds to taps.
        boolean isSexLock = (loginUser.getSexFlag() != null && loginUser.getSexFlag().equals("E")) ? true : false;
        this.sexArrow.setVisibility(isSexLock ? View.INVISIBLE : View.VISIBLE);
        this.sexItem.setClickable(isSexLock ? false : true);
        // The birthday row shows the user's age, not a date.
        birthdayItem.setText(String.valueOf(loginUser.getAge()));
        // Area is filled only when a city exists, as "province city".
        if(loginUser.getCity() != null) {
            this.areaItem.setText(loginUser.getProvince() + " " + loginUser.getCity());
        }
        // When no phone is bound, the row shows placeholder text instead of an empty value.
        this.phoneItem.setText(StringUtils.isEmpty(loginUser.getPhone()) ? "未绑定" : loginUser.getPhone());
        this.userCodeText.setText(loginUser.getUserCode());
        this.certificatesItem.setText(loginUser.getCertificates());
        this.certificatesNumItem.setText(loginUser.getCertificatesNum());
        this.contactItem.setText(loginUser.getContact());
        this.contactPhoneItem.setText(loginUser.getContactPhone());
        // A null or empty signature shows the placeholder string resource.
        if(loginUser.getSignature() == null || loginUser.getSignature().equals("")){
            this.signatureItem.setText(getResources().getString(R.string.userinfo_signture_null));
        }else{
            String realSignature = loginUser.getSignature();
            // When User.checkIsEmojCenterInPosition(realSignature, 9) returns true, a leading
            // space is added before the text is shown.
            if(User.checkIsEmojCenterInPosition(realSignature, 9)){
                realSignature =" " + realSignature;
            }
            this.signatureItem.setText(realSignature);
        }
        // Each bound account (non-empty value) gets the filled icon; an unbound one gets the plain
        // icon.
        this.qqIcon.setImageDrawable(!StringUtils.isEmpty(loginUser.getQq()) ? getResources().getDrawable(R.drawable.qqcai_icon) : getResources().getDrawable(R.drawable.qq_icon));
        this.wxIcon.setImageDrawable(!StringUtils.isEmpty(loginUser.getWx()) ? getResources().getDrawable(R.drawable.weixincai_icon) : getResources().getDrawable(R.drawable.weixin_icon_black));
        this.snIcon.setImageDrawable(!StringUtils.isEmpty(loginUser.getSina()) ? getResources().getDrawable(R.drawable.xinlangcai_icon) : getResources().getDrawable(R.drawable.xinlang_icon));
        // Shows the unbound text only when all three accounts are empty; one bound account is
        // enough to show the bound text.
        this.anotherAccountText.setText((StringUtils.isEmpty(loginUser.getQq())
                && StringUtils.isEmpty(loginUser.getWx())
                && StringUtils.isEmpty(loginUser.getSina())) ? "未绑定" : "已绑定");
        FrescoLoader.getInstance().lorrozaDisplayImage(loginUser.getPortrait(), portraitIcon, portraitOption);
        refreshInterests();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-enables clicks before the result code is checked, so even a cancelled result unlocks
        // the screen.
        unLockClick();
        // Cancelled or failed results are dropped for all three request codes.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){

                //选择本地相册
                case 0:
                    cropImage(data.getData());
                    break;
                case 1:
                    String key ;
                    key = imagePath;
                    // An empty imagePath, for example when no path was restored, shows a toast and
                    // does not crop.
                    if(StringUtils.isEmpty(key)){
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        break;
                    }else{
                        cropImage(Uri.fromFile(new File(key)));
                    }
                    break;
                case 2:
                    // Cropping finished and wrote the cache file, so the upload can start.
                    uploadAvatar();
                    break;
            }

        }
    }

    @Override
    public Message doInBackGroud(int id, String... params) {
        Message message = Message.obtain();
        if(id == 0){
            try {
                User user = mApplication.getLoginInfo();
                if(params[0].equals("user.sex")){
                    user.setSex(params[1]);
                }else{
                    user.setCertificates(params[1]);
                    user.setCertificatesNum("");
                }
                Result result = mApplication.updateProfile(user);
                if(result.getCode() == 200){
                    // Only after the server accepts the change is the edited user kept as
                    // loginUser, saved locally, and stamped with matching sync times.
                    this.loginUser = user;
                    mApplication.saveLoginInfo(this.loginUser);
                    long tick = System.currentTimeMillis();
                    String now= String.valueOf(tick);
                    mApplication.setProperty("update_local", now);
                    mApplication.setProperty("update_server", now);
                    message.what = 1000;
                    message.obj = result;
                }else{
                    message.what = 0;
                    message.obj = result;
                }
            } catch (AppException e) {
                e.printStackTrace();
                message.what = -1;
                message.obj = e;
            }
        }
        return message;
    }

    @Override
    public boolean onPostExecute(Message message) {

        switch (message.what){
            case 0:
                this.loginUser = mApplication.getLoginInfo();
                Toast.makeText(this, ((Base)message.obj).getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 1000:
                certificatesItem.setText(loginUser.getCertificates());
                certificatesNumItem.setText(loginUser.getCertificatesNum());
                break;
        }
        return false;
    }

}
