/*
 * Shows the comments under one post (a DynamicBean) and handles taps on them. getView tags each
 * row's avatar, name, reply target and layout with its Comment, which onClick and onLongClick read
 * back. A tap on a name or avatar opens that user's page. A tap on the row asks the reply callback
 * to open a reply, or on the user's own comment falls through to onLongClick. That offers copy
 * plus delete or report; delete drops the comment at once, asks the server on a background thread,
 * and restores it on the UI thread if the server call fails.
 */
package com.lorroza.app.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.bean.Result;
import com.lorroza.app.ui.Report;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.basewidget.ListDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ListViewComment extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Kept by reference, so deletions and re-insertions here change the caller's list.
	 */
	public List<DynamicBean.Comment> comments;
	public List<DynamicBean.Praise> praises;
	DynamicBean dynamic;
	Context context;
	DraweeViewOption avatarOptions;
	/**
	 * May be null; tapping another user's comment then does nothing.
	 */
	DynamicView.DynamicActionListener replyCallback;
	
	public ListViewComment(Context context, List<DynamicBean.Comment> comments, List<DynamicBean.Praise> praises, DynamicBean dynamic, DynamicView.DynamicActionListener replyCallback) {
		this.dynamic = dynamic;
		this.praises = praises;
		this.context = context;
		this.comments = comments;
		// Avatars use the default avatar drawable, are drawn round with a pressed state, and are
		// sized by AppContext.getQuarterWidth().
		avatarOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, ((AppContext)this.context.getApplicationContext()).getQuarterWidth());
		avatarOptions.setCircleImage(true);
		avatarOptions.setNeedPressedImage(true);
		this.replyCallback = replyCallback;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	public DynamicBean.Comment getComment(int position) {
		return comments.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentViewHolder holder;
		// A new row caches all its child views in a holder and registers the adapter as click and
		// long-click listener once; recycled rows reuse both.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
			holder.layout = convertView.findViewById(R.id.comment_layout);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.comment_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.comment_name);
			holder.targetName = (TextView) convertView.findViewById(R.id.comment_target_name);
			holder.time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.icon = convertView.findViewById(R.id.comment_icon);
			holder.replyButton = convertView.findViewById(R.id.comment_reply);
			holder.line = convertView.findViewById(R.id.comment_line);
			
			holder.name.setOnClickListener(this);
			
			holder.targetName.setOnClickListener(this);

			holder.avatar.setOnClickListener(this);

			holder.layout.setOnClickListener(this);

			holder.layout.setOnLongClickListener(this);

	
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		DynamicBean.Comment dynamicBean = comments.get(position);

		// The first row shows the icon and picks its background by whether the post has any
		// praises; other rows hide the icon but keep its space. This runs on every bind because a
		// recycled row may move to or from position 0.
		if (position == 0) {
			holder.icon.setVisibility(View.VISIBLE);
			if (praises.size() == 0) {
				holder.layout.setBackgroundResource(R.drawable.comment_above);
			} else {
				holder.layout.setBackgroundResource(R.drawable.comment_below);
			}
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
			holder.layout.setBackgroundResource(R.drawable.comment_below);
		}

		// Content is rebound only when the layout's tag is a different Comment object (compared by
		// identity), so redrawing the same comment does not reload its avatar.
		if (holder.layout.getTag() == null || holder.layout.getTag() != dynamicBean) {
			holder.layout.setTag(dynamicBean);
			
			holder.name.setTag(dynamicBean);
			
			holder.targetName.setTag(dynamicBean);
			
			holder.avatar.setTag(dynamicBean);
			
			
			FrescoLoader.getInstance().lorrozaDisplayImage(dynamicBean.getCommentUserAvatar(), holder.avatar, avatarOptions);
			holder.name.setText(dynamicBean.getCommentNickname());
			holder.time.setText(TimeUtils.friendlyTime(dynamicBean.getCreateDate()));
			// A non-zero reply user id marks a reply; only then are the target name and reply
			// label shown.
			if (dynamicBean.getReplyUserId() != 0) {
				holder.targetName.setText(dynamicBean.getReplyNickname());
				holder.replyButton.setVisibility(View.VISIBLE);
				holder.targetName.setVisibility(View.VISIBLE);
			} else {
				holder.replyButton.setVisibility(View.GONE);
				holder.targetName.setVisibility(View.GONE);
			}
			holder.content.setText(dynamicBean.getContent());
		}

		return convertView;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Avatar and name taps open the commenter's page; a user id of 0 only gets a toast, and a
		// logged-out user is sent to login instead.
		case R.id.comment_avatar:
        case R.id.comment_name: {
			DynamicBean.Comment dynamicBean = (DynamicBean.Comment) v.getTag();
            if (dynamicBean.getCommentUserId() == 0) {
                Toast.makeText(context, "非平台注册用户", Toast.LENGTH_SHORT).show();
                return;
            }
			
            if (AppContext.getInstance().isLogin()) {
                AppNavigator.startPersonalPage(context, dynamicBean.getCommentUserId());
            } else {
                AppNavigator.startLoginWithToast((Activity) context, R.string.message_unlogin);
            }
			break;
		}
        // Same handling for the user being replied to, keyed on the reply user id.
        case R.id.comment_target_name: {
            DynamicBean.Comment dynamicBean = (DynamicBean.Comment) v.getTag();
            if (dynamicBean.getReplyUserId() == 0) {
                Toast.makeText(context, "非平台注册用户", Toast.LENGTH_SHORT).show();
                return;
            }

            if (AppContext.getInstance().isLogin()) {
                AppNavigator.startPersonalPage(context, dynamicBean.getReplyUserId());
            } else {
                AppNavigator.startLoginWithToast((Activity) context, R.string.message_unlogin);
            }
            break;
        }
		case R.id.comment_layout: {

			//留言
			DynamicBean.Comment dynamicBean = (DynamicBean.Comment) v.getTag();
            if (!AppContext.getInstance().isLogin()) {
                AppNavigator.startLogin((Activity) context);
            } else if (AppContext.getInstance().getLoginUid() == dynamicBean.getCommentUserId()) {
                v.performLongClick();
            } else {
                if (replyCallback != null) {
                    // For another user's comment, a reply Comment built from the post and this
                    // comment is passed with the prompt text and the bottom of the row's visible
                    // area in screen coordinates.
                    DynamicBean.Comment cloneComment = DynamicView.buildComment(dynamic, dynamicBean);
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    replyCallback.onCommentClick("回复" + dynamicBean.getCommentNickname(), cloneComment, null, rect.bottom);
                }
            }
			break;
		}
	
		default:
			break;
		}

	}

	@Override
	public boolean onLongClick(final View v) {
		// Only the row layout has this listener, so the tag is the Comment set in getView.
		final DynamicBean.Comment comment = (DynamicBean.Comment) v.getTag();
        if (!AppContext.getInstance().isLogin()) {
            AppNavigator.startLogin((Activity) context);
        } else {
            String[] items;
            // The first entry is always copy; the second is delete for the user's own comment and
            // report otherwise.
            if (AppContext.getInstance().getLoginUid() == comment.getCommentUserId()) {
                //自己的
                items = new String[] {"复制", "删除"};
            } else {
                items = new String[] {"复制", "举报"};
            }

            ListDialog listDialog = new ListDialog(context, items);
            final String[] finalItems = items;
            listDialog.setOnDialogItemClickListener(new ListDialog.OnDialogItemClickListener() {
                @Override
                public void onDialogItemClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            //复制
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies only the comment text, with no label, to the system
                            // clipboard.
                            cmb.setPrimaryClip(ClipData.newPlainText(null, comment.getContent()));
                            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                            break;

                        case 1:
                            // finalItems[1] holds the delete label only when the menu was built
                            // for the user's own comment, so only the owner's menu reaches this
                            // branch.
                            if ("删除" == finalItems[1]) {
                                //删除，看是否自己的
                                final int removedIndex = comments.indexOf(comment);
                                comments.remove(comment);

                                //刷新
                                notifyDataSetChanged();
                                //网络删除
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int uid = AppContext.getInstance().getLoginUid();

                                        try {
                                            // A result code other than 200, or an AppException,
                                            // restores the comment; the restore is posted to the
                                            // UI thread because the list and views are changed
                                            // there.
                                            final Result result = AppContext.getInstance().deleteCommentDynamic(uid, comment.getCommentId(), comment.getDynamicCreateDate());
                                            if (result.getCode() != 200) {
                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The index is clamped because the list may have
                                                        // shrunk meanwhile: removed from index 3 with only 2
                                                        // comments left, it goes back at index 2, the end.
                                                        comments.add(Math.min(removedIndex, comments.size()), comment);
                                                        notifyDataSetChanged();
                                                        Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        } catch (AppException e) {
                                            e.printStackTrace();
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    comments.add(Math.min(removedIndex, comments.size()), comment);
                                                    notifyDataSetChanged();
                                                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            } else {
                                // The report targets the whole post, passing its dynamic id and
                                // create date rather than the comment's id.
                                Intent intent = new Intent(context, Report.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1001);
                                bundle.putLong("long_id", dynamic.getDynamic().getDynamicId());
                                bundle.putLong("time", dynamic.getDynamic().getCreateDate());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                            break;
                    }
                }
            });
            listDialog.show();

		}
		
		// Always consumes the long press, so no click follows it.
		return true;
	}

	static class CommentViewHolder {
		private View layout;
		private TextView name;
		private TextView targetName;
		private TextView time;
		private View icon;
		private TextView content;
		private SimpleDraweeView avatar;
		private View line;
		private View replyButton;
	}

}
