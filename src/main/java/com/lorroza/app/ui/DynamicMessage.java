/*
 * Shows the logged-in user's dynamic messages in a paged list, ten per page. initViews starts the
 * loading animation and requests code 0, FooterClickListener requests code 1 for the next page,
 * and the retry button resets page to 1 and requests code 0 again. doInBackGroud turns each
 * request into a result code, and onPostExecute applies it: 1000 replaces the adapter, 1001
 * appends to it, 0 shows the server message and -1 shows the error view. The page field is
 * advanced only in onPostExecute, after a non-empty page arrives.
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
import android.widget.ListView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewDynamicMsg;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.DynamicMsg;
import com.lorroza.app.bean.DynamicMsgList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.XListViewFooter_1;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;

public class DynamicMessage extends BaseSwapBackActivity
                            implements View.OnClickListener,AsyncTaskInterface{
    private ImageView backButton;
    private ListView listView;
    /**
     * Package-visible so FooterClickListener can switch it to its loading state.
     */
    XListViewFooter_1 footer;

    private View         errorView;
    private ImageView    loadingIcon;
    private View         emptyView;
    private Button retryButton;

    /** 分页标识     */
    private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_message);
		// Registered before initViews, whose sendMessage(0) starts the first load.
		setTaskInterface(this);
		initViews();
	}
	
	
	private void initViews(){
	    backButton = (ImageView) findViewById(R.id.top_back);
        listView = (ListView) this.findViewById(R.id.list_dynamicMsg);
        errorView = this.findViewById(R.id.list_error);
        emptyView = this.findViewById(R.id.list_empty);
        loadingIcon = (ImageView) this.findViewById(R.id.list_loading_icon);
        retryButton = (Button)this.findViewById(R.id.list_error_retry);
	    backButton.setOnClickListener(this);
	    retryButton.setOnClickListener(this);
        footer = new XListViewFooter_1(this);
        // Adding a footer makes ListView wrap the adapter in a HeaderViewListAdapter, which the
        // 1001 branch of onPostExecute unwraps.
        listView.addFooterView(footer);
        footer.setOnClickListener(new FooterClickListener(this));

        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.loading_animation);
        loadingIcon.startAnimation(animation);
        emptyView.setVisibility(View.GONE);
        sendMessage(0);
	}


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_back:
            DynamicMessage.this.finish();
            break;

        case R.id.list_error_retry:
            // The loading icon's parent is the container that onPostExecute hides, so it has to be
            // shown again before the reload.
            View parent = (View) loadingIcon.getParent();
            parent.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(
                    DynamicMessage.this, R.anim.loading_animation);
            loadingIcon.startAnimation(animation);

            errorView.setVisibility(View.GONE);
            // Restarting at page 1 with code 0 makes the result replace the adapter rather than
            // append to it.
            page = 1;
            sendMessage(0);
            break;

        default:
            break;
        }
        
    }
    @Override
    public Message doInBackGroud(final int what, String... param) {
        Message msg = Message.obtain();
        DynamicMsgList dynamicMsgList = null;
        int userId = mApplication.getLoginUid();
        switch (what) {
        case 0:
        case 1:
            try {
                dynamicMsgList = mApplication.getDynamicMsgList(userId,
                        page, 10);
                if (dynamicMsgList != null
                        && dynamicMsgList.getCode() == 200) {
                    // Success keeps the request kind: code 0 becomes 1000 and code 1 becomes 1001.
                    // Only a non-null reply with code 200 gets here, so the casts in onPostExecute
                    // see a non-null list.
                    msg.what = what == 0 ? 1000
                            : 1001;
                } else {
                    // Any other reply, including null, becomes 0, with that reply (possibly null)
                    // attached for the toast.
                    msg.what = 0;
                }
                msg.obj = dynamicMsgList;
            } catch (AppException e) {
                // A failure travels as -1 with the exception attached.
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
        DynamicMsgList dynamicMsgList = null;
        switch (msg.what) {
        case 0:
            // A non-200 reply shows its message when a reply object exists; the list is left as it
            // is.
            Base entity = (Base) msg.obj;
            if (entity != null) {
                Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
            }
            break;

        case 1000:
            dynamicMsgList = (DynamicMsgList) msg.obj;
            listView.setAdapter(new ListViewDynamicMsg(this, dynamicMsgList
                    .getDynamicMsgList()));
            footer.normal();
            // The page advances only when items arrived. Example: a first page of ten items moves
            // page from 1 to 2, while an empty first page shows the empty view instead.
            if (dynamicMsgList.getDynamicMsgList().size() > 0) {
                page++;
               footer.setVisibility(View.VISIBLE);
               emptyView.setVisibility(View.GONE);
            } else {
               footer.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            break;

        case 1001:
            // Appending relies on an earlier 1000 result having set a ListViewDynamicMsg, which is
            // reached through the footer wrapper.
            HeaderViewListAdapter headerView =  (HeaderViewListAdapter) listView.getAdapter();
            ListViewDynamicMsg adapter = (ListViewDynamicMsg)headerView.getWrappedAdapter();
            dynamicMsgList = (DynamicMsgList) msg.obj;

            for (DynamicMsg news : dynamicMsgList.getDynamicMsgList()) {
                // New items go into the adapter's own list, so notifyDataSetChanged shows them
                // below the existing ones.
                adapter.items.add(news);
            }
            adapter.notifyDataSetChanged();
            footer.normal();
            // An empty next page hides the footer, so no further page is requested, and page stays
            // at the number just tried.
            if (dynamicMsgList.getDynamicMsgList().size() > 0) {
                page++;
                footer.setVisibility(View.VISIBLE);
            } else {
                footer.setVisibility(View.GONE);
            }
            break;
        }
        // Every result, success or failure, ends the loading animation and hides its container.
        loadingIcon.clearAnimation();
        ((View) loadingIcon.getParent()).setVisibility(View.GONE);
        // Only an exception result swaps the list for the error view; a code 0 reply keeps the
        // list visible.
        if (msg.what == -1) {
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        return false;
    }
}
