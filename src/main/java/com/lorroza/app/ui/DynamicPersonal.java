/*
 * Shows one user's dynamics, taken from the user_id extra, with pull-to-refresh, load-more and an
 * inline comment box. onCreate first fills the list from the cached UserDynamic JSON and then
 * calls loadDynamics, which requests code 0; code 1 requests a further page and code 2 posts the
 * text in commentInput to replyTarget. doInBackGroud turns each request into a result code, and
 * onPostExecute applies it: 1000 replaces the adapter, 1001 appends, 1002 inserts the new comment
 * into dynamicView, 0 toasts the server message and -1 ends the pull indicator. pageNo and
 * pagingFlag are updated after each page and sent with the next page request.
 */
package com.lorroza.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.lorroza.app.adapter.DynamicAdapter;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Comment;
import com.lorroza.app.bean.LorroZaResult;
import com.lorroza.app.bean.Dynamic;
import com.lorroza.app.bean.DynamicList;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.CommentCallback;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.XListView;

import java.util.List;

import org.json.JSONException;

public class DynamicPersonal extends BaseSwapBackActivity implements View.OnClickListener,
                                                                     AsyncTaskInterface {
    
    XListView listView;
    View errorView;
    ImageView loadingIcon;
    View loadingContainer;

    private View emptyView;
    TextView titleText;
    EditText commentInput;
    Button sendButton;
    View backButton;

    /**
     * Becomes true once list content is on screen, from cache or network; loadDynamics then skips
     * the full-screen spinner, and -1 results no longer bring up the error view.
     */
    boolean dataLoaded;
    InputMethodManager inputMethodManager;

    DynamicView dynamicView;
    /**
     * Target of the comment being written; sending needs it to be non-null, and a successful post
     * sets it back to null.
     */
    Comment replyTarget;
    View inputPanel;
    View messageEntry;
    Rect windowRect;

    /**
     * Starts true and is cleared by the first 1000 result; a -1 result shows the error view only
     * while it is true and nothing has been displayed.
     */
    boolean hasMore = true;
    boolean initialLoaded = false;

    /** 列表分页字段，初始值为1   */
    int pageNo = 1;

    int                 replyPosition = -1;
    /**
     * Id of the profile owner, compared with the login id to choose the own-page or other-user
     * wording and controls.
     */
    int userId = 0;

    /** 获取动态分页标志   */
    String pagingFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTaskInterface(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflated without a parent so initViews can wire it before it becomes the content view.
        View view = LayoutInflater.from(this).inflate(R.layout.dynamic_personal, null);

        // Read before initViews, which compares it with the login id; the starting Intent must
        // carry extras, or this call throws.
        userId = getIntent().getExtras().getInt("user_id", 0);
        initViews(view);
        setContentView(view);

        // The cache goes first so that loadDynamics sees dataLoaded and skips the spinner.
        loadCachedDynamics();
        loadDynamics();
    }


    /**
     * 初始化视图控件
     */
    private void initViews(View root) {
        loadingIcon = (ImageView) root.findViewById(R.id.list_loading_icon);
        loadingContainer = root.findViewById(R.id.list_loading_container);
        listView = (XListView) root.findViewById(R.id.lvNews);
        errorView = root.findViewById(R.id.list_error);
        inputPanel = root.findViewById(R.id.comment_input_panel);
        commentInput = (EditText) root.findViewById(R.id.comment_input);
        sendButton = (Button) root.findViewById(R.id.comment_send);
        titleText = (TextView) root.findViewById(R.id.top_news_title);
        backButton = root.findViewById(R.id.personal_top_back);
        emptyView = root.findViewById(R.id.personal_list_empty);
        messageEntry = root.findViewById(R.id.personal_dynamic_message);
        
        // The entry to the messages screen is shown only on the logged-in user's own page.
        if(userId!=AppContext.getInstance().getLoginUid()){
            messageEntry.setVisibility(View.GONE);
        }else{
            messageEntry.setVisibility(View.VISIBLE);
        }
        
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        messageEntry.setOnClickListener(this);
        ((View) root.findViewById(R.id.list_error_retry)).setOnClickListener(this);

        // Load-more is later switched off by setLoadMore whenever a page comes back empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new RefreshListener(this));
        
        inputPanel.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        commentInput.addTextChangedListener(new CommentWatcher(this));
}


    private void loadCachedDynamics() {
        String userName = this.getIntent().getExtras().getString("user_name", "");
        if (userId == mApplication.getLoginUid()) {
            titleText.setText("我的动态");
            ((TextView) emptyView).setText(getResources().getString(R.string.looks_me_emptyview));
        } else {
            titleText.setText(userName + "的动态");
            ((TextView) emptyView).setText(getResources().getString(R.string.looks_he_emptyview));
        }

        // 先取缓存中的动态
        try {
            // Cached JSON is keyed by table name and owner id; an empty result leaves the screen
            // to the network load.
            String json = mApplication.getJsonFromTable("UserDynamic", userId);
            if (!StringUtils.isEmpty(json)) {
                DynamicList response = DynamicList.parse(json, false);
                if (response != null) {

                    listView.setAdapter(new DynamicAdapter(DynamicPersonal.this, response
                            .getDynamics(), listView, actionListener));
                    listView.setVisibility(View.VISIBLE);
                    ((View) loadingIcon.getParent()).setVisibility(View.GONE);
                    // Marks content as present, so loadDynamics leaves the cached list visible
                    // during the refresh.
                    this.dataLoaded = true;
                    loadingContainer.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // An unreadable cache is only logged, and the network load still runs.
            e.printStackTrace();
        }
    }

    final void loadDynamics() {
        // Without cached content, the list stays hidden behind the spinner until the first result;
        // with cached content, the request runs without the spinner.
        if (!dataLoaded) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
            loadingIcon.startAnimation(animation);

            listView.setVisibility(View.GONE);
            ((View) loadingIcon.getParent()).setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Always code 0, so the result replaces the adapter rather than appending.
        sendMessage(0);
    }


    public void hideKeybord(boolean clearText) {
        // Flag 0 also hides a keyboard the user opened explicitly by tapping the input.
        inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        // Only an open panel is cleared and hidden; INVISIBLE keeps its layout space, unlike GONE.
        if (inputPanel.getVisibility() == View.VISIBLE) {
            if (clearText) commentInput.setText("");
            inputPanel.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.personal_top_back:
            finish();
            break;

        // Retry shows the spinner itself, because loadDynamics does so only when nothing is
        // loaded.
        case R.id.list_error_retry:
            View parent = (View) loadingIcon.getParent();
            parent.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(DynamicPersonal.this,
                    R.anim.loading_animation);
            loadingIcon.startAnimation(animation);
            errorView.setVisibility(View.GONE);
            loadDynamics();
            break;
        case R.id.comment_send:
            // Posting needs a reply target, a dynamic view to update and non-blank text; the
            // keyboard is hidden in every case.
            if (replyTarget != null) {
                if (dynamicView != null) {
                    String content = commentInput.getText().toString().trim();
                    if (!StringUtils.isEmpty(content)) {
                        showProgressDialog();
                        this.sendMessage(2);
                    }
                }
            }
            // The text is kept because the code 2 request reads commentInput again; the 1002
            // result clears it after success.
            hideKeybord(false);
            break;
            
        case R.id.personal_dynamic_message:
            Intent intent = new Intent(this, DynamicMessage.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    public boolean isInputing() {
        return inputPanel.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onBackPressed() {
        // The first back press closes the comment panel and discards the draft; only a second
        // press leaves the screen.
        if (this.isInputing()) this.hideKeybord(true);
        else
            this.finish();
    }


    @Override
    public Message doInBackGroud(int what, String... param) {
        Message msg = Message.obtain();
        try {
            DynamicList response;
            switch (what) {
            case 0:
            case 1:
                // Requests the owner's dynamics as seen by the login user, passing pageNo and the
                // pagingFlag from the previous page.
                response = mApplication.getUserDynamicList(mApplication.getLoginUid(), userId,
                        pageNo, pagingFlag);
                if (response != null && response.getCode() == 200) {
                    // Code 0 becomes 1000 (replace) and code 1 becomes 1001 (append); any other
                    // reply, including null, becomes 0 with the reply attached.
                    if (what == 0) msg.what = 1000;
                    else
                        msg.what = 1001;
                    msg.obj = response;
                } else {
                    msg.what = 0;
                    msg.obj = response;
                }
                break;

            case 2:
                // Posts the untrimmed input text; the blank check in onClick used a trimmed copy.
                Comment comment = AppContext.getInstance().commentDynamic(
                        AppContext.getInstance().getLoginUid(), replyTarget.getDynamicId(),
                        replyTarget.getReplyUserId(), replyTarget.getDynamicTime(),
                        commentInput.getText().toString());
                if (comment != null && comment.getCode() == 200) {
                    msg.what = 1002;
                    msg.obj = comment;
                } else {
                    msg.what = 0;
                    msg.obj = comment;
                }
                break;

            default:
                break;
            }

        } catch (AppException e) {
            // An AppException from either request becomes -1 with the exception attached.
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        return msg;
    }


    @Override
    public boolean onPostExecute(Message msg) {
        switch (msg.what) {
        // A failure only stops the pull or load-more indicator here; the block after the switch
        // decides on the error view.
        case -1:
            listView.onLoad();
            break;

        case 0:
            listView.onLoad();
            if (msg.obj != null) {
                Toast.makeText(this, ((Base) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
            }
            break;

        case 1000:
            DynamicList datalistContent = (DynamicList) msg.obj;
            initialLoaded = true;
            listView.setAdapter(new DynamicAdapter(DynamicPersonal.this, datalistContent
                    .getDynamics(), listView, actionListener));
            listView.onLoad();
            // Example: a first load with pageNo 1 leaves it at 2 for the next load-more request.
            pageNo++;
            listView.setLoadMore(datalistContent.getDynamics().size() > 0);
            
            hasMore = false;
            if (datalistContent.getDynamics().size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            
            // The server-supplied flag is stored alongside pageNo and sent with the next request.
            pagingFlag = datalistContent.getPagingFlag();
            
            loadingContainer.setVisibility(View.GONE);
            dataLoaded = true;
            break;

        case 1001:
            // The cast relies on the list returning its adapter wrapped in a HeaderViewListAdapter
            // around the DynamicAdapter set earlier.
            HeaderViewListAdapter headerView = (HeaderViewListAdapter) listView.getAdapter();

            DynamicAdapter adapter = (DynamicAdapter) headerView.getWrappedAdapter();
            datalistContent = (DynamicList) msg.obj;

            for (Dynamic news : datalistContent.getDynamics()) {
                adapter.items.add(news);
            }
            adapter.notifyDataSetChanged();
            listView.onLoad();
            pageNo++;
            listView.setLoadMore(datalistContent.getDynamics().size() > 0);
            
            // The empty view follows the total item count, so an empty later page keeps the
            // earlier items on screen.
            if (adapter.items.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            
            pagingFlag = datalistContent.getPagingFlag();
            break;

        case 1002:
            Comment comment = (Comment) msg.obj;
            // The comment list lives in the comment view's tag. The new comment goes first both
            // there and in the view, and the dynamic's count rises by one before it is redrawn.
            List<Comment> comments = (List<Comment>) dynamicView.commentView.getTag();
            comments.add(0, comment);
            dynamicView.commentView.addComment(comment, 0);
            dynamicView.dynamic.setCommentCount(dynamicView.dynamic.getCommentCount() + 1);
            dynamicView.refreshComments();
            commentInput.setText("");
            // With the target cleared, another send does nothing until a new target is chosen.
            replyTarget = null;
            break;
        }
        // Results whose object is a Comment skip this block, so a successful post never touches
        // the spinner or list visibility.
        if (!(msg.obj instanceof Comment)) {
            loadingIcon.clearAnimation();
            ((View) loadingIcon.getParent()).setVisibility(View.GONE);
            // The error view appears for an exception while nothing is loaded and hasMore is still
            // true, or for a code 0 reply that is a LorroZaResult. A DynamicList result shows the
            // list, and any other case leaves visibility unchanged.
            if ((!dataLoaded && msg.what == -1 && hasMore)
                    || (msg.what == 0 && msg.obj != null && msg.obj instanceof LorroZaResult)) {
                listView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            } else if (msg.obj != null && msg.obj instanceof DynamicList) {
                listView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Created at construction, before onCreate runs, so it exists when the cached or first adapter
     * is built.
     */
    CommentCallback actionListener = new DynamicActionHandler(this);
}
