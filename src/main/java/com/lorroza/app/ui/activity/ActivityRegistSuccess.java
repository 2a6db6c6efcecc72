/*
 * Confirmation screen that shows an activity's image, title and date range with the logged-in
 * user's portrait and name, and offers sharing to WeChat or Weibo. onCreate binds the views and
 * builds rounded image options, then initData fills the user area from the login info and
 * everything else from an OrderSimple in the intent extras, producing shareInfo and orderCode
 * along the way. onClick reads shareInfo, orderCode and isRegisting, and these stay at their
 * defaults when the intent has no extras. isRegisting only decides which analytics event names are
 * sent.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.OrderSimple;
import com.lorroza.app.common.WXHelper;
import com.lorroza.app.ui.SinaShare;
import com.lorroza.app.ui.order.ActivityOrderDetail;
import com.lorroza.app.widget.PortraitAndName;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityRegistSuccess extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.activity_regist_success_image)               SimpleDraweeView    mImage;
    @Bind(R.id.activity_regist_success_activity_title)      TextView            mActivityTitle;
    @Bind(R.id.activity_regist_success_activity_time)       TextView            mActivityTime;
    @Bind(R.id.activity_regist_success_user)        PortraitAndName     mUserView;
    @Bind(R.id.activity_regist_success_top)         CommonTopLayout     mTop;
    public static final String EXTRA_KEY_ORDER_SIMPLE = "order_simple";
    /**
     * Read with getBoolean, so an absent key gives false and the order-detail event names.
     */
    public static final String EXTRA_IS_REGISTING = "is_registing";
    private DraweeViewOption imageOption=null;
    private ShareDialog.ShareInfo shareInfo = null;
    private String orderCode = null;
    private boolean isRegisting=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_success);
        ButterKnife.bind(this);
        imageOption=DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture, AppContext.getInstance().getWindowWidth());
        // Rounds the image corners by the padding_3 dimension, converted to whole pixels.
        imageOption.setRadiusOfAngle(getResources().getDimensionPixelOffset(R.dimen.padding_3));
        initData();
    }

    @Override
    public void initData() {
        // Top-bar right-button clicks also arrive in this activity's onClick.
        mTop.setRightBtnClickListener(this);
        mTop.setBackIsVisible(false);
        // Sizes scale from a 768-pixel reference width, multiplied before dividing to keep
        // precision; for a 1080-pixel window, width 110*1080/768 = 154, left margin 42, right
        // margin 98 after integer truncation.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(110*AppContext.getInstance().getWindowWidth()/768, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 30*AppContext.getInstance().getWindowWidth()/768;
        layoutParams.rightMargin = 70*AppContext.getInstance().getWindowWidth()/768;
        mUserView.setLayoutParams(layoutParams);
        mUserView.setTextSize(getResources().getDimensionPixelOffset(R.dimen.activity_regist_success_name_textsize));
        String name = AppContext.getInstance().getLoginInfo().getName();
        // Falls back to the nickname when the name is null or empty; unlike the share title below
        // there is no trim, so a name of only spaces is shown here but replaced by the nickname in
        // shareInfo.title.
        mUserView.setName(name != null && !name.equals("") ? name : AppContext.getInstance().getLoginInfo().getNickName());
        mUserView.setWidthAvatar(getResources().getDimensionPixelSize(R.dimen.activity_regist_success_avatar_width));
        mUserView.setPortraitUrl(AppContext.getInstance().getLoginInfo().getPortrait());

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            isRegisting = extras.getBoolean(EXTRA_IS_REGISTING);
            String fromSource = extras.getString("from_activity");
            // Comparing from the constant side keeps a missing "from_activity" string from
            // throwing.
            if("ActivityOrderDetail_tag".equals(fromSource))
                mTop.getmRightBtn().setVisibility(View.GONE);
            shareInfo = new ShareDialog.ShareInfo();
            shareInfo.kind = 2;
            // Whenever extras exist, this key must hold an OrderSimple, because the next line
            // dereferences it.
            OrderSimple orderSimple = (OrderSimple) extras.get(EXTRA_KEY_ORDER_SIMPLE);
            orderCode=orderSimple.getOrderCode();
            shareInfo.url = orderSimple.getOrderShareUrl();
            mUserView.setMarginOfPortraitAndName(10);
            mImage.setAspectRatio(1.5f);
            mActivityTitle.setText(orderSimple.getActivityTitle());
            // Builds the share title from the user's name, or the nickname, plus the title text
            // just set on mActivityTitle, trimmed.
            shareInfo.title = (name == null || name.trim().equals("") ? AppContext.getInstance().getLoginInfo().getNickName() : name)+" 报名了  "+mActivityTitle.getText().toString().trim();
            long startTime =  orderSimple.getTimeStart();
            long endTime   =  orderSimple.getTimeEnd();
            // Shows month and day only, in the default time zone; start and end on March 5 and
            // March 7 give "03.05 - 03.07".
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
            String time = sdf.format(new Date(startTime)) + " - " + sdf.format(new Date(endTime));
            mActivityTime.setText(time);

            shareInfo.content = "活动时间："+time;
            shareInfo.logoUrl = orderSimple.getImgUrl();
            // The share logo URL doubles as the image shown on screen.
            FrescoLoader.getInstance().lorrozaDisplayImage(shareInfo.logoUrl, mImage, imageOption, true);
        }
    }



    @OnClick({R.id.activity_regist_success_share_to_pengyouquan,R.id.activity_regist_success_share_to_weixin,R.id.activity_regist_success_share_to_weibo,R.id.activity_regist_success_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_regist_success_share_to_pengyouquan:
                WXHelper.getInstance(this).WXShare(shareInfo, 0);
                if(isRegisting)
                    umengEvent("bmcg_weixinpengyouquan");
                else
                    umengEvent("ddxq_fenxiang");
                break;
            case R.id.activity_regist_success_share_to_weixin:
                WXHelper.getInstance(this).WXShare(shareInfo, 1);
                if(isRegisting)
                    umengEvent("bmcg_weixinhaoyou");
                else
                    umengEvent("ddxq_fenxiang");
                break;
            case R.id.activity_regist_success_share_to_weibo:
                // Weibo sharing goes through the SinaShare activity, copying the four shareInfo
                // values into extras under title, content, logo and url.
                Intent intent = new Intent();
                intent.setClass(this, SinaShare.class);
                Bundle data = new Bundle();
                data.putString("title", shareInfo.title);
                data.putString("content", shareInfo.content);
                data.putString("logo", shareInfo.logoUrl);
                data.putString("url", shareInfo.url);
                intent.putExtras(data);
                startActivity(intent);
                if(isRegisting)
                    umengEvent("bmcg_xinlangweibo");
                else
                    umengEvent("ddxq_fenxiang");
                break;
            // Opens the order detail with orderCode, then, by falling into the back case, also
            // logs bmcg_fanhui, so one click sends two events.
            case R.id.common_save:
                intent=new Intent(this,ActivityOrderDetail.class);
                intent.putExtra("order_code",orderCode);
                startActivity(intent);
                umengEvent("bmcg_dingdanxiangqing");
                // falls through: this page is closed as well
            case R.id.activity_regist_success_back:
                // finish() only schedules closing, so the event on the next line is still sent.
                finish();
                umengEvent("bmcg_fanhui");
                break;
        }


    }
}
