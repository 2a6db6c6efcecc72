/*
 * Lets the user cancel an order by picking one of five fixed reasons, shown as checkbox items in
 * an XLinearLayout, or by typing a reason when the last option is chosen. One onClick serves both
 * the reason items and the confirm button. Confirming opens a dialog, and its positive button
 * sends the cancel request with the login uid and the order code from the extras. On success it
 * posts an EventMessage tagged TAG that carries the returned OrderDetail, then closes. onCreate
 * must bind the views before initView, which selects the first reason by simulating a click.
 */
package com.lorroza.app.ui.order;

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
import com.lorroza.app.bean.OrderDetail;
import com.lorroza.app.widget.EditTextReasonOther;
import com.lorroza.app.widget.XCheckBox;
import com.lorroza.app.widget.XLinearLayout;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.AlertDialog;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class OrderCancel extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "OrderCancel_tag";
    @Bind(R.id.order_cancel_reason_container)
    XLinearLayout mReasonContainer;
    @Bind(R.id.order_cancel_edit_other)
    EditTextReasonOther mEditOther;
    @Bind(R.id.order_cancel_ok)
    TextView mCancelOk;

    /**
     * The last entry is the free-text option. Its index, reasons.length - 1 (4 here), shows
     * mEditOther and makes the typed text the reason that is sent.
     */
    private String[] reasons = new String[]{
            "临时有事，不想去了", "信息填写错误，需要重填",
            "重复预定", "付款遇到问题", "其他原因"
    };
    /**
     * Index into reasons of the checked item. It starts at 0 and changes only through item clicks.
     */
    private int selectedReasonIndex = 0;

    /**
     * Stays false while initView fires the first item's click, so onClick applies the field
     * visibility even though that index already equals selectedReasonIndex.
     */
    private boolean initialized = false;
    private String orderCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_cancel);

        ButterKnife.bind(this);

        initView();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderCode = extras.getString("order_code");
        }
    }

    @Override
    public void initView() {
        mEditOther.setVisibility(View.GONE);

        // Builds one item per reason from the reason-item layout, each with its matching text.
        // This activity listens to every item, so item clicks reach onClick alongside the confirm
        // button.
        mReasonContainer.configure(reasons.length,
                R.layout.order_cancel_reason_item, (LinearLayout.LayoutParams) null);
        mReasonContainer.putItemTexts(R.id.xcheckbox_text, Arrays.asList(reasons));
        mReasonContainer.setItemOnClickListener(this);
        mReasonContainer.buildItems();
        mReasonContainer.setNeedTopDivider(false);
        mReasonContainer.setNeedBottomDivider(false);

        // This step needs buildItems to have run, since the child must already exist. The click
        // goes through onClick, which checks the box and hides the text field.
        mReasonContainer.getChildAt(selectedReasonIndex).performClick();  //设置初始选中

        initialized = true;
    }

    @Override
    @OnClick(R.id.order_cancel_ok)
    public void onClick(View v) {
        // Clicks are told apart by their source: children of mReasonContainer are reason items,
        // and mCancelOk is the confirm button. Each item's tag must hold its Integer index.
        if (v.getParent() == mReasonContainer) {
            if (v instanceof XCheckBox) {
                XCheckBox checkBox = (XCheckBox) v;
                // check() is called only on an unchecked box, so tapping the selected item again
                // leaves it checked.
                if (!checkBox.isChecked()) {
                    checkBox.check();
                }
                int index = (Integer) v.getTag();
                if (index != selectedReasonIndex || !initialized) {
                    selectedReasonIndex = index;
                    mEditOther.setVisibility(selectedReasonIndex == reasons.length - 1
                            ? View.VISIBLE : View.GONE);
                }
            }
        } else if (v == mCancelOk) {
            // If the free-text option is chosen and the field is empty, a toast is shown and no
            // dialog opens.
            if (selectedReasonIndex == reasons.length - 1
                    && mEditOther.getTextCount() == 0) {
                Toast.makeText(this, getString(R.string.activity_cancel_noreason_toast),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The request is sent only from the positive button. The negative button or a touch
            // outside just closes the dialog.
            new AlertDialog(this).builder()
                    .setMessage(getString(R.string.activity_cancel_ok_dialog))
                    .setPositiveButton(getString(R.string.dialog_btn_confim),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    umengEvent("qxdd_querenquxiao");
                                    submitCancel();
                                }
                            })
                    .setNegativeButton(getString(R.string.dialog_btn_cancel),
                            null)
                    .setCanceledOnTouchOutside(true)
                    .show();
        }
    }

    /**
     * Shows the progress dialog, then sends the request with the login uid, the order code from
     * the extras (null if none were passed) and the chosen reason.
     */
    private void submitCancel() {
        showProgressDialog();
        String reason = reasons[selectedReasonIndex];
        String realReason = reason;
        if (selectedReasonIndex == reasons.length - 1) {  //取消原因是“其他原因”
            // The typed text, trimmed of surrounding spaces, replaces the fixed label.
            realReason = mEditOther.getEditText().getText().toString().trim();
        }

        ApiRequests.cancelOrder(AppContext.getInstance().getLoginUid(),
                orderCode, realReason, new CommonResponseHandler<OrderDetail>() {

                    @Override
                    public void onSuccess(OrderDetail entity) {
                        handleCancelResult(entity);
                    }

                    // Posts the returned detail under OrderCancel.TAG, the type Order.onEvent
                    // matches to flag list pages for reload, then closes this screen.
                    public void handleCancelResult(OrderDetail detail) {
                        EventMessage message = new EventMessage(OrderCancel.TAG);
                        message.setMessge(detail);
                        EventBus.getDefault().post(message);
                        OrderCancel.this.finish();
                    }

                    @Override
                    public void onResult(boolean isError) {
                        super.onResult(isError);
                        OrderCancel.this.hideProgressDialog();
                    }
                });
    }

}
