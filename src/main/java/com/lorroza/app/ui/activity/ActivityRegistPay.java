/*
 * Shows an order that is waiting for payment, starts payment through the chosen channel and then
 * confirms the result with the server. initData reads an OrderSimple from the launching intent,
 * fills the summary views and the deadline warning, and loads the applicant list from the server
 * when the order carries none. Tapping pay_ok runs doPay, which hands the order code to a payment
 * helper and locks the button. The outcome arrives either as an EventBus message or through the
 * static PayResult flags checked in onResume, and both lead to checkPayResult, guarded by the
 * paying flag. A confirmed payment opens ActivityRegistSuccess and closes this screen.
 */
package com.lorroza.app.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ApplyFriend;
import com.lorroza.app.bean.Money;
import com.lorroza.app.bean.OrderDetail;
import com.lorroza.app.bean.OrderSimple;
import com.lorroza.app.common.AliPayHelper;
import com.lorroza.app.common.WeixinPayHelper;
import com.lorroza.app.widget.XCheckBox;
import com.lorroza.app.widget.XTextView;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.BaseResponseHandler;
import com.lorroza.core.basenetwork.StringResultResponseHandler;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.ProgressView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名付款
 */
public class ActivityRegistPay extends BaseActivity implements View.OnClickListener {

    /**
     * Type of the EventMessage posted with the order code when the user confirms the paid-order
     * dialog.
     */
    public static final String TAG = "ActivityRegistPay.tag";

    /**
     * An event of this type, received in onEventMainThread, restores the pay button's idle text
     * and enables it again.
     */
    public final static String TAG_PAY_OVER = "pay_over";//支付结束

    /**
     * Extras key under which the launching intent passes the OrderSimple read in initData.
     */
    public static String EXTRA_ORDER_SIMPLE = "ordersimple";

    public static final PayResult payResultCommon = new PayResult();

    @Bind(R.id.pay_activity_title)
    TextView mActivityTitle;//活动名称

    @Bind(R.id.pay_for_people)
    LinearLayout mForPeople;//多个人的数据

    @Bind(R.id.pay_warn)
    XTextView mPayWarn;//付款的警告

    @Bind(R.id.pay_all)
    TextView mPayAll;//总付款

    @Bind(R.id.pay_type)
    TextView mPayType;//付款方式

    @Bind(R.id.pay_way_weixin)
    XCheckBox mWayWeixin;

    @Bind(R.id.pay_way_ali)
    XCheckBox mWayAli;

    @Bind(R.id.pay_ok)//去支付
    TextView mPayOk;

    @Bind(R.id.pay_detail)//详细
    TextView mPayDetail;

    @Bind(R.id.pay_order_number)
    TextView mPayOrderNumber;

    @Bind(R.id.activity_regist_progress)
    ProgressView mProgress;

    /**
     * Holds 20 only until initData recomputes it from the order's payment deadline.
     */
    private int countdownMinutes = 20;//付款警告的分钟时间

    /**
     * Taken from the intent extras and stays null when the intent had none, in which case onClick
     * skips doPay.
     */
    private OrderSimple order = null;

    /**
     * True while a payment check is running or after it succeeded, and it keeps checkPayResult
     * from being entered again.
     */
    private boolean paying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_pay);
        // Binding must follow setContentView so the ids exist, and must come before the drawables
        // and initData, which both use the bound fields.
        ButterKnife.bind(this);

        mWayAli.setLeftDrawable(R.drawable.alipay_icon, getResources().getDimensionPixelOffset(R.dimen.padding_10));
        mWayWeixin.setLeftDrawable(R.drawable.weixin_icon, getResources().getDimensionPixelOffset(R.dimen.padding_10));

        initData();

    }

    @Override
    public void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order = (OrderSimple) bundle.get(EXTRA_ORDER_SIMPLE);
            // Integer division truncates toward zero: a deadline 23 min 50 s away gives 23, and a
            // deadline already past gives zero or a negative count.
            countdownMinutes = (int) ((order.getPaymentDeadline() - System.currentTimeMillis()) / (60 * 1000));
            showCountdownWarn();
            // An order without applicants shows the progress view and fetches them. The rows and
            // the real count come later from the callback.
            if (order.getApplicants() == null || order.getApplicants().size() == 0) {
                mProgress.startProgress();
                loadApplicants();
            } else {
                showApplicants(order.getApplicants());
            }

            mActivityTitle.setText(order.getActivityTitle());

            mPayAll.setText("¥" + Money.getStr(order.getTotalPrice()));
            mPayType.setText(OrderDetail.getPayType(order.getPayCategory()));

            // The count is 0 until a missing applicant list has been loaded.
            mPayDetail.setText("¥" + Money.getStr(order.getUnitPrice()) + " x " + (order.getApplicants() == null ? 0 : order.getApplicants().size()) + "人");

            mPayOrderNumber.setText(order.getOrderCode() + "");

            // mWayWeixin starts checked, so doPay finds a selected channel even if the user
            // changes nothing.
            mWayWeixin.check();

        }
    }

    /**
     * Fetches the applicants for the order code and turns each element of the JSON array into an
     * ApplyFriend with GsonUtils. It then appends one row per applicant and rewrites the detail
     * line with the loaded count, so 3 applicants show "x 3人". If the body is not a JSON array,
     * the exception is printed and neither rows nor count appear.
     */
    private void loadApplicants() {
        ApiRequests.getAppliances(order.getOrderCode(), new StringResultResponseHandler() {
            @Override
            public void onOk(String response) {
                mProgress.onSuccess();
                try {
                    JSONArray result = new JSONArray(response);
                    List<ApplyFriend> list = null;
                    if (result != null) {
                        list = new ArrayList<ApplyFriend>();
                        ApplyFriend info = null;
                        for (int i = 0; i < result.length(); i++) {
                            info = GsonUtils.toBean(result.getString(i), ApplyFriend.class);
                            list.add(info);
                        }

                    }
                    showApplicants(list);
                    mPayDetail.setText("¥" + Money.getStr(order.getUnitPrice()) + " x " + list.size() + "人");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Sets the progress view to success or error from the request outcome; onOk also calls
            // onSuccess.
            @Override
            public void onResult(boolean success) {
                if (success) {
                    mProgress.onSuccess();
                } else {
                    mProgress.onError();
                }
            }
        });
    }

    @Override
    @OnClick(R.id.pay_ok)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_ok://付款
                if (order != null) {
                    doPay();
                }
                umengEvent("fk_fukuan");
                break;
        }
    }

    /**
     * 实际生成支付
     */
    private void doPay() {
        // With neither box checked, the user only gets a toast and no payment starts.
        if ((!mWayWeixin.isChecked()) && (!mWayAli.isChecked())) {
            AppContext.showToast("请选择支付方式");
            return;
        }
        if (mWayWeixin.isChecked() && (!mWayAli.isChecked())) {//微信方式付款

            WeixinPayHelper helper = new WeixinPayHelper(ActivityRegistPay.this);

            // pay is called before isWxpayEnable is checked. When that check reports false, the
            // method returns before showPayingState, so the button stays enabled for another try.
            helper.pay(order.getOrderCode());
            if (!helper.isWxpayEnable()) {
                return;
            }
        } else if (mWayAli.isChecked() && (!mWayWeixin.isChecked())) {
            new AliPayHelper(ActivityRegistPay.this).pay(order.getOrderCode());
        }
        // The button stays disabled until resetPayButton runs, on a TAG_PAY_OVER event or a failed
        // result request.
        showPayingState();

    }

    /**
     * 显示支付中
     */
    private void showPayingState() {
        mPayOk.setText(getString(R.string.activity_regist_paying));
        mPayOk.setEnabled(false);
    }

    /**
     * 支付结束后，重置按钮状态
     */
    private void resetPayButton() {
        mPayOk.setText(getString(R.string.activity_regist_pay));
        mPayOk.setEnabled(true);
    }

    /**
     * 跳转到支付成功
     */
    public synchronized void toPaySuccess() {
        // Passes the order to ActivityRegistSuccess under "order_simple" with "is_registing" set
        // to true, then finishes this screen. Nothing happens while order is null.
        if (order != null) {
            Intent intent = new Intent(ActivityRegistPay.this, ActivityRegistSuccess.class);
            intent.putExtra("order_simple", order);
            intent.putExtra("is_registing", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 根据时间显示警告
     */
    private void showCountdownWarn() {
        // Rounds the minutes to a multiple of 5: a remainder of 2 to 4 rounds up and a remainder
        // of 0 or 1 rounds down, so 23 gives 25 and 21 gives 20. For negative counts the Java
        // remainder is zero or negative, so -3 gives 0 and -7 gives -5.
        int reminder = countdownMinutes % 5;
        String min;
        if (reminder > 1) {
            min = String.valueOf(countdownMinutes + 5 - reminder);
        } else {
            min = String.valueOf(countdownMinutes - reminder);

        }

        mPayWarn.setHighlightText(getString(R.string.activity_regist_pay_warn_text), "$", min, getResources().getColor(R.color.blue), 1.3f);
    }

    private void showApplicants(List<ApplyFriend> applicants) {
        // Appends one row per applicant with name, mobile and card value. A null or empty list
        // adds nothing, and rows already in mForPeople are kept.
        if (applicants != null && applicants.size() != 0) {
            ApplyFriend applyFriend;
            for (int i = 0; i < applicants.size(); i++) {
                applyFriend = applicants.get(i);
                View view = getLayoutInflater().inflate(R.layout.activity_regist_people_item, null, false);
                ((TextView) view.findViewById(R.id.activity_regist_peopleitem_name)).setText(applyFriend.getName());
                ((TextView) view.findViewById(R.id.activity_regist_peopleitem_phone)).setText(applyFriend.getMobile());
                ((TextView) view.findViewById(R.id.activity_regist_peopleitem_papernumber)).setText(applyFriend.getCardValue());
                View delete = view.findViewById(R.id.activity_regist_peopleitem_delete);
                // The row layout has a delete control; hiding it and making it non-clickable keeps
                // applicants from being removed on this screen.
                delete.setVisibility(View.INVISIBLE);
                delete.setClickable(false);
                mForPeople.addView(view);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly. The positive button shows a toast, calls the superclass
        // onBackPressed and posts an event, while the negative button only records an event.
        // fk_fanhui is recorded every time the dialog opens.
        new AlertDialog(ActivityRegistPay.this).builder().setCanceledOnTouchOutside(true)
                .setMessage(getResources().getString(R.string.activity_regist_dialog_cancel_pay))
                .setPositiveButton("待会再付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(ActivityRegistPay.this, getResources().getString(R.string.activity_regist_toast_cancel_warn),
                                Toast.LENGTH_LONG).show();
                        ActivityRegistPay.super.onBackPressed();

                        // Posted when the user leaves without paying, with a type distinct from
                        // TAG.
                        EventMessage message = new EventMessage("ActivityRegistPay.tagActivityDetail_tag");
                        EventBus.getDefault().post(message);
                        umengEvent("fkfhtc_daihuizaifu");
                    }
                }).setNegativeButton("继续付款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umengEvent("fkfhtc_jixufukuan");
            }
        }).show();

        umengEvent("fk_fanhui");
    }

    /**
     * 检查支付结果
     */
    private synchronized void checkPayResult(boolean isAliPay) {
        // The flag is set back to false only when the check fails, so a completed check runs at
        // most once for this screen.
        if (!paying) {
            // Set before the request starts, so a second call from onResume or an event is skipped
            // while this one runs.
            paying = true;
            // Clearing the shared flags stops the next onResume from starting another check for
            // the same return.
            PayResult.returnedFromPay = false;
            PayResult.payChannel = null;
            final ProgressDialog progressDialog = new ProgressDialog(ActivityRegistPay.this);
            progressDialog.setMessage(getString(R.string.activity_regist_pay_checking));
            // The dialog cannot be cancelled, so the user waits until the result request finishes.
            progressDialog.setCancelable(false);
            progressDialog.setTitle("提示");
            progressDialog.show();
            // A code of 200 with result "SUCCESS" means paid. A code of 200 with any other result
            // shows resultDesc. Any other code shows message. JSON errors show the error dialog
            // and allow another check.
            ApiRequests.checkTradedOk(order.getOrderCode(), isAliPay, new BaseResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    progressDialog.dismiss();
                    String result = new String(responseBody);
                    try {
                        JSONObject temp = new JSONObject(result);
                        final int resultCode = temp.getInt("code");
                        if (resultCode == 200) {
                            JSONObject resultObj = temp.optJSONObject("result");
                            String resultValue = resultObj.optString("result");
                            if ("SUCCESS".equals(resultValue)) {
                                AlertDialog paySuccessDialog = new AlertDialog(ActivityRegistPay.this).builder()
                                        .setCanceledOnTouchOutside(false)
                                        .setMessage(getString(R.string.activity_regist_pay_success_toast))
                                        .setPositiveButton(getString(R.string.dialog_ok_button), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                EventMessage message = new EventMessage(TAG);
                                                message.setMessge(order.getOrderCode());
                                                EventBus.getDefault().post(message);

                                                unLockClick();

                                                toPaySuccess();
                                                umengEvent("bm_fukuanchenggong");
                                            }
                                        });
                                // Finishing on dismiss closes the screen however the success
                                // dialog goes away.
                                paySuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                paySuccessDialog.show();
                            } else {
                                JSONObject tempResult = temp.getJSONObject("result");
                                final String tempResult1 = tempResult.getString("resultDesc");
                                showPayError(tempResult1);
                            }
                        } else {
                            final String tempResult = temp.getString("message");
                            showPayError(tempResult);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        paying = false;
                        showPayError(getString(R.string.activity_regist_pay_error_dialog_warn));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On a network failure the progress dialog is closed, and paying and the
                    // button are reset so the check can run again.
                    progressDialog.dismiss();
                    paying = false;
                    resetPayButton();
                }
            });

        }
    }

    private void showPayError(String result) {
        // A null message shows nothing. Otherwise the message is toasted and a dialog opens; its
        // positive button dials the number from resources, and its negative button has no
        // listener.
        if (result != null) {
            Toast.makeText(ActivityRegistPay.this, result, Toast.LENGTH_SHORT).show();
            new AlertDialog(this).builder().setMessage(getString(R.string.activity_regist_pay_error_dialog_warn)).setNegativeButton("等会再说", null)
                    .setPositiveButton("联系客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.activity_order_detail_number_of_lorroza)));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags must be set. A channel whose string is "ali_pay" selects the Ali check, and
        // any other channel selects the Weixin one. checkPayResult clears the flags, so this runs
        // once per return.
        if (PayResult.returnedFromPay && PayResult.payChannel != null) {
            boolean isAlipay = "ali_pay".equals(PayResult.payChannel.toString());
            checkPayResult(isAlipay);
        }
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        if (TAG_PAY_OVER.equals(msg.getType())) {
            resetPayButton();
        }
        // Starts the same check as onResume. If both paths fire for one payment, the paying guard
        // lets only the first through.
        if ("WXPayEntryActivity_TAG".equals(msg.getType()) || "ali_pay".equals(msg.getType())) {
            checkPayResult("ali_pay".equals(msg.getType()));
        }
    }

    /**
     * 保存支付返回的状态
     */
    public static class PayResult {
        /**
         * Static, so these values are shared by every instance and survive this activity being
         * recreated while the process lives. They are read in onResume and cleared in
         * checkPayResult.
         */
        public static boolean returnedFromPay = false;
        public static Object payChannel = null;
    }

}
