/*
 * Lists comments for the activity whose id is in the host activity's "activity_id" extra. Paging
 * goes through BaseListFragment, and an InputView2 at the bottom is used for new comments and
 * replies. Tapping a row opens the input as a reply, placed at that row's bottom edge;
 * long-pressing one's own comment offers deletion. Posting sends the reply target's user and
 * comment ids, or 0 for a top-level comment, and inserts the returned comment at the top of the
 * list.
 */
package com.lorroza.app.ui.activity;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewConsulation;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ActivityComment;
import com.lorroza.app.widget.InputView;
import com.lorroza.app.widget.InputView2;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.ViewUtils;
import com.lorroza.core.basewidget.ListDialog;

public class ActivityDetailCommentFg extends BaseListFragment<ActivityComment, ListViewConsulation> {

    /**
     * Created in getBottomView; replyComment and the send listener use it, so it is null until
     * then.
     */
    InputView2 inputView;

    @Override
    public void onListItemClick(View v, ActivityComment data, int position) {
        replyComment(v, data, position);
    }

    @Override
    public boolean onListItemLongClick(View v, ActivityComment data, int position) {
        return showCommentMenu(v, data, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_detail_comment;
    }

    @Override
    public void requestNetData() {
        // Requests one page using the fragment's page and pagingFlag; the response goes to
        // handler.
        ApiRequests.getActivityComments(AppContext.getInstance().getLoginUid(), getActivity().getIntent().getExtras().getInt("activity_id")
                , page, pagingFlag, handler);
    }

    public void replyComment(View view, ActivityComment data, int position) {
        Rect mRect = new Rect();
        // The row's visible bottom on screen tells the input where to appear, and the tapped
        // comment is passed along with the reply hint.
        view.getGlobalVisibleRect(mRect);
        inputView.show(listview, mRect.bottom, "回复" + data.getUserNickname(), data);
    }

    /**
     * @return 是否消费点击事件
     */
    public boolean showCommentMenu(View view, final ActivityComment commentItem, int position) {
        String[] menu;
        boolean isConsume = false;
        // Only the author's own comments get a menu. For others, false is returned so the long
        // press is not consumed.
        if (AppContext.getInstance().getLoginUid() == commentItem.getUserId()) {//自己的评论显示删除
            isConsume = true;
            menu = new String[]{"删除"};
            ListDialog dialog = new ListDialog(getActivity(), menu);
            dialog.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {

                @Override
                public void onDialogItemClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // Sends the activity id, 0, the comment id and the user id. The row is
                            // removed only after the server reports success.
                            ApiRequests.deleteActivityComment(getActivity().getIntent().getExtras().getInt("activity_id"), 0, commentItem.getId(),
                                    AppContext.getInstance().getLoginUid(), new CommonResponseHandler() {
                                        @Override
                                        public void onSuccess(Entity entity) {
                                            adapter.removeItem(commentItem);
                                        }
                                    });
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog.show();
        }
        return isConsume;
    }

    @Override
    public View getBottomView() {
        inputView = new InputView2(getActivity());
        inputView.setSendOnClickListener(new InputView.OnSendListener() {
            @Override
            public void onSend(Object parentCommentObject) {
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                ActivityComment commentItem = (ActivityComment) parentCommentObject;
                int atCommentId = 0;
                int atUid = 0;
                // A null parent means a top-level comment, sent with atUid and atCommentId of 0.
                if (commentItem != null) {
                    atUid = commentItem.getUserId();
                    atCommentId = commentItem.getId();
                }
                int uid = AppContext.getInstance().getLoginUid();
                int activityId = getActivity().getIntent().getExtras().getInt("activity_id");
                String commentString = inputView.getEditText().getText().toString();
                showProgressDialog();
                ApiRequests.postActivityComment(activityId, 0, atUid, commentString, atCommentId, uid, new CommonResponseHandler<ActivityComment>() {
                    @Override
                    public void onSuccess(ActivityComment entity) {
                        onCommentAdded(entity);
                    }

                    public void onCommentAdded(ActivityComment item) {
                        adapter.addItem(0, item);
                        // If the list's container was hidden as the empty state, it and the list
                        // are shown and the progress view is told of success, so the first comment
                        // appears.
                        if (((View) ((View) listview).getParent()).getVisibility() == View.GONE) {
                            ViewUtils.setInvisible((View) listview, false);
                            ViewUtils.setInvisible((View) ((View) listview).getParent(), false);
                            progressview.onSuccess();
                        }
                    }

                    @Override
                    public void onResult(boolean isError) {
                        hideProgressDialog();
                    }
                });
                // The input is cleared and hidden right after sending, without waiting for the
                // response.
                inputView.getEditText().setText("");
                inputView.clearData();
                inputView.hide();
                inputView.setVisibility(View.VISIBLE);
            }
        });
        return inputView;
    }

    @Override
    public String getEmptyText() {
        return "暂时没人咨询过该活动";
    }


}
