/*
 * Header view for a club page. Construction inflates view_club_header into this layout and binds
 * its views, whichever constructor is used. setClubInfo fills in the logo, name, area and three
 * counts, shortening any count of 1000 or more to one decimal plus "k". It also stores the logo
 * uri as the icon's tag, which onAvatarClick reads to open a one-image preview. setMemberCount
 * later overwrites only the member count, with no shortening.
 */
package com.lorroza.app.ui.club.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.Club;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.IMAppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部头部，统计信息
 */
public class ClubTopView extends LinearLayout {

    /**
     * 头像
     */
    @Bind(R.id.icon)
    SimpleDraweeView icon;

    /**
     * 名称
     */
    @Bind(R.id.name)
    TextView name;

    /**
     * 地址
     */
    @Bind(R.id.area)
    TextView area;

    /**
     * 成员数量
     */
    @Bind(R.id.memberCount)
    TextView memberCount;

    /**
     * 活动数量
     */
    @Bind(R.id.activityCount)
    TextView activityCount;

    /**
     * 参与数量
     */
    @Bind(R.id.attendCount)
    TextView attendCount;

    /**
     * Built once in initView and reused for every setClubInfo call.
     */
    DraweeViewOption displayOption;

    public ClubTopView(Context context) {
        super(context);
        initView();
    }

    public ClubTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClubTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // Inflating with this as the root adds the layout's children directly to this
        // LinearLayout. That has to happen before ButterKnife.bind, which looks the ids up among
        // those children.
        inflate(getContext(), R.layout.view_club_header, this);
        ButterKnife.bind(this);

        // The options give a round avatar with R.drawable.avatar as the placeholder. The last
        // argument comes from AppContext.getHalfWidth().
        displayOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, AppContext.getInstance().getHalfWidth());
        displayOption.setCircleImage(true);
        // Opaque border with RGB 24, 39, 78, and a width taken from the padding_4 dimension.
        displayOption.setBorderColor(Color.argb(255, 24, 39, 78));
        displayOption.setBorderWidth(getResources().getDimensionPixelOffset(R.dimen.padding_4));

    }


    public void setClubInfo(Club club) {

        // Precondition: club, its clubExtend and the nested club entity must all be non-null, or
        // this line throws.
        Club.ClubExtendEntity.ClubEntity clubEntity = club.getClubExtend().getClub();

        FrescoLoader.getInstance().lorrozaDisplayImage(clubEntity.getLogo(), icon, displayOption);
        // The logo uri is kept on the icon's tag so onAvatarClick can read it. Without a logo
        // the tag is null and a click does nothing.
        icon.setTag(clubEntity.getLogo());

        name.setText(clubEntity.getName());
        // Province and city are joined with no separator.
        area.setText(clubEntity.getProvince()+clubEntity.getCity());

        Club.StatisticEntity statisticEntity = club.getStatistic();

//会员
        int member = statisticEntity.getMemberCount();
        if (member < 1000) {
            memberCount.setText("" + member);
        } else {
            // Example: 1234 becomes 1.234 and shows as "1.2k", while 999 shows as "999".
            // String.format uses the default locale, so the decimal mark can be a comma.
            memberCount.setText(String.format("%.1f", (double) member / 1000) + "k");
        }

//活动数
        int activity = statisticEntity.getActivityCount();
        if (activity < 1000) {
            activityCount.setText("" + activity);
        } else {
            // Uses the same shortening rule as the member count.
            activityCount.setText(String.format("%.1f", (double) activity / 1000) + "k");
        }

//参与数
        int orderCount = statisticEntity.getOrderSuccessCount();
        if (orderCount < 1000) {
            attendCount.setText("" + orderCount);
        } else {
            // Uses the same rule again, applied to the successful order count.
            attendCount.setText(String.format("%.1f", (double) orderCount / 1000) + "k");
        }
    }


    /**
     * Shows the raw number, so 1500 appears as "1500", not "1.5k".
     */
    public void setMemberCount(int count){
        memberCount.setText(""+count);
    }

    @OnClick(R.id.icon)
    public void onAvatarClick(View view) {
        // The tag is null until setClubInfo runs, or when the club has no logo.
        if (view.getTag() == null) {
            return;
        }
        List<String> uris = new ArrayList<>();
        uris.add(view.getTag().toString());
        // Opens the preview on index 0 of a list that holds only the logo.
        IMAppManager.previewImages(getContext(), 0, uris);
    }
}
