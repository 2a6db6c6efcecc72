/*
 * Shows the logged-in user's messages in a pull-to-refresh list loaded page by page. Refresh and
 * reload reset page to 1 and send task 0, and load-more sends task 1. doInBackGroud fetches the
 * page with the last pagingFlag and tags the result 1000 (replace), 1001 (append), 0 (server
 * error) or -1 (exception). onPostExecute then updates the adapter, page, pagingFlag and the
 * loading, error and empty views.
 */
package com.lorroza.app.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.adapter.MessageAdapter;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.MessageList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basewidget.XListView;

/**
 * 我的消息
 */
public class MyMessage extends BaseActivity implements View.OnClickListener, AsyncTaskInterface {

    private ImageView backButton;
    private XListView messageList;
    private View errorLayout;
    private Button reloadButton;
    private View emptyView;
    private ImageView progressBar;

    /**
     * Next page to ask for; it moves on only after a successful, non-empty page.
     */
    private int page = 1;
    /**
     * Paging marker from the last successful response, sent back with the next request; it starts
     * empty and is not cleared on refresh.
     */
    private String pagingFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage);
        setTaskInterface(this);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.message_back);
        messageList = (XListView) findViewById(R.id.message_list);
        errorLayout = findViewById(R.id.error_layout);
        reloadButton = (Button) findViewById(R.id.error_reload);
        emptyView = findViewById(R.id.message_empty);
        reloadButton.setOnClickListener(this);        // 重新加载监听器
        progressBar = (ImageView) findViewById(R.id.progress_bar);
        backButton.setOnClickListener(this);

        // Load-more keeps the current page, while refresh restarts from page 1 with task 0, so its
        // result replaces the list instead of being appended.
        messageList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                sendMessage(1);
            }

            @Override
            public void onRefresh() {
                page = 1;
                sendMessage(0);
            }
        });
        messageList.setPullLoadEnable(true);
        backButton.setOnClickListener(this);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        // The spinner runs from here until the first onPostExecute clears it.
        progressBar.startAnimation(animation);
        emptyView.setVisibility(View.GONE);
        sendMessage(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_back:
                this.finish();
                break;
            case R.id.error_reload:
                ((View) progressBar.getParent()).setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
                progressBar.startAnimation(animation);
                errorLayout.setVisibility(View.GONE);
                page = 1;
                sendMessage(0);
                break;
        }
    }

    @Override
    public Message doInBackGroud(int postType, String... args) {
        Message msg = Message.obtain();
        int userId = mApplication.getLoginUid();
        switch (postType) {
            case 0:
            case 1:
                try {
                    MessageList messageList = mApplication.getMessageList(page, userId, pagingFlag);
                    if (messageList != null && messageList.getCode() == 200) {
                        // Both tasks make the same request; only the result code tells
                        // onPostExecute to replace or to append.
                        if (postType == 0) {
                            msg.what = 1000;
                        } else {
                            msg.what = 1001;
                        }
                        msg.obj = messageList;
                    } else {
                        msg.what = 0;
                        msg.obj = messageList;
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
            case 1000:
                MessageList response = (MessageList) msg.obj;
                // A first or refreshed page gets a new adapter; for example 10 messages hide the
                // empty view, set page to 2 and keep load-more on, while 0 messages show the empty
                // view and turn load-more off.
                messageList.setAdapter(new MessageAdapter(this, response.getMessages()));
                messageList.onLoad();
                if (response.getMessages().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    page++;
                } else emptyView.setVisibility(View.VISIBLE);
                messageList.setLoadMore(response.getMessages().size() > 0);
                pagingFlag = response.getPagingFlag();
                break;
            case 1001:
                // Appends into the list of the adapter made by an earlier 1000 result, then
                // redraws it; page moves on only if something came back.
                MessageAdapter adapter = (MessageAdapter) messageList.getAdapter();
                MessageList response1 = (MessageList) msg.obj;
                for (com.lorroza.app.bean.Message message : response1.getMessages())
                    adapter.messages.add(message);
                adapter.notifyDataSetChanged();
                messageList.onLoad();
                if (response1.getMessages().size() > 0) {
                    page++;
                }
                messageList.setLoadMore(response1.getMessages().size() > 0);
                pagingFlag = response1.getPagingFlag();
                break;
            case 0:
                messageList.onLoad();
                Base result = (Base) msg.obj;
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
        // The spinner stops after every result; -1 shows the error layout and hides the list and
        // empty view, and any other code shows the list.
        progressBar.clearAnimation();
        ((View) progressBar.getParent()).setVisibility(View.GONE);
        if (msg.what == -1) {
            messageList.onLoad();
            errorLayout.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            messageList.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
