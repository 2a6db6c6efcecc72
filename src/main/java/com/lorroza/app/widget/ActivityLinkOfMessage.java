/*
 * A list item view that shows one club activity. The constructor inflates the item layout into
 * this view and binds the four view fields, and after that setData fills in the title, cover
 * image, price and start time from a ClubActivity. The image options are built once for each view
 * and reused for every cover load.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.utils.DateFormatUtils;

/**
 * Description:活动链接item in message
 */
public class ActivityLinkOfMessage extends LinearLayout{

    /**
     * Holds the constructor's context, which initView needs for inflating the layout.
     */
    private Context context = null;

    @Bind(R.id.personal_leadactivity_image)
    SimpleDraweeView mImage;

    @Bind(R.id.personal_leadactivity_text)
    TextView mName;

    @Bind(R.id.personal_leadactivity_time)
    TextView mTime;

    @Bind(R.id.personal_leadactivity_price)
    TextView mPrice;

    private DraweeViewOption options = null;

    public ActivityLinkOfMessage(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Built with badge_default and a quarter of the app's width, once for each view, and
        // reused by every setData call.
        options = DraweeViewOption.getDefaltOpitions(0, R.drawable.badge_default,
                AppContext.getInstance().getQuarterWidth());
        inflate(context, R.layout.widget_item_club_activity, this);
        // Binding has to come after inflate, because the bound views exist only once the layout is
        // inside this view; until then the four fields are null.
        ButterKnife.bind(this);
    }

    public void setData(ClubActivity cha){
        // A null activity leaves every view as it was.
        if (cha != null){
            mName.setText(cha.getTitle());
            // With a null or empty cover, no load is started, so the image view keeps whatever it
            // already showed.
            if (cha.getCover() != null && !cha.getCover().equals("")) {
                FrescoLoader.getInstance().lorrozaDisplayImage(cha.getCover(), mImage, options);
            }
            // Price is the raw amount after its label; the start time is formatted by
            // DateFormatUtils.formatStartDate before its label is added.
            mPrice.setText("价格："+cha.getAmount());
            mTime.setText("出发时间："+DateFormatUtils.formatStartDate(cha.getBeginTime()));
        }
    }

}
