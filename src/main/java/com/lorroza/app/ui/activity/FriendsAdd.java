/*
 * Lets the user create or edit a saved companion (name, phone, sex, card type and number) and
 * sends it to the server. onCreate binds views and calls initData; when the intent carries
 * "friend_info", fillFromBundle switches to edit mode and loadFriend fetches the rest, handing the
 * reply to showFriendInfo. On save, onClick validates the form and copies it into applyFriend, and
 * saveFriend's reply goes through finishWithFriend, which opens ActivityRegist or returns a
 * result. Whether applyFriend is null decides between create and edit.
 */
package com.lorroza.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ActivityDetailNew;
import com.lorroza.app.bean.ApplyFriend;
import com.lorroza.app.bean.User;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.ListDialog;

import de.greenrobot.event.EventBus;

public class FriendsAdd extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_IS_REGISTING = "is_registing";
    public static final String EXTRA_FROM_ACTIVITY = "frome_activity";
    public static final String EXTRA_NEW_FRIEND = "new_friend";
    public static final String EXTRA_DELETE_FRIEND = "delette_friend";
    /**
     * Codes for setResult: RESULT_DELETE comes with EXTRA_DELETE_FRIEND holding the friend id, and
     * RESULT_ADD comes with EXTRA_NEW_FRIEND holding the saved ApplyFriend.
     */
    public static final int RESULT_DELETE = 101;
    public static final int RESULT_ADD = 102;
    /**
     * Tag of the EventMessage posted on both save and delete; subscribers tell them apart by
     * payload, an ApplyFriend after save and a friend id after delete.
     */
    public static final String TAG = "ActivityRegistAddpeople_tag";
    /**
     * Items of the card-type dialog, picked by index; the chosen label goes into mPaperType and is
     * turned back into a number with ApplyFriend.getCardTypeInt on save.
     */
    private String[] cardTypeNames = new String[] {"身份证", "台胞证", "护照"};

    @Bind(R.id.top) CommonTopLayout mTop;
    @Bind(R.id.addpeople_name) EditText mName;
    @Bind(R.id.addpeople_phone) EditText mPhone;
    @Bind(R.id.addpeople_sex) RadioGroup mSexGroup;
    @Bind(R.id.addpeople_paper_number) EditText mPaperNumber;
    @Bind(R.id.addpeople_save) TextView mSave;
    @Bind(R.id.addpeople_paper_type) TextView mPaperType;
    /**
     * Null in create mode until onClick makes one on save; set from the extras in edit mode and
     * then replaced by the server's copy.
     */
    private ApplyFriend applyFriend = null;
    /**
     * Set on the first keystroke in the phone or card-number field, so a later loadFriend reply
     * does not overwrite what the user typed.
     */
    private boolean phoneEdited = false;
    private boolean paperNumberEdited = false;
    /**
     * Read and assigned only in finishWithFriend, from the intent extras.
     */
    private boolean fromActivity = false;
    private boolean isRegisting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_add_people);
        ButterKnife.bind(this);
        mTop.setRightBtnText("删除");
        // The right button is hidden again by initData and made visible only in edit mode by
        // fillFromBundle.
        mTop.setRightBtnClickListener(this);
        initData();
    }

    @Override
    public void initData() {
        Bundle args = getIntent().getExtras();
        mTop.getmRightBtn().setVisibility(View.GONE);
        // False when the intent has no extras.
        isRegisting = args != null && args.getBoolean(EXTRA_IS_REGISTING);
        // Registered before fillFromBundle runs, so the check() that preselects the stored gender
        // there also reports an event.
        mSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.addpeople_sex_male) {
                    umengEvent("xzbmr_nan");
                } else if (i == R.id.addpeople_sex_female) {
                    umengEvent("xzbmr_nv");
                }
            }
        });
        // Without a "friend_info" extra the screen stays in create mode with applyFriend null.
        if (args == null || !args.containsKey("friend_info")) return;
        fillFromBundle(args);
    }

    private void fillFromBundle(Bundle args) {
        isRegisting = args.getBoolean(EXTRA_IS_REGISTING);
        applyFriend = new ApplyFriend();
        mTop.setTitle("编辑报名人");
        // The value must be stored as a Long; initData has already checked that the key is
        // present.
        long friend = (Long) args.get("friend_info");
        applyFriend.setFriendId(friend);
        String name = args.getString("friend_name");
        applyFriend.setName(name);
        mName.setText(name);
        // getInt yields 0 when the key is absent.
        int cardtype = args.getInt("friend_cardtype");
        mPaperType.setText(ApplyFriend.getCardStr(cardtype));

        int gender = args.getInt("friend_gender");
        // Only gender 1 selects male; any other value, including 0 from a missing key, selects
        // female.
        mSexGroup.check(gender == 1 ? R.id.addpeople_sex_male : R.id.addpeople_sex_female);

        // These hints show while loadFriend is still fetching the phone and card number.
        mPhone.setHint("请稍等，您可以直接输入");
        mPaperNumber.setHint("请稍等，您可以直接输入");

        // Once the user types, the loaded value must no longer overwrite the input
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneEdited = true;
                mPhone.setHint("请输入手机号");
                // Removing itself makes the watcher react to the first change only; a setText from
                // showFriendInfo also counts as that change.
                mPhone.removeTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPaperNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paperNumberEdited = true;
                mPaperNumber.setHint("请输入证件号");
                mPaperNumber.removeTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Replaces the click listener set by the ViewBinder; save clicks still end in onClick.
        mSave.setOnClickListener(this);
        mTop.getmRightBtn().setVisibility(View.VISIBLE);
        // The request is asynchronous, so the user may type before showFriendInfo receives the
        // reply.
        loadFriend(friend);
    }

    private void showFriendInfo(ApplyFriend applyFriend) {
        // The server's object replaces the one built from extras, so a later save sends it with
        // the form values copied over it.
        this.applyFriend = applyFriend;
        if (!phoneEdited) {
            // Writing here fires the phone watcher if it is still attached, which sets phoneEdited
            // and detaches it.
            mPhone.setText(this.applyFriend.getMobile());
        }

        if (!paperNumberEdited) {
            mPaperNumber.setText(this.applyFriend.getCardValue());
        }

        // Empty values get a prompt hint; e.g. a null mobile with no user edit clears the field,
        // so the hint is what shows.
        if (this.applyFriend.getMobile() == null || this.applyFriend.getMobile().equals("")) {
            mPhone.setHint("手机号为空，请更新");
        }

        if (this.applyFriend.getCardValue() == null || this.applyFriend.getCardValue().equals("")) {
            mPaperNumber.setHint("证件号为空，请更新");
        }

    }

    private void loadFriend(long friendId) {
        // Only onSuccess is handled, so on failure the waiting hints stay in place.
        ApiRequests.getFriend(friendId, AppContext.getInstance().getLoginUid(), new CommonResponseHandler<ApplyFriend>() {
            @Override
            public void onSuccess(ApplyFriend entity) {
                showFriendInfo(entity);
            }
        });
    }

    private void deleteFriend() {
        // Relies on applyFriend being set, which holds in edit mode, the only mode that shows the
        // delete button.
        ApiRequests.deleteFriend(applyFriend.getFriendId(), (long) AppContext.getInstance().getLoginUid(),
                new CommonResponseHandler<Entity>() {
                    @Override
                    public void onSuccess(Entity entity) {
                        EventMessage eventMessage = new EventMessage(TAG);
                        // The friend id is the payload here, unlike the ApplyFriend posted after a
                        // save.
                        eventMessage.setMessge(applyFriend.getFriendId());
                        EventBus.getDefault().post(eventMessage);
                        Intent data = new Intent();
                        data.putExtra(EXTRA_DELETE_FRIEND, applyFriend.getFriendId());
                        setResult(RESULT_DELETE, data);
                        finish();
                        hideProgressDialog();
                    }

                    @Override
                    public void onResult(boolean isError) {
                        // Hides the progress dialog that the delete confirmation showed, whether
                        // or not the call failed.
                        hideProgressDialog();
                    }
                });
    }

    private void saveFriend() {
        CommonResponseHandler responseHandler = new CommonResponseHandler<ApplyFriend>() {
            @Override
            public void onSuccess(ApplyFriend entity) {
                // The server's reply, not the form copy, becomes applyFriend and is what gets
                // passed on.
                onFriendSaved(entity);
            }

            public void onFriendSaved(ApplyFriend applyFriend) {
                FriendsAdd.this.applyFriend = applyFriend;
                finishWithFriend();
            }

            @Override
            public void onResult(boolean isError) {
                // Closes the progress dialog that onClick showed just before calling saveFriend,
                // on success or error.
                hideProgressDialog();
            }
        };
        ApiRequests.saveFriend(applyFriend, AppContext.getInstance().getLoginUid(), responseHandler);
    }

    private void finishWithFriend() {
        // Extras are read here, at finish time, rather than stored by initData.
        Bundle args = getIntent().getExtras();
        ActivityDetailNew detailNew = null;
        if (args != null) {
            fromActivity = args.getBoolean(EXTRA_FROM_ACTIVITY);
            detailNew = (ActivityDetailNew) args.get("catch_detail");
        }
        if (fromActivity) {
            // Registration flow: ActivityRegist receives the cached activity detail and the saved
            // friend as the chosen one.
            Intent intent = new Intent(this, ActivityRegist.class);
            intent.putExtra("catch_detail", detailNew);
            intent.putExtra("choosed_friends", applyFriend);
            startActivity(intent);
            finish();
            // These lines still run after finish(); the login user is marked as having friends and
            // saved back.
            User loginedUser = AppContext.getInstance().getLoginInfo();
            loginedUser.setHasFriends(true);
            AppContext.getInstance().saveLoginInfo(loginedUser);
        } else {
            // Otherwise the saved friend is broadcast and returned to the caller with RESULT_ADD.
            EventMessage eventMessage = new EventMessage(TAG);
            eventMessage.setMessge(applyFriend);
            EventBus.getDefault().post(eventMessage);
            Intent data = new Intent();
            data.putExtra(FriendsAdd.EXTRA_NEW_FRIEND, applyFriend);
            setResult(RESULT_ADD, data);
            finish();
        }
    }

    private void showCardTypeDialog() {
        ListDialog dialog = new ListDialog(this, cardTypeNames);
        dialog.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(DialogInterface dialog, int i) {
                // The tapped index picks the label; e.g. i = 2 picks the third entry.
                String selectedType = cardTypeNames[i];
                CharSequence original = mPaperType.getText();
                // Picking the type already shown keeps the number; a different type clears both
                // the number field and the stored "user.certificatesNum" property.
                if (!selectedType.equals(original)) {
                    mPaperType.setText(selectedType);
                    AppContext.getInstance().setProperty("user.certificatesNum", "");
                    mPaperNumber.setText("");
                }
            }
        });
        dialog.show();
    }

    @Override
    @OnClick({R.id.addpeople_paper_container, R.id.addpeople_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addpeople_paper_container:
                showCardTypeDialog();
                break;

            case R.id.addpeople_save:
                // Trimming rejects names made only of spaces.
                if (mName.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length is checked after trimming, but the untrimmed text is stored: "
                // 13800000000 " passes with 11 characters and is saved with its spaces, while a
                // 10-digit number is rejected. The length test alone already rejects empty input.
                if (mPhone.getText().toString().trim().equals("")
                        || mPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(this, "手机号必须为11位数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null applyFriend means create mode; the event key depends on that mode and on
                // isRegisting.
                if (applyFriend == null) {
                    if (isRegisting) umengEvent("xzbmr_wancheng");
                    else umengEvent("cybmr_xz_wancheng");
                    applyFriend = new ApplyFriend();
                } else {
                    if (isRegisting) umengEvent("bjbmr_wancheng");
                    else umengEvent("cybmr_bj_wancheng");
                }

                applyFriend.setName(mName.getText().toString());
                applyFriend.setMobile(mPhone.getText().toString());
                // The card number is not validated and may be saved empty.
                applyFriend.setCardValue(mPaperNumber.getText().toString());
                String cardType = mPaperType.getText().toString();
                applyFriend.setCardType(ApplyFriend.getCardTypeInt(cardType));
                int sexId = mSexGroup.getCheckedRadioButtonId();
                // With no button checked the id is -1, so sex is saved as 0.
                applyFriend.setSex(sexId == R.id.addpeople_sex_male ? 1 : 0);

                // Shown before the request starts; saveFriend's handler hides it in onResult.
                showProgressDialog();
                saveFriend();
                break;

            case R.id.common_save:
                // Delete confirmation; it reads applyFriend's name, so it relies on edit mode,
                // where applyFriend is set.
                new AlertDialog(this).builder()
                        .setMessage("确定要删除常用联系人'" + applyFriend.getName() + "'？")
                        .setCanceledOnTouchOutside(true)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The delete request is asynchronous, so the progress dialog
                                // appears before its reply can hide it.
                                deleteFriend();
                                showProgressDialog();
                                if (isRegisting) umengEvent("bjbmr_shanchu");
                                else umengEvent("cybmr_bj_shanchu");
                            }
                        }).show();
                break;

            default:
                break;
        }
    }
}
