/*
 * Drives a registration form for one batch of an activity. It reads the activity detail and an
 * optional preselected participant from the intent, and shows the title, time, price and start
 * address. It then lets the user pick a start address from an animated bottom list, pick another
 * batch through a calendar screen, add or remove participants, and submit an order. The steps
 * share activityDetail, the current batch, choosedFriends, startAddressId and registInfo. Every
 * click, from a bound view, a generated address row or a participant delete button, goes through
 * one onClick. After a successful submit it opens a success or payment screen and finishes.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ActivityDetailBean;
import com.lorroza.app.bean.ActivityDetailNew;
import com.lorroza.app.bean.ApplyFriend;
import com.lorroza.app.bean.Money;
import com.lorroza.app.bean.OrderDetail;
import com.lorroza.app.bean.OrderSimple;
import com.lorroza.app.bean.RegistInfo;
import com.lorroza.app.ui.DateSelectCalendar;
import com.lorroza.app.widget.XCheckBox;
import com.lorroza.app.widget.XLinearLayout;
import com.lorroza.core.AppConfig;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.basewidget.AlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityRegist extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the ActivityDetailNew for this registration.
     */
    public static final String EXTRA_CATCH_DETAIL = "catch_detail";
    /**
     * 已选择的好友
     */
    public static final String EXTRA_KEY_CHOOSED_FRIENDS = "choosed_friends";
    /**
     * 已选择的活动日期
     */
    public static final String EXTRA_KEY_SELECTED_TIME = "selected_time";
    /**
     * Request codes that onActivityResult uses to tell the friends picker's result apart from the
     * date picker's result.
     */
    private final int requestAddPeople = 1001;

    private final int requestSelectDate = 1002;
    @Bind(R.id.activity_regist_gotime)
    TextView mTime;

    @Bind(R.id.activity_regist_charge_type)
    TextView   mChargeType;

    @Bind(R.id.activity_regist_charge)
    TextView mCharge;

    @Bind(R.id.activity_regist_golocation)
    TextView mLocation;

    @Bind(R.id.activity_regist_call_name)
    EditText   mCallName;

    @Bind(R.id.activity_regist_call_phone)
    EditText   mCallPhone;

    @Bind(R.id.activity_regist_mark)
    EditText   mMark;

    @Bind(R.id.activity_regist_all_charge)
    TextView  mAllCharge;

    @Bind(R.id.activity_regist_ok_regist)
    TextView    mOkRegist;

    @Bind(R.id.activity_regist_location_list)
    XLinearLayout mLocationListContainer;

    @Bind(R.id.activity_regist_location_select)
    LinearLayout     mLocationSelect;

    @Bind(R.id.activity_regist_peopleitem_container)
    XLinearLayout mPeopleitemContainer;

    @Bind(R.id.activity_regist_activity_title)
    TextView mActivityTitle;

    @Bind(R.id.activity_regist_golocation_icon)
    View locationIcon;

    @Bind(R.id.activity_regist_contact_container)
    View mContactContainer;

    /**
     * Set by every call to onClick; onBackPressed asks for confirmation only while it is true.
     */
    boolean hasChanged = false;

    /**
     * Participants to register; stays null until one arrives in the intent or from the picker, and
     * its size multiplies the unit price in updateAllCharge.
     */
    private ArrayList<ApplyFriend> choosedFriends = null;

    /**
     * Created on the first confirm click and reused on later ones, so earlier field values are
     * overwritten rather than rebuilt.
     */
    private RegistInfo registInfo = null;

    private Animation openAnim = null;

    private Animation closeAnim = null;

    private ActivityDetailNew activityDetail = null;
    /**
     * Batch being registered for, taken from batchIndex at start or from the calendar result; null
     * when the index is out of range.
     */
    private ActivityDetailNew.BatchListEntity batch = null;
    /**
     * Begin time of the selected batch, in the milliseconds that showTimeAndPrice wraps in a Date,
     * and passed to the calendar as the current choice.
     */
    private long selectedDate;
    /**
     * Start address id sent with the order; remains -1 unless selectStartAddress found a valid
     * index.
     */
    private int startAddressId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Views must be bound before initData, because initData may already call refreshPeopleList
        // and updateAllCharge on the bound views.
        ButterKnife.bind(this);
        initData();
        // Activity info runs first so its default click selects address 0; showBatchInfo then
        // calls selectStartAddress with the activity's start address index, and that choice is
        // what mLocation and startAddressId end up holding.
        showActivityInfo();
        showBatchInfo();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityDetail = (ActivityDetailNew) bundle.get(EXTRA_CATCH_DETAIL);
            // A batch is taken only when the list is non-empty and batchIndex is below its size;
            // with 3 batches and batchIndex 3, batch stays null and showBatchInfo shows nothing.
            if ((activityDetail != null) && (activityDetail.getBatchList() != null) &&
                    (activityDetail.getBatchList().size() != 0) && (activityDetail.getBatchList().size() > activityDetail.getBatchIndex())) {
                batch = activityDetail.getBatchList().get(activityDetail.getBatchIndex());
            }
            // A single preselected friend becomes a one-element list, so the total starts at one
            // times the unit price.
            ApplyFriend friend = (ApplyFriend) bundle.get(EXTRA_KEY_CHOOSED_FRIENDS);
            if (friend != null) {
                choosedFriends = new ArrayList<>();
                choosedFriends.add(friend);
                refreshPeopleList();
                updateAllCharge();
            }
        }
    }

    /**
     * 显示活动批次信息
     */
    private void showBatchInfo() {
        if (batch != null) {
            // The time line always shows the batch's full amount, whatever the pay type; the
            // pay-type-specific price goes into mCharge below.
            selectedDate = batch.getBeginTime();
            showTimeAndPrice(selectedDate, batch.getAmount());
            int payType = batch.getPaymentCategory();
            mChargeType.setText(OrderDetail.getPayType(payType));
            // Pay type 1 hides the unit price row, which is mCharge's grandparent. Type 0 shows
            // the full amount and type 2 shows the prepayment, each as ¥, then Money.getStr of the
            // value, then /人. Any other type leaves just ¥/人.
            if (payType == 1) {
                // 隐藏单价
                ((View) mCharge.getParent().getParent()).setVisibility(View.GONE);
            } else {
                StringBuffer priceBuffer = new StringBuffer("¥");
                if (payType == 0) {
                    priceBuffer.append(Money.getStr(batch.getAmount()));
                } else if (payType == 2) { // 定金
                    priceBuffer.append(Money.getStr(batch.getPrepaymentAmount()));
                }
                priceBuffer.append("/人");
                mCharge.setText(priceBuffer);
            }
            // Because this runs on every batch change, choosing a new date also resets the shown
            // start address to the activity's start address index.
            selectStartAddress(activityDetail.getStartAddressIndex());
            if (payType == 0) { // 不显示应付金额，确认按钮占满整行
                ((View) mAllCharge.getParent()).setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mOkRegist.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mOkRegist.setLayoutParams(params);
            }
        }
    }

    /**
     * 显示活动相关信息
     */
    private void showActivityInfo() {
        if (activityDetail != null) {
            mActivityTitle.setText(activityDetail.getTitle());
            List<ActivityDetailBean.ActivityStartAddressListEntity> addresses = activityDetail.getStartAddressList();
            // The address chooser is built only for two or more addresses; with zero or one, the
            // icon is hidden and the row's parent is made unclickable.
            int addressesSize = addresses == null ? 0 : addresses.size();
            if (addressesSize > 1) {
                locationIcon.setVisibility(View.VISIBLE);
                ((View) locationIcon.getParent()).setClickable(true);
                // 多于一个发车点 生成发车点list
                mLocationListContainer.configure(addressesSize, R.layout.activity_regist_location_item, null);
                // This activity listens to the row clicks, and onClick recognises them by their
                // parent being mLocationListContainer rather than by id.
                mLocationListContainer.setItemOnClickListener(this);
                List<String> locations = new ArrayList<>(addresses == null ? 0 : addresses.size());
                for (ActivityDetailBean.ActivityStartAddressListEntity entity : addresses) {
                    locations.add(formatAddress(entity));
                }
                mLocationListContainer.putItemTexts(R.id.xcheckbox_text, locations);
                mLocationListContainer.buildItems();
                // 取消按钮
                TextView cancelBtn = new TextView(this);
                cancelBtn.setOnClickListener(this);
                cancelBtn.setText("取消");
                LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources()
                        .getDimensionPixelOffset(R.dimen.activity_regist_content_height));
                cancelParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.common_margin_top_10);
                cancelBtn.setGravity(Gravity.CENTER);
                cancelBtn.setBackgroundResource(R.drawable.white_gray_bg_selector);
                mLocationListContainer.addView(cancelBtn, cancelParams);
                // 默认选中第一个发车点
                onClick(mLocationListContainer.getChildAt(0));
                hasChanged = false;
            } else {
                locationIcon.setVisibility(View.GONE);
                ((View) locationIcon.getParent()).setClickable(false);
            }
            // Emergency contact fields show only when the activity's apply config asks for them.
            // They are prefilled from the keys user.contact and user.contactPhone, the same keys
            // handleOrderSuccess writes after an order succeeds.
            if ((activityDetail.getActivity() == null) || (activityDetail.getActivity().getApplyConfig() == null) ||
                    (!activityDetail.getActivity().getApplyConfig().getNeedEmergencyContact())) {
                // 隐藏联系人姓名、电话
                mContactContainer.setVisibility(View.GONE);
            } else {
                mContactContainer.setVisibility(View.VISIBLE);
                String name = AppConfig.getAppConfig(this).get("user.contact");
                mCallName.setText(name);
                String phone = AppConfig.getAppConfig(this).get("user.contactPhone");
                mCallPhone.setText(phone);
            }
        }
    }

    /**
     * 设置选中的发车点
     *
     * @param index 发车点的索引
     */
    private void selectStartAddress(int index) {
        // An index past the end of the list leaves the previous address text and startAddressId
        // unchanged.
        if ((activityDetail.getStartAddressList() != null) && (activityDetail.getStartAddressList().size() > index)) {
            ActivityDetailBean.ActivityStartAddressListEntity selectedEntity = activityDetail.getStartAddressList().get(index);
            startAddressId = selectedEntity.getId();
            mLocation.setText(formatAddress(selectedEntity));
        }
    }

    /**
     * 格式化发车点的地址文本
     *
     * @param addressEntity 发车点对象
     * @return 地址文本
     */
    private String formatAddress(ActivityDetailBean.ActivityStartAddressListEntity addressEntity) {
        String addressText;
        // The province is dropped only when both names are present and equal: province X, city X
        // and address A give "X A", while province P, city C and address A give "P C A".
        if ((addressEntity.getProvinceName() == null) || (addressEntity.getCityName() == null) ||
                (!addressEntity.getCityName().equals(addressEntity.getProvinceName()))) {
            addressText = addressEntity.getProvinceName() + " " + addressEntity.getCityName() + " " + addressEntity.getAddress();
        } else {
            addressText = addressEntity.getCityName() + " " + addressEntity.getAddress();
        }
        return addressText;
    }

    @Override
    @OnClick({R.id.activity_regist_gotime_container, R.id.activity_regist_golocation_container, R.id.activity_regist_add_people,
            R.id.activity_regist_ok_regist, R.id.activity_regist_location_select_touch_outside})
    public void onClick(final View v) {
        // Any click, including the programmatic one in showActivityInfo, marks the form as
        // changed.
        hasChanged = true;
        if (v.getParent() == mLocationListContainer) { // 选中了发车点
            if (v instanceof XCheckBox) {
                // check() is called only on an unchecked row, so clicking the row that is already
                // selected leaves it selected.
                if (!((XCheckBox) v).isChecked()) {
                    ((XCheckBox) v).check();
                }
                selectStartAddress(mLocationListContainer.indexOfChild(v));
            }
            hideLocationList();
        } else {
            switch (v.getId()) {
                case R.id.activity_regist_gotime_container:
                    // The calendar opens only when there are at least two batches; with one batch
                    // a toast explains that there is no other date.
                    int batchSize = activityDetail.getBatchList() == null ? 0 : activityDetail.getBatchList().size();
                    if (batchSize > 1) {
                        Intent intent = new Intent(this, DateSelectCalendar.class);
                        intent.putExtra("selected_date", selectedDate);
                        // 传递批次信息
                        if ((activityDetail != null) && (activityDetail.getBatchList() != null)) {
                            // The calendar receives the current begin time and the whole batch
                            // list, and returns the chosen position as selected_date_index, which
                            // onActivityResult reads.
                            intent.putExtra("batch_list", (ArrayList) activityDetail.getBatchList());
                        }
                        startActivityForResult(intent, requestSelectDate);
                        umengEvent("bm_chufashijian");
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.activity_regist_toast_single_batch), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.activity_regist_golocation_container:
                    // The child count includes the cancel button, so a count of 1 or less means
                    // there are no address rows to choose from.
                    if (mLocationListContainer.getChildCount() <= 1) {
                        Toast.makeText(this, getResources().getString(R.string.activity_regist_toast_single_startaddress), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showLocationList();
                    umengEvent("bm_chufadidian");
                    break;
                case R.id.activity_regist_add_people:
                    Intent intent2 = new Intent(this, FriendsAll.class);
                    // 已选中的好友
                    if (choosedFriends != null) {
                        ArrayList<Long> ids = new ArrayList<>();
                        for (ApplyFriend friend : choosedFriends) {
                            ids.add(friend.getFriendId());
                        }
                        intent2.putExtra("choosed_friends", ids);
                    }
                    // 活动id
                    if (activityDetail != null) {
                        intent2.putExtra("activity_id", activityDetail.getActivityId());
                    }
                    // 批次id
                    if (batch != null) {
                        intent2.putExtra("batch_id", batch.getId());
                    }
                    startActivityForResult(intent2, requestAddPeople);
                    umengEvent("bm_tianjiabaomingren");
                    break;
                case R.id.activity_regist_ok_regist:
                    // 点击确认报名
                    if (registInfo == null) {
                        registInfo = new RegistInfo();
                    }
                    registInfo.setEmergencyName(mCallName.getText().toString().trim());
                    registInfo.setEmergencyPhone(mCallPhone.getText().toString().trim());
                    if ((choosedFriends == null) || (choosedFriends.size() == 0)) {
                        Toast.makeText(this, getResources().getString(R.string.activity_regist_toast_no_register), Toast.LENGTH_SHORT).show();
                    } else {
                        registInfo.setActivityBatch(batch == null ? 0 : batch.getId());
                        registInfo.setApplyConfig(mMark.getText().toString().trim());
                        submitRegist();
                        umengEvent("bm_querenbaoming");
                    }
                    break;
                case R.id.activity_regist_location_select_touch_outside:
                    hideLocationList();
                    break;
                // The delete button's grandparent is its participant row. After that row is
                // removed, the new last row's divider loses its left margin, as in
                // refreshPeopleList. The tagged friend is then removed from the list and the total
                // is recalculated; the case then falls into default, which only breaks.
                case R.id.activity_regist_peopleitem_delete:
                    View registParticipant = (View) v.getParent().getParent();
                    mPeopleitemContainer.removeView(registParticipant);
                    if (mPeopleitemContainer.getChildCount() > 0) {
                        View item = mPeopleitemContainer.getChildAt(mPeopleitemContainer.getChildCount() - 1);
                        View divider = item.findViewById(R.id.divider);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
                        if (params.leftMargin != 0) {
                            params.leftMargin = 0;
                            divider.setLayoutParams(params);
                        }
                    }
                    choosedFriends.remove(v.getTag());
                    updateAllCharge();
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open address list. Otherwise it finishes at once when nothing
        // changed, or asks for confirmation. The dialog's positive button calls the superclass's
        // onBackPressed, bypassing this override.
        if (mLocationSelect.getVisibility() != View.GONE) {
            hideLocationList();
        } else if (!hasChanged) {
            finish();
        } else {
            new AlertDialog(this).builder().setMessage("确认退出报名？").setCanceledOnTouchOutside(true).setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRegist.super.onBackPressed();
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the current participants and batch stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == requestAddPeople) { // 添加参与者
            // The old rows are dropped and the list is replaced by the picker's choosed extra,
            // then the rows and total are rebuilt from it.
            mPeopleitemContainer.removeAllViews();
            Bundle bundle = data.getExtras();
            if (choosedFriends == null) {
                choosedFriends = new ArrayList<>();
            }
            choosedFriends.clear();
            if (bundle != null) {
                choosedFriends = (ArrayList<ApplyFriend>) bundle.get("choosed");
                refreshPeopleList();
                updateAllCharge();
            }
        } else if (requestCode == requestSelectDate) { // 选择活动日期
            Bundle bundle = data.getExtras();
            if ((bundle != null) && (activityDetail.getBatchList() != null)) {
                // The returned position indexes activityDetail's batch list, and showBatchInfo
                // then re-renders the time, price, pay type and start address for that batch.
                int selectedBatchIndex = bundle.getInt("selected_date_index");
                this.batch = activityDetail.getBatchList().get(selectedBatchIndex);
                showBatchInfo();
                updateAllCharge();
            }
        }
    }

    /**
     * 更新应付金额
     * <p/>
     * 应付金额 = 单价 * 人数，支付类型为2时单价用定金
     */
    private void updateAllCharge() {
        // The total is the unit price times the participant count. Pay type 1 uses the amount,
        // type 2 the prepayment, and any other type 0; type 2 with a prepayment of 100 and 3
        // people shows Money.getStr(300). Without a batch the text is left unchanged.
        if (batch != null) {
            float price = 0;
            if (batch.getPaymentCategory() == 1) {
                price = batch.getAmount();
            } else if (batch.getPaymentCategory() == 2) {
                price = batch.getPrepaymentAmount();
            }
            mAllCharge.setText(Money.getStr(price * (choosedFriends == null ? 0 : choosedFriends.size())));
        }
    }

    /**
     * 显示时间和单价文本
     *
     * @param date  时间
     * @param price 单价
     */
    private void showTimeAndPrice(long date, float price) {
        // The date is formatted with the activity_regist_date_format pattern, followed by a
        // full-width space, the yuan sign, the amount and /人.
        String timeString = TimeUtils.getDateStr(new Date(date), getResources().getString(R.string.activity_regist_date_format)) + "　￥" + Money.getStr(price) + "/人";
        mTime.setText(timeString);
    }

    /**
     * 显示发车点选取列表
     */
    private void showLocationList() {
        // The panel is made visible before the open animation starts; it is hidden again only when
        // the close animation ends.
        mLocationSelect.setVisibility(View.VISIBLE);
        if (openAnim == null) {
            openAnim = AnimationUtils.loadAnimation(this, R.anim.trans_open_bottom);
        }
        mLocationListContainer.startAnimation(openAnim);
    }

    /**
     * 隐藏发车点选取列表
     */
    private void hideLocationList() {
        // The close animation and its listener are created once and reused. The listener hides the
        // panel only at the animation's end, so the panel stays visible while the list slides out.
        if (closeAnim == null) {
            closeAnim = AnimationUtils.loadAnimation(this, R.anim.trans_close_bottom);
            closeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLocationSelect.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        mLocationListContainer.startAnimation(closeAnim);
    }

    /**
     * 刷新报名人员列表
     */
    private void refreshPeopleList() {
        // All rows are rebuilt from choosedFriends with one row per entry, so bindPeopleItem can
        // fill row i from list item i; a null entry leaves its row unfilled.
        if (choosedFriends != null) {
            int size = choosedFriends.size();
            mPeopleitemContainer.configure(size, R.layout.activity_regist_people_item, null);
            mPeopleitemContainer.buildItems();
            for (int i = 0, len = choosedFriends.size(); i < len; i++) {
                bindPeopleItem(choosedFriends.get(i), i);
            }
            // 清除最后一条分隔线左边距
            if (mPeopleitemContainer.getChildCount() > 0) {
                View item = mPeopleitemContainer.getChildAt(mPeopleitemContainer.getChildCount() - 1);
                View divider = item.findViewById(R.id.divider);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
                if (params.leftMargin != 0) {
                    params.leftMargin = 0;
                    divider.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * 绑定报名人员列表的Item
     *
     * @param friend 数据
     * @param index  索引
     */
    private void bindPeopleItem(ApplyFriend friend, int index) {
        if (friend != null) {
            // 填充数据
            mPeopleitemContainer.setItemText(index, R.id.activity_regist_peopleitem_name, friend.getName());
            mPeopleitemContainer.setItemText(index, R.id.activity_regist_peopleitem_phone, friend.getMobile());
            mPeopleitemContainer.setItemText(index, R.id.activity_regist_peopleitem_papernumber, friend.getCardValue());
            // 删除按钮
            View deleteBtn = mPeopleitemContainer.getChildAt(index).findViewById(R.id.activity_regist_peopleitem_delete);
            deleteBtn.setOnClickListener(this);
            deleteBtn.setTag(friend);
        }
    }

    /**
     * 接收报名人编辑、删除事件
     *
     * @param event 事件
     */
    public void onEvent(EventMessage event) {
        // Only events of type ActivityRegistAddpeople_tag are handled, and only while there are
        // participants. An ApplyFriend payload replaces the participant with the same friend id
        // and rebinds that row. Any other payload is read as a Long friend id, and that
        // participant and its row are removed and the total updated.
        if ((event != null) && (event.getType() == "ActivityRegistAddpeople_tag") &&
                (choosedFriends != null) && (choosedFriends.size() != 0)) {
            for (int i = 0; i < choosedFriends.size(); i++) {
                if (event.getMessge() instanceof ApplyFriend) { // 编辑联系人列表
                    // 更新数据
                    ApplyFriend friend = (ApplyFriend) event.getMessge();
                    ApplyFriend item = choosedFriends.get(i);
                    if (friend.getFriendId() == item.getFriendId()) {
                        int index = choosedFriends.indexOf(item);
                        choosedFriends.set(index, friend);
                        // 更新item
                        bindPeopleItem(friend, index);
                    }
                } else { // 删除联系人
                    // 删除一项
                    long nullFriend = (Long) event.getMessge();
                    ApplyFriend item = choosedFriends.get(i);
                    if (nullFriend == item.getFriendId()) {
                        // Row positions follow list positions because refreshPeopleList built the
                        // rows in list order, so the same index removes the matching row.
                        int index = choosedFriends.indexOf(item);
                        choosedFriends.remove(item);
                        // 删除对应的item
                        mPeopleitemContainer.removeViewAt(index);
                        updateAllCharge();
                    }
                }
            }
        }
    }

    /**
     * 提交报名
     */
    private void submitRegist() {
        // Relies on choosedFriends being non-empty, which the confirm click checks before calling
        // this.
        int len = choosedFriends.size();
        List<Long> friendIds = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            friendIds.add(choosedFriends.get(i).getFriendId());
        }
        // The progress dialog is closed both in onResult and in handleOrderSuccess.
        showProgressDialog();
        // When activityDetail is missing an empty activity id is sent, and the address id is -1
        // when no address was ever selected.
        ApiRequests.submitOrder(registInfo, AppContext.getInstance().getLoginUid(), this.activityDetail == null ? "" : this.activityDetail.getActivityId(),
                friendIds, startAddressId, new CommonResponseHandler<OrderSimple>() {
                    @Override
                    public void onSuccess(OrderSimple entity) {
                        final OrderSimple info = entity;
                        handleOrderSuccess(info);
                    }

                    @Override
                    public void onResult(boolean isError) {
                        hideProgressDialog();
                        super.onResult(isError);
                    }

                    // Saves the non-blank contact name and phone for the next prefill, adds the
                    // cover and the batch's start and end times to the order summary, then picks
                    // the next screen.
                    public void handleOrderSuccess(OrderSimple info) {
                        hideProgressDialog();
                        // 更新保存的联系人信息
                        if ((mCallName.getText() != null) && (!mCallName.getText().toString().trim().equals(""))) {
                            AppContext.getInstance().setProperty("user.contact", mCallName.getText().toString());
                        }
                        if ((mCallPhone.getText() != null) && (!mCallPhone.getText().toString().trim().equals(""))) {
                            AppContext.getInstance().setProperty("user.contactPhone", mCallPhone.getText().toString());
                        }
                        info.setImgUrl(activityDetail.getCover());
                        if (batch != null) {
                            info.setTimeStart(batch.getBeginTime());
                            info.setTimeEnd(batch.getEndTime());
                        }
                        // Pay category 0 or a unit price of 0 means nothing is due. The success
                        // screen opens, and this screen finishes, only when both activityDetail
                        // and batch are set. Otherwise the payment screen gets the order summary
                        // and this screen finishes.
                        if (info.getPayCategory() == 0 || info.getUnitPrice() == 0) { // 报名成功，无需支付
                            if ((activityDetail != null) && (batch != null)) {
                                Intent intent = new Intent(ActivityRegist.this, ActivityRegistSuccess.class);
                                intent.putExtra("order_simple", info);
                                startActivity(intent);
                                finish();
                            }
                            return;
                        }
                        Intent intent = new Intent(ActivityRegist.this, ActivityRegistPay.class);
                        intent.putExtra(ActivityRegistPay.EXTRA_ORDER_SIMPLE, info);
                        startActivity(intent);
                        finish();
                    }

                });
    }

}
