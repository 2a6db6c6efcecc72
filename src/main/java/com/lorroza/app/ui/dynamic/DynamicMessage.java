/*
 * Shows the logged-in user's dynamic messages as a list paged 10 per request, with a loading
 * spinner, an empty view, an error view with a reload button, and a footer that fetches the next
 * page. Requests start with sendMessage: id 0 loads the current page as a fresh list and id 1
 * appends it. doInBackGroud turns each id into a result code (1000, 1001, 0 for a non-200 reply,
 * -1 for an AppException), and onPostExecute applies that code to the views. The shared page
 * counter moves on only after a non-empty page, and loadingMore stops the footer from starting a
 * second request before the first result arrives.
 */
package com.lorroza.app.ui.dynamic;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewDynamicMsg;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.DynamicMsg;
import com.lorroza.app.bean.DynamicMsgList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.XListViewMoreFooter;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.yuntongxun.ecdemo.common.utils.ConnectionHelper;
import com.yuntongxun.ecdemo.message.ConversationHelper;

public class DynamicMessage extends BaseActivity implements View.OnClickListener, AsyncTaskInterface{

	private ImageView backButton;
	private ListView messageList;
    private View errorLayout;
	private View emptyView;
	XListViewMoreFooter footer;
	private ImageView progressBar;
	private Button errorReloadButton;//错误页面重新加载按钮
	
	/**
	 * Next page to request, counted from 1. It moves on after each non-empty page and is reset to
	 * 1 on reload, so a reload after two loaded pages asks for page 1 again, not page 3.
	 */
	private int page = 1;

	/** True while a next-page request started from the footer is running. */
	private boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicmessage);
		setTaskInterface(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen comes back to the foreground, the conversation found under id "2"
		// is marked read and the connection helper is refreshed.
		ConversationHelper.markRead(ConversationHelper.findConversation("2"));
		ConnectionHelper.getInstance().refresh();
	}


	private void initViews() {

		backButton = (ImageView) this.findViewById(R.id.message_back);

		messageList = (ListView) this.findViewById(R.id.message_list);
        errorLayout = this.findViewById(R.id.error_layout);
		emptyView = this.findViewById(R.id.message_empty);
		progressBar = (ImageView) this.findViewById(R.id.progress_bar);
		errorReloadButton = (Button) this.findViewById(R.id.error_reload);
		backButton.setOnClickListener(this);
		errorReloadButton.setOnClickListener(this);
		footer = new XListViewMoreFooter(this);
		// Adding a footer makes the ListView wrap whatever adapter is set in a
		// HeaderViewListAdapter, which the 1001 branch of onPostExecute unwraps.
		messageList.addFooterView(footer);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while a next-page request is pending. The flag is cleared in
				// onPostExecute for every result code, so a failed request leaves the footer
				// usable again.
				if (loadingMore) {
					return;
				}
				loadingMore = true;
				sendMessage(1);
				footer.showProgress();
			}
		});
		Animation anim = AnimationUtils.loadAnimation(this,R.anim.rotate_loading);
		progressBar.startAnimation(anim);
		emptyView.setVisibility(View.GONE);
		// First load, as a fresh list; the spinner started above keeps turning until the result is
		// handled.
		sendMessage(0);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_back://返回按钮
			finish();
			break;
		// The spinner's container is shown again here because onPostExecute hides it after every
		// result.
		case R.id.error_reload://重新加载按钮
			((View)progressBar.getParent()).setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(this,R.anim.rotate_loading);
			progressBar.startAnimation(anim);
			errorLayout.setVisibility(View.GONE);
			// Reload starts over from page 1 with id 0, so its result replaces the adapter instead
			// of appending to it.
			page = 1;
			sendMessage(0);
			break;
		default:
			break;
		}
	}
	

	@Override
	public Message doInBackGroud(int id, String... params) {
		Message msg = Message.obtain();
		int uid = mApplication.getLoginUid();
		switch (id) {
		case 0:
		case 1:
			try {
				// Both ids fetch the same page value with a size of 10. Only the result code
				// differs: 0 becomes 1000 (replace) and 1 becomes 1001 (append).
				DynamicMsgList messageList = mApplication.getDynamicMsgList(uid,page,10);
				if (messageList!=null&&messageList.getCode()==200) {
					msg.what = id == 0?1000:1001;
				}else {
					// A null reply or any code other than 200 gives 0, and the reply, possibly
					// null, is still handed on so its message can be shown.
					msg.what = 0;
				}
				msg.obj = messageList;
			} catch (AppException e) {
				// -1 marks a thrown AppException; onPostExecute shows the full error layout for it
				// instead of a toast.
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
	public boolean onPostExecute(Message message) {

		switch (message.what) {
		case 0://加载失败
			// The failed reply is read as a Base only to show its message; a null reply just skips
			// the toast.
			Base base = (Base) message.obj;
			if (base!=null) {
				Toast.makeText(this, base.getMessage(), Toast.LENGTH_SHORT).show();
			}
			footer.showText();

			break;
		case 1000:
			DynamicMsgList dynamicMsgList = (DynamicMsgList) message.obj;
			// A first-page result replaces the adapter outright, dropping any rows that were
			// loaded before.
			ListViewDynamicMsg listViewMessage = new ListViewDynamicMsg(this, dynamicMsgList.getDynamicMsgList());
			messageList.setAdapter(listViewMessage);
			footer.showText();
			// A non-empty first page moves page to 2 and shows the footer; an empty one hides the
			// footer and shows the empty view.
			if (dynamicMsgList.getDynamicMsgList().size()>0) {
				page++;
				footer.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}else {
				footer.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			break;
		case 1001:
			// getAdapter returns the wrapper the ListView made because of the footer, so the real
			// adapter is unwrapped and its messages list is appended to in place. This needs a
			// first-page result to have set the adapter already.
			ListViewDynamicMsg adapter = (ListViewDynamicMsg) ((HeaderViewListAdapter)messageList.getAdapter()).getWrappedAdapter();
			DynamicMsgList msgList = (DynamicMsgList) message.obj;
			for (DynamicMsg item : msgList.getDynamicMsgList()) {
				adapter.messages.add(item);
			}
			adapter.notifyDataSetChanged();
			footer.showText();
			// An empty next page means there is no more data, so the footer is hidden and cannot
			// be tapped again.
			if (msgList.getDynamicMsgList().size()>0) {
				page++;
				footer.setVisibility(View.VISIBLE);
			}else {
				footer.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
		// Cleanup shared by every code, including -1 and unknown ones: the footer is released and
		// the spinner container hidden.
		loadingMore = false;
		progressBar.clearAnimation();
		((View)progressBar.getParent()).setVisibility(View.GONE);
		// Only -1 swaps the list for the error layout; a 0 reply keeps the list visible alongside
		// its toast.
		if(message.what == -1){
			errorLayout.setVisibility(View.VISIBLE);
			messageList.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}else{
			messageList.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}
		return false;
	}

}
