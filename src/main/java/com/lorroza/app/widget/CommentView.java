/*
 * Lists the comments of one dynamic as tappable rows with clickable nicknames, and routes taps to
 * replying, opening the dynamic's detail page, copying, deleting or reporting. bindComments
 * rebuilds every row from a list. It keeps that list, the dynamic, its DynamicView and a reply
 * listener in fields that every row reads. Deleting a row edits that same list, the dynamic's
 * comment count and the view tree. It then asks the DynamicView to refresh its action views before
 * sending the delete request.
 */
package com.lorroza.app.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.ui.Report;
import com.lorroza.app.ui.club.ClubPage;
import com.lorroza.app.ui.dynamic.DynamicDetail;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.ListDialog;

import java.util.List;

public class CommentView extends LinearLayout {
    DynamicBean dynamic;
    List<DynamicBean.Comment> comments;
    DynamicView.DynamicActionListener replyListener;
    DynamicView dynamicView;
    int textColor;
    int hintColor;
    /**
     * Fixed opaque blue-gray passed to every nickname span together with hintColor.
     */
    int linkColor = Color.argb(255, 83, 104, 147);

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.LEFT);
        this.setOrientation(VERTICAL);
        textColor = this.getResources().getColor(R.color.gray_6);
        hintColor = this.getResources().getColor(R.color.gray_9);
    }

    /**
     * Tags itself with the list, drops any previous rows and adds one row per comment in list
     * order. The listener may be null, in which case taps by non-owners do nothing.
     */
    public void bindComments(List<DynamicBean.Comment> comments, DynamicView dyView, DynamicView.DynamicActionListener listener, DynamicBean dynamic) {
        this.setTag(comments);
        this.dynamic = dynamic;
        this.dynamicView = dyView;
        this.replyListener = listener;
        this.removeAllViews();
        this.comments = comments;
        for (DynamicBean.Comment cmt : comments) {
            addComment(cmt);
        }
    }

    /**
     * Inserts a single row at the given index without adding the comment to the stored list.
     */
    public void addCommentAt(DynamicBean.Comment cmt, int index) {
        CommentItemView view = new CommentItemView(getContext());
        view.bindComment(cmt);
        addView(view, index);
    }

    public void addComment(DynamicBean.Comment cmt) {
        CommentItemView view = new CommentItemView(getContext());
        view.bindComment(cmt);
        addView(view);
    }

    /**
     * One comment row: a single text view holds the nicknames and content, and the row itself
     * handles click and long click.
     */
    public class CommentItemView extends LinearLayout implements OnClickListener, OnLongClickListener {
        SpannableTextView contentView;
        DynamicBean.Comment comment;

        public CommentItemView(Context context) {
            super(context);
            contentView = new SpannableTextView(context);
            // The span-aware movement method is needed for taps on the nickname spans to reach
            // their onClick handlers.
            contentView.setMovementMethod(new ClickableNameSpan.SpanLinkMovement());
            contentView.setPadding(0, 0, 0, 10);
            contentView.setTextColor(getResources().getColor(R.color.gray_3));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            contentView.setHighlightColor(Color.TRANSPARENT);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            this.setBackgroundResource(R.drawable.transparent_gray_bg_selector);
            this.setOnClickListener(this);
            this.setOnLongClickListener(this);
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            addView(contentView);
        }

        public void bindComment(DynamicBean.Comment cmt) {
            this.comment = cmt;
            SpannableStringBuilder spb = new SpannableStringBuilder();
            spb.append(buildNickname(cmt, false));
            // A non-zero reply user id builds "commenter回复replied-to：content"; otherwise the text
            // is "commenter：content".
            if (cmt.getReplyUserId() != 0) {
                spb.append("回复");
                spb.append(buildNickname(cmt, true));
            }
            spb.append("：");
            spb.append(cmt.getContent());
            contentView.setText(spb);
        }

        /**
         * flag true names the replied-to user and false names the commenter. The whole nickname
         * becomes one span whose target id is fixed when the span is built.
         */
        public SpannableString buildNickname(final DynamicBean.Comment cmt, final boolean flag) {
            String cname;
            if (flag) {
                cname = cmt.getReplyNickname();
            } else {
                cname = cmt.getCommentNickname();
            }
            final int clickUserId = flag ? cmt.getReplyUserId() : cmt.getCommentUserId();
            SpannableString spn = new SpannableString(cname);
            spn.setSpan(new ClickableNameSpan(linkColor, hintColor, 0) {
                // An id of 0 shows a short toast and stops. Any other id first needs a login and
                // then opens that user's personal page.
                @Override
                public void onClick(View widget) {
                    // This checks the id of the user this span names.
                    if (clickUserId == 0) {
                        Toast.makeText(getContext(), "非平台注册用户", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!AppContext.getInstance().isLogin()) {
                        AppNavigator.startLoginWithToast((Activity) getContext(), R.string.message_unlogin);
                        return;
                    }

                    AppNavigator.startPersonalPage(getContext(), clickUserId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); //取消设置的超链接下划线
                    ds.clearShadowLayer();
                }
            }, 0, cname.length(), 0);
            return spn;
        }

        @Override
        public void onClick(View v) {
            if (!AppContext.getInstance().isLogin()) {
                AppNavigator.startLogin((Activity) getContext());
                return;
            }

            // Tapping your own comment opens the same copy/delete menu as a long press instead of
            // starting a reply.
            if (AppContext.getInstance().getLoginUid() == this.comment.getCommentUserId()) {
                //删除评论
                v.performLongClick();
                return;
            }

            if (replyListener == null) {
                return;
            }

            // On a club page or a personal page, the detail screen opens with the dynamic, a
            // comment built from it and a key such as "42_1000" for dynamic 42 created at 1000.
            // Elsewhere the listener gets the hint "回复" plus the nickname, the built comment, the
            // DynamicView and this row's anchor bottom.
            if (getContext() instanceof ClubPage
                    || getContext() instanceof PersonalPageNew) {
                DynamicBean.Comment comt = DynamicView.buildComment(dynamic, comment);
                Intent intent = new Intent(getContext(), DynamicDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("dynamic_id_and_date", dynamic.getDynamic().getDynamicId() + "_" + dynamic.getDynamic().getCreateDate());
                bundle.putSerializable("dynamic_object", dynamic);
                bundle.putSerializable("comment_object", comt);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            } else {
                DynamicBean.Comment comt = DynamicView.buildComment(dynamic, comment);
                int dt = DynamicView.getAnchorBottom(dynamicView, this);
                replyListener.onCommentClick("回复" + comment.getCommentNickname(), comt, dynamicView, dt);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Long press also requires login, and returning true in every path consumes the event.
            if (!AppContext.getInstance().isLogin()) {
                AppNavigator.startLogin((Activity) getContext());
                return true;
            }
            final String[] menus;
            // Owners get copy and delete, and everyone else gets copy and report; position 1 maps
            // to whichever of the two was built.
            if (AppContext.getInstance().getLoginUid() == this.comment.getCommentUserId()) {
                menus = new String[]{"复制", "删除"};
            } else {
                menus = new String[]{"复制", "举报"};
            }

            ListDialog dlg = new ListDialog(getContext(), menus);
            dlg.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
                @Override
                public void onDialogItemClick(DialogInterface dlg, int position) {
                    switch (position) {
                        case 0:
                            //复制
                            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies only the comment text, without nicknames, as unlabeled plain
                            // text.
                            ClipData mClipData = ClipData.newPlainText(null, comment.getContent());
                            cm.setPrimaryClip(mClipData);
                            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            // The branch follows which literal was placed in menus[1] when the
                            // menu was built.
                            if ("删除" == menus[1]) {
                                // Local state changes first: the list entry, the comment count
                                // (minus one), the row itself and the DynamicView's action views.
                                // The delete request follows, and its success callback is empty,
                                // so nothing is re-synced from the response.
                                comments.remove(comment);
                                dynamic.getDynamicStatistic().setCommentCount(dynamic.getDynamicStatistic().getCommentCount() - 1);
                                CommentView.this.removeView(CommentItemView.this);
                                dynamicView.updateActionViews();
                                ApiRequests.deleteCommentDynamic(AppContext.getInstance().getLoginUid(),
                                        comment.getCommentId(), comment.getDynamicCreateDate(), new CommonResponseHandler() {
                                            @Override
                                            public void onSuccess(Entity entity) {

                                            }
                                        });
                            } else {
                                //举报
                                Intent intent = new Intent(getContext(), Report.class);
                                Bundle bundle = new Bundle();
                                // Type 1001 carries the dynamic's id and creation time, so the
                                // report names the dynamic that holds the comment, not the
                                // comment's own id.
                                bundle.putInt("type", 1001);
                                bundle.putLong("long_id", dynamic.getDynamic().getDynamicId());
                                bundle.putLong("time", dynamic.getDynamic().getCreateDate());
                                intent.putExtras(bundle);
                                getContext().startActivity(intent);
                            }
                            break;
                    }
                }
            });
            dlg.show();
            return true;
        }
    }
}
