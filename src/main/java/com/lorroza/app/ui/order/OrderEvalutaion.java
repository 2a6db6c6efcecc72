/*
 * Lets the user rate an order with stars. onCreate binds the views and fills the title and
 * formatted start time from the extras. The submit button sends the checked star count as the
 * grade for the order code from the extras, under the login uid. On success it posts an
 * EventMessage tagged TAG carrying the star count, which Order.onEvent matches to flag list pages
 * for reload, and then closes.
 */
package com.lorroza.app.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.OrderDetail;
import com.lorroza.app.widget.CommentStarCheckGroup;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderEvalutaion extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "ActivityEvalutaion_tag";
    public static final String EXTRA_TITLE = "activity_title";
    public static final String EXTRA_START_TIME = "start_time";

    @Bind(R.id.activity_evalutaion_comment_star)
    CommentStarCheckGroup mStarGroup;
    @Bind(R.id.activity_evalutation_title)
    TextView mActivityTitle;
    @Bind(R.id.activity_evalutation_time)
    TextView mTime;

    /**
     * The pattern gives year, month and day with Chinese unit characters, then the weekday name
     * from EE in the default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 EE");
    private String orderCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalutaion);

        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        // With no extras, the title, the time and orderCode all stay unset.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            long startTime = 0L;

            orderCode = extras.getString("order_code");

            String title = extras.getString(EXTRA_TITLE);
            mActivityTitle.setText(title);

            // getLong yields 0 when the key is absent, and the value is taken as milliseconds
            // since the epoch. A missing start time therefore shows the epoch date in the device's
            // time zone.
            startTime = extras.getLong(EXTRA_START_TIME);
            String timeStr = dateFormat.format(new Date(startTime));
            mTime.setText(timeStr);
        }
    }

    @Override
    @OnClick(R.id.activity_evalutaion_ok)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_evalutaion_ok:
                // Hidden again in handleEvaluationResult after a successful submit, in onResult
                // after a failed one.
                showProgressDialog();
                // The grade is the number of stars checked in mStarGroup.
                submitEvaluation(mStarGroup.getCheckedCount());
                umengEvent("pj_tijiaopingjia");
                break;

            default:
                break;
        }

    }

    /**
     * orderCode is null here if the screen started without extras.
     */
    private void submitEvaluation(int grade) {
        int uid = AppContext.getInstance().getLoginUid();
        ApiRequests.commentOrder(uid, orderCode, grade,
                new CommonResponseHandler<OrderDetail>() {

                    @Override
                    public void onSuccess(OrderDetail entity) {
                        handleEvaluationResult(entity);
                    }

                    @Override
                    public void onResult(boolean isError) {
                        if (isError) {
                            OrderEvalutaion.this.hideProgressDialog();
                        }
                    }

                    public void handleEvaluationResult(OrderDetail detail) {
                        OrderEvalutaion.this.hideProgressDialog();
                        EventMessage message = new EventMessage(OrderEvalutaion.TAG);
                        // The message carries the star count read again from mStarGroup when the
                        // reply arrives, not the grade that was sent.
                        message.setMessge(mStarGroup.getCheckedCount());
                        EventBus.getDefault().post(message);
                        OrderEvalutaion.this.finish();
                    }
                });
    }

}
