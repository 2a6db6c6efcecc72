/*
 * Searches users or clubs for the typed text. Picking a type in the popup sets searchType, resets
 * page to 1 and calls sendMessage with a task id; this activity is registered as the task
 * interface. doInBackGroud runs the search for that id and packs the result into a Message, and
 * onPostExecute applies it to the list. Ids 0 and 1 search users and ids 2 and 3 search clubs; the
 * even id replaces the list and the odd id appends the next page. The shared page and pagingFlag
 * fields carry paging between requests. onActivityResult updates the follow button held in
 * pendingFollowView.
 */
package com.lorroza.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewClub;
import com.lorroza.app.adapter.ListViewLorroZa;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.LorroZaNew;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.basewidget.ProgressView;
import com.lorroza.core.basewidget.XListView;

public class Search extends BaseActivity implements OnClickListener,
		AsyncTaskInterface {

	private View backButton;
	TextView typeLabel;
	View resultView, filterButton, clearButton;
	XListView resultList;
	EditText searchInput;
	/**
	 * Value returned with each successful page and sent with the next request. Only a successful
	 * response overwrites it; starting a new search does not clear it.
	 */
	String pagingFlag;
	ProgressView progressView;
	PopupWindow popupWindow;
	TextView userOption, clubOption;
    /**
     * Page to request next. Reset to 1 for each fresh search, and raised in onPostExecute only
     * when a response has items.
     */
    int page=1;
    /**
     * Follow button waiting for a result in onActivityResult. Its tag holds the LorroZaNew or club
     * entry it shows, and every result clears it.
     */
    View pendingFollowView;
    int searchType=0;//0：搜索用户，1：搜索俱乐部
	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setTaskInterface(this);
		initViews();
	}

	private void initViews() {
		backButton = findViewById(2131231211);
		backButton.setOnClickListener(this);
		typeLabel = (TextView) findViewById(R.id.type);
		resultView = findViewById(R.id.search_result);
		progressView = (ProgressView) findViewById(R.id.progress_view);
		progressView.setEmptyText(R.string.no_search_result);
		progressView.setReloadListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				page = 1;
				// Retries the current type from the first page: task 0 for users, task 2 for
				// clubs.
				sendMessage(searchType==0?0:2);
			}
		});
		clearButton = findViewById(R.id.clear_btn);
		resultList = (XListView) findViewById(R.id.search_result_list);
		clearButton.setOnClickListener(this);
		filterButton = findViewById(R.id.filter);
		// The filter and result views have neither option id, so a click on them only reaches
		// hidePopWindow.
		filterButton.setOnClickListener(popAction);
		findViewById(R.id.search_result).setOnClickListener(popAction);
		searchInput = (EditText) findViewById(R.id.input);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the type popup again only when there is text to search for.
				if(searchInput.getText().length()>0){
				   showPopWindow();
				}
			}
		});
		resultList.setXListViewListener(new SearchListViewListener(this));
		resultList.setPullLoadEnable(true);
		resultList.setPullRefreshEnable(true);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		

		// The popup must exist before showPopWindow or hidePopWindow runs, because both use
		// popupWindow without a null check.
		initPopWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131231211:
			hidePopWindow(true);
			finish();
			break;
		case R.id.clear_btn:
			searchInput.setText("");
			break;
		}
	}

	/**
	 * Shared by the two popup options, the filter button and the result view. Only the option ids
	 * start a search, but every click dismisses the popup and the keyboard.
	 */
	public View.OnClickListener popAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.option_user:
				searchType = 0;
				page = 1;
				sendMessage(0);
				typeLabel.setText("用户");
				// Results stay hidden and the progress view spins until onPostExecute shows the
				// outcome.
				resultView.setVisibility(View.GONE);
				progressView.startProgress();
				break;
			case R.id.option_club:
				searchType=1;
				page =1;
				sendMessage(2);
				typeLabel.setText("俱乐部");
				resultView.setVisibility(View.GONE);
				progressView.startProgress();
				break;
			}
			hidePopWindow(true);
		}
	};

	public void initPopWindow() {
		View contentView = getLayoutInflater().inflate(
				R.layout.layout_search_option, null);
		popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		userOption = (TextView) contentView.findViewById(2131231218);
		clubOption = (TextView) contentView.findViewById(2131231220);
		contentView.findViewById(R.id.option_user).setOnClickListener(
				popAction);
		contentView.findViewById(R.id.option_club).setOnClickListener(
				popAction);
	}

	public void showPopWindow() {
		// Posting to the calling thread's queue delays showing the popup until the current click
		// or text event has been handled.
		new Handler().post(new ShowPopRunnable(this));
	}

	/**
	 * 隐藏类别筛选弹出框
	 */
	public void hidePopWindow(boolean resetText) {
		// Every dismissal also hides the filter button. resetText decides only whether the
		// keyboard is hidden too.
		popupWindow.dismiss();
		filterButton.setVisibility(View.GONE);
		if (resetText) {
			// getCurrentFocus() returns null when no view has focus. The catch turns that failure
			// into a quiet return.
			try {
				// 去掉键盘
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				return;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed and dropped before the activity goes away, so the popup window does not
		// outlive it.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			if ((null != pendingFollowView) && (null != data)
					&& data.hasExtra("result")) {

				// The boolean result sets the button state, and the button's current state is the
				// fallback. An enabled button means not followed.
				pendingFollowView.setEnabled(data.getBooleanExtra("result",
						pendingFollowView.isEnabled()));
				LorroZaNew dk = (LorroZaNew) pendingFollowView.getTag();
				// Followed is the inverse of enabled. The background is normal when not followed,
				// mutual when the other user follows back, and selected otherwise.
				dk.setFollowed(pendingFollowView.isEnabled() ? false : true);
				if (!dk.isFollowed()) {
					pendingFollowView.setBackgroundResource(R.drawable.selector_follow_normal);
				} else {
					if (dk.isReverseFollowed()) {
						pendingFollowView.setBackgroundResource(R.drawable.selector_follow_mutual);
					} else {
						pendingFollowView.setBackgroundResource(R.drawable.selector_follow_selected);
					}
				}
			}
		} else if (requestCode == 1002) {
			if ((null != pendingFollowView) && (null != data)
					&& data.hasExtra("follow")) {
				// The club result is an int: 0 enables the button and marks the club unfollowed,
				// and any other value marks it followed.
				int status = data.getExtras().getInt("follow");
				pendingFollowView.setEnabled(status == 0);
				Club.ClubExtendEntity club = (Club.ClubExtendEntity) pendingFollowView
						.getTag();
				club.setFollowed(pendingFollowView.isEnabled() ? false : true);
			}
		}
		else if (requestCode == 1101) {

			// A result from request 1101 reruns the user search from page 1 behind a progress
			// dialog.
			if ((null != data) && data.hasExtra("result")) {
				showProgressDialog();
				page = 1;
				sendMessage(0);
			}
		}
		// Cleared after every request code, so a later result never reaches a stale button.
		pendingFollowView = null;
	}

	@Override
	public Message doInBackGroud(int id, String... param) {
		Message msg = Message.obtain();
		switch (id) {

		case 0:
		case 1:
			try {
				ListEntity<LorroZaNew> pager = mApplication.searchLorroza(
						mApplication.getLoginUid(), searchInput.getText()
								.toString(), page, pagingFlag);
				if (pager != null && pager.getCode() == 200) {
					if (id == 0) {
						msg.what = 1000;
					}else{
						msg.what = 1001;
					}
					msg.obj = pager;

				} else {
					msg.what = 0;
					msg.obj = pager;
				}
			} catch (AppException e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = e;
			}
			break;

		case 2:
		case 3:
			try {
				ListEntity<Club.ClubExtendEntity> pager = mApplication
						.searchClub(mApplication.getLoginUid(), searchInput
								.getText().toString(), page, pagingFlag);
				if (pager != null && pager.getCode() == 200) {
					if (id == 2) {
						msg.what = 1002;
					} else {
						msg.what = 1003;
					}
					msg.obj = pager;
				} else {
					msg.what = 0;
					msg.obj = pager;
				}
			} catch (AppException e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = e;
			}
			break;
		default:
			break;
		}
		return msg;
	}

	@Override
	public boolean onPostExecute(Message msg) {
		switch (msg.what) {

		case 0:
			// obj is null when the search returned nothing or the id was unknown, so no toast
			// appears in those cases.
			if (msg.obj != null)
				Toast.makeText(this, ((Base) msg.obj).getMessage(),
						Toast.LENGTH_SHORT).show();
			break;
		case 1000:
			// A first page gets a new adapter. With 10 items, page moves from 1 to 2 and load-more
			// stays on. With 0 items, page stays 1, load-more turns off and the empty view shows.
			ListEntity<LorroZaNew> dangkrs = (ListEntity<LorroZaNew>) msg.obj;
			resultList.setAdapter(new ListViewLorroZa(dangkrs.getResult()
					.getItems()));
			resultList.onLoad();
			if (dangkrs.getResult().getItems().size() > 0)
				page++;
			resultList.setLoadMore(dangkrs.getResult().getItems().size() > 0);
			pagingFlag = dangkrs.getResult().getPagingFlag();
			if (dangkrs.getResult().getItems().size() == 0)
				progressView.onEmpty();
			else
				progressView.onSuccess();
			break;
		case 1001:
			// Append path. The list's adapter is expected to be a HeaderViewListAdapter wrapping
			// the ListViewLorroZa set by an earlier 1000 result, so that adapter is unwrapped and
			// extended in place.
			ListViewLorroZa adapter = (ListViewLorroZa) ((HeaderViewListAdapter) resultList
					.getAdapter()).getWrappedAdapter();
			ListEntity<LorroZaNew> dks = (ListEntity<LorroZaNew>) msg.obj;
			for (LorroZaNew dk : dks.getResult().getItems()) {
				adapter.mDatas.add(dk);
			}

			((ListViewLorroZa) adapter).notifyDataSetChanged();
			resultList.onLoad();
			if (dks.getResult().getItems().size() > 0)
				page++;
			resultList.setLoadMore(dks.getResult().getItems().size() > 0);
			pagingFlag = dks.getResult().getPagingFlag();
			break;
		case 1002:
			// Same first-page handling as 1000, but with a club adapter.
			ListEntity<Club.ClubExtendEntity> clubs = (ListEntity<Club.ClubExtendEntity>) msg.obj;
			resultList.setAdapter(new ListViewClub(Search.this, clubs
					.getResult().getItems()));
			resultList.onLoad();
			if (clubs.getResult().getItems().size() > 0)
				page++;
			resultList.setLoadMore(clubs.getResult().getItems().size() > 0);
			pagingFlag = clubs.getResult().getPagingFlag();
			if (clubs.getResult().getItems().size() == 0)
				progressView.onEmpty();
			else
				progressView.onSuccess();
			break;
		case 1003:
			ListEntity<Club.ClubExtendEntity> clubs1 = (ListEntity<Club.ClubExtendEntity>) msg.obj;
			// Expects the wrapped ListViewClub from an earlier 1002 result; new clubs are added to
			// its clubs list.
			ListViewClub adapter1 = (ListViewClub) ((HeaderViewListAdapter) resultList
					.getAdapter()).getWrappedAdapter();
			for (Club.ClubExtendEntity club : clubs1.getResult().getItems()) {
				adapter1.clubs.add(club);
			}

			((ListViewClub) adapter1).notifyDataSetChanged();
			resultList.onLoad();
			if (clubs1.getResult().getItems().size() > 0)
				page++;
			resultList.setLoadMore(clubs1.getResult().getItems().size() > 0);
			pagingFlag = clubs1.getResult().getPagingFlag();
			break;
		}
		// Both failure codes hide the results and show the error state. Every other code,
		// including one not handled above, shows the result view.
		if (msg.what == -1 || msg.what == 0) {
			resultView.setVisibility(View.GONE);
			progressView.onError();
		} else
			resultView.setVisibility(View.VISIBLE);
		return false;
	}

}
