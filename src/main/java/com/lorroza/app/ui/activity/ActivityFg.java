/*
 * Fragment listing a user's club activities, filtered by the status and type in its arguments and
 * loaded page by page. The first load starts only when the fragment is both resumed and visible.
 * Each callback checks the other's condition, and dataLoaded makes sure it starts once per created
 * view. loadData runs async action 0 for a refresh or 1 for more. doInBackGroud fetches the
 * current page and maps the outcome to a message code, which onPostExecute uses to replace or
 * extend the adapter, toast the server message, or show the retry view.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ActivityListAdapter;
import com.lorroza.app.base.BaseFragment;
import com.lorroza.app.bean.ActivityList;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basewidget.XListView;

public class ActivityFg extends BaseFragment implements
		View.OnClickListener, AsyncTaskInterface {

	/**
	 * Set when the first load is triggered so later visibility or resume callbacks do not start it
	 * again; onCreateView clears it for each new view.
	 */
	boolean dataLoaded;

	/**
	 * 活动状态
	 */
	private int activityStatus;

	/**
	 * 活动类型
	 */
	private int activityType;

	/**
	 * Set in onResume and never cleared in this class, so setUserVisibleHint can trigger a load
	 * only after the first resume.
	 */
	private boolean resumed;

	AppContext appContext;

	XListView listView;

	private View loadMoreView;
	private ImageView loadingIcon;

	private View emptyView;
	private Button retryButton;

	/**
	 * The next page to request. It goes up after every successful load and returns to 1 on retry
	 * or when the view is rebuilt.
	 */
	int page = 1;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && resumed && !dataLoaded) {
			dataLoaded = true;
			loadData(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if (getUserVisibleHint() && !dataLoaded) {
			dataLoaded = true;
			loadData(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		appContext = AppContext.getInstance();
		View view = inflater.inflate(
				R.layout.fragment_user_activity_list, null);
		setAsyncTaskInterface(this);
		dataLoaded = false;
		page = 1;
		// The arguments bundle must be present; a missing key reads as 0.
		activityStatus = getArguments().getInt("activity_status");
		activityType = getArguments().getInt("activity_type");
		initViews(view);
		return view;
	}

	public void scrollToTop() {
		if (dataLoaded) {
			listView.smoothScrollToPosition(0);
		}
	}

	// 初始化views
	private void initViews(View view) {
		listView = (XListView) view.findViewById(R.id.listview);
		loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
		emptyView = view.findViewById(R.id.empty_view);
		retryButton = (Button) view.findViewById(R.id.retry_button);
		loadMoreView = view.findViewById(R.id.load_more_view);
		retryButton.setOnClickListener(this);

		listView.setOnItemClickListener(new ActivityItemClickListener(this));

		listView.setXListViewListener(new XListViewRefreshListener(this));
		// 设置显示上拉刷新和下拉刷新
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.loading_anim);
		loadingIcon.startAnimation(operatingAnim);
	}

	// 请求加载数据
	private void loadData(boolean isRefresh) {
		// The load-more footer is hidden for every request and shown again by onPostExecute only
		// when nothing came back.
		loadMoreView.setVisibility(View.GONE);
		if (isRefresh)
			executeAsyncTask(0);
		else
			executeAsyncTask(1);
	}

	@Override
	public Message doInBackGroud(int actionoType, String... params) {
		Message msg = Message.obtain();
		ActivityList result = null;
		int uid = appContext.getLoginUid();
		try {
			result = appContext.getUsertActivities(uid, uid, page, 0,
					activityType, activityStatus);
			// Codes: 1000 for a refresh success, 1001 for a load-more success, 100 for a null or
			// non-200 response (obj may be null), and -1 with the AppException as obj.
			if (result != null && result.getCode() == 200) {
				if (actionoType == 0)
					msg.what = 1000;
				else
					msg.what = 1001;
				msg.obj = result;
			} else {
				msg.what = 100;
				msg.obj = result;
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		return msg;
	}

	@Override
	public boolean onPostExecute(Message msg) {
		switch (msg.what) {
		case 1000:
			ActivityList result = (ActivityList) msg.obj;
			// A refresh replaces the adapter, discarding earlier pages.
			listView.setAdapter(new ActivityListAdapter(getActivity(), result.getActivities()));
			listView.onLoad();
			if (result.getActivities().size() > 0) {
			}
			// page counts up after each success. After onCreateView it is 1, the first load
			// fetches page 1 and leaves 2, and the next load-more fetches page 2 and leaves 3.
			page++;
			// Load-more stays on only while the last page returned items; an empty page turns it
			// off.
			listView.setLoadMore(result.getActivities().size() > 0);
			if (result.getActivities().size() > 0) {
				loadMoreView.setVisibility(View.GONE);
			} else {
				loadMoreView.setVisibility(View.VISIBLE);
			}
			break;
		case 1001:
			// The cast requires the adapter from case 1000 to be wrapped in a
			// HeaderViewListAdapter, which is how new items reach it.
			HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listView.getAdapter();
			ActivityListAdapter activitiesAdapter = (ActivityListAdapter) headerViewListAdapter
					.getWrappedAdapter();
			ActivityList list = (ActivityList) msg.obj;
			for (ClubActivity item : list.getActivities()) {
				activitiesAdapter.getData().add(item);
			}
			activitiesAdapter.notifyDataSetChanged();
			listView.onLoad();
			if (list.getActivities().size() > 0) {
			}
			page++;
			listView.setLoadMore(list.getActivities().size() > 0);
			// Unlike the refresh case, this checks the whole list's size, so the footer appears
			// only if the list is empty overall.
			if (activitiesAdapter.getData().size() > 0) {
				loadMoreView.setVisibility(View.GONE);
			} else {
				loadMoreView.setVisibility(View.VISIBLE);
			}
			break;
		case 100:
			ActivityList activityList = (ActivityList) msg.obj;
			if (activityList != null) {
				Toast.makeText(getActivity(), activityList.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case -1:
			break;
		}

		// Runs for every code, so the loading indicator is always removed. Only -1 swaps the list
		// for the retry view; code 100 keeps the list visible after its toast.
		loadingIcon.clearAnimation();
		((View) loadingIcon.getParent()).setVisibility(View.GONE);
		if (msg.what == -1) {
			emptyView.setVisibility(View.VISIBLE);
			((View) listView.getParent()).setVisibility(View.GONE);
		} else {
			((View) listView.getParent()).setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try { // 交给列表适配器处理返回结果
			// Results are passed to the list adapter. Any exception, such as reading the adapter
			// before one is set, is printed and ignored.
			HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listView.getAdapter();
			ActivityListAdapter activitiesAdapter = (ActivityListAdapter) headerViewListAdapter
					.getWrappedAdapter();
			if (activitiesAdapter != null)
				activitiesAdapter.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_button:
			((View) loadingIcon.getParent()).setVisibility(View.VISIBLE);
			Animation operatingAnim = AnimationUtils.loadAnimation(
					getActivity(), R.anim.loading_anim);
			loadingIcon.startAnimation(operatingAnim);
			emptyView.setVisibility(View.GONE);
			// Retry restarts from page 1 as a refresh and brings back the loading indicator that
			// onPostExecute hid.
			page = 1;
			loadData(true);
			break;
		}
	}
}
