/*
 * Shows a pageable list of users for one profile page. The `status` argument picks one of five
 * server queries: 1 (attention) and 0 (fans) both use `getFansList`, with flag true or false; 2
 * gives nearby fans; 3 gives nearby attention; any other value gives the dynamic fans list for
 * `dynamicDate`. `loadData` passes code 0 (refresh) or 1 (next page) to `execute`. `doInBackGroud`
 * handles those codes and returns a Message whose what is 1000 or 1001 on code 200, 100 on a
 * failed or null result, and -1 on `AppException`; `onPostExecute` applies it to the list. `page`
 * and `loaded` are shared with `PagedFragment`, while `pagingFlag` carries the server's paging
 * token from each successful answer into the next request.
 */
package com.lorroza.app.ui;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppException;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewFans;
import com.lorroza.app.bean.Base;
import com.lorroza.app.bean.LorroZa;
import com.lorroza.app.bean.LorroZaList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.XListView;

import java.util.Iterator;

public class FansFg extends PagedFragment implements View.OnClickListener, AsyncTaskInterface{

	private XListView listView;
	private View emptyView;
	private Button retryButton;
	private TextView hintText;
	private ImageView loadingImage;
	AppContext appContext;

	/**
	 * homePageId is the profile being listed, read from the host activity's extras with 0 as
	 * default; comparing it with the login uid picks the own or others empty-state text. status
	 * comes from the fragment arguments and selects the query.
	 */
	private int homePageId, status;
	private long dynamicDate;
	/**
	 * Paging token from the last successful answer; null before the first one, and passed with
	 * every one of the five queries.
	 */
	private String pagingFlag;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// lazyLoad reaches loadData, which uses hintText, so it only works once initViews below
    	// has run.
    	setPrepared();
    	appContext = AppContext.getInstance();
    	View view = inflater.inflate(R.layout.fans_listview_main, null);

    	setAsyncTaskInterface(this);

    	homePageId = getActivity().getIntent().getExtras().getInt("home_page_id", 0);
    	dynamicDate = getActivity().getIntent().getExtras().getLong("dynamic_date", 0);
    	status = getArguments().getInt("status");

    	initViews(view);

    	return view;
	}

    @Override
    protected void lazyLoad() {
        loadData(true);
    }

	private void initViews(View root){
		listView = (XListView) root.findViewById(R.id.listView);
        loadingImage = (ImageView) root.findViewById(R.id.loading_circle);
    	emptyView = root.findViewById(R.id.include_layout_empty);
    	retryButton = (Button) root.findViewById(R.id.layout_emptyTV);
    	hintText = (TextView) root.findViewById(R.id.fans_nodatacontent_tips);

    	// For status 2, 3 and other values both branches set the same text; only 0 and 1 differ
    	// between own and other profiles.
    	if (homePageId != AppContext.getInstance().getLoginUid()) {
			if (status == 1) {
				hintText.setText(R.string.others_attention_nodata_content);
			} else if (status == 0){
				hintText.setText(R.string.others_fans_nodata_content);
			} else if (status == 2) {
				hintText.setText(R.string.nearby_fans_or_attention_nodata_content);
			} else if (status == 3) {
				hintText.setText(R.string.nearby_abu_attention_nodata_content);
			} else {
				hintText.setText(R.string.nearby_abu_fans_nodata_content);
			}
    	} else {
			if (status == 1) {
				hintText.setText(R.string.my_attention_nodata_content);
			} else if (status == 0){
				hintText.setText(R.string.my_fans_nodata_content);
			} else if (status == 2) {
                hintText.setText(R.string.nearby_fans_or_attention_nodata_content);
			} else if (status == 3) {
                hintText.setText(R.string.nearby_abu_attention_nodata_content);
			} else {
                hintText.setText(R.string.nearby_abu_fans_nodata_content);
			}
    	}

    	retryButton.setOnClickListener(this);
    	listView.setXListViewListener(new FansFgRefreshListener(this));
    	listView.setPullLoadEnable(true);
    	listView.setPullRefreshEnable(true);

        // 开始加载动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_circle);
        loadingImage.startAnimation(animation);
	}

	private void loadData(boolean refresh) {
        // The hint is hidden while a request is pending; onPostExecute shows it again only when a
        // refresh comes back with no rows.
        hintText.setVisibility(View.GONE);

		if (refresh) {
            execute(0);
        } else {
            execute(1);
        }
    }

	@Override
	public Message doInBackGroud(int what, String... param) {
		Message msg = Message.obtain();
		int myId = appContext.getLoginUid();
		// Codes 0 and 1 run the same query and differ only in the result code, 1000 (replace the
		// list) versus 1001 (append). Any other code returns a Message with what 0, which
		// onPostExecute treats like success when switching views.
		switch (what) {
			case 0:
			case 1:
				try {
					LorroZaList result = null;
					if (status == 1 || status == 0) {
						if(status == 1) {
							result = appContext.getFansList(page, myId, homePageId, true, pagingFlag);
						} else {
							result = appContext.getFansList(page, myId, homePageId, false, pagingFlag);
						}
					} else if (status == 2) {
						result = appContext.getNearbyFansList(page, myId, homePageId, pagingFlag);
					} else if (status == 3) {
						result = appContext.getNearbyAttentionList(page, myId, homePageId, pagingFlag);
					} else {
						result = appContext.getDynamicFansList(myId, homePageId, dynamicDate, page, pagingFlag);
					}
					// A null result also lands in the else branch as what 100 with a null obj, for
					// which onPostExecute shows no toast.
					if (result != null && result.getCode() == 200) {
						if (what == 0) {
							msg.what = 1000;
						} else {
							msg.what = 1001;
						}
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
				break;
		}
		return msg;
	}

	private void setHintVisible(boolean visible) {
		if (visible) {
			hintText.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onPostExecute(Message msg) {
		switch(msg.what) {
			case 100:
				Base base = (Base) msg.obj;
				if (base != null) {
					Toast.makeText(getActivity(), base.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 1000:
				LorroZaList result = (LorroZaList) msg.obj;
				// A refresh replaces the adapter wholesale. page only advances when rows came
				// back, so an empty refresh leaves page unchanged, shows the hint and turns
				// load-more off.
				listView.setAdapter(new ListViewFans(this, result.getDangkrs()));
                listView.onRefreshComplete();
                if (result.getDangkrs().size() > 0) {
                	setHintVisible(false);
                    page++;
                } else {
                	setHintVisible(true);
                }
                listView.setLoadMore(result.getDangkrs().size() > 0);
                loaded = true;
                pagingFlag = result.getPagingFlag();
                break;
			case 1001:
				// getAdapter returns a HeaderViewListAdapter around the ListViewFans created in
				// case 1000, so appending relies on a refresh having set it first.
				ListViewFans adapter = (ListViewFans) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
				LorroZaList result2 = (LorroZaList) msg.obj;
				Iterator<LorroZa> iterator = result2.getDangkrs().iterator();
				while (iterator.hasNext()) {
					LorroZa lorroza =  iterator.next();
					adapter.fans.add(lorroza);
				}
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
				if(result2.getDangkrs().size() > 0) {
					page++;
				}
				listView.setLoadMore(result2.getDangkrs().size() > 0);
                loaded = true;
                pagingFlag = result2.getPagingFlag();
				break;
		}

		loadingImage.clearAnimation();
        ((View)loadingImage.getParent()).setVisibility(View.GONE);
		// Any failure, including a failed next-page load, swaps the whole list for the retry view.
		if (msg.what == -1 || msg.what == 100) {
			emptyView.setVisibility(View.VISIBLE);
			((View)listView.getParent()).setVisibility(View.GONE);
		} else {
			((View)listView.getParent()).setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_emptyTV:
			((View) loadingImage.getParent()).setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_circle);
			loadingImage.startAnimation(animation);
			emptyView.setVisibility(View.GONE);
			// Retry starts over from the first page as a refresh.
			page = 1;
			loadData(true);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Request 1101 with a result extra rebuilds the list: load state reset, page back to
			// 1, code 0 fetch.
			if (requestCode == 1101) {
				if (data != null && data.hasExtra("result")) {
					resetLoadState();
					page = 1;
					execute(0);
				}
			} else if (requestCode == 1102) {
				if (data != null && data.hasExtra("result")) {
					if (listView.getAdapter() != null) {
						ListViewFans adapter = (ListViewFans) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();

						// Request 1102 passes the inverse of the returned flag to the adapter;
						// without a result extra, or before any adapter exists, nothing changes.
						adapter.onAttentionResult(!data.getBooleanExtra("result", false));
					}
				}
			}
		}
	}
}
