/*
 * Shows one paged list of activities, filtered by the status and type given in the fragment
 * arguments, and opens ActivityDetail for a tapped item. The first load runs once the fragment is
 * both resumed and visible; later loads come from pull-to-refresh, load-more or the reload button.
 * loadData hands action 0 (from the top) or 1 (more) to executeTask, and doInBackGroud fetches
 * page pageIndex and encodes the outcome in Message.what. onPostExecute then updates the adapter
 * and switches between the loading, empty, error and list views. pageIndex is shared by these
 * steps and moves forward by one after each successful page.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ActivityListAdapter3;
import com.lorroza.app.base.BaseLazyFragment;
import com.lorroza.app.bean.ActivityList;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basewidget.XListView;

public class ActivityFg extends BaseLazyFragment implements View.OnClickListener,AsyncTaskInterface{

	XListView listView;
	AppContext appContext;
	private ImageView loadingIcon;
	private View noDataView;
	// 数据加载失败的布局
	private View errorView;

	private Button reloadButton;

	/**
	 * loaded makes the first load run once; resumed records that onResume has run, so a visibility
	 * change before then starts nothing.
	 */
	private boolean loaded;
	private boolean resumed;

	/**
	 * Next page to fetch, starting at 1; refresh and reload reset it to 1.
	 */
	int pageIndex = 1;
	private int activityStatus;
	private int activityType;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && resumed) {
			if (!loaded) {
				loaded = true;
				loadData(true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if (getUserVisibleHint()) {
			if (!loaded) {
				loaded = true;
				loadData(true);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		appContext = AppContext.getInstance();
		View root = inflater.inflate(R.layout.fragment_activity, null);
		setTaskInterface(this);
		// A new view resets the load state, so recreating the view fetches page 1 again the next
		// time it is visible and resumed.
		loaded = false;
		pageIndex = 1;
		// Arguments must be set; both filters are 0 when their keys are absent.
		activityStatus = getArguments().getInt("activity_status");
		activityType = getArguments().getInt("activity_type");
		initViews(root);
		return root;
	}

	public void scrollToTop() {
		// Does nothing until the first load has started.
		if (loaded) {
			listView.smoothScrollToPosition(0);
		}
	}

	private void initViews(View root) {
		listView = (XListView) root.findViewById(R.id.list);
		loadingIcon = (ImageView) root.findViewById(R.id.loading_icon);
		errorView = root.findViewById(R.id.load_error);
		reloadButton = (Button) root.findViewById(R.id.reload_button);
		noDataView = root.findViewById(R.id.nodata);

		reloadButton.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long id) {
				// Position 0 is the list header, so data item n sits at position n + 1. The
				// adapter may come wrapped in a HeaderViewListAdapter and is unwrapped first.
				if (position <= 0) {
					return;
				}
				ActivityListAdapter3 activityList = null;
				if (adapterView.getAdapter() instanceof HeaderViewListAdapter) {
					activityList = (ActivityListAdapter3) ((HeaderViewListAdapter) adapterView
							.getAdapter()).getWrappedAdapter();
				} else {
					activityList = (ActivityListAdapter3) adapterView.getAdapter();
				}
				ClubActivity acticity = activityList.getData().get(position-1);
				// Copies the start date held in the adapter's notStartedActivity map for this id
				// onto the item. The activity_id and club_id extras below are the ones
				// ActivityDetail.initData reads to build its URL.
				acticity.setStartDate(activityList.notStartedActivity.get(acticity.getId()));
				Intent intent4Detail = new Intent(getActivity(),
						ActivityDetail.class);
				intent4Detail.putExtra("activity_id", acticity.getId());
				intent4Detail.putExtra("club_id", acticity.getVolunteer()
						.getId());
				startActivity(intent4Detail);
			}
		});
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadData(true);
			}

			@Override
			public void onLoadMore() {
				loadData(false);
			}
		});
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		Animation rotaAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.plugin_camera_progress_indeterminate_rotate_interpolator);
		loadingIcon.startAnimation(rotaAnimation);

	}

	private void loadData(boolean isLoadDataFromTop) {
		noDataView.setVisibility(View.GONE);
		if (isLoadDataFromTop) {
			executeTask(0);
		} else {
			executeTask(1);
		}
	}

	@Override
	public Message doInBackGroud(int action, String... params) {
		Message msg = Message.obtain();
		int uid = appContext.getLoginUid();
		ActivityList list;
		try {
			list = appContext.getUsertActivities(uid, uid, pageIndex, 0,activityType,activityStatus);
			if (null != list && list.getCode() == 200) {
				// Message codes: 1000 for a successful top load, 1001 for a successful load-more,
				// 100 when the result is null or its code is not 200, and -1 with the exception
				// when fetching throws.
				if (action == 0) {
					msg.what = 1000;
				} else {
					msg.what = 1001;
				}
				msg.obj = list;
			} else {
				msg.what = 100;
				msg.obj = list;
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
		case 1001: {
			// Load-more expects a top load to have set the adapter already, wrapped by the list's
			// header adapter; new items are appended to its data.
			ActivityListAdapter3 adapter = (ActivityListAdapter3) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			ActivityList list = ((ActivityList) msg.obj);
			for (ClubActivity item : list.getActivities()) {
				adapter.getData().add(item);
			}
			adapter.notifyDataSetChanged();
			listView.onLoad();
			if (list.getActivities().size() > 0) {
			}
			// Either kind of success moves the page forward: loading page 1 sets pageIndex to 2,
			// so the next load-more asks for page 2. Load-more stays enabled only while a page
			// returns at least one item.
			pageIndex += 1;
			listView.setLoadMore(list.getActivities().size() > 0 ? true : false);
			if (adapter.getData().size() > 0) {
				noDataView.setVisibility(View.GONE);
			} else {
				noDataView.setVisibility(View.VISIBLE);
			}
			break;
		}
		case 1000: {
			ActivityList list = (ActivityList) msg.obj;
			// A top load replaces the adapter with a new one built from this page alone.
			listView.setAdapter(new ActivityListAdapter3(getActivity(), list.getActivities()));
			listView.onLoad();
			if (list.getActivities().size() > 0) {
			}
			pageIndex += 1;
			listView.setLoadMore(list.getActivities().size() > 0 ? true : false);
			if (list.getActivities().size() > 0) {
				noDataView.setVisibility(View.GONE);
			} else {
				noDataView.setVisibility(View.VISIBLE);
			}
			break;
		}
		// A non-200 response shows the server's message, if there is one, and leaves the list
		// unchanged.
		case 100: {
			ActivityList list = (ActivityList) msg.obj;
			if (list != null) {
				Toast.makeText(getActivity(), list.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}

		// For every outcome the loading indicator stops and hides; only an exception swaps the
		// list container for the error view.
		loadingIcon.clearAnimation();
		((View) loadingIcon.getParent()).setVisibility(View.GONE);
		if (msg.what == -1) {
			errorView.setVisibility(View.VISIBLE);
			((View) listView.getParent()).setVisibility(View.GONE);
		} else {
			((View) listView.getParent()).setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
		// Passes results on to the list adapter. If no adapter is set yet, the exception is caught
		// and the result is dropped.
		ActivityListAdapter3 adapter = (ActivityListAdapter3) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			if(adapter!=null){
			adapter.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload_button:
			((View) loadingIcon.getParent()).setVisibility(View.VISIBLE);
			Animation rotaAnimation = AnimationUtils.loadAnimation(
					getActivity(),
					R.anim.plugin_camera_progress_indeterminate_rotate_interpolator);
			loadingIcon.startAnimation(rotaAnimation);
			errorView.setVisibility(View.GONE);
			pageIndex = 1;
			loadData(true);
			break;

		default:
			break;
		}
	}

}
