/*
 * Shows one club's name, circular logo, province-and-city line and alliance name in a layout
 * inflated once at construction, and lets a logged-in user follow the club or open its page.
 * setClub fills the views and stores the club entity that the shared click listener later reads,
 * so it must run before any click is handled. A tap on the follow button posts a follow request
 * and, on success, disables the button through setAttention. A tap anywhere else on the widget
 * opens the club page.
 */
package com.lorroza.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Club;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 社团基本信息
 *
 */
public class ClubBase extends LinearLayout {

    private Button attentionButton = null;
    private TextView nameView = null;
    private SimpleDraweeView logoView = null;
    private TextView placeView = null;
    private TextView allianceView = null;
    /**
     * Set only by setClub, and read by the click listener and by getClub; it stays null until a
     * wrapper with a non-null club arrives.
     */
    private Club.ClubExtendEntity.ClubEntity club = null;

    private DraweeViewOption logoOption = null;
    private Context context = null;

    private View lineView;
    private View goView;

    public ClubBase(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public ClubBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // The logo options use the club_avatar placeholder and a quarter of the app width, are
        // built before inflation, and are reused for every logo load.
        logoOption = DraweeViewOption.getDefaltOpitions(0,
                R.drawable.club_avatar,
                AppContext.getInstance().getQuarterWidth());

        logoOption.setNeedPressedImage(false)
                .setCircleImage(true);

        inflate(context, R.layout.clubinfo_base, this);
        nameView = (TextView) findViewById(R.id.club_name);
        logoView = (SimpleDraweeView) findViewById(R.id.club_logo);
        placeView = (TextView) findViewById(R.id.club_place);
        allianceView = (TextView) findViewById(R.id.clubbase_alliance_name);

        attentionButton = (Button) findViewById(R.id.club_item_attention);
        attentionButton.setOnClickListener(clickListener);
        lineView = findViewById(R.id.clubbase_line);
        goView = findViewById(R.id.club_item_go);

        // The whole widget shares the follow button's listener, so onClick tells the two apart by
        // comparing the clicked view with the button.
        setOnClickListener(clickListener);
    }

    /**
     * Only the success callback is handled: the button is disabled once the server accepts the
     * follow, and a failed request leaves it enabled.
     */
    private void followClub() {
        ApiRequests.addInterestClubByString(AppContext.getInstance().getLoginUid(),
                club.getClubId(),
                new CommonResponseHandler() {
                    @Override
                    public void onSuccess(Entity entity) {
                        ClubBase.this.setAttention(true);
                    }
                });
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both paths need a logged-in user; otherwise the login screen opens, which requires
            // the hosting context to be an Activity because of the cast.
            if(!AppContext.getInstance().isLogin()) {
                AppNavigator.startLoginWithToast((Activity) getContext(), R.string.message_unlogin);
                return;
            }

            if (v == attentionButton) {
                followClub();
            } else {
                // Request code 1002 is the code the hosting Activity gets back with the club
                // page's result.
                AppNavigator.startClubPageForResult(context, club.getClubId(), 1002);
                ((View) getParent()).setTag(attentionButton);
            }
        }
    };


    public View getLogoView() {
        return logoView;
    }

    public void setClub(Club.ClubExtendEntity clubInfo) {
        // A null wrapper or a missing club leaves every view and the stored club unchanged.
        if (clubInfo == null || clubInfo.getClub() == null) {
            return;
        }

        this.club = clubInfo.getClub();

        // 数据填充
        String name = club.getName() == null ? "" : club.getName();
        nameView.setText(name);

        // 社团logo
        if (club.getLogo() != null){
            FrescoLoader.getInstance().lorrozaDisplayImage(club.getLogo(), this.logoView, logoOption);
        }


        String place = null;
        // A city is appended only when a province exists. Province "A" with city "B" shows "AB",
        // and a null city shows "A". A null province gives empty text and hides the line, even
        // when a city is set.
        if ( club.getProvince() == null ) {
            place = "";
        } else {
            place = club.getProvince() + (club.getCity() == null ? "" : club.getCity());
        }
        placeView.setText(place);
        if(StringUtils.isEmpty(place))
            placeView.setVisibility(GONE);
        else
            placeView.setVisibility(VISIBLE);


        // The alliance line is shown only when an alliance exists and its name is non-empty.
        if(clubInfo.getClubAlliance()!=null&&!StringUtils.isEmpty(clubInfo.getClubAlliance().getName())){
            allianceView.setVisibility(VISIBLE);
            allianceView.setText(clubInfo.getClubAlliance().getName());
        }else{
            allianceView.setVisibility(GONE);
        }

        // 是否已添加
        attentionButton.setEnabled(!clubInfo.isFollowed());

        // An enabled button means the club is not followed yet, the same inverse rule setAttention
        // applies; the whole club info object is also kept as the button's tag.
        attentionButton.setTag(clubInfo);
    }

    /**
     * Swaps the follow button for the go indicator, and nothing in this class swaps them back.
     */
    public void showGoView() {
        attentionButton.setVisibility(GONE);
        goView.setVisibility(VISIBLE);
    }

    public Club.ClubExtendEntity.ClubEntity getClub() {
        return club;
    }

    public View getAttention() {
        return attentionButton;
    }

    public void setAttention(boolean flag) {
        attentionButton.setEnabled(!flag);
    }
}
