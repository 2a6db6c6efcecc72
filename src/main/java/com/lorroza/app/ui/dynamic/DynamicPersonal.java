/*
 * Shows a paged list of dynamics, either for one user or for the area near the device, with an
 * input box for replying to comments. onCreate reads the user id and the nearby flag from the
 * intent, binds views, shows any cached list through initData and then asks for page 1 through
 * loadData. The request codes passed to sendMessage (0 for the first page, 1 for the next page, 2
 * to post a comment) match the cases in doInBackGroud, which does the network call and returns a
 * Message coded 1000, 1001 or 1002 on a 200 result, 0 on another result and -1 on an AppException;
 * onPostExecute applies that Message to the views. pageIndex and pagingFlag carry paging between
 * requests, and replyComment and dynamicView must both be set before a comment can be sent.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.DynamicListAdapter;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Comment;
import com.lorroza.app.bean.LorroZaResult;
import com.lorroza.app.bean.Dynamic;
import com.lorroza.app.bean.DynamicList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.DynamicActionListener;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.XListView;

import java.util.List;

import org.json.JSONException;

/**
 * 个人动态页面，也用于显示附近动态
 */
public class DynamicPersonal extends BaseSwapBackActivity implements View.OnClickListener,AsyncTaskInterface {

    /**
     * Intent extra key; when true the page lists nearby dynamics instead of one user's.
     */
    public static final String IS_NEARBY_TAG = "is_nearby_tag";
    InputMethodManager inputMethodManager;
    /**
     * Text shown over the list when it has no rows, distinct from emptyView, which is the retry
     * view shown in place of the list.
     */
    private View emptyTipView;

    View commentLayout;
    ImageView loadingImage;
    XListView listView;
    EditText commentInput;
    TextView titleText;
    View loadingView;
    Button sendButton;
    View messageButton;
    View emptyView;
    View backButton;
    Rect visibleRect;

    /**
     * Starts true and is cleared after the first page succeeds, so onPostExecute shows the retry
     * view on an exception only before that.
     */
    boolean hasMore = true;
    boolean dataLoaded = false;
    /**
     * Set once cached or fetched dynamics are on screen; loadData then skips the full-screen
     * loading spinner.
     */
    boolean hasLocalData;
    /**
     * Opaque cursor sent with every page request. It is replaced by the value from the latest
     * response, and cleared when the first page is loaded again.
     */
    String pagingFlag = "";
    int pendingPosition = -1;
    /**
     * One-based page number: reset to 1 by loadData and incremented after each successful page.
     */
    int pageIndex = (1);
    /**
     * The user whose dynamics are shown, from the "user_id" extra with 0 as the default.
     */
    int userId = 0;

    /**
     * 是否为附近动态模式
     */
    boolean nearbyMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTaskInterface(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View content = View.inflate(this, R.layout.activity_dynamic_personal, null);
        // The launching intent must carry extras, because getExtras() is dereferenced directly
        // here and in initData.
        userId = getIntent().getExtras().getInt("user_id",0);
        nearbyMode = getIntent().getBooleanExtra(IS_NEARBY_TAG, false);
        // userId and nearbyMode are read first because bindViews uses them to decide whether the
        // message button shows.
        bindViews(content);
        setContentView(content);
        // initData runs before loadData so that a cached list sets hasLocalData and keeps the list
        // visible while page 1 loads.
        initData();
        loadData();
    }

    private void bindViews(View content) {
        loadingImage = (ImageView) content.findViewById(R.id.loading_view);
        loadingView = content.findViewById(R.id.bottom_loading_view);
        listView = (XListView) content.findViewById(R.id.list_view);
        emptyView = content.findViewById(R.id.empty_view);
        commentLayout = content.findViewById(R.id.comment_input_view);
        commentInput = (EditText) content.findViewById(R.id.comment_input);
        sendButton = (Button) content.findViewById(R.id.send_button);
        titleText = (TextView) content.findViewById(R.id.title_text);
        backButton = content.findViewById(R.id.title_back);
        emptyTipView = content.findViewById(R.id.empty_image);
        messageButton = content.findViewById(R.id.message_button);
        // The message button shows only on the logged-in user's own page; nearby mode hides it
        // below whatever this decides.
        if(userId != AppContext.getInstance().getLoginUid()){
            messageButton.setVisibility(View.GONE);
        }else{
            messageButton.setVisibility(View.VISIBLE);
        }
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        if(nearbyMode){
            messageButton.setVisibility(View.GONE);
        }
        content.findViewById(R.id.retry_button).setOnClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh and load-more callbacks go to DynamicPersonalListListener, which holds
        // this activity.
        listView.setXListViewListener(new DynamicPersonalListListener(this));

        commentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DynamicPersonalLayoutListener(this));
        commentInput.addTextChangedListener(new DynamicPersonalTextWatcher(this));
    }

    private void initData() {

        String userName = getIntent().getExtras().getString("user_name","");
        if(nearbyMode){
            titleText.setText("附近动态");
            ((TextView) emptyTipView).setText(getResources().getString(R.string.empty_dynamic_nearby_me));
        }else{
            if(userId == mApplication.getLoginUid()){
                titleText.setText("我的动态");
                ((TextView) emptyTipView).setText(getResources().getString(R.string.empty_dynamic_personal_self));
            }else{
                titleText.setText(userName+"的动态");
                ((TextView) emptyTipView).setText(getResources().getString(R.string.empty_dynamictag_personal_other));
            }
        }

        // The cache is the "cache_dynamic_near" property in nearby mode and the "UserDynamic"
        // table row for userId otherwise; a JSONException leaves hasLocalData false, so the full
        // spinner shows instead.
        try {
            String jsonFromTable;
            if(nearbyMode){
                jsonFromTable = AppContext.getInstance().getProperty("cache_dynamic_near");
            }else{
                jsonFromTable = mApplication.getJsonFromTable("UserDynamic", userId);
            }
            if(!StringUtils.isEmpty(jsonFromTable)){
                DynamicList dynamicList = (DynamicList)DynamicList.parse(jsonFromTable, false);
                if(dynamicList!=null){
                    listView.setAdapter(new DynamicListAdapter(this,dynamicList.getDynamics(),listView,itemListener));
                    listView.setVisibility(View.VISIBLE);
                    ((View)(loadingImage.getParent())).setVisibility(View.GONE);
                    hasLocalData = true;
                    // The bottom loading view marks that cached rows are on screen while fresh
                    // data loads; a successful first page hides it.
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for the first load and by the retry button; resetting pageIndex and pagingFlag makes
     * the request start again from page 1.
     */
    final void loadData() {
        if(!hasLocalData){
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading);
            loadingImage.startAnimation(anim);
            listView.setVisibility(View.GONE);
            ((View)loadingImage.getParent()).setVisibility(View.VISIBLE);
            emptyTipView.setVisibility(View.GONE);
        }
        pageIndex = 1;
        pagingFlag = "";
        sendMessage(0);
    }

    /**
     * The keyboard is always hidden; the comment box becomes INVISIBLE only when it was showing,
     * and its text is emptied only when clear is true.
     */
    public void hideKeybord(boolean clear) {
        inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(),0);
        if(commentLayout.getVisibility() == View.VISIBLE){
            if(clear)
                commentInput.setText("");
            commentLayout.setVisibility(View.INVISIBLE);
        }
    }

    DynamicView dynamicView;
    Comment replyComment;

    DynamicActionListener itemListener = new DynamicPersonalActionListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_button:
                // A comment is sent only when a target comment and view are set and the trimmed
                // text is not blank; the keyboard closes either way without clearing the text.
                if(replyComment!=null && dynamicView !=null && !StringUtils.isEmpty(commentInput.getText().toString().trim())){
                    showProgressDialog();
                    sendMessage(2);
                }
                hideKeybord(false);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.retry_button:
                ((View)(loadingImage.getParent())).setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading);
                loadingImage.startAnimation(anim);
                emptyView.setVisibility(View.GONE);
                loadData();
                break;
            case R.id.message_button:
                startActivity(new Intent(this,DynamicMessage.class));
                break;
            default:
                break;
        }
    }

    public boolean isInputing(){
        return commentLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment box and discards its text; only a second press leaves
        // the page.
        if(isInputing()){
            hideKeybord(true);
        }else{
            finish();
        }
    }

    /**
     * The page cases read pageIndex and pagingFlag, and case 2 reads replyComment and the input
     * text, at the moment the task runs.
     */
    @Override
    public Message doInBackGroud(int what, String... args) {
        Message message = Message.obtain();
        Comment comment = null;
        DynamicList list =  null;
        switch (what) {
            case 0://加载数据
            case 1://更多数据
                try {
                    if(nearbyMode){
                        // With no last known location the nearby request is sent with latitude and
                        // longitude 0.
                        Location vLocation = AppContext.getInstance().getLastLocation();
                        double vLatitude = 0;
                        double vLongitude = 0;
                        if(vLocation != null ) {
                            vLatitude = vLocation.getLatitude();
                            vLongitude = vLocation.getLongitude();
                        }
                        list =  AppContext.getInstance().getDynamicList(AppContext.getInstance().getLoginUid(), pageIndex, false, vLatitude, vLongitude, pagingFlag);

                    }else{
                        list =  mApplication.getUserDynamicList(mApplication.getLoginUid(),userId,pageIndex,pagingFlag);
                    }
                    // A null result or a code other than 200 becomes what 0, carrying the result,
                    // which may be null; a 200 result becomes 1000 for a first page and 1001 for a
                    // next page.
                    if(list != null && list.getCode() == 200){
                        if(what == 0)
                            message.what = 1000;
                        else
                            message.what = 1001;
                        message.obj = list;
                    }else{
                        message.what = 0;
                        message.obj = list;
                    }
                } catch (AppException e1) {
                    e1.printStackTrace();
                    message.what = -1;
                    message.obj = e1;
                }
                break;
            case 2:
                try {
                    // The reply uses the target comment's dynamic id, reply user id and dynamic
                    // time, sent as the logged-in user.
                    comment = AppContext.getInstance().commentDynamic(AppContext.getInstance().getLoginUid(), replyComment.getDynamicId(), replyComment.getReplyUserId(), replyComment.getDynamicTime(), commentInput.getText().toString());
                    if(comment != null && comment.getCode() == 200){
                        message.what = 1002;
                        message.obj = comment;
                    }else{
                        message.what = 0;
                        message.obj = comment;
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    message.what = -1;
                    message.obj = e;
                }
                break;
            default:
                break;
        }
        return message;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        switch (msg.what) {
            // An exception only stops the list's refresh and load-more indicators; the full-screen
            // views are handled after the switch.
            case -1:
                listView.onLoad();
                break;
            case 0:
                listView.onLoad();
                // The result is shown as a Base to show its server message as a toast; nothing is
                // shown when the call returned null.
                Base jo = (Base)msg.obj;
                if(jo != null)
                    Toast.makeText(this, jo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 1000:
                DynamicList first = ((DynamicList)msg.obj);
                dataLoaded = true;
                // A first-page result replaces the adapter, so a refresh drops every page loaded
                // before it.
                listView.setAdapter(new DynamicListAdapter(this, first.getDynamics(), listView, itemListener));
                listView.onLoad();
                if(first.getDynamics().size()>0){
                }
                // For example, loadData sets pageIndex to 1, this success makes it 2, and the next
                // load-more asks for page 2.
                pageIndex++;
                // Load-more stays enabled only while the last page returned rows.
                listView.setLoadMore(first.getDynamics().size()>0);
                hasMore = false;
                if(first.getDynamics().size()>0){
                    emptyTipView.setVisibility(View.GONE);
                }else{
                    emptyTipView.setVisibility(View.VISIBLE);
                }
                pagingFlag = first.getPagingFlag();
                loadingView.setVisibility(View.GONE);
                hasLocalData = true;
                break;
            case 1001:
                // The list's adapter is wrapped in a HeaderViewListAdapter, so it is unwrapped to
                // reach the dynamics list and append to it.
                DynamicListAdapter mAdapter = ((DynamicListAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter());
                DynamicList more = ((DynamicList)msg.obj);
                // Rows are appended in page order with no duplicate check.
                for (Dynamic dynamic : more.getDynamics()){
                    mAdapter.dynamics.add(dynamic);
                }
                mAdapter.notifyDataSetChanged();
                listView.onLoad();
                if(more.getDynamics().size()>0){
                }
                pageIndex++;
                listView.setLoadMore(more.getDynamics().size()>0);
                // The empty tip depends on all rows held, not on this page alone.
                if(mAdapter.dynamics.size()>0){
                    emptyTipView.setVisibility(View.GONE);
                }else{
                    emptyTipView.setVisibility(View.VISIBLE);
                }
                pagingFlag = more.getPagingFlag();
                break;
            case 1002:
                // The new comment goes to the top of both the list kept in the comment view's tag
                // and the view itself, and the count rises by one; clearing replyComment means the
                // next send needs a new target.
                Comment comment = (Comment)msg.obj;
                @SuppressWarnings("unchecked")
                List<Comment> lists = (List<Comment>)dynamicView.commentListView.getTag();
                lists.add(0, comment);
                dynamicView.commentListView.addComment(comment, 0);
                dynamicView.dynamic.setCommentCount(dynamicView.dynamic.getCommentCount()+1);
                dynamicView.refreshCommentCount();
                commentInput.setText("");
                replyComment = null;
                break;
        }
        // Comment results, including non-200 ones, leave the spinner and the list and retry views
        // as they are; exceptions and null results still pass this check.
        if(!(msg.obj instanceof Comment)){
            loadingImage.clearAnimation();
            ((View)loadingImage.getParent()).setVisibility(View.GONE);
            // The retry view appears on an exception before anything was shown, or on a non-200
            // LorroZaResult.
            if((!hasLocalData && msg.what == -1 && hasMore) || (msg.what == 0 && msg.obj!=null && msg.obj instanceof LorroZaResult)){
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }else if(msg.obj!=null && msg.obj instanceof DynamicList){
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        return false;
    }

}
