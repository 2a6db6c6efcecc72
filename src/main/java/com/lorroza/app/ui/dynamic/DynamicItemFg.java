/*
 * Shows a feed of posts for one of two tabs, followed or latest, chosen by the "status" argument,
 * and lets the user reply to a comment through an input panel. lazyLoad first shows the JSON
 * cached for the tab and then, if a user is logged in, starts task 0. The task code passed to
 * executeTask selects the branch in doInBackGroud, which returns a Message whose what code
 * onPostExecute handles: 1000 refresh, 1001 more, 1002 comment posted, 100 server refusal, -1
 * exception. A successful refresh rewrites the tab's cache property and advances page, which later
 * requests read.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Context;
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
import com.lorroza.app.adapter.DynamicListAdapter;
import com.lorroza.app.base.BaseFragment;
import com.lorroza.app.bean.Comment;
import com.lorroza.app.bean.Dynamic;
import com.lorroza.app.bean.DynamicList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.DynamicActionListener;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import org.json.JSONException;

/**
 * 动态的fragment
 */
public class DynamicItemFg extends BaseFragment implements View.OnClickListener, AsyncTaskInterface {
    // 最新或关注列表
    List<Dynamic> dynamics = null;
    XListView listView = null;
    private ImageView loadingImage = null;
    private View emptyView = null;
    Button sendButton = null;
    private View nearEmptyView = null;
    private View attentionEmptyView = null;
    private DisplayImageOptions imageOptions = null;
    int selectedPosition = -1;
    /**
     * Sent with every list request but replaced only by a successful refresh (task 0); loading
     * more (task 1) keeps the previous value.
     */
    private String pagingFlag = "";
	/* 评论窗口 */
    View inputLayout;
    EditText inputEdit;
    InputMethodManager inputMethodManager;
    /**
     * dynamicView and selectedComment must both be set before the send button posts a comment; a
     * successful post adds the comment to this view's list.
     */
    DynamicView dynamicView;
    Comment selectedComment;
    Rect clickRect;
    /**
     * Shared by the cached-list adapter and the refreshed-list adapter, so rows built either way
     * report actions to this fragment.
     */
    DynamicActionListener itemCallback = new DynamicActionHandler(this);
    // 是否是关注，默认为最新动态
    private boolean isAttentionTab;
    /**
     * Remembers which user the list was loaded for; onResume compares it with the current login to
     * detect an account switch.
     */
    private int loginUid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        reCreateViewW();
        setAsyncTaskInterface(this);
        imageOptions = DisplayImageOptions.getDefaltOpitions(0, R.drawable.default_image_loading,
                AppContext.getInstance().getQuarterWidth());
        // Only status 1 selects the followed tab; any other value, including a missing argument
        // read as 0, gives the latest tab.
        isAttentionTab = (1 == getArguments().getInt("status"));
        View v = inflater.inflate(R.layout.dynamic_list, null);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        loadingImage = (ImageView) v.findViewById(R.id.loading_icon);
        nearEmptyView = v.findViewById(R.id.fg_dynamic_list_emptyview_near);
        attentionEmptyView = v.findViewById(R.id.fg_dynamic_list_emptyview_attention);
        emptyView = v.findViewById(R.id.fg_dynamic_list_emptyview);
        inputLayout = v.findViewById(R.id.fg_dynamic_list_input);
        inputEdit = (EditText) v.findViewById(R.id.fg_dynamic_list_input_et);
        sendButton = (Button) v.findViewById(R.id.fg_dynamic_list_input_btn);
        sendButton.setOnClickListener(this);
        listView = (XListView) v.findViewById(R.id.dynamic_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        v.findViewById(R.id.loading_empty_btn).setOnClickListener(this);
        // 监听滑动事件
        listView.setXListViewListener(new ListLoadListener(this));
        inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutReadyListener(this));
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
    }

    @Override
    public void lazyLoad() {

        loginUid = AppContext.getInstance().getLoginUid();
        // 加载缓存数据
        loadCache();
        // 加载网络数据
        if (AppContext.getInstance().isLogin()) {
            loadData();
        }
    }

    private void loadData() {
        executeTask(0);
    }

    /**
     * The cache key depends on the tab, so the two tabs never overwrite each other's stored list.
     * If the cache is empty or can't be parsed, the spinner is shown and the list hidden until the
     * network result arrives.
     */
    private void loadCache() {
        String name = "";
        if (this.isAttentionTab) {
            name = "cache_dynamic_attention";
        } else {
            name = "cache_dynamic_near";
        }
        String CDStr = AppContext.getInstance().getProperty(name);
        if (!StringUtils.isEmpty(CDStr)) {
            try {
                DynamicList CDObj = DynamicList.parse(CDStr, false);
                DynamicListAdapter adapter = new DynamicListAdapter(getActivity(),
                        CDObj.getDynamics(), listView, itemCallback);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                ((View) loadingImage.getParent()).setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                // A cached string that fails to parse is cleared, so the next launch does not try
                // to parse it again.
                AppContext.getInstance().setProperty(name, "");
                Animation anim = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.loading_rotating);
                loadingImage.startAnimation(anim);
                listView.setVisibility(View.GONE);
                ((View) loadingImage.getParent()).setVisibility(View.VISIBLE);
            }
        } else {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotating);
            loadingImage.startAnimation(anim);
            listView.setVisibility(View.GONE);
            ((View) loadingImage.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host activity must be Main, because its navigation bar is shown again every time, even
     * when the panel was already hidden.
     */
    public void hideInputPanel(boolean clearInput) {
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                0);
        if (inputLayout.getVisibility() == View.VISIBLE) {
            if (clearInput) {
                inputEdit.setText("");
            }
            inputLayout.setVisibility(View.INVISIBLE);
        }
        ((Main) getActivity()).showNavigateLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_dynamic_list_input_btn:
                // Sending needs a selected comment, a target post and non-blank text; otherwise
                // nothing is posted, but the panel still closes.
                if (this.selectedComment != null && this.dynamicView != null
                        && !StringUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    this.showProgressDialog();
                    executeTask(2);
                }
                // Passing false keeps the typed text; it is cleared only when case 1002 confirms
                // the post, so a failed post leaves the draft in place.
                this.hideInputPanel(false);
                break;
            case R.id.loading_empty_btn:
                ((View) loadingImage.getParent()).setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.loading_rotating);
                loadingImage.startAnimation(anim);
                emptyView.setVisibility(View.GONE);
                loadData();
                break;
        }
    }

    /**
     * Tasks 0 and 1 fetch the same list and differ only in the result code (1000 or 1001) and in
     * whether pagingFlag is updated. Task 2 posts the reply built from selectedComment and the
     * input text. A reply other than 200 becomes 100, and an AppException becomes -1 with the
     * exception as obj.
     */
    @Override
    public Message doInBackGroud(int what, String... params) {
        Message msg = Message.obtain();
        switch (what) {
            case 0:
            case 1:
                try {
                    Location currentLocation = AppContext.getInstance().getLastLocation();
                    // With no known location, latitude and longitude are sent as 0.0.
                    double lat = 0.0;
                    double lon = 0.0;
                    if (null != currentLocation) {
                        lat = currentLocation.getLatitude();
                        lon = currentLocation.getLongitude();
                    }
                    DynamicList result = AppContext.getInstance().getDynamicList(
                            AppContext.getInstance().getLoginUid(), page, isAttentionTab, lat, lon, this.pagingFlag);
                    if (result != null && 200 == result.getCode()) {
                        if (0 == what) {
                            msg.what = 1000;
                            this.pagingFlag = result.getPagingFlag();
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
            case 2:
                // 评论动态
                try {
                    int uid = AppContext.getInstance().getLoginUid();
                    Comment result = AppContext
                            .getInstance()
                            .commentDynamic(uid, this.selectedComment.getDynamicId(),
                                    this.selectedComment.getReplyUserId(),
                                    this.selectedComment.getDynamicTime(),
                                    this.inputEdit.getText().toString());
                    if (result != null && 200 == result.getCode()) {
                        msg.what = 1002;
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

    public boolean isInputVisible() {
        return inputLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        DynamicListAdapter adapter;
        DynamicList CDObj;
        String name = "";
        if (this.isAttentionTab) {
            name = "cache_dynamic_attention";
        } else {
            name = "cache_dynamic_near";
        }
        // This is read before the switch, so the check after it sees the cache as it was before
        // case 1000 may rewrite it.
        String CDStr = AppContext.getInstance().getProperty(name);
        View emptyHint;
        switch (msg.what) {
            // The new comment goes to index 0 both in the list kept as the comment layout's tag
            // and in the layout itself, so data and view stay in the same order; the post's
            // comment count then rises by one.
            case 1002:
                // 评论动态成功，自己添加的评论信息
                Comment c = (Comment) msg.obj;

                // 更新对象数据
                ((List<Comment>) (this.dynamicView.commentLayout.getTag())).add(0, c);
                // 界面更新
                this.dynamicView.commentLayout.addComment(c, 0);
                this.dynamicView.dynamic
                        .setCommentCount(this.dynamicView.dynamic.getCommentCount() + 1);
                this.dynamicView.refreshCommentCount();
                this.inputEdit.setText("");
                this.selectedComment = null;
                break;
            case 1000: // 刷新
                CDObj = (DynamicList) msg.obj;
                // The adapter is always replaced. The cache is rewritten only when the new cache
                // string differs.
                adapter = new DynamicListAdapter(getActivity(), CDObj.getDynamics(), listView,
                        itemCallback);
                listView.setAdapter(adapter);
                if (StringUtils.isEmpty(CDStr) || !CDStr.equals(CDObj.getCacheString())) {
                    AppContext.getInstance().setProperty(name, CDObj.getCacheString());
                }
                listView.onLoad();
                if (this.isAttentionTab) {
                    emptyHint = attentionEmptyView;
                } else {
                    emptyHint = nearEmptyView;

                }
                // page moves forward only when the refresh returned rows; an empty result also
                // turns off load-more, so the user can't page past an empty first page.
                if (CDObj.getDynamics().size() > 0) {
                    page++;
                    emptyHint.setVisibility(View.GONE);
                } else {
                    emptyHint.setVisibility(View.VISIBLE);
                }
                listView.setLoadMore(CDObj.getDynamics().size() > 0 ? true : false);
                this.isFirstLoad = false;
                this.dynamics = CDObj.getDynamics();

                break;
            case 1001:
                // 上拉获取更多的数据
                adapter = (DynamicListAdapter) ((HeaderViewListAdapter) listView.getAdapter())
                        .getWrappedAdapter();
                CDObj = (DynamicList) msg.obj;
                adapter.dynamics.addAll(CDObj.getDynamics());
                adapter.notifyDataSetChanged();
                listView.onLoad();
                if (CDObj.getDynamics().size() > 0) {
                }
                // Unlike a refresh, load-more advances page even when no rows came back;
                // setLoadMore(false) then stops further pulls.
                page++;
                listView.setLoadMore(CDObj.getDynamics().size() > 0 ? true : false);
                this.dynamics = adapter.dynamics;

                break;
            case 100:
                // For code 100, obj is the server's response; a null response shows no toast.
                Base b = (Base) msg.obj;
                if (b != null) {
                    Toast.makeText(getActivity(), b.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs only when there was no cached list, meaning the spinner was showing. Example: the
        // first launch gets 1000 with a DynamicList, so the spinner stops, the list is shown and
        // the method returns early. A -1 during the first load, or a 100 carrying a DynamicList,
        // shows the empty view instead.
        if (StringUtils.isEmpty(CDStr) && !(msg.obj instanceof String[])) {
            loadingImage.clearAnimation();
            ((View) loadingImage.getParent()).setVisibility(View.GONE);
            if ((msg.what == -1 && this.isFirstLoad)
                    || msg.what == 100 && msg.obj != null
                    && msg.obj instanceof DynamicList) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else if (msg.obj != null && msg.obj instanceof DynamicList) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                return false;
            }
        }
        // Reached in every case except the early return above; it ends the pull-to-refresh or
        // load-more state of the list.
        listView.onLoad();
        return false;
    }


    @Override
    public void onResume() {
        // A reload happens only if the fragment has already been set up and the logged-in user
        // changed. Only the followed tab restarts from page 1, because its contents depend on who
        // is logged in.
        if (this.isInited() && AppContext.getInstance().isLogin()) {
            int currentUid = AppContext.getInstance().getLoginUid();
            if (currentUid != loginUid) {
                loginUid = currentUid;
                if (this.isAttentionTab) {
                    page = 1;

                    executeTask(0);
                }
            }
        }

        super.onResume();
    }

    /**
     * 在头部新增一条动态
     */
    public void prependDynamic(Dynamic dynamic) {
        // The adapter is wrapped in a HeaderViewListAdapter, so the inner DynamicListAdapter is
        // unwrapped before the new post is inserted at the top. Both empty hints are hidden
        // because the list is no longer empty.
        if (null != listView && null != listView.getAdapter()) {
            DynamicListAdapter adapter = (DynamicListAdapter) ((HeaderViewListAdapter) listView
                    .getAdapter()).getWrappedAdapter();
            adapter.dynamics.add(0, dynamic);
            adapter.notifyDataSetChanged();
            attentionEmptyView.setVisibility(View.GONE);
            nearEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
