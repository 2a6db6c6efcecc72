/*
 * Lets the user report a piece of content. A checkbox list offers fixed reasons, the last of which
 * reveals a free-text field. The title bar's right button validates the choice and sends the
 * report request picked by the type extra. On success the form is swapped for a result view, and
 * the same button then just closes the screen.
 */
package com.lorroza.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.widget.EditTextReasonOther;
import com.lorroza.app.widget.XCheckBox;
import com.lorroza.app.widget.XLinearLayout;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.CommonTopLayout;

import java.util.Arrays;

public class Report extends BaseActivity implements  View.OnClickListener {
    public static final String REPORT_DATA_ID = "id";
    public static final String REPORT_DATA_LONG_ID = "long_id";
    public static final String REPORT_DATA_TIME = "time";
    public static final String REPORT_CHAT_ID = "chat_id";

    /**
     * Values of the type extra; each selects a different report request in submitListener.
     */
    public static final String REPORT_TYPE = "type";

    public static final int TYPE_DYNAMIC = 1001;
    public static final int TYPE_ACTIVITY = 1002;
    public static final int TYPE_ARTICLE = 1003;
    public static final int TYPE_CHATTING = 1004;
    /**
     * The last entry is the one that shows mEditOther and is replaced by the typed text on submit.
     */
    private String[] reasons = {"广告骚扰", "色情", "政治", "欺诈","其他"};
    /**
     * -1 means nothing chosen yet; submit refuses to send in that state.
     */
    private int selectedReason = -1;
    @Bind(R.id.order_cancel_reason_container)
    XLinearLayout mReasonContainer;
    @Bind(R.id.order_cancel_edit_other)
    EditTextReasonOther mEditOther;
    @Bind(R.id.titleview)
    CommonTopLayout titleview;
    @Bind(R.id.result)
    LinearLayout result;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Set only after a successful report; from then on the right button finishes instead of
     * sending again.
     */
    private boolean reported = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleview.setRightBtnClickListener(submitListener);
        mEditOther.setVisibility(View.GONE);
        // One item per reason; the texts and click listener must be set before buildItems creates
        // the items.
        mReasonContainer.configure(reasons.length, R.layout.order_cancel_reason_item, (LinearLayout.LayoutParams) null);
        mReasonContainer.putItemTexts(R.id.xcheckbox_text, Arrays.asList(reasons));
        mReasonContainer.setItemOnClickListener(this);
        mReasonContainer.buildItems();
        mReasonContainer.setNeedTopDivider(false);
        mReasonContainer.setNeedBottomDivider(false);
    }

    @Override
    public void onClick(View v) {
        // Only checkbox children of the reason container are handled; a click on a checked box
        // keeps it checked.
        if(v.getParent() == mReasonContainer && v instanceof XCheckBox) {
            if(!((XCheckBox) v).isChecked()) {
                ((XCheckBox) v).check();
            }
            // The tag is read as the reason's index into reasons.
            int reason = (Integer) v.getTag();
            if(reason != selectedReason) {
                selectedReason = reason;
                // With the five reasons, index 4 shows the text field and indexes 0 to 3 hide it.
                mEditOther.setVisibility(selectedReason == reasons.length-1 ? View.VISIBLE : View.GONE);
            }
        }
    }
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           if(reported){
               finish();
           }else{
               // The keyboard is hidden before validation, so it closes even when a toast rejects
               // the submit.
               InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(mEditOther.getEditText().getWindowToken(), 0);
               Bundle extras = getIntent().getExtras();
               int uid = AppContext.getInstance().getLoginUid();
               // Missing extras default to 0; a type matching none of the four cases sends nothing
               // and leaves the form as it is.
               int type = extras.getInt(REPORT_TYPE, 0);
               int id = extras.getInt(REPORT_DATA_ID, 0);
               long longId = extras.getLong(REPORT_DATA_LONG_ID, 0);
               long time = extras.getLong(REPORT_DATA_TIME, 0);
           if(selectedReason == -1){
               AppNavigator.showToast("请选择举报原因");
               return;
           } else if(selectedReason == reasons.length -1 && mEditOther.getTextCount() == 0){
               //禁止直接确认的操作
               AppNavigator.showToast("请输入举报原因");
               return;
           }

               String reason = reasons[selectedReason];
               if(selectedReason == reasons.length -1){
                   // For the free-text option the trimmed typed text is sent in place of the
                   // label.
                   reason = mEditOther.getEditText().getText().toString().trim();
               }
               switch (type){
                   case TYPE_DYNAMIC:
                       // Dynamic reports use the long id and time, activity and article reports
                       // use the int id, and chat reports send the int id, the long id and the
                       // chat id.
                       ApiRequests.reportDynamic(uid,longId,time,reason,reportHandler);
                       break;
                   case TYPE_ACTIVITY:
                       ApiRequests.reportActivity(uid,id,reason,reportHandler);
                       break;
                   case TYPE_ARTICLE:
                       ApiRequests.reportArticle(uid,id,reason,reportHandler);
                       break;
                   case TYPE_CHATTING:
                       ApiRequests.reportChatMessage(uid,id,longId,extras.getInt(REPORT_CHAT_ID,0),reason,reportHandler);
                       break;
               }
           }
        }
    };

    /**
     * Only the success callback is overridden here; it hides the form, shows the result view,
     * relabels the right button as confirm and sets reported.
     */
    CommonResponseHandler reportHandler = new CommonResponseHandler() {
                @Override
                public void onSuccess(Entity data) {
                    result.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                titleview.setRightBtnText("确定");
                reported = true;
                }
            };
}
