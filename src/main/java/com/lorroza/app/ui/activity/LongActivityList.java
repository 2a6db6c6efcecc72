/*
 * Loads long-running activity categories and lists them under a top bar. onCreate binds the views,
 * makes retry call initData again, and takes an optional title from the intent before the first
 * load. initData shows progress and sends the request. showActivities then shows either the empty
 * state or a list built from the response.
 */
package com.lorroza.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.app.adapter.LongActivityAdapter;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.LongActivity;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.ProgressView;

public class LongActivityList extends BaseActivity{

	public static final String LONG_ACTIVITY = "long_activity";
	
	@Bind(R.id.toplayout) CommonTopLayout mTop;
	@Bind(R.id.long_activity_layout_progress) ProgressView mProgress;
	@Bind(R.id.long_activity_layout_list) ListView mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.long_activity_layout);
		ButterKnife.bind(this);
		mProgress.setReloadListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry reruns initData, which restarts the progress view before requesting again.
				initData();
			}
		});
		Bundle b = getIntent().getExtras();
		// The title changes only when top_title is present; otherwise the layout's own title
		// stays.
		if(b != null && b.containsKey("top_title")){
			mTop.setTitle(b.getString("top_title"));
		}
		initData();
	}
	
	@Override
	public void initData() {
		mProgress.startProgress();
		ApiRequests.getLongActivityCategories(2L,new CommonResponseHandler<LongActivity>() {
			
			@Override
			public void onSuccess(LongActivity entity) {
				showActivities(entity);
			}
			
			@Override
			public void onError(String msg) {
				// A failed request hides the list and shows the retryable error state.
				mList.setVisibility(View.GONE);
				mProgress.onError();
			}
		});
	}
	
	protected void showActivities(LongActivity ent) {
		// A null or empty category list counts as empty.
		if(ent.getLongActivityList() == null || ent.getLongActivityList().size() == 0){
			mList.setVisibility(View.GONE);
			mProgress.onEmpty();
			return;
		}
		mProgress.onSuccess();
		// Each successful load installs a new adapter instead of updating the old one.
		LongActivityAdapter adapter = new LongActivityAdapter(ent);
		mList.setAdapter(adapter);
		mList.setVisibility(View.VISIBLE);
		
	}
	
}
