/*
 * Builds a numbered refund timeline from two intent extras. The first is an optional
 * CancelOrderEntity whose id fills the cancel-code text, which is copied on long press. The second
 * is a list of RefundProgressEntity steps, and each step becomes an inflated row with a number
 * icon, a date, its title, and reason and result lines from bindRefundResult. If the last step
 * names a next progress, one more undated row is appended for it. Finally, the last row's warning
 * text goes to setHighlightText with a "$" marker.
 */
package com.lorroza.app.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.app.bean.OrderDetail.CancelOrderEntity;
import com.lorroza.app.bean.OrderDetail.RefundProgressEntity;
import com.lorroza.app.widget.ClipboardCopier;
import com.lorroza.app.widget.LinearLayoutWithDivider;
import com.lorroza.app.widget.XTextView;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 退款流程
 */
public class RefundProgressDetail extends BaseActivity {

    public static final String EXTRA_KEY_CANCEL_ORDER_INFO = "cancel_order_info";
    public static final String EXTRA_KEY_PROGRESS_LIST = "progress";

    @Bind(R.id.order_cancel_code)
    TextView mCancelCode;
    @Bind(R.id.refund_progress_container)
    LinearLayoutWithDivider mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_cancel_detail);

        ButterKnife.bind(this);
        ClipboardCopier.create().bindCopyOnLongClick(mCancelCode);
        initData();
    }

    @Override
    public void initData() {
        LayoutInflater inflater = getLayoutInflater();

        // Stays null when the extra is absent. In that case bindRefundResult skips every row, and
        // the deal-status test for the next-progress row is skipped.
        CancelOrderEntity cancelOrder = null;
        ArrayList<RefundProgressEntity> list = null;
        Bundle extras = getIntent().getExtras();

        if (extras.containsKey(EXTRA_KEY_CANCEL_ORDER_INFO)) {
            cancelOrder = (CancelOrderEntity) extras.get(EXTRA_KEY_CANCEL_ORDER_INFO);
            if (cancelOrder != null) {
                mCancelCode.setText(cancelOrder.getCancelOrderId());
            }
        }

        int i = 0;
        RefundProgressEntity lastEntity = null;
        // The progress list extra is required, and each item becomes one row in list order.
        list = (ArrayList<RefundProgressEntity>) extras.get(EXTRA_KEY_PROGRESS_LIST);
        for (RefundProgressEntity entity : list) {
            View itemLayout = inflater.inflate(R.layout.refund_progress_item, null);
            mContainer.addView(itemLayout);

            // i is the row's zero-based position. Type 2 steps show their modify date and every
            // other type shows its create date, formatted as yyyy-MM-dd HH:mm.
            setNumberIcon((ImageView) itemLayout.findViewById(R.id.number_icon), i);

            ((TextView) itemLayout.findViewById(R.id.datetime)).
                    setText(TimeUtils.getDateStr((entity.getProgressType() == 2) ? new Date(entity.getModifyDate())
                                    : new Date(entity.getCreateDate()),
                            "yyyy-MM-dd HH:mm"));
            ((TextView) itemLayout.findViewById(R.id.title)).setText(entity.getProgress());

            bindRefundResult(entity, cancelOrder, itemLayout);

            // Compares by reference with the final list element, so after the loop lastEntity is
            // that element, or null for an empty list.
            if (entity == list.get(list.size() - 1)) {  //最后一项
                lastEntity = entity;
            }
            i++;
        }

        // Runs only when the last step has a non-empty next progress. The loop left i at
        // list.size(), so with three steps this row gets index 3, the fourth icon.
        if (lastEntity != null && !StringUtils.isEmpty(lastEntity.getNextProgress())) {
            //生成退款流程里最新的进度项
            View itemLayout = inflater.inflate(R.layout.refund_progress_item, null);

            ((TextView) itemLayout.findViewById(R.id.datetime)).setVisibility(View.GONE);

            ((TextView) itemLayout.findViewById(R.id.title)).
                    setText(lastEntity.getNextProgress());

            TextView otherWarn = ((TextView) itemLayout.findViewById(R.id.other_warn));
            // The description is shown unless it is empty, or unless the last step is type 3 while
            // the cancel order's deal status is 2.
            if (!StringUtils.isEmpty(lastEntity.getNextProgressDesc())    //描述不为空
                    && !(lastEntity.getProgressType() == 3
                    && cancelOrder != null && cancelOrder.getDealStatus() == 2)) {
                otherWarn.setVisibility(View.VISIBLE);
                otherWarn.setText(lastEntity.getNextProgressDesc());
            } else {
                otherWarn.setVisibility(View.GONE);
            }

            mContainer.addView(itemLayout);

            setNumberIcon((ImageView) itemLayout.findViewById(R.id.number_icon), i);
        }

        //设置金钱高亮
        XTextView otherWarn = mContainer.getChildCount() == 0 ? null : (XTextView) mContainer.getChildAt(
                mContainer.getChildCount() - 1).findViewById(R.id.other_warn);
        // otherWarn is the warning view of the row added last, which is the next-progress row when
        // one was built. Nothing is highlighted when the container has no children or the text is
        // empty.
        if (otherWarn != null && !"".equals(otherWarn.getText())) {
            otherWarn.setHighlightText(otherWarn.getText().toString(), "$",
                    getResources().getColor(R.color.blue), 1.1f);
        }
    }

    /**
     * Indices 0 to 4 pick the five number drawables. Any other index leaves the image as inflated,
     * so rows from the sixth onward get no numbered icon.
     */
    private void setNumberIcon(ImageView image, int index) {
        switch (index) {
            case 0:
                image.setImageResource(R.drawable.number_one);
                break;
            case 1:
                image.setImageResource(R.drawable.number_two);
                break;
            case 2:
                image.setImageResource(R.drawable.number_three);
                break;
            case 3:
                image.setImageResource(R.drawable.number_four);
                break;
            case 4:
                image.setImageResource(R.drawable.number_five);
                break;
            default:
                break;
        }
    }

    /**
     * Fills a row's reason and result lines. With no cancel order it changes nothing.
     */
    private void bindRefundResult(RefundProgressEntity orderProgress, CancelOrderEntity cancelOrder,
                                  View parent) {
        if (cancelOrder == null) {
            return;
        }

        TextView label = (TextView) parent.findViewById(R.id.refund_result_str);
        TextView value = (TextView) parent.findViewById(R.id.refund_result);
        TextView reasonLabel = (TextView) parent.findViewById(R.id.reason);
        TextView reason = (TextView) parent.findViewById(R.id.reason_str);
        // A step counts as accepted when the deal status is 1 or the step type is 4 or 5, so types
        // 4 and 5 always read as accepted.
        boolean isAccepted = (cancelOrder.getDealStatus() == 1
                || orderProgress.getProgressType() == 5
                || orderProgress.getProgressType() == 4);
        switch (orderProgress.getProgressType()) {
            // Type 1 shows only the reason row. The caption goes into reason, and the remark goes
            // into reasonLabel at the end.
            case 1:
                ((View) reasonLabel.getParent()).setVisibility(View.VISIBLE);
                reason.setText("取消原因");
                break;
            // Types 2, 4 and 5 have no break, so after setting the reason caption they also run
            // case 3 and show the result row. For example, a type 2 step with deal status 0 shows
            // 拒绝理由, 处理结果 and 拒绝退款, while with deal status 1 it shows the refund amount after a ¥
            // sign.
            case 2:
            case 4:
            case 5:
                ((View) reasonLabel.getParent()).setVisibility(View.VISIBLE);
                reason.setText(isAccepted ? "退款理由" : "拒绝理由");
            case 3:
                ((View) value.getParent()).setVisibility(View.VISIBLE);
                label.setText(isAccepted ? "退款金额" : "处理结果");
                value.setText(isAccepted ? "¥" + orderProgress.getRefundAmount()
                        : "拒绝退款");
                break;
        }
        // Tests the row's actual visibility, so the remark is also written for any other type
        // whose reason row was already visible.
        if (((View) reasonLabel.getParent()).getVisibility() == View.VISIBLE) {
            reasonLabel.setText(orderProgress.getRemark());
        }
    }

}
