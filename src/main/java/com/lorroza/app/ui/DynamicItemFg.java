/*
 * Lists dynamics for one tab, the attention list when the "status" argument is 1 and the nearby
 * list otherwise. On first load it shows the cached list stored under that tab's property key,
 * then requests a fresh page. Tasks 0 and 1 fetch a refresh or the next page; task 2 posts a
 * comment through the bottom comment bar, using replyTo and dynamicView. onPostExecute applies
 * each result to the list adapter, the cache, page, pagingFlag and the empty or loading views.
 */
package com.lorroza.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.DynamicAdapter;
import com.lorroza.app.base.BaseLazyFragment;
import com.lorroza.app.bean.Comment;
import com.lorroza.app.bean.Dynamic;
import com.lorroza.app.bean.DynamicList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.CommentCallback;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.XListView;

import java.util.List;

import org.json.JSONException;

public class DynamicItemFg extends BaseLazyFragment implements View.OnClickListener, AsyncTaskInterface {

	/**
	 * Last list shown; set on refresh to the fetched list and on load-more to the adapter's list.
	 */
	List<Dynamic> dynamics = null;
	XListView listView = null;

	private ImageView loadingImage = null;
	private View nearEmptyView = null;
	private View attentionEmptyView = null;
	private View praiseDivider = null;
	
	InputMethodManager inputMethodManager;
	View commentBar;
	DynamicView dynamicView;
	Comment replyTo;
	EditText commentInput;
	Button sendButton = null;
	Rect visibleRect;
	
	int currentPosition = -1;
	/**
	 * Login uid at the last lazy load or resume; a change seen in onResume reloads the attention
	 * tab.
	 */
	private int loginUid;
	/**
	 * Sent with both refresh and load-more requests but updated only from a successful refresh.
	 */
	private String pagingFlag = "";
	private boolean isAttention;

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup arg1, Bundle arg2) {
		setTaskInterface(this);
		
		isAttention = getArguments().getInt("status") == 1;
		View view = mInflater.inflate(R.layout.fragment_dynamic_item, null);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		initViews(view);
		reCreateViewW();
		return view;
	}
	
	private void initViews(View view){
		loadingImage = (ImageView) view.findViewById(R.id.near_loading_spinner);
		attentionEmptyView = view.findViewById(R.id.dynamic_attention_empty);
		praiseDivider = view.findViewById(R.id.dynamic_praise_divider);
		nearEmptyView = view.findViewById(R.id.near_empty_view);
		commentBar = view.findViewById(R.id.dynamic_comment_bar);
		commentInput = (EditText) view.findViewById(R.id.dynamic_comment_input);
		sendButton = (Button) view.findViewById(R.id.dynamic_comment_send);
		
		sendButton.setOnClickListener(this);
		listView = (XListView) view.findViewById(R.id.listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		view.findViewById(R.id.near_empty_refresh).setOnClickListener(this);
		listView.setXListViewListener(new ItemLoadListener(this));
		commentBar.getViewTreeObserver().addOnGlobalLayoutListener(new CommentBarLayoutListener(this));
		commentInput.addTextChangedListener(new ItemCommentWatcher(this));
	}
	
	/**
	 * Broadcast only for a logged-in user.
	 */
	final void notifyNewDynamic() {
		if (AppContext.getInstance().isLogin()) {
			getActivity().sendBroadcast(new Intent("get_new_dynamic"));
		}
	}
	
	@Override
	public void lazyLoad() {
		loginUid = AppContext.getInstance().getLoginUid();
		loadCache();
		refresh();
	}

	private void refresh() {
		executeTask(0);
		notifyNewDynamic();
	}

	/**
	 * Unparsable cached JSON is erased so later loads skip it, and the spinner is shown as for an
	 * empty cache.
	 */
	private void loadCache() {
		String key = "";
		if (isAttention) {
			key = "cache_dynamic_attention";
		} else {
			key = "cache_dynamic_near";
		}
		String cacheStr = AppContext.getInstance().getProperty(key);
		if (!StringUtils.isEmpty(cacheStr)) {
			try {
				DynamicList cache = DynamicList.parse(cacheStr, false);
				listView.setAdapter(new DynamicAdapter(getActivity(), cache.getDynamics(), listView, listener));
				listView.setVisibility(View.VISIBLE);
				((View)loadingImage.getParent()).setVisibility(View.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
				AppContext.getInstance().setProperty(key, "");
				Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.base_slide_right_in);
				loadingImage.startAnimation(loadAnimation);
				listView.setVisibility(View.GONE);
				((View)loadingImage.getParent()).setVisibility(View.VISIBLE);
			}
		} else {
			Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.base_slide_right_in);
			loadingImage.startAnimation(loadAnimation);
			listView.setVisibility(View.GONE);
			((View)loadingImage.getParent()).setVisibility(View.VISIBLE);
		}
	}

	CommentCallback listener = new ItemCallback(this);

	/**
	 * The keyboard is always hidden, but the bar is set INVISIBLE, keeping its layout space, only
	 * if visible; the host activity must be Main for the final cast.
	 */
	public void hideCommentBar(boolean clearText) {
		inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		if(commentBar.getVisibility() == View.VISIBLE){
			if (clearText) {
				commentInput.setText("");
			}
			commentBar.setVisibility(View.INVISIBLE);
		}
		((Main)getActivity()).showNavigateLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry from the empty view: shows the spinner again, hides the empty view and refreshes.
		case R.id.near_empty_refresh:
			((View)loadingImage.getParent()).setVisibility(View.VISIBLE);
			Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.base_slide_right_in);
			loadingImage.startAnimation(rotateAnim);
			nearEmptyView.setVisibility(View.GONE);
			refresh();
			break;
		case R.id.dynamic_comment_send:
			// Sends task 2 only with a reply target, a bound dynamic view and non-blank text; the
			// bar closes either way with the text kept.
			if (replyTo != null && dynamicView != null && !StringUtils.isEmpty(commentInput.getText().toString().trim())) {
				showProgressDialog();
				executeTask(2);
			}
			hideCommentBar(false);
			break;
		default:
			break;
		}
	}

	@Override
	public Message doInBackGroud(int taskKey, String... params) {
		Message message = Message.obtain();
		switch (taskKey) {
		case 0:
		case 1: {
			try {
				Location location = AppContext.getInstance().getLastLocation();
				// Without a known location, 0 and 0 are sent as coordinates.
				double lat = 0, lon = 0;
				if (location != null) {
					lat = location.getLatitude();
					lon = location.getLongitude();
				}
				DynamicList dynamicList = AppContext.getInstance().getDynamicList(AppContext.getInstance().getLoginUid(),
						page, isAttention, lat, lon, pagingFlag);
				if (dynamicList != null && dynamicList.getCode() == 200) {
					if (taskKey == 0) {
						message.what = 1000;
						pagingFlag = dynamicList.getPagingFlag();
					} else {
						message.what = 1001;
					}
					message.obj = dynamicList;
				} else {
					message.what = 100;
					message.obj = dynamicList;
				}
			} catch (AppException e) {
				e.printStackTrace();
				message.what = -1;
				message.obj = e;
			}
			break;
		}
		case 2: {
			try {
				int uid = AppContext.getInstance().getLoginUid();
				Comment result = AppContext.getInstance().commentDynamic(uid,
						replyTo.getDynamicId(), replyTo.getReplyUserId(), replyTo.getDynamicTime(),
						this.commentInput.getText().toString());
				if (result != null && result.getCode() == 200) {
					message.what = 1002;
					message.obj = result;
				} else {
					message.what = 100;
					message.obj = result;
				}
			} catch (AppException e) {
				e.printStackTrace();
				message.what = -1;
				message.obj = e;
			}
			break;
		}
		}
		return message;
	}

	public boolean isCommentBarShown(){
		return commentBar.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public boolean onPostExecute(Message msg) {
		String cacheKey = "";
		if (isAttention) {
			cacheKey = "cache_dynamic_attention";
		} else {
			cacheKey = "cache_dynamic_near";
		}
		String cacheStr = AppContext.getInstance().getProperty(cacheKey);
		switch (msg.what) {
		case 1000: {
			DynamicList dynamicList = (DynamicList) msg.obj;
			// The adapter is always replaced. The cache is rewritten only when the new cache
			// string differs.
			DynamicAdapter adapter = new DynamicAdapter(getActivity(), dynamicList.getDynamics(), listView, listener);
			listView.setAdapter(adapter);
			// Written only when the stored string is empty or differs from the new list's cache
			// string.
			if (StringUtils.isEmpty(cacheStr) || !cacheStr.equals(dynamicList.getCacheString())) {
				AppContext.getInstance().setProperty(cacheKey, dynamicList.getCacheString());
			}
			listView.onLoad();
			// In the attention tab the view toggled here is praiseDivider; in the nearby tab it is
			// attentionEmptyView.
			View emptyView;
			if (isAttention) {
				emptyView = praiseDivider;
			} else {
				emptyView = attentionEmptyView;
			}
			// A refresh advances page only when it returned dynamics, while load-more below
			// advances it even for an empty page.
			if (dynamicList.getDynamics().size() > 0) {
				page++;
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
			listView.setLoadMore(dynamicList.getDynamics().size() > 0);
			isFirstLoad = false;
			dynamics = dynamicList.getDynamics();
			break;
		}
		case 1001: {
			DynamicAdapter adapter = (DynamicAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			DynamicList dynamicList = (DynamicList) msg.obj;
			for (Dynamic dynamic : dynamicList.getDynamics()) {
				adapter.dynamics.add(dynamic);
			}
			adapter.notifyDataSetChanged();
			listView.onLoad();
			if (dynamicList.getDynamics().size() > 0) {
			}
			page++;
			listView.setLoadMore(dynamicList.getDynamics().size() > 0);
			dynamics = adapter.dynamics;
			break;
		}
		case 1002: {
			Comment commentResult = (Comment) msg.obj;
			((List) dynamicView.commentsView.getTag()).add(0, commentResult);
			dynamicView.commentsView.addComment(commentResult, 0);
			dynamicView.dynamic.setCommentCount(dynamicView.dynamic.getCommentCount() + 1);
			dynamicView.refreshCommentCount();
			commentInput.setText("");
			replyTo = null;
			break;
		}
		case 100: {
			Base baseBean = (Base) msg.obj;
			if (baseBean != null) {
				Toast.makeText(getActivity(), baseBean.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
		// Runs only when no cache existed before this result. Example: first launch, no cache,
		// network error: what is -1 and isFirstLoad is true, so the list hides and the empty view
		// with its retry button shows. A DynamicList result shows the list and returns early,
		// skipping the final onLoad.
		if (StringUtils.isEmpty(cacheStr) && !(msg.obj instanceof String[])) {
			loadingImage.clearAnimation();
			((View)loadingImage.getParent()).setVisibility(View.GONE);
			if (msg.what == -1 && isFirstLoad
					|| (msg.what == 100 && msg.obj != null && msg.obj instanceof DynamicList)) {
				listView.setVisibility(View.GONE);
				nearEmptyView.setVisibility(View.VISIBLE);
			} else if (msg.obj != null && msg.obj instanceof DynamicList) {
				listView.setVisibility(View.VISIBLE);
				nearEmptyView.setVisibility(View.GONE);
				return false;
			}
		}
		listView.onLoad();
		return false;
	}
	
	@Override
	public void onResume() {
		// On a login-uid change only the attention tab resets to page 1 and refreshes; the nearby
		// tab just records the new uid.
		if (isInited()) {
			if(AppContext.getInstance().isLogin()){
				notifyNewDynamic();
				if (AppContext.getInstance().getLoginUid() != loginUid) {
					loginUid = AppContext.getInstance().getLoginUid();
					if (isAttention) {
						page = 1;
						executeTask(0);
					}
				}
			}
		}
		super.onResume();
	}

	/**
	 * Inserts at the top only once an adapter is set; otherwise the dynamic is dropped. Both empty
	 * views are hidden because the list now has an entry.
	 */
	public void addDynamic(Dynamic dynamic) {
		if (listView != null && listView.getAdapter() != null) {
			DynamicAdapter wrappedAdapter = (DynamicAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			wrappedAdapter.dynamics.add(0, dynamic);
			wrappedAdapter.notifyDataSetChanged();
			praiseDivider.setVisibility(View.GONE);
			attentionEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
