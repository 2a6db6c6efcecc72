/*
 * Lists the signed-in user's messages, page by page. initViews starts the spinner and issues
 * request id 0, which loads a first page into a new adapter; a request with id 1 appends a page to
 * that adapter. page and pagingFlag are the shared paging state: page advances only after a page
 * that returned items, and pagingFlag is copied from each reply and sent with the next request.
 * The retry button resets page to 1 and repeats request 0.
 */
package com.lorroza.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.adapter.MessageListAdapter;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.MessageList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basewidget.XListView;

public class MyMessage extends BaseSwapBackActivity implements
		View.OnClickListener, AsyncTaskInterface {
	private ImageView backButton;
	private View emptyView;
	private Button retryButton;
	private XListView listView;
	/**
	 * Next page number to request; starts at 1.
	 */
	int page = 1;
	/**
	 * Paging token from the last reply, passed back with the next request; empty before the first
	 * reply.
	 */
	private String pagingFlag = "";
	private ImageView loadingIcon;
	private View noDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mine_message_list);
		setTaskInterface(this);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		listView = (XListView) findViewById(R.id.xlv_message_list);
		emptyView = findViewById(R.id.empty_view);
		retryButton = (Button) findViewById(R.id.retry_button);
		noDataView = findViewById(R.id.no_data_view);
		retryButton.setOnClickListener(this);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		backButton.setOnClickListener(this);

		listView.setXListViewListener(new MyMessageListListener(this));
		// Load-more stays enabled until a reply returns no messages.
		listView.setPullLoadEnable(true);
		backButton.setOnClickListener(this);

		Animation rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotation);
		loadingIcon.startAnimation(rotateAnimation);
		noDataView.setVisibility(View.GONE);
		sendMessage(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// 重新加载数据
		case R.id.retry_button:
			((View) loadingIcon.getParent()).setVisibility(View.VISIBLE);
			Animation rotateAnimation = AnimationUtils.loadAnimation(this,
					R.anim.rotation);
			loadingIcon.startAnimation(rotateAnimation);
			emptyView.setVisibility(View.GONE);
			// Page goes back to 1 so the repeated id 0 request rebuilds the list from the start.
			page = 1;
			sendMessage(0);
			break;
		}
	}

	@Override
	public Message doInBackGroud(int id, String... param) {
		Message msg = Message.obtain();
		MessageList list = null;
		int userId = mApplication.getLoginUid();
		switch (id) {
		case 0:
		case 1:
			try {
				list = mApplication.getMessageList(page, userId, pagingFlag);
				if (list != null
						&& list.getCode() == 200) {
					if (id == 0) {
						msg.what = 1000;
					} else {
						msg.what = 1001;
					}
					msg.obj = list;
				} else {
					msg.what = 0;
					msg.obj = list;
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

	@Override
	public boolean onPostExecute(Message msg) {
		switch (msg.what) {
		// Toast提示
		case 0:
			listView.onLoad();
			Toast.makeText(this, ((Base) msg.obj).getMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		// 初始化
		case 1000:
			MessageList messageList = (MessageList) msg.obj;
			listView.setAdapter(new MessageListAdapter(this, messageList
					.getMessages()));
			listView.onLoad();
			if (messageList.getMessages().size() > 0) {
				noDataView.setVisibility(View.GONE);
				page += 1;
			} else {
				noDataView.setVisibility(View.VISIBLE);
			}
			if (messageList.getMessages().size() > 0) {
				listView.setLoadMore(true);
			} else {
				listView.setLoadMore(false);
			}
			pagingFlag = messageList.getPagingFlag();
			break;
		case 1001:
			// getAdapter returns the header/footer wrapper, so the MessageListAdapter is reached
			// through getWrappedAdapter; this requires a 1000 reply to have set it first.
			MessageListAdapter listAdapter = (MessageListAdapter) ((HeaderViewListAdapter) listView
					.getAdapter()).getWrappedAdapter();
			MessageList messageList2 = (MessageList) msg.obj;
			for (com.lorroza.app.bean.Message m : messageList2.getMessages()) {
				listAdapter.messages.add(m);
			}
			listAdapter.notifyDataSetChanged();
			listView.onLoad();
			if (messageList2.getMessages().size() > 0) {
				page += 1;
			}
			if (messageList2.getMessages().size() > 0) {
				listView.setLoadMore(true);
			} else {
				listView.setLoadMore(false);
			}
			pagingFlag = messageList2.getPagingFlag();
			break;
		}
		// The spinner is stopped after every result, whatever its code.
		loadingIcon.clearAnimation();
		((View) loadingIcon.getParent()).setVisibility(View.GONE);
		// Only an exception hides the list and shows the retry view; every other code makes the
		// list visible again.
		if (msg.what == -1) {
			listView.onLoad();
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		return false;
	}

}
