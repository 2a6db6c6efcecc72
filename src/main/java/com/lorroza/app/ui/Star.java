/*
 * Shows a paged list of users with a header strip of hot labels that filter the list. On start it
 * draws labels cached under cache_hot_label, then fetches fresh labels, draws them and caches
 * their JSON. Tapping a label stores its text in labelName, reloads from page 1 and scrolls the
 * strip toward the tapped item. Tapping a user sends a logged-out viewer to login; otherwise it
 * opens PersonalPage and keeps the row's follow button so onActivityResult can restyle it.
 */
package com.lorroza.app.ui;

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
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewStar;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.bean.LorroZaNew;
import com.lorroza.app.bean.HotLabel;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.widget.ScreenItem;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.XListViewHeader;

import org.json.JSONException;

/**
 * 铛咖列表
 */
public class Star extends BaseListActivity<LorroZaNew, ListViewStar> {

	/**
	 * These request codes let onActivityResult tell a PersonalPage return apart from a login
	 * return.
	 */
	public static final int REQUEStCODE_PERSONAL = 1000;
	public static final int LOGIN_TAG = 1001;

	/**
	 * Holds the follow button of the last opened row. It is set before PersonalPage starts and
	 * cleared after every result.
	 */
	private View followView;
	HeaderViewHolder headerHolder;
	/**
	 * This label filter is sent with every page request. It stays empty until a label is tapped.
	 */
	String labelName = "";
	private DraweeViewOption imageOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		imageOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.image_dangka_icon,
		    AppContext.getInstance().getQuarterWidth());
		imageOptions.setNeedPressedImage(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestNetData() {
		// The login uid is passed as the API's type argument, together with the inherited
		// pagingFlag.
		int needType = AppContext.getInstance().getLoginUid();
		ActivityApi.getStars(page, needType, labelName, pagingFlag, handler);
	}

	@Override
	public View getHeaderView() {
		View headeView = LayoutInflater.from(this).inflate(R.layout.header_lorroza, null);
		// headerHolder is set only here, and setHotLabel needs it, so labels can be drawn only
		// after the header exists.
		headerHolder = new HeaderViewHolder(headeView);
		return headeView;
	}

	@Override
	public String getEmptyText() {
		return "空空如也";
	}

	@Override
	public String getTitleText() {
		return getModel().get("lorroza_title").toString();
	}

	/** 未登录时先登录，否则进入该用户的个人主页 */
	@Override
	public void onListItemClick(View view, LorroZaNew dkn, int position) {
		if (!AppContext.getInstance().isLogin()) {
			AppContext.getInstance().showLoginActivityForResult(this, LOGIN_TAG, R.string.please_login);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("home_page_id", dkn.getUserId());
			// Kept so that onActivityResult can restyle this row's button when PersonalPage
			// returns.
			followView = view.findViewById(R.id.followBtn);
			toActivityForResult(PersonalPage.class, bundle, REQUEStCODE_PERSONAL);
		}
	}

	@Override
	public void onInited() {
		// Cached labels are drawn first so the strip has content before the network reply replaces
		// it.
		loadCachedHotLabel();

		fetchHotLabel();
	}

	// 读取缓存的热门标签
	private void loadCachedHotLabel() {
		String labelJsonStr = AppContext.getInstance().getProperty("cache_hot_label");
		if (!StringUtils.isEmpty(labelJsonStr)) {
			try {
				HotLabel label = HotLabel.parse(labelJsonStr);
				setHotLabel(label);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 获取热门标签
	private void fetchHotLabel() {
		ActivityApi.fetchNewLabel(new ResultCallBack<HotLabel>(HotLabel.class) {

			@Override
			public void onSuccess(int code, String message, HotLabel result) {
				// Skips both drawing and caching once the activity is finishing.
				if (isFinishing()) {
					return;
				}
				setHotLabel(result);
				// Only this callback writes the cache that loadCachedHotLabel reads on the next
				// start.
				AppContext.getInstance().setProperty("cache_hot_label", result.toJsonStr());
			}
		});
	}

	/**
	 * Replaces every label item with a new one. Each item is the display width divided by 4.5
	 * wide, so about four and a half fit on screen; for example, 1080 px gives 240 px. The first
	 * item is checked, and a null label leaves the strip unchanged.
	 */
	public void setHotLabel(HotLabel label) {
		if (label == null) {
			return;
		}
		int width = (int) (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
		    .getWidth() / 4.5);
		headerHolder.lorrozaHotlabelContainer.removeAllViews();
		// An empty label list leaves the strip empty after removeAllViews.
		for (int i = 0; i < label.getLabels().size(); i++) {
			ScreenItem item = new ScreenItem(Star.this);
			item.nameText.setText(label.getLabels().get(i).name);
			FrescoLoader.getInstance().lorrozaDisplayImage(label.getLabels().get(i).url, item.iconView, imageOptions);
			item.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
			item.setOnClick(labelClickListener);
			headerHolder.lorrozaHotlabelContainer.addView(item);
			if (i == 0) {
				item.setChecked(true);
			}
		}
	}

	/**
	 * Reads the label from the tapped item's textEditor view, then scrolls the strip by the item's
	 * left edge minus half the screen width. For example, an item at 800 with a half width of 540
	 * scrolls by 260, which brings its left edge to 540.
	 */
	private View.OnClickListener labelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			page = 1;
			labelName = ((TextView) view.findViewById(R.id.textEditor)).getText().toString();
			showProgressDialog();
			Rect rect = new Rect();
			view.getGlobalVisibleRect(rect);
			int offset = AppContext.getInstance().getHalfWidth();
			headerHolder.lorrozaScrollview.smoothScrollBy(rect.left - offset, 0);
			page = 1;
			requestNetData();
		}
	};

	@Override
	public void onActivityResult(int request, int result, Intent data) { // 个人主页返回时同步关注状态，登录返回时刷新列表
		if (request == REQUEStCODE_PERSONAL) {
			if (followView != null && data != null && data.hasExtra("result")) {
				// Enabled means not followed here, so the row's LorroZaNew, held in the button's
				// tag, gets the opposite of the button's state.
				followView.setEnabled(data.getBooleanExtra("result", followView.isEnabled()));
				LorroZaNew lorroza = (LorroZaNew) followView.getTag();
				lorroza.setFollowed(!followView.isEnabled());
				// Not followed uses the follow style. Followed uses the fans style when
				// isReverseFollowed is true, otherwise the followed style.
				if (!lorroza.isFollowed()) {
					followView.setBackgroundResource(R.drawable.btn_lorroza_star_follow_selector);
				} else {
					if (lorroza.isReverseFollowed()) {
						followView.setBackgroundResource(R.drawable.btn_lorroza_fans_follow_selector);
					} else {
						followView.setBackgroundResource(R.drawable.btn_lorroza_followed_selector);
					}
				}
			}
		} else if (request == LOGIN_TAG) {
			// A return without data or without the result extra leaves the list as it is.
			if (data != null && data.hasExtra("result")) {
				showProgressDialog();
				page = 1;
				requestNetData();
			}
		}
		// Cleared for every request code, so a later result cannot restyle an old row.
		followView = null;
	}

	/**
	 * ButterKnife binds these header views from the inflated header_lorroza layout.
	 */
	static class HeaderViewHolder {
		@Bind(R.id.header) XListViewHeader header;

		@Bind(R.id.lorroza_hotlabel_container) RadioGroup lorrozaHotlabelContainer;

		@Bind(R.id.lorroza_scrollview) HorizontalScrollView lorrozaScrollview;

		HeaderViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
