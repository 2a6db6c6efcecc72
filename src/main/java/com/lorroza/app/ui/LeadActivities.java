/*
 * Paged list of activities for either a club or a user, chosen by the club_id and user_id extras.
 * initData sets the title and requests a refresh. doInBackGroud fetches one page and encodes the
 * outcome in a Message code. onPostExecute then replaces the list (1000), appends to it (1001) or
 * shows the error layout (0). Pull-refresh and load-more on the XListView go to a ListLoadListener
 * built with this activity.
 */
package com.lorroza.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.adapter.ActivityListAdapter2;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.ActivityList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basewidget.XListView;

public class LeadActivities extends BaseSwapBackActivity implements View.OnClickListener,
        AsyncTaskInterface {
  XListView listView = null;
  private TextView titleView = null;
  private int userId = 0;
  private int clubId = 0;

  private View progressView = null;
  private View emptyView = null;
  /**
   * Page number sent with user requests and club requests. It starts at 1 and advances only when a
   * load-more returns items.
   */
  int page = 1;
  private final int refreshType = 0;
  private final int loadMoreType = 1;
  /**
   * Paging token for club requests. Each club response's flag is stored and sent with the next
   * request, starting from an empty string.
   */
  private String pagingFlag = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lead_activities);

    setTaskInterface(this);
    initViews();
    initData();
  }

  /**
   * true shows the loading container (the progress view's parent) and hides the list; false does
   * the reverse.
   */
  private void showList(boolean isShow) {
    if (isShow) {
      ((View) progressView.getParent()).setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    } else {
      ((View) progressView.getParent()).setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void initData() {
    String name = getIntent().getExtras().getString("user_name");
    if (name != null) {
      titleView.setText(name);
    }
    userId = getIntent().getExtras().getInt("user_id");
    clubId = getIntent().getExtras().getInt("club_id");
    sendMessage(0);
  }

  private void initViews() {
    emptyView = (View) findViewById(R.id.error_message_layout);
    emptyView.findViewById(R.id.reload_view).setOnClickListener(this);
    findViewById(R.id.bulid_club_back).setOnClickListener(this);

    progressView = (View) findViewById(R.id.loading_view);
    Animation hyperspaceJumpAnimation =
        AnimationUtils.loadAnimation(this, R.anim.anim_search_loading);
    progressView.startAnimation(hyperspaceJumpAnimation);

    titleView = (TextView) findViewById(R.id.activities_title);
    listView = (XListView) findViewById(R.id.activities_list);

    // 启用自动加载和刷新
    listView.setPullRefreshEnable(true);
    listView.setPullLoadEnable(true);
    // 设置监听
    listView.setXListViewListener(new ListLoadListener(this));
    listView.setOnItemClickListener(new ActivityItemClickListener(this));
  }

  @Override public Message doInBackGroud(int id, String... args) {
    Message msg = Message.obtain();
    switch (id) {
      case refreshType:
      case loadMoreType:
        // 0代表下拉刷新 1代表加载更多
        try {
          ActivityList result = null;
          // A non-zero club id takes priority. The user id is used only when no club id was
          // passed.
          if (clubId != 0) {
            result = mApplication.getClubActivities(page, clubId, pagingFlag);
            pagingFlag = result.getPagingFlag();
          } else if (userId != 0) {
            result = mApplication.getUsertActivities(userId, userId, page, 0, 0, -1);
          }

          if (result != null && result.getCode() == 200) {
            // 1001 marks a successful load-more and 1000 a successful refresh. 0 means the result
            // is missing or its code is not 200, and -1 below means the request threw.
            // onPostExecute has no case for -1, so the views stay as they are.
            msg.what = id == loadMoreType ? 1001 : 1000;
          } else {
            msg.what = 0;
          }
          msg.obj = result;
        } catch (Exception e) {
          if (e != null) {
            e.printStackTrace();
          }
          msg.what = -1;
          msg.obj = e;
        }
        break;
      default:
        break;
    }
    return msg;
  }

  @Override public boolean onPostExecute(Message msg) {
    switch (msg.what) {
      case 0:
        emptyView.setVisibility(View.VISIBLE);
        ((View) progressView.getParent()).setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        Toast.makeText(this, ((Base) msg.obj).getMessage(), 0).show();
        break;
      case 1000:            //下拉刷新
        ActivityList result = (ActivityList) msg.obj;
        // A refresh replaces the adapter outright, discarding previously loaded pages.
        ActivityListAdapter2 adapter2 = new ActivityListAdapter2(this, result.getActivities());
        listView.setAdapter(adapter2);
        listView.onLoad();
        showList(false);
        boolean hasMore =
            result.getActivities() != null && result.getActivities().size() > 0 ? true : false;
        listView.setLoadMore(hasMore);
        break;
      case 1001:            //加载更多
        result = (ActivityList) msg.obj;
        ActivityListAdapter2 adapter =
            (ActivityListAdapter2) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        adapter.getActivityList().addAll(result.getActivities());
        adapter.notifyDataSetChanged();
        listView.onLoad();
        // Example: on page 1, a load-more returning 10 items moves page to 2 and keeps load-more
        // on. An empty one leaves page at 1 and turns load-more off.
        if (result.getActivities().size() > 0) page++;
        boolean hasMore2 = result.getActivities().size() > 0 ? true : false;
        // 设置禁用和显示‘加载更多’
        // （取决于是否还有数据要加载）
        listView.setLoadMore(hasMore2);
        break;
      default:
        break;
    }
    return true;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.reload_view:
        emptyView.setVisibility(View.GONE);
        // The error layout is hidden and the spinner shown before a new refresh is requested.
        showList(true);
        sendMessage(refreshType);
        break;
      case R.id.bulid_club_back:
        onBackPressed();
        break;
    }
  }

  @Override public void onBackPressed() {
    finish();
  }
}
