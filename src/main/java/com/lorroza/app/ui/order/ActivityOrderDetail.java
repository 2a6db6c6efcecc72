/*
 * Shows one order and offers the actions its status allows: pay, open the registration result,
 * review, call or chat with the captain, cancel, follow a refund or accept it. onCreate binds
 * views and maps status codes to button and label texts, then initData reads the order_code extra
 * and loadOrder fetches the order. A successful response is stored in orderDetail, and
 * showOrderDetail fills the screen through updateOrderStatusViews (which calls
 * updateRefundProgress first), fillApplicants and fillOrderInfo. lastOrderStatus remembers the
 * status last laid out, so status layout is redone only on a change, and a change after the first
 * render is posted on EventBus. onEvent applies results from the review, cancel and pay screens; a
 * pay result defers the reload to onResume through needReload.
 */
package com.lorroza.app.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ApplyFriend;
import com.lorroza.app.bean.Money;
import com.lorroza.app.bean.OrderDetail;
import com.lorroza.app.bean.OrderDetail.ActivityEntity;
import com.lorroza.app.bean.OrderDetail.CancelOrderEntity;
import com.lorroza.app.bean.OrderDetail.OrderEntity;
import com.lorroza.app.bean.OrderDetail.RefundProgressEntity;
import com.lorroza.app.bean.OrderSimple;
import com.lorroza.app.ui.activity.ActivityRegistPay;
import com.lorroza.app.ui.activity.ActivityRegistSuccess;
import com.lorroza.app.widget.ClipboardCopier;
import com.lorroza.app.widget.CommentStarCheckGroup;
import com.lorroza.app.widget.XTextView;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basenetwork.StringResultResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.ProgressView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.ui.chatting.bean.BatchInfoBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class ActivityOrderDetail extends BaseActivity implements OnClickListener {
    /**
     * Used as the EventBus message type posted when the status changes, and as the from_activity
     * extra passed to ActivityRegistSuccess.
     */
    public static final String TAG = "ActivityOrderDetail_tag";
    
    //顶部布局
    @Bind(R.id.order_detail_top) CommonTopLayout mTop;

    //支付信息
    @Bind(R.id.order_detail_all_pay) TextView mAllPay;
    @Bind(R.id.order_detail_status) XTextView mOrderStatus;
    @Bind(R.id.order_detail_cancel_reason) TextView mCancelReason;
    @Bind(R.id.order_detail_cancel_reason_str) TextView mCancelReasonStr;
    @Bind(R.id.order_detail_id) TextView mOrderId;

    //联系人信息
    @Bind(R.id.order_detail_register_container) LinearLayout mRegisterContainer;

    //活动信息
    @Bind(R.id.order_detail_activity_title) TextView mActivityTitle;
    @Bind(R.id.order_detail_gotime) TextView mActivityTime;
    @Bind(R.id.order_detail_golocation) TextView mActivityLocation;
    @Bind(R.id.order_detail_people_count) TextView mPeopleCount;
    @Bind(R.id.order_detail_special_call_people_name) TextView mSpecialPeopleName;
    @Bind(R.id.order_detail_special_call_people_phone) TextView mSpecialPeoplePhone;
    @Bind(R.id.order_detail_mark) TextView mMark;

    //队长信息
    @Bind(R.id.order_detail_call_of_activity_avatar) SimpleDraweeView mCallAvatar;
    @Bind(R.id.order_detail_call_of_activity_name) TextView mCallName;

    @Bind(R.id.order_detail_top_complaint_warn) TextView mComplaintWarn;

    //底部布局
    @Bind(R.id.order_detail_bottom_btn) XTextView mBottomBtn;//底部按钮
    @Bind(R.id.order_detail_bottom_btn2) XTextView mBtn2;
    @Bind(R.id.order_detail_star_group) CommentStarCheckGroup mStarGroup;
    @Bind(R.id.order_detail_pay_type) TextView mPayType;
    @Bind(R.id.order_detail_progress) ProgressView mProgress;
    @Bind(R.id.order_detail_icon_go) ImageView mIconGo;//订单缩略到详细时的icon
    //分割底部按钮和有上面的差距
    @Bind(R.id.order_detail_marginview) View mMarginview;
    //退款进度的上此分割线
    @Bind(R.id.order_detail_refund_divider) View mRefundDivier;
    @Bind(R.id.order_detail_speak) View mImIcon;

    //退款进度
    @Bind(R.id.order_detail_cancel_progress) TextView mCancelProgress;
    @Bind(R.id.order_detail_refund_much) TextView mRefundMuch;
    @Bind(R.id.order_detail_refund_much_str) TextView mRefundMuchStr;
    @Bind(R.id.order_detail_cancel_warn) XTextView mCancelWarn;
    @Bind(R.id.order_detail_cancel_rs) TextView mCancelRS;

    /**
     * The last order returned by the server or handed over by onEvent. It is null until the first
     * successful load, which is why the click handlers check it.
     */
    private OrderDetail orderDetail;
    /**
     * Circular avatar options built once in onCreate and reused for the captain's avatar.
     */
    private DraweeViewOption avatarOptions;
    /**
     * Order code taken from the intent. confirmReceipt sends it, and a pay event replaces it.
     */
    private String orderCode;
    /**
     * Status last laid out by updateOrderStatusViews. -1 means nothing has been rendered yet,
     * which suppresses the change event on the first load.
     */
    private int lastOrderStatus;
    /**
     * Set by the pay event and consumed in onResume, so the reload waits until the screen is
     * visible again.
     */
    private boolean needReload;
    
    public ActivityOrderDetail() {
        orderDetail = null;
        avatarOptions = null;
        orderCode = null;
        lastOrderStatus = -1;
        needReload = false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        avatarOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.personal_avatar, AppContext.getInstance().getQuarterWidth());
        avatarOptions.setCircleImage(true);
        initView();
        // After a failed load, the progress view's reload action restarts the spinner and repeats
        // initData, which re-reads the extras and requests the order again.
        mProgress.setReloadListener(new OnClickListener() {
            @Override public void onClick(View v) {
                mProgress.startProgress();
                initData();
            }
        });
        mProgress.startProgress();
        initData();
        umengEvent("ddxq_zhanshi");
    }
    
    @Override public void initView() {
        //底部按钮默认不显示
        ((View) mBottomBtn.getParent()).setVisibility(View.GONE);
        // Registers, per status code, the bottom button text that updateOrderStatusViews later
        // selects with setState: 6, 1 and 2 share, 7 comment, 5 call the club, 0 pay. Statuses 3
        // and 4 get no entry.
        mBottomBtn.stateStyle(6, 1, 2)
                .stateText(R.string.activity_order_detail_btn_share)
                .stateStyle(7)
                .stateText(R.string.activity_order_detail_btn_comment)
                .stateStyle(5)
                .stateText(R.string.activity_order_detail_btn_call_club)
                .stateStyle(0)
                .stateText(R.string.activity_order_detail_btn_pay);
        // Same mapping for the status label, now with colour. 1 and 2 show registered in green; 7
        // uncommented, 5 refund and 0 unpaid show in red; 6 shows finished in green; 4 and 3 show
        // canceled in gray.
        mOrderStatus.stateStyle(1, 2)
                    .stateTextColor(R.color.order_detail_status_green)
                    .stateText(R.string.mine_registered)
                    .stateStyle(7)
                    .stateTextColor(R.color.order_detail_status_red)
                    .stateText(R.string.mine_uncoment)
                    .stateStyle(5)
                    .stateTextColor(R.color.order_detail_status_red)
                    .stateText(R.string.mine_refund)
                    .stateStyle(0)
                    .stateTextColor(R.color.order_detail_status_red)
                    .stateText(R.string.mine_unpaid)
                    .stateStyle(6)
                    .stateTextColor(R.color.order_detail_status_green)
                    .stateText(R.string.mine_finished)
                    .stateStyle(4, 3)
                    .stateTextColor(R.color.order_detail_status_gray)
                    .stateText(R.string.mine_canceled);
        // The top right button starts hidden and is shown only for statuses 0, 1 and 2 in
        // updateOrderStatusViews.
        mTop.getmRightBtn().setVisibility(View.GONE);
        // Long-pressing the order number copies it.
        ClipboardCopier.create().bindCopyOnLongClick(mOrderId);
    }

    @Override public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // is_from_list decides whether the row holding mIconGo opens the order snapshot. The
            // click reads the order code from orderDetail at click time, so it relies on a loaded
            // order.
            if (bundle.getBoolean("is_from_list", false)) {
                mIconGo.setVisibility(View.VISIBLE);
                ((View) mIconGo.getParent()).setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        AppNavigator.openOrderSnapshot(ActivityOrderDetail.this, orderDetail.getOrder().getOrderCode());
                    }
                });
            } else {
                // Otherwise the arrow is hidden and its row disabled, so the row cannot be tapped.
                mIconGo.setVisibility(View.GONE);
                ((View) mIconGo.getParent()).setEnabled(false);
            }
            // Without an order_code extra no request is made and mProgress stays in the loading
            // state started by the caller.
            if (bundle.containsKey("order_code")) {
                orderCode = bundle.getString("order_code");
                loadOrder();
            }
        }
    }

    /**
     * Fetches the order for orderCode. Both error paths only switch mProgress to its error state
     * and leave the previous orderDetail and views as they were.
     */
    private void loadOrder() {
        ApiRequests.getOrderDetail(orderCode, new CommonResponseHandler<OrderDetail>() {
            @Override public void onSuccess(OrderDetail data) {
                onOrderLoaded(data);
            }

            // A plain helper of the handler, not an override. It stores into the activity's
            // orderDetail, which the parameter shadows here, and then renders.
            public void onOrderLoaded(OrderDetail orderDetail) {
                ActivityOrderDetail.this.orderDetail = orderDetail;
                showOrderDetail();
            }

            @Override public void onError(String error) {
                super.onError(error);
                mProgress.onError();
            }

            @Override public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                mProgress.onError();
            }
        });
    }

    /**
     * A response with no order body is shown as an error. The fill steps run in this order because
     * updateOrderStatusViews sets the top right button, which fillOrderInfo may then hide again
     * for activities that have already started.
     */
    private void showOrderDetail() {
        if (orderDetail == null) {
            mProgress.onError();
        } else {
            updateOrderStatusViews();
            fillApplicants();
            fillOrderInfo();
            mProgress.onSuccess();
        }
    }

    /**
     * Lays out everything that depends on the status code, but only when it differs from
     * lastOrderStatus. Example: a first load with status 0 renders and posts nothing; a reload
     * returning 0 again skips all of this, including the refund block; a later load returning 5
     * renders and posts the change event.
     */
    private void updateOrderStatusViews() {
        if (orderDetail.getOrder() == null) return;
        int newStatus = orderDetail.getOrder().getOrderStatus();
        if (newStatus != lastOrderStatus || lastOrderStatus == -1) {
            //首先将需要用到的布局全部隐藏起来
            mTop.getmRightBtn().setVisibility(View.GONE);
            mRefundDivier.setVisibility(View.GONE);
            ((View) mStarGroup.getParent().getParent()).setVisibility(View.GONE);
            ((View) mBottomBtn.getParent()).setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.GONE);
            mBtn2.setVisibility(View.GONE);
            mMarginview.setVisibility(View.VISIBLE);

            ((View) mCancelRS.getParent()).setVisibility(View.GONE);

            // Runs after the reset so the refund block can turn mRefundDivier and mBtn2 back on.
            // It runs before the status switch, which may show the divider again for cancelled
            // orders.
            updateRefundProgress();
            
            // Statuses 0, 1 and 2 get the top right button, whose clicks go to onClick.
            // fillOrderInfo hides it again once the activity has started.
            if (newStatus == 0 || newStatus == 1 || newStatus == 2) {
                mTop.getmRightBtn().setVisibility(View.VISIBLE);
                mTop.setRightBtnClickListener(this);
            }

            switch (newStatus) {
                // Unpaid: the pay bar and button appear only when the unit price is non-zero, so a
                // free order shows no bottom bar.
                case 0:
                    //待支付
                    if (orderDetail.getOrder().getUnitPrice() != 0) {
                        ((View) mBottomBtn.getParent()).setVisibility(View.VISIBLE);
                        mBottomBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                case 2:
                case 7:
                    ((View) mBottomBtn.getParent()).setVisibility(View.VISIBLE);
                    mBottomBtn.setVisibility(View.VISIBLE);
                    break;
                // The button is always made visible, but its bar only for a paid order.
                case 5://待确认
                    if (orderDetail.getOrder().getUnitPrice() != 0) {
                        ((View) mBottomBtn.getParent()).setVisibility(View.VISIBLE);
                    }
                    mBottomBtn.setVisibility(View.VISIBLE);
                    // After the swap, onClick treats mBottomBtn, which shows the call-the-club
                    // text, as bottom_btn2 and dials the captain. mBtn2, the agree-to-refund
                    // button set up in updateRefundProgress, is treated as bottom_btn and opens
                    // the confirm-refund dialog in handleBottomAction.
                    int id = mBottomBtn.getId();
                    mBottomBtn.setId(mBtn2.getId());
                    mBtn2.setId(id);
                    break;
                // The rating row two levels above the star group is shown with the stored review
                // score.
                case 6:
                    //已完成
                    ((View) mStarGroup.getParent().getParent()).setVisibility(View.VISIBLE);
                    mStarGroup.setAsShowStarGroup(orderDetail.getReviewScore());
                    break;
                // Cancelled, 3 or 4: the cancel reason row appears only when a cancel record
                // exists and there are no refund progress entries. With entries,
                // updateRefundProgress already shows the refund block instead.
                case 3://已取消
                case 4:
                    if (orderDetail.getCancelOrder() != null
                            && (null == orderDetail.getRefundProgress() || orderDetail.getRefundProgress().size() == 0)) {
                        mRefundDivier.setVisibility(View.VISIBLE);
                        ((View) mCancelRS.getParent()).setVisibility(View.VISIBLE);
                        mCancelRS.setText(orderDetail.getCancelOrder().getCancelReason());
                    }
                    break;
            }

            // The button's state text is applied only when both the bar and the button are
            // visible. For status 5 with a zero unit price the bar stays hidden, so setState is
            // not called.
            if (((View) mBottomBtn.getParent()).getVisibility() == mBottomBtn.getVisibility() && mBottomBtn.getVisibility() == View.VISIBLE) {
                mBottomBtn.setState(newStatus);
                mBottomBtn.applyStateStyles();
            }
            // The status label is restyled for every status, including 3 and 4, which have no
            // bottom button entry.
            mOrderStatus.setState(newStatus);
            mOrderStatus.applyStateStyles();


            // Skipped on the first render, because there is no earlier status to change from.
            if (lastOrderStatus != -1) {
                // the order status has changed
                postOrderStatusEvent();
            }

            // Recorded last, so the comparison above always uses the previously rendered status.
            lastOrderStatus = newStatus;
        }
    }

    /**
     * The container's tag holds the order code whose rows were already added. A reload of the same
     * order returns here, because this method only appends rows and never removes them.
     */
    private void fillApplicants() {
        if (mRegisterContainer != null && orderDetail.getOrder().getOrderCode().equals(mRegisterContainer.getTag())) return;//防止刷新后报名人数重复
        List<ApplyFriend> applicants = orderDetail.getApplicants();
        if (applicants != null) {
            int count = applicants.size();
            // One inflated row per applicant, in list order.
            for (int i = 0; i < count; i++) {
                ApplyFriend friend = applicants.get(i);
                View view = View.inflate(this, R.layout.order_detail_people_item, null);
                TextView name = (TextView) view.findViewById(R.id.order_detail_people_item_name);
                name.setText(friend.getName());
                TextView phone = (TextView) view.findViewById(R.id.order_detail_people_item_phone);
                phone.setText(friend.getMobile());
                TextView card = (TextView) view.findViewById(R.id.order_detail_people_item_certificate_number);
                // The certificate line is shown only when the card value is non-blank after
                // trimming, with the card type converted to its label by ApplyFriend.getCardStr.
                if (friend.getCardValue() != null && !friend.getCardValue().trim().equals("")) {
                    ((View) card.getParent()).setVisibility(View.VISIBLE);
                    card.setText(friend.getCardValue());
                    TextView cardType = (TextView) view.findViewById(R.id.order_detail_people_item_certificates);
                    cardType.setText(ApplyFriend.getCardStr(friend.getCardType()));
                } else {
                    ((View) card.getParent()).setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every row but the last gets the common_margin_top_10 spacing as a bottom margin;
                // with three applicants, rows 0 and 1 get it.
                if (i != count - 1) {
                    lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.common_margin_top_10);
                }
                mRegisterContainer.addView(view, lp);
            }
            // The tag is set only when an applicant list came back, so an order without one is
            // rechecked on every reload.
            mRegisterContainer.setTag(orderDetail.getOrder().getOrderCode());
        }
    }

    /**
     * Fills the order, activity and captain fields; the whole method does nothing when the
     * response has no order. onEvent also calls it to refresh after a local change.
     */
    private void fillOrderInfo() {
        OrderEntity order = orderDetail.getOrder();
        ActivityEntity activity = orderDetail.getActivity();

        if (order != null) {
            mPayType.setText(OrderDetail.getPayType(order.getPayCategory()));
            // Total and unit price both go through Money.getStr. The people line is the unit
            // price, " x ", the head count and the 人 suffix.
            mAllPay.setText("￥" + Money.getStr(order.getTotalPrice()));
            mActivityLocation.setText(order.getActivityStartAddress());
            if (activity != null) {
                mActivityTitle.setText(activity.getTitle());
            }
            // Start time shown as year, month, day and weekday.
            mActivityTime.setText(TimeUtils.getDateStr(new Date(order.getActivityStartTime()), "yyyy年MM月dd日 EE"));
            mPeopleCount.setText("￥" + Money.getStr(order.getUnitPrice()) + " x " + order.getNumberOfPeople() + "人");
            // The emergency contact block two levels up is hidden only when both name and phone
            // are empty; either one alone keeps it visible.
            if (StringUtils.isEmpty(order.getEmergencyPhone()) && StringUtils.isEmpty(order.getEmergencyName())) {
                ((View) (mSpecialPeopleName.getParent().getParent())).setVisibility(View.GONE);
            } else {
                ((View) (mSpecialPeopleName.getParent().getParent())).setVisibility(View.VISIBLE);
                mSpecialPeopleName.setText(order.getEmergencyName());
                mSpecialPeoplePhone.setText(order.getEmergencyPhone());
            }
            mMark.setText(order.getRemark());
            mOrderId.setText(order.getOrderCode());

            if (orderDetail.getCaptain() != null) {
                mCallName.setText(orderDetail.getCaptain().getNickname());
                FrescoLoader.getInstance().lorrozaDisplayImage(orderDetail.getCaptain().getUserAvatar(), mCallAvatar, avatarOptions);
            }
            // The chat icon is hidden when the logged-in user is the captain; nothing in this
            // class makes it visible again.
            if (orderDetail.getCaptain() != null && (AppContext.getInstance().getLoginUid() == orderDetail.getCaptain().getUserId())) {
                mImIcon.setVisibility(View.GONE);
            }

            ((View) (mMark.getParent().getParent())).setVisibility(orderDetail.getOrder().getRemark() == null
                    || orderDetail.getOrder().getRemark().trim().equals("") ? View.GONE : View.VISIBLE);


            // Once the activity start time has passed, the top right button is removed even for
            // statuses 0 to 2.
            if (mTop.getmRightBtn().getVisibility() == View.VISIBLE) {
                if (orderDetail.getOrder().getActivityStartTime() < System.currentTimeMillis()) {
                    mTop.getmRightBtn().setVisibility(View.GONE);
                }
            }
            // The complaint notice shows between the activity's end and the batch's complaint
            // deadline. Example: ended an hour ago with the deadline three days ahead shows it,
            // with the deadline date in the text; after the deadline it is hidden.
            // getActivityBatch must be non-null here.
            if (orderDetail.getOrder().getActivityEndTime() < System.currentTimeMillis()
                    && orderDetail.getActivityBatch().getComplainEndTime() > System.currentTimeMillis()) {
                mComplaintWarn.setVisibility(View.VISIBLE);
                String warn = getString(R.string.activity_order_detail_complaint_warn,
                        TimeUtils.getDateStr(new Date(orderDetail.getActivityBatch().getComplainEndTime()),
                                "yyyy年MM月dd日"));
                mComplaintWarn.setText(warn);
            } else {
                mComplaintWarn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the refund block using the last progress entry as the current stage. With no entries
     * the block is hidden and nothing else is touched.
     */
    private void updateRefundProgress() {
        List<RefundProgressEntity> progress = orderDetail.getRefundProgress();
        if (null == progress || progress.size() == 0) {
            ((View) mCancelProgress.getParent().getParent()).setVisibility(View.GONE);
        } else {

            ((View) mCancelProgress.getParent().getParent()).setVisibility(View.VISIBLE);
            // Rows are hidden first and only the ones that fit the stage are reopened below; the
            // warning starts out visible.
            mRefundDivier.setVisibility(View.VISIBLE);
            //默认所有布局隐藏
            ((View) mRefundMuch.getParent()).setVisibility(View.GONE);
            ((View) mCancelReason.getParent()).setVisibility(View.GONE);
            mCancelWarn.setVisibility(View.VISIBLE);
            ((View) mCancelProgress.getParent()).setVisibility(View.VISIBLE);

            CancelOrderEntity cancelOrder = orderDetail.getCancelOrder();
            RefundProgressEntity entity = progress.get(progress.size() - 1);
            mCancelProgress.setText(entity.getNextProgress());
            // Counts as agreed when the cancel record's dealStatus is 1, or the stage type is 4 or
            // 5. Example: type 3 with dealStatus 0 is not agreed, so the amount row shows the
            // disagree text and the warning is hidden.
            boolean isAgree = (cancelOrder != null && 1 == cancelOrder.getDealStatus()) || (5 == entity.getProgressType() || 4 == entity.getProgressType());
            // Types outside 2 to 5 leave both rows hidden, so only the progress text and the
            // warning show.
            switch (entity.getProgressType()) {
                // Type 2 also shows the reason row, labelled as refund reason or disagree reason
                // according to isAgree, then falls through to the amount row.
                case 2:
                    ((View) mCancelReason.getParent()).setVisibility(View.VISIBLE);
                    mCancelReasonStr.setText(isAgree ? getString(R.string.activity_order_detail_refund_reason) : getString(R.string.activity_order_detail_disagree_reason));
                    mCancelReason.setText(entity.getRemark());
                    // falls through
                case 3:
                case 4:
                case 5:
                    ((View) mRefundMuch.getParent()).setVisibility(View.VISIBLE);
                    mRefundMuchStr.setText(isAgree ? getString(R.string.activity_order_detail_refund_money) : getString(R.string.activity_order_detail_deal_result));
                    // When isAgree comes from type 4 or 5 rather than dealStatus, the cancel
                    // record must still exist, because its refund amount is printed.
                    mRefundMuch.setText(isAgree ? "¥" + cancelOrder.getRefundAmount() : getString(R.string.activity_order_detail_disagree));
                    // Type 2 keeps the warning even when not agreed; types 3 to 5 hide it in that
                    // case.
                    if ((!isAgree && entity.getProgressType() != 2)) {
                        mCancelWarn.setVisibility(View.GONE);
                    }
                    break;
            }
            //显示第二个按钮
            if (entity.getProgressType() == 2
                    || entity.getProgressType() == 4) {
                // Types 2 and 4 reveal the second button, offering to accept the refund for the
                // cancel record's amount. Status 5 then gives this button the bottom_btn id, which
                // routes it to handleBottomAction.
                mBtn2.setVisibility(View.VISIBLE);
                mBtn2.setText("同意退款" + orderDetail.getCancelOrder().getRefundAmount() + "元");
            }

            // Passes the next-step description with "$" as the highlight marker, the blue colour
            // and a 1.1 factor.
            if (mCancelWarn.getVisibility() == View.VISIBLE) {
                String what = entity.getNextProgressDesc();
                mCancelWarn.setHighlightText(what, "$", getResources().getColor(R.color.blue), 1.1f);
            }
        }
    }

    /**
     * One handler for every bound click view and for the top right button. The branch is chosen by
     * the view's current id, which the status 5 swap changes.
     */
    @OnClick({
            R.id.order_detail_cancel_progress_container,
            R.id.order_detail_call_of_activity_avatar,
            R.id.order_detail_call,
            R.id.order_detail_bottom_btn2,
            R.id.order_detail_speak,
            R.id.order_detail_bottom_btn,
            R.id.common_save,//取消订单
            R.id.order_detail_activity_quick_image
    }) @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_cancel_progress_container://查看退款进度
                Intent progressViewIntent = new Intent(this, RefundProgressDetail.class);
                // The refund list is passed as a Serializable extra; the cast requires it to
                // actually be an ArrayList.
                progressViewIntent.putExtra("progress", (ArrayList) orderDetail.getRefundProgress());
                progressViewIntent.putExtra("cancel_order_info", orderDetail.getCancelOrder());
                startActivity(progressViewIntent);
                break;
            case R.id.order_detail_call_of_activity_avatar:
                if (orderDetail != null) {
                    // Also requires the loaded order to have a captain.
                    AppNavigator.startPersonalPage(this, orderDetail.getCaptain().getUserId());
                }
                break;
            case R.id.order_detail_bottom_btn2:
            // Opens the dialer (ACTION_DIAL needs no call permission) with the captain's number,
            // or an empty tel: URI when the number is null.
            case R.id.order_detail_call:
                if (orderDetail != null && orderDetail.getCaptain() != null) {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + (orderDetail.getCaptain().getPhone() == null ? "" : orderDetail.getCaptain().getPhone()))
                    );
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    umengEvent("ddxq_dianhua");
                }
                break;
            case R.id.order_detail_speak://聊天
                if (null != orderDetail && orderDetail.getCaptain() != null) {
                    // The chat header carries the activity's id, title and cover when the activity
                    // is known, and the batch's id, dates and price; the batch must exist.
                    BatchInfoBean batchInfoBean = new BatchInfoBean();
                    if (orderDetail.getActivity() != null) {
                        batchInfoBean.setActivityId(orderDetail.getActivity().getActivityId());
                        batchInfoBean.setActivityTitle(orderDetail.getActivity().getTitle());
                        batchInfoBean.setCover(orderDetail.getActivity().getCover());
                    }
                    batchInfoBean.setBatchId(orderDetail.getActivityBatch().getId());
                    batchInfoBean.setStartDate(orderDetail.getActivityBatch().getBeginTime());
                    batchInfoBean.setEndDate(orderDetail.getActivityBatch().getEndTime());
                    batchInfoBean.setPrice(orderDetail.getActivityBatch().getAmount());

                    AppNavigator.startChatting(this, String.valueOf(orderDetail.getCaptain().getUserId()),
                            orderDetail.getCaptain().getNickname(),
                            orderDetail.getCaptain().getUserAvatar(),
                            true,
                            batchInfoBean);
                    umengEvent("ddxq_siliao");
                }
                break;
            case R.id.order_detail_bottom_btn:
                if (orderDetail != null) {
                    handleBottomAction();
                }
                break;
            case R.id.common_save: {
                if (orderDetail != null) {
                    // Opens the cancel form for this order. A cancel result that arrives as an
                    // OrderCancel_tag event replaces orderDetail in onEvent.
                    Intent intent = new Intent(this, OrderCancel.class);
                    intent.putExtra("order_code", orderDetail.getOrder().getOrderCode());
                    startActivity(intent);
                    umengEvent("ddxq_quxiaodingdan");
                }
                break;
            }
        }
    }

    /**
     * Picks the bottom button action from the order's status at click time, not from what the
     * button currently shows.
     */
    private void handleBottomAction() {
        if (orderDetail == null || orderDetail.getOrder() == null) return;
        switch (orderDetail.getOrder().getOrderStatus()) {
            // Registered, 1 or 2: opens ActivityRegistSuccess with an OrderSimple summary of
            // times, code, title, cover and share URL.
            case 1://已报名
            case 2:
                OrderEntity order = orderDetail.getOrder();
                Intent i = new Intent(ActivityOrderDetail.this, ActivityRegistSuccess.class);
                OrderSimple simple = new OrderSimple();
                simple.setTimeStart(orderDetail.getOrder().getActivityStartTime());
                simple.setTimeEnd(orderDetail.getOrder().getActivityEndTime());
                simple.setOrderCode(order.getOrderCode());
                if (orderDetail.getActivity() != null) {
                    simple.setActivityTitle(orderDetail.getActivity().getTitle());
                    simple.setImgUrl(orderDetail.getActivity().getCover());
                }
                simple.setOrderShareUrl(orderDetail.getOrderShareUrl());
                i.putExtra("order_simple", simple);
                i.putExtra("from_activity", TAG);
                ActivityOrderDetail.this.startActivity(i);
                break;

            // Checks run in order, and an expired payment window wins over an ended activity. When
            // the deadline has passed, the dialog's confirm reloads the order so the server's
            // current status is laid out. Only when both times are still ahead and the activity is
            // known does it open the pay screen.
            case 0://待支付->去支付
                AlertDialog alert = new AlertDialog(this).builder();
                alert.setCanceledOnTouchOutside(true);
                if (orderDetail.getOrder().getPayExpireDate() <= System.currentTimeMillis()) {
                    alert.setMessage(getString(R.string.activity_order_detail_time_over_warn))
                    .setPositiveButton(getString(R.string.dialog_btn_confim), new OnClickListener() {
                        @Override public void onClick(View v) {
                            mProgress.startProgress();
                            loadOrder();
                        }
                    }).show();
                } else if (orderDetail.getOrder().getActivityEndTime() <= System.currentTimeMillis()) {
                    // Activity already over: an informational dialog only.
                    alert.setNegativeButton(getString(R.string.dialog_btn_confim), null)
                    .setMessage(getString(R.string.activity_order_detail_activity_over_warn))
                    .show();
                } else if (null != orderDetail.getActivity()) {
                    Intent intent2 = new Intent(ActivityOrderDetail.this, ActivityRegistPay.class);

                    // Copies the order's payment fields, applicants and times into the summary
                    // passed to ActivityRegistPay.
                    OrderSimple simple2 = new OrderSimple();
                    simple2.setActivityTitle(orderDetail.getActivity().getTitle());
                    simple2.setApplicants(orderDetail.getApplicants());
                    simple2.setOrderCode(orderDetail.getOrder().getOrderCode());
                    simple2.setOrderShareUrl(orderDetail.getOrderShareUrl());
                    simple2.setPayCategory(orderDetail.getOrder().getPayCategory());
                    simple2.setPaymentDeadline(orderDetail.getOrder().getPayExpireDate());
                    simple2.setTotalPrice(orderDetail.getOrder().getTotalPrice());
                    simple2.setUnitPrice(orderDetail.getOrder().getUnitPrice());
                    simple2.setTradeNo(orderDetail.getOrder().getTradeNo());
                    simple2.setImgUrl(orderDetail.getActivity().getCover());
                    simple2.setTimeStart(orderDetail.getOrder().getActivityStartTime());
                    simple2.setTimeEnd(orderDetail.getOrder().getActivityEndTime());
                    intent2.putExtra(ActivityRegistPay.EXTRA_ORDER_SIMPLE, simple2);

                    ActivityOrderDetail.this.startActivity(intent2);
                    umengEvent("ddxq_woyaofukuan");
                }
                break;
            case 5: {//待确认->确认收款
                // A zero refund amount selects the disagree message; otherwise the amount is
                // inserted into the agree message. A cancel record is required.
                String msg = orderDetail.getCancelOrder().getRefundAmount() == 0 ? getString(R.string.activity_order_detail_disagree_refund_dialog) : getString(R.string.activity_order_detail_agree_refund_dialog, String.valueOf(orderDetail.getCancelOrder().getRefundAmount()));
                new AlertDialog(this).builder()
                    .setCanceledOnTouchOutside(true)
                    .setMessage(msg)
                    .setPositiveButton(getString(R.string.dialog_btn_confim), new OnClickListener() {
                        @Override public void onClick(View v) {
                            // The progress dialog opened here is closed in confirmReceipt's
                            // onResult.
                            showProgressDialog();
                            confirmReceipt();
                            umengEvent("ddxq_querenshoukuan");
                        }
                    })
                    .setNegativeButton(getString(R.string.dialog_btn_cancel), null)
                    .show();
                break;
            }
            // Awaiting comment: opens the evaluation form with the order code and start time, plus
            // the title when the activity is known.
            case 7://待评价->评价
                Intent intent = new Intent(this, OrderEvalutaion.class);
                intent.putExtra("order_code", orderDetail.getOrder().getOrderCode());
                if (orderDetail.getActivity() != null)
                    intent.putExtra("activity_title", orderDetail.getActivity().getTitle());
                intent.putExtra("start_time", orderDetail.getOrder().getActivityStartTime());
                startActivity(intent);
                umengEvent("ddxq_pingjia");
                break;
        }
    }

    /**
     * Posts a message typed with TAG on the default bus, for any subscriber that refreshes on
     * order status changes.
     */
    private void postOrderStatusEvent() {
        EventMessage msg = new EventMessage(TAG);
        EventBus.getDefault().post(msg);
    }
    
    /**
     * Sends the acceptance for orderCode with the logged-in uid. onOk restarts the spinner and
     * reloads so the new status is laid out, while onResult closes the progress dialog.
     */
    private void confirmReceipt() {
        ApiRequests.requestRefund(((AppContext)getApplication()).getLoginUid(), orderCode, new StringResultResponseHandler() {//确认收款
            @Override
            public void onOk(String response) {
                mProgress.startProgress();
                loadOrder();
            }
            
            @Override
            public void onResult(boolean success) {
                hideProgressDialog();
            }
        });
    }

    /**
     * EventBus delivers posted EventMessage objects to this method by its name. Comment and cancel
     * results update orderDetail locally and re-render without a request. A pay result only stores
     * the code and sets needReload, because that reload waits for onResume; any other type is
     * ignored.
     */
    public void onEvent(EventMessage event) {
        if ("ActivityEvalutaion_tag".equals(event.getType())) {//评论完成
            // The payload is the star count. Setting status 6 locally makes updateOrderStatusViews
            // see a change, show the stars and post the change event.
            int star = (Integer) event.getMessge();
            orderDetail.setReviewScore(star);
            orderDetail.getOrder().setOrderStatus(6);
        } else if ("OrderCancel_tag".equals(event.getType())) {//取消订单
            // The cancel result carries a full OrderDetail that replaces the current one.
            orderDetail = (OrderDetail) event.getMessge();
        } else if ("ActivityRegistPay.tag".equals(event.getType())) {
            orderCode = (String) event.getMessge();
            // reload in onResume
            needReload = true;
            return;
        } else {
            return;
        }
        // Both steps assume orderDetail is already loaded; applicants are not refilled.
        updateOrderStatusViews();
        fillOrderInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once per pay result; clearing the flag keeps later resumes from fetching again.
        if (needReload) {
            loadOrder();
            mProgress.startProgress();
            needReload = false;
        }
    }
}
