/*
 * Lets the user choose male or female by touching one of two rows and saves the choice. initView
 * shows the stored sex. A touch calls showSexSelection, which records the code in sex and swaps
 * the tick icons. The save button calls saveSex, which sends the code through
 * ApiRequests.updateSex and, on success, stores the sex label under "user.sex" and closes.
 * doInBackGroud and onPostExecute hold a separate profile-update path that takes the sex string as
 * its first argument.
 */
package com.lorroza.app.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.CommonTopLayout;

public class SexEdit extends BaseActivity implements View.OnTouchListener, AsyncTaskInterface {
    /**
     * The codes match the values sent to updateSex: 1 for male, 0 for female.
     */
    private final int MALE_VALUE = 1;
    private final int FEMALE_VALUE = 0;

    /**
     * -1 means nothing is chosen yet; save refuses until showSexSelection sets 0 or 1.
     */
    private int sex = -1;

    private CommonTopLayout topLayout = null;

    private View maleContainer = null;
    private View femaleContainer = null;
    private ImageView maleSelectedIcon = null;
    private ImageView femaleSelectedIcon = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sex_layout);
        setTaskInterface(this);
        this.initView();
    }

    @Override
    public void initView() {
        topLayout = (CommonTopLayout) findViewById(R.id.toplayout);
        topLayout.setTitle(getResources().getString(R.string.userinfo_sex));
        topLayout.setRightBtnText("保存");
        topLayout.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sex == MALE_VALUE || sex == FEMALE_VALUE) {
                    // The code is turned back into its label string, which saveSex both sends and
                    // stores.
                    saveSex(User.getSex(sex));
                } else {
                    Toast.makeText(getApplicationContext(), "请选择性别", Toast.LENGTH_SHORT).show();
                }
            }
        });

        maleContainer = this.findViewById(R.id.sex_male_container);
        femaleContainer = this.findViewById(R.id.sex_female_container);
        maleSelectedIcon = (ImageView) this.findViewById(R.id.male_selected_icon);
        femaleSelectedIcon = (ImageView) this.findViewById(R.id.female_selected_icon);

        maleContainer.setOnTouchListener(this);
        femaleContainer.setOnTouchListener(this);

        // The stored sex becomes a code; if it is neither 0 nor 1 no tick shows, sex keeps that
        // value, and save asks the user to choose.
        showSexSelection(User.getSex(mApplication.getLoginInfo().getSex()));
    }

    private void saveSex(final String sexValue) {
        showProgressDialog();
        // The label equal to "男" is sent as 1 and any other label as 0. onResult closes the dialog
        // on both outcomes, and only onSuccess stores the label and closes the page.
        ApiRequests.updateSex(AppContext.getInstance().getLoginUid(), sexValue.equals("男") ? 1 : 0, new CommonResponseHandler<Entity>() {

            @Override
            public void onResult(boolean isError) {
                hideProgressDialog();
            }

            @Override
            public void onSuccess(Entity entity) {
                mApplication.setProperty("user.sex", sexValue);
                AppContext.showToast("性别设置成功");
                finish();
            }
        });
    }

    private void showSexSelection(int sexType) {
        sex = sexType;
        switch (sex) {
            case FEMALE_VALUE:
                maleSelectedIcon.setVisibility(View.GONE);
                femaleSelectedIcon.setVisibility(View.VISIBLE);
                break;
            case MALE_VALUE:
                maleSelectedIcon.setVisibility(View.VISIBLE);
                femaleSelectedIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press picks that row and shows its icon pressed, and a release clears the pressed
        // state on both icons; returning true consumes the events, so the release still comes to
        // this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v == maleContainer) {
                    showSexSelection(MALE_VALUE);
                    maleSelectedIcon.setPressed(true);
                } else if (v == femaleContainer) {
                    showSexSelection(FEMALE_VALUE);
                    femaleSelectedIcon.setPressed(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                maleSelectedIcon.setPressed(false);
                femaleSelectedIcon.setPressed(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public Message doInBackGroud(int postType, String... args) {
        Message msg = Message.obtain();
        try {
            User userInfo = mApplication.getLoginInfo();
            // The sex string is only changed when an argument was passed; otherwise the stored
            // profile is sent as it is.
            if (args.length > 0)
                userInfo.setSex(args[0]);

            Result result = mApplication.updateProfile(userInfo);
            if (result.getCode() == 200) {
                // On code 200 the user's sex flag is set to "E", the login info is saved, and both
                // update stamps get the same time before the result is tagged 1000.
                userInfo.setSexFlag("E");
                mApplication.saveLoginInfo(userInfo);
                long ts = System.currentTimeMillis();
                mApplication.setProperty("update_local", String.valueOf(ts));
                mApplication.setProperty("update_server", String.valueOf(ts));
                msg.what = 1000;
                msg.obj = result;
            } else {
                msg.what = 0;
                msg.obj = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        return msg;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        // 1000 closes the page and 0 shows the server message; the dialog is closed for every
        // result, including -1.
        switch (msg.what) {
            case 1000:
                finish();
                break;
            case 0:
                Base result = (Base) msg.obj;
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
        hideProgressDialog();
        return false;
    }
}
