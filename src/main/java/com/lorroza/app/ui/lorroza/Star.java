/*
 * Shows a list of users filtered by a hot label chosen from a horizontally scrolling header row.
 * requestNetData sends the current page, the login uid, the selected label and the paging flag.
 * onInited fills the label row first from a cached JSON string and then from a fresh request; both
 * go through setHotLabel, which rebuilds the row each time. Tapping a label restarts at page 1
 * with that label, and tapping a user opens their page or, when logged out, a login screen whose
 * result reloads the list. Follow changes posted from a personal page update matching rows in
 * place.
 */
package com.lorroza.app.ui.lorroza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewStar;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.LorroZaBean;
import com.lorroza.app.bean.HotLabel;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.app.widget.ScreenItem;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.StringResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.XListViewHeader;

import org.json.JSONException;

import java.util.List;

public class Star extends BaseListActivity<LorroZaBean, ListViewStar> {

    /**
     * Request code for the login screen; onActivityResult reloads page 1 when that screen returns
     * a "result" extra.
     */
    public static final int LOGIN_TAG = 1001;

    private HeaderViewHolder headerViewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Icon options for the label images; built before super.onCreate and read by setHotLabel
        // for every label it draws.
        imageOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small, AppContext.getInstance().getQuarterWidth());
        imageOption.setNeedPressedImage(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestNetData() {
        int loginUid = AppContext.getInstance().getLoginUid();
        ApiRequests.getStarList(
                page, loginUid, selectedLabel, pagingFlag, handler
        );
    }

    @Override
    public View getHeaderView() {
        // headerViewHolder is set here, and setHotLabel and the label click listener both read its
        // views.
        View headerView = LayoutInflater.from(this).inflate(R.layout.lorroza_up_item, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        return headerView;
    }

    @Override
    public String getEmptyText() {
        return "空空如也";
    }

    @Override
    public String getTitleText() {
        // Requires the "lorroza_title" extra; without extras this throws.
        return getIntent().getExtras().getString("lorroza_title");
    }


    @Override
    public void onListItemClick(View item, LorroZaBean dkBean, int position) {
        // Logged-out users are sent to login with LOGIN_TAG instead of the personal page.
        if (!AppContext.getInstance().isLogin()) {
            AppNavigator.startLoginForResultWithToast(Star.this, LOGIN_TAG, R.string.message_unlogin);
        } else {
            AppNavigator.startPersonalPage(Star.this, dkBean.getUserId());
        }
    }

    /**
     * Label text sent as the filter by requestNetData; a label tap replaces it with the text of
     * the tapped item.
     */
    private String selectedLabel = "";

    private View.OnClickListener labelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            page = 1;
            selectedLabel = ((TextView) v.findViewById(R.id.name)).getText().toString();
            showProgressDialog();
            Rect r1 = new Rect();
            v.getGlobalVisibleRect(r1);
            int screenWidth = AppContext.getInstance().getHalfWidth();
            // Scrolls so the tapped item's left edge lands mid-screen: with a half width of 540
            // and the item's left at 900, the row scrolls by 360.
            headerViewHolder.lorrozaScrollview.smoothScrollBy(r1.left - screenWidth, 0);
            page = 1;
            requestNetData();
        }
    };

    @Override
    public void onInited() {
        // Cached labels appear before the request returns; the network result then replaces them,
        // because setHotLabel clears the row first.
        loadCachedHotLabel();
        requestHotLabel();
    }

    private void loadCachedHotLabel() {
        String source = AppContext.getInstance().getProperty("cache_hot_label");
        if (!StringUtils.isEmpty(source)) {
            try {
                HotLabel hotLabels = HotLabel.parse(source);
                setHotLabel(hotLabels);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestHotLabel() {
        ApiRequests.getHotLabels(new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                // The progress dialog is closed both here and in onResult.
                hideProgressDialog();
                try {
                    HotLabel hotLabels = HotLabel.parse(result);
                    setHotLabel(hotLabels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult(boolean isError) {
                hideProgressDialog();
            }

            @Override
            public void onException(Exception e) {
                AppContext.showToast("获取热门标签失败");
            }
        });
    }

    private DraweeViewOption imageOption;

    public void setHotLabel(HotLabel hotLabel) {
        if (hotLabel != null) {
            // Dividing the display width by 4.5 fits four and a half items on screen, e.g. 1080 px
            // gives 240 px per item; height -1 is MATCH_PARENT.
            int itemWidth = (int) (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 4.5);
            headerViewHolder.lorrozaHotlabelContainer.removeAllViews();
            for (int i = 0; i < hotLabel.getLabels().size(); i++) {
                ScreenItem screenItem = new ScreenItem(Star.this);
                screenItem.nameView.setText(hotLabel.getLabels().get(i).name);
                FrescoLoader.getInstance().lorrozaDisplayImage(hotLabel.getLabels().get(i).url, screenItem.iconView, imageOption);
                screenItem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, -1));
                screenItem.setOnClick(labelClickListener);
                headerViewHolder.lorrozaHotlabelContainer.addView(screenItem);
                // The first label in the list is marked checked.
                if (i == 0) {
                    screenItem.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_TAG) {
            if (data != null && data.hasExtra("result")) {
                showProgressDialog();
                page = 1;
                requestNetData();
            }
        }
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        // Handles follow changes from PersonalPageNew: every row with the same userId takes the
        // new follow flag, then the list redraws.
        if (adapter != null && PersonalPageNew.TAG.equals(eventMessage.getType())) {
            PersonalPageNew.FollowMessage followMessage = (PersonalPageNew.FollowMessage) eventMessage.getMessge();
            List<LorroZaBean> groupInfoBeen = adapter.getData();
            for (LorroZaBean tmp : groupInfoBeen) {
                if (followMessage.userId == tmp.getUserId()) {
                    tmp.setFollowed(followMessage.isFollowed);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Header view fields, filled by ButterKnife.bind in the constructor from the inflated
     * lorroza_up_item layout.
     */
    static class HeaderViewHolder {
        @Bind(R.id.header)
        XListViewHeader header;
        @Bind(R.id.lorroza_hotlabel_container)
        RadioGroup lorrozaHotlabelContainer;
        @Bind(R.id.lorroza_scrollview)
        HorizontalScrollView lorrozaScrollview;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
