/*
 * Shows one dynamic with its comments and praises, taking the Dynamic from the intent or fetching
 * it by its id-and-date string when none was passed. Network work goes through keyed tasks:
 * doInBackGroud returns a Message whose what code onPostExecute handles, covering detail load,
 * posting a comment and two comment-page requests. The comments and praises lists are filled from
 * the dynamic and handed to the ListViewComment adapter and the praise view. Praise toggling
 * changes only these local lists and counters.
 */
package com.lorroza.app.ui;

import android.content.Context;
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
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewComment;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Comment;
import com.lorroza.app.bean.CommentList;
import com.lorroza.app.bean.Dynamic;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.widget.CommentCallback;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.app.widget.PraiseListener;
import com.lorroza.app.widget.PraiseView;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.XListView;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetail extends BaseSwapBackActivity implements View.OnClickListener, AsyncTaskInterface, PraiseListener {
	
	/**
	 * Filled by showDynamic from the dynamic's own list and passed to every ListViewComment built
	 * here; result 1002 replaces this reference with the fetched page.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Praise entries, newest first after onPraise; drives the praise block's visibility and the
	 * divider.
	 */
	List<Comment> praises = new ArrayList<Comment>();
	
	ImageView loadingImage;
	XListView listView;
	
	InputMethodManager inputMethodManager;
	View commentBar;
	EditText commentInput;
	Button commentSend;
	View closeButton;
	
	DynamicView dynamicView;
	PraiseView praiseView;
	View praiseDivider;
	
	/**
	 * Reply target for task 1, which reads its dynamic id, reply user id and dynamic time; cleared
	 * after a successful post.
	 */
	Comment replyTo;
	String dynamicIdAndDate;
	/**
	 * True once a dynamic has been shown; while false, an error result closes the activity.
	 */
	boolean loaded;
	Dynamic dynamic;
	/**
	 * Page number sent by comment tasks 2 and 3; starts at 2 and is incremented after every
	 * successful page result, even an empty one.
	 */
	int pageIndex = 2;
	
	CommentCallback commentListener = new DynamicDetailCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity's task callbacks before loadDetail sends task 0 below.
		setTaskInterface(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Read only by task 0; null when the extra is absent.
		dynamicIdAndDate = getIntent().getExtras().getString("dynamic_id_and_date",null);
		dynamic = (Dynamic) getIntent().getExtras().getSerializable("dynamic_object");
		
		View contentView = LayoutInflater.from(this).inflate(R.layout.dynamic_detail, null);
		initViews(contentView);
		setContentView(contentView);
		
		showLoading();
		
		// Without a passed Dynamic the detail is fetched, and loaded stays false until result 1000
		// arrives.
		if(dynamic == null){
			loadDetail();
		}else{
			showDynamic();
			loaded = true;
		}
		// When dynamic is still null this adapter gets a null dynamic; result 1000 replaces it
		// with one built from the fetched dynamic.
		listView.setAdapter(new ListViewComment(this, comments, praises, dynamic, commentListener));
	}
	
	/**
	 * Moves the dynamic's comments and praises into the activity lists, then clears the dynamic's
	 * copies so the entries are held only here. Load-more is enabled only if at least one comment
	 * exists.
	 */
	void showDynamic(){
		for(Comment comment : dynamic.getComments()){
			comments.add(comment);
		}
		for(Comment comment : dynamic.getPraise()){
			praises.add(comment);
		}
		dynamic.getComments().clear();
		dynamic.getPraise().clear();
		
		dynamicView.bindDynamic(dynamic, commentListener, false);
		praiseView.setPraises(praises, dynamic);
		updateCommentsAndPraise();
		loadingImage.clearAnimation();
		((View)loadingImage.getParent()).setVisibility(View.GONE);
		dynamicView.setVisibility(View.VISIBLE);
		listView.setLoadMore(comments.size()>0);
	}
	
	/**
	 * The praise block is the praise view's grandparent. Example: 3 comments and 0 praises hide
	 * both the block and the divider; 3 and 2 show both.
	 */
	public void updateCommentsAndPraise(){
		if(praises.size() > 0){
			((View)praiseView.getParent().getParent()).setVisibility(View.VISIBLE);
		}else{
			((View)praiseView.getParent().getParent()).setVisibility(View.GONE);
		}
		if(comments.size() != 0 && praises.size() != 0){
			praiseDivider.setVisibility(View.VISIBLE);
		}else{
			praiseDivider.setVisibility(View.GONE);
		}
	}
	
	private void initViews(View contentView){
		loadingImage = (ImageView) contentView.findViewById(R.id.detail_loading_spinner);
		commentBar = contentView.findViewById(R.id.dynamic_comment_bar);
		commentInput = (EditText) contentView.findViewById(R.id.dynamic_comment_input);
		commentSend = (Button) contentView.findViewById(R.id.dynamic_comment_send);
		closeButton = contentView.findViewById(R.id.dynamic_detail_close);
		listView = (XListView) contentView.findViewById(R.id.dynamic_detail_list);
		
		commentSend.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
		listView.setXListViewListener(new DetailLoadListener(this));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The head is added as a list header, so getAdapter later returns a HeaderViewListAdapter,
		// which every cast to ListViewComment here unwraps.
		View head = getLayoutInflater().inflate(R.layout.dynamic_detail_head, null);
		dynamicView = (DynamicView) head.findViewById(R.id.dynamic_detail_dynamic_view);
		praiseView = (PraiseView) head.findViewById(R.id.dynamic_detail_praise_view);
		praiseDivider = head.findViewById(R.id.dynamic_detail_divide);
		dynamicView.setDetailMode();
		dynamicView.setPraiseListener(this);
		
		listView.addHeaderView(head);
		listView.setOnTouchListener(new DetailTouchListener(this));
	}
	
	private void showLoading(){
		Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.base_slide_right_in);
		loadingImage.startAnimation(loadAnimation);
		((View)loadingImage.getParent()).setVisibility(View.VISIBLE);
	}
	
	private void loadDetail(){
		sendMessage(0);
	}
	
	/**
	 * 隐藏软键盘
	 */
	public void hideKeybord(boolean clearText) {
		// Flag 0 also hides a keyboard the user opened explicitly by tapping the input.
		inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		// Text is kept when false so an unsent comment survives.
		if(clearText)
			commentInput.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_comment_send:
			// With no reply target, the comment listener is asked to reply to the dynamic itself;
			// the send below still runs only if replyTo is non-null afterwards.
			if (replyTo == null) {
				// 说说底部的回复框点击回复按钮
				commentListener.onReply(dynamic.getId(), dynamic.getTime(), "", null, null, null);
			}
			// Whitespace-only input such as "  " trims to empty and is not sent; the keyboard is
			// hidden either way.
			if (replyTo != null && dynamicView != null && !StringUtils.isEmpty(commentInput.getText().toString().trim())) {
				showProgressDialog();
				sendMessage(1);
			}
			hideKeybord(false);
			break;
		case R.id.dynamic_detail_close:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public Message doInBackGroud(int taskKey, String... params) {
		Message message = Message.obtain();
		switch (taskKey) {
		case 0: {
			try {
				Dynamic dynamicDetail = mApplication.getDynamicDetail(mApplication.getLoginUid(), dynamicIdAndDate);
				if (dynamicDetail != null && dynamicDetail.getCode() == 200) {
					message.what = 1000;
					message.obj = dynamicDetail;
				} else {
					message.what = 0;
					message.obj = dynamicDetail;
				}
			} catch (AppException e) {
				e.printStackTrace();
				message.what = -1;
				message.obj = e;
			}
			break;
		}
		case 1: {
			try {
				// Reads replyTo and the input text at send time, so changing them before this runs
				// changes what is posted.
				Comment result = AppContext.getInstance().commentDynamic(AppContext.getInstance().getLoginUid(),
						replyTo.getDynamicId(), replyTo.getReplyUserId(), replyTo.getDynamicTime(),
						commentInput.getText().toString());
				if (result != null && result.getCode() == 200) {
					message.what = 1001;
					message.obj = result;
				} else {
					message.what = 0;
					message.obj = result;
				}
			} catch (AppException e) {
				e.printStackTrace();
				message.what = -1;
				message.obj = e;
			}
			break;
		}
		// Both keys make the same request with the current pageIndex; only the result code
		// differs, and onPostExecute replaces the list for 2 and appends for 3.
		case 2:
		case 3:{
			try {
				CommentList result = AppContext.getInstance().getComments(AppContext.getInstance().getLoginUid(), dynamic.getId(), dynamic.getTime(),
						pageIndex, dynamic.getPagingFlag());
				if (result != null && result.getCode() == 200) {
					if (taskKey == 2) {
						message.what = 1002;
					} else {
						message.what = 1003;
					}
					message.obj = result;
				} else {
					message.what = 0;
					message.obj = result;
				}
			} catch (AppException e) {
				e.printStackTrace();
				message.what = -1;
				message.obj = e;
			}
			break;
		}
		}
		return message;
	}
	
	@Override
	public boolean onPostExecute(Message msg) {
		switch (msg.what) {
		case 1000:{
			dynamic = (Dynamic) msg.obj;
			showDynamic();
			// Rebuilt because the dynamic object passed to the adapter changed.
			listView.setAdapter(new ListViewComment(this, comments, praises, dynamic, commentListener));
			loaded = true;
			break;
		}
		case 0:{
			Base base = (Base) msg.obj;
			Toast.makeText(this, base.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		}
		case 1001:{
			Comment commentResult = (Comment) msg.obj;

			ListViewComment adapter = (ListViewComment) ((HeaderViewListAdapter) listView.getAdapter())
					.getWrappedAdapter();
			// The posted comment goes first, then visibility and the list refresh; the reply state
			// resets only after success.
			adapter.comments.add(0, commentResult);
			updateCommentsAndPraise();
			adapter.notifyDataSetChanged();
			
			commentInput.setText("");
			commentInput.setHint("");
			replyTo = null;
			break;
		}
		case 1002:{
			CommentList commentList = (CommentList) msg.obj;
			// Replaces the comments reference with the fetched page; praises are kept.
			comments = commentList.getComments();
			listView.setAdapter(new ListViewComment(this, comments, praises, dynamic, commentListener));
			listView.onLoad();
			if (comments.size() > 0) {

			}
			pageIndex++;
			listView.setLoadMore(comments.size() > 0);
			break;
		}
		case 1003:{
			ListViewComment adapter = (ListViewComment) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			CommentList commentList = (CommentList) msg.obj;
			for(Comment comment : commentList.getComments()){
				adapter.comments.add(comment);
			}
			adapter.notifyDataSetChanged();
			listView.onLoad();
			if (commentList.getComments().size() > 0) {

			}
			pageIndex++;
			listView.setLoadMore(commentList.getComments().size() > 0);
			break;
		}
		}
		// 详情尚未加载成功时出错则关闭页面
		if(!loaded && (msg.what == 0 || msg.what == -1)){
			finish();
		}
		
		loadingImage.clearAnimation();
		((View)loadingImage.getParent()).setVisibility(View.GONE);
		dynamicView.setVisibility(View.VISIBLE);
		return false;
	}
	
	/**
	 * Unpraising removes the first praise whose user id equals the login uid and lowers the count
	 * by one; praising inserts a new entry built from the login user at the top and raises the
	 * count by one.
	 */
	@Override
	public void onPraise(long dynamicId, long dtTime) {
		if(dynamic.isPraise()){
			dynamic.setPraise(false);
			for(Comment comment : praises){
				if(comment.getCommentUserId() == AppContext.getInstance().getLoginUid()){
					praises.remove(comment);
					break;
				}
			}
			dynamic.setPraiseCount(dynamic.getPraiseCount() - 1);
			praiseView.setPraises(praises, dynamic);
		}else{
			final User loginUser = AppContext.getInstance().getLoginInfo();
			Comment comment = new Comment(dynamic.getId(), dynamic.getTime());
			comment.setCommentUserId(loginUser.getUid());
			comment.setCommentNickname(loginUser.getNickName());
			comment.setCommentLeader(loginUser.isLeader());
			praises.add(0, comment);
			dynamic.setPraiseCount(dynamic.getPraiseCount() + 1);
			praiseView.setPraises(praises, dynamic);
			dynamic.setPraise(true);
			
		}
		updateCommentsAndPraise();
		((ListViewComment)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
	}
}
