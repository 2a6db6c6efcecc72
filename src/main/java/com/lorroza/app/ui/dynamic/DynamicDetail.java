/*
 * Shows one feed entry with its likes and comments and lets the user comment, reply, like and page
 * through comments. The entry comes as a serialized intent extra or, when absent, is fetched by
 * its id-and-date key behind a progress view. showDynamic moves the entry's embedded comments and
 * likes into this activity's comments and praises lists, which the header views and comment
 * adapter then use; refresh replaces comments with page 1 and load-more appends the page named by
 * pageIndex. Commenting and liking change these lists and the entry's counters locally, then
 * refresh visibility and the adapter.
 */
package com.lorroza.app.ui.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewComment;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.bean.DynamicBean.Comment;
import com.lorroza.app.bean.DynamicBean.Praise;
import com.lorroza.app.bean.User;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.app.widget.DynamicView.DynamicActionListener;
import com.lorroza.app.widget.DynamicView.PraiseListener;
import com.lorroza.app.widget.InputView;
import com.lorroza.app.widget.InputView.OnSendListener;
import com.lorroza.app.widget.PraiseView;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basenetwork.StringResponseHandler;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.XListView;
import com.lorroza.core.basewidget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetail extends BaseActivity implements OnClickListener, PraiseListener {
    public static final String COMMENT_OBJECT = "comment_object";
    View personalBackView;

    InputView inputView;

    XListView listView;
    View divideView;

    DynamicView dynamicView;

    boolean dataLoaded;

    ImageView progressBar;

    /**
     * The comment adapter's list; refreshComments swaps in a new list and so rebuilds the adapter.
     */
    List<Comment> comments = new ArrayList<>();

    DynamicBean dynamicBean;

    PraiseView praiseView;

    /**
     * Likes shared by the like view and every comment adapter built here; onPraise edits it in
     * place.
     */
    List<Praise> praises = new ArrayList<>();

    String dynamicIdAndDate;

    /**
     * Next comment page to request: it starts at 2 because the entry's own comments count as page
     * 1; a refresh resets it to 1 and each successful page adds one.
     */
    int pageIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch below relies on this key when no entry object is passed.
        dynamicIdAndDate = getIntent().getExtras().getString("dynamic_id_and_date", null);
        dynamicBean = (DynamicBean) getIntent().getExtras().getSerializable("dynamic_object");
        // Inflated by hand so initViews can wire the views and the list header before this becomes
        // the content view.
        View view = LayoutInflater.from(this).inflate(R.layout.dynamicdetail, null);

        initViews(view);

        setContentView(view);
        dynamicView.requestFocus();

        if (dynamicBean == null) {
            findViewById(R.id.progressview).setVisibility(View.VISIBLE);
            findViewById(R.id.contentLayout).setVisibility(View.GONE);
            ApiRequests.getDynamicDetail(AppContext.getInstance().getLoginUid(), dynamicIdAndDate
                    , new CommonResponseHandler<DynamicBean>() {
                        @Override
                        public void onSuccess(DynamicBean bean) {
                            bindDynamic(bean);
                        }

                        @Override
                        public void onResult(boolean isError) {
                            // A failed detail request closes the screen.
                            if (isError) {
                                finish();
                            }
                        }

                        // showDynamic must run before the adapter is built, since it fills the
                        // lists the adapter receives.
                        public void bindDynamic(DynamicBean bean) {
                            dynamicBean = bean;

                            showDynamic();
                            dataLoaded = true;
                            listView.setAdapter(new ListViewComment(DynamicDetail.this,
                                    comments, praises, dynamicBean, dynamicViewListener));

                            // Load-more starts enabled only if the entry came with comments.
                            listView.setLoadMore(comments.size() > 0);
                            findViewById(R.id.progressview).setVisibility(View.GONE);
                            findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);

                        }
                    }
            );
        } else {
            showDynamic();
            listView.setAdapter(new ListViewComment(this, comments, praises, dynamicBean, dynamicViewListener));
            listView.setLoadMore(comments.size() > 0);
        }
        // A comment passed in the intent opens the input at once as a reply to it, even while the
        // entry is still loading; with a reply nickname the hint is 回复 followed by that nickname,
        // and with none it is 评论.
        Comment c = (Comment) getIntent().getExtras().getSerializable(COMMENT_OBJECT);
        if (c != null) {
            String hint = StringUtils.isEmpty(c.getReplyNickname()) ? "评论" : "回复" + c.getReplyNickname();
            dynamicViewListener.onCommentClick(hint, c, null,0);
        }
    }

    /**
     * Copies the entry's comments and likes into comments and praises, then empties the entry's
     * own lists so only this activity's lists hold them. It then binds the header, hides the
     * spinner and shows the entry view.
     */
    void showDynamic() {
        for (Comment c : dynamicBean.getCommentList()) {
            comments.add(c);
        }
        for (Praise p : dynamicBean.getLikedList()) {
            praises.add(p);
        }
        dynamicBean.getCommentList().clear();
        dynamicBean.getLikedList().clear();
        dynamicView.setDataFull(dynamicBean, dynamicViewListener,false,0);

        praiseView.setData(praises, dynamicBean);
        updateCommentsAndPraise();

        progressBar.clearAnimation();
        ((View)progressBar.getParent()).setVisibility(View.GONE);
        dynamicView.setVisibility(View.VISIBLE);

        listView.setBottomViewPadding(getResources()
                .getDimensionPixelOffset(R.dimen.padding_10));
    }

    /**
     * Shows the like block only when there are likes, and the divider only when there are both
     * likes and comments; e.g. 3 likes and 0 comments shows the likes without a divider.
     */
    public void updateCommentsAndPraise() {
        if (praises.size() > 0) {
            ((View)praiseView.getParent().getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View)praiseView.getParent().getParent()).setVisibility(View.GONE);
        }

        if (comments.size() == 0 || praises.size() == 0) {
            divideView.setVisibility(View.GONE);
        } else {
            divideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Comment clicks open the input, deleting the entry closes the screen, and touches are never
     * intercepted here.
     */
    DynamicActionListener dynamicViewListener = new DynamicActionListener() {

        @Override
        public void onCommentClick(String replyHint, Comment c, final DynamicView dynamicView,int nousedV) {
            inputView.show(listView,nousedV, replyHint, c);
        }

        @Override
        public void onDeleted(DynamicView d, DynamicBean b) {
            finish();
        }

        @Override
        public boolean shouldInterceptTouch() {
            return false;
        }

        @Override
        public void onDismiss() {

        }

    };

    /**
     * Runs before setContentView and before any data is shown, finding the views and installing
     * the send, refresh and load-more handlers.
     */
    private void initViews(View view) {
        inputView = (InputView) view.findViewById(R.id.inputView);
        inputView.setSendOnClickListener(new OnSendListener() {

            @Override
            public void onSend(Object object) {
                // A null payload means a comment on the entry itself, so the target is built from
                // the entry with no parent comment.
                Comment pv = (Comment) object;
                if (pv == null) {
                    pv = DynamicView.buildComment(dynamicBean, (Comment) null);
                }
                ApiRequests.commentDynamic(AppContext.getInstance().getLoginUid(), pv.getDynamicId(),
                        pv.getReplyUserId(), pv.getDynamicCreateDate(), inputView.getEditText()
                                .getText().toString(), new CommonResponseHandler<Comment>() {
                            @Override
                            public void onSuccess(Comment bean) {
                                addComment(bean);
                            }

                            public void addComment(Comment dc) {
                                // The input is cleared even if the screen is gone; the list and
                                // counter change only while the entry and activity remain.
                                inputView.getEditText().setText("");
                                inputView.clearData();
                                if (dynamicView == null || dynamicBean == null || isActivityDestroyed()) {
                                    return;
                                }
                                comments.add(0, dc);
                                // The comment count is raised by one locally, e.g. 4 becomes 5,
                                // without refetching.
                                dynamicBean.getDynamicStatistic().setCommentCount(
                                        dynamicView.dynamicBean.getDynamicStatistic()
                                                .getCommentCount() + 1);
                                updateCommentsAndPraise();

                                ((ListViewComment) listView.getAdapter()).notifyDataSetChanged();
                            }
                        });
                // The input is hidden as soon as the request is sent, without waiting for the
                // reply.
                inputView.hide();
                inputView.setVisibility(View.VISIBLE);
            }

        });

        progressBar = (ImageView) view.findViewById(R.id.progress_bar);
        personalBackView = view.findViewById(R.id.dynamic_personal_back);

        // 初始化listview和dynamicView
        listView = (XListView) view.findViewById(R.id.dynamic_list);

        personalBackView.setOnClickListener(this);
        listView.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Refresh and load-more dereference dynamicBean, so they only work once the entry
                // is shown.
                ApiRequests.getComments(AppContext.getInstance().getLoginUid(), dynamicBean.getDynamic()
                                .getDynamicId()
                        , dynamicBean.getDynamic().getCreateDate(), pageIndex, "",
                        new StringResponseHandler() {
                            @Override
                            public void onSuccess(String response) {
                                refreshComments(response);
                            }
                        });
            }

            @Override
            public void onLoadMore() {
                // Uses pageIndex as it stands; a successful append advances it.
                ApiRequests.getComments(AppContext.getInstance().getLoginUid(), dynamicBean.getDynamic()
                                .getDynamicId()
                        , dynamicBean.getDynamic().getCreateDate(), pageIndex, "",
                        new StringResponseHandler() {
                            @Override
                            public void onSuccess(String response) {
                                appendComments(response);
                            }
                        });
            }
        });

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // The entry, like view and divider sit in a list header, so they scroll with the comments.
        View header = getLayoutInflater().inflate(R.layout.dynamic_detail_up_item,
                null);
        dynamicView = (DynamicView) header.findViewById(R.id.dynamic_up_view);

        praiseView = (PraiseView) header.findViewById(R.id.dynamic_up_praise);
        divideView = header.findViewById(R.id.dynamic_up_divide);
        dynamicView.clearData();
        dynamicView.setPraiseListener(this);
        listView.setHeadView(header);
    }

    /**
     * A code of 200 replaces the comments with page 1. Any other code shows the server message. A
     * parse failure is printed. Either way the loading state ends.
     */
    private void refreshComments(String response) {
        try {
            ListEntity bean = GsonUtils.toListBean(response, Comment.class);
            if (bean.getCode() == 200) {
                // comments now points at a new list, so a fresh adapter is built around it.
                comments = bean.getResult().getItems();
                listView.setAdapter(new ListViewComment(DynamicDetail.this, comments,
                        praises, dynamicBean, dynamicViewListener));
                listView.onLoad();
                if (comments.size() > 0) {
                }
                // After a refresh of page 1, pageIndex becomes 2.
                pageIndex++;
                listView.setLoadMore(comments.size() > 0);

                updateCommentsAndPraise();
            } else {
                listView.onLoad();
                AppNavigator.showToast(bean.getMessage());
            }
        } catch (AppException e) {
            listView.onLoad();
            e.printStackTrace();
        }
    }

    /**
     * Appends one comment page to the adapter's list. On code 200 the items are added, pageIndex
     * advances, and load-more stays on only if the page had items; e.g. asking for page 4 and
     * getting 0 items sets pageIndex to 5 and stops loading. Other codes show the server message,
     * parse failures are printed, and the loading state ends in each case.
     */
    private void appendComments(String response) {
        try {
            ListEntity bean = GsonUtils.toListBean(response, Comment.class);
            if (bean.getCode() == 200) {
                ListViewComment adapter = (ListViewComment) listView.getAdapter();
                for (Comment c : (List<Comment>) bean.getResult().getItems()) {
                    adapter.comments.add(c);
                }
                adapter.notifyDataSetChanged();
                listView.onLoad();
                if (bean.getResult().getItems().size() > 0) {
                }
                pageIndex++;
                listView.setLoadMore(bean.getResult().getItems().size() > 0);
            } else {
                listView.onLoad();
                AppNavigator.showToast(bean.getMessage());
            }
        } catch (AppException e) {
            listView.onLoad();
            e.printStackTrace();
        }
    }

    public void hideKeybord(boolean clearData) {
        inputView.hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_personal_back:
                finish();
                break;

        }
    }

    /**
     * Toggles the logged-in user's like locally without a request: if liked, that user's like
     * leaves praises, the count drops by one and the icon reverts; otherwise a like built from the
     * login info goes to the top, the count rises by one and the icon switches. E.g. a count of 7
     * while liked becomes 6. Both paths then refresh the header visibility and the adapter.
     */
    @Override
    public void onPraise(long dynamicId, long dynamicCreateDate) {
        if (dynamicBean.getDynamic().isLiked()) {
            dynamicBean.getDynamic().setLiked(false);
            // Only the first like from the logged-in user is removed, and the loop stops at once
            // after the removal.
            for (Praise p : praises) {
                if (p.getUserId() == AppContext.getInstance().getLoginUid()) {
                    praises.remove(p);
                    break;
                }
            }
            dynamicBean.getDynamicStatistic().setPraiseCount(
                    dynamicBean.getDynamicStatistic().getPraiseCount() - 1);
            praiseView.setData(praises, dynamicBean);
            dynamicView.operatePraise
                    .setBackgroundResource(R.drawable.icon_dynamic_praise);
        } else {
            User u = AppContext.getInstance().getLoginInfo();
            Praise p = new Praise();
            p.setDynamicId(dynamicBean.getDynamic().getDynamicId());
            p.setUserId(u.getUid());
            p.setNickname(u.getNickName());
            praises.add(0, p);
            dynamicBean.getDynamicStatistic().setPraiseCount(
                    dynamicBean.getDynamicStatistic().getPraiseCount() + 1);
            praiseView.setData(praises, dynamicBean);
            dynamicBean.getDynamic().setLiked(true);
            dynamicView.operatePraise
                    .setBackgroundResource(R.drawable.icon_dynamic_praised);
        }
        updateCommentsAndPraise();
        ((ListViewComment) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
