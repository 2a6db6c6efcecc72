/*
 * Fragment for a club's home page: a header summarizing the club above a paged list of dynamic
 * items. onCreate builds image options and reads the Club from the arguments. getHeaderView
 * inflates the header, binds a ViewHolder to it and fills it through bindClub, which shows the
 * latest activity, a row of recent follower avatars and the latest article, hiding each block that
 * has no data. requestNetData loads list pages for the logged-in user. onEmpty and onSuccess
 * toggle the header's dynamic section through the holder that getHeaderView set.
 */
package com.lorroza.app.ui.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewDynamic;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.LorroZaBean;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.widget.ArticleTextView;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.basedatatype.Urls;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ClubHomeFg extends BaseListFragment<DynamicBean, ListViewDynamic> {

	/**
	 * The Club passed in as the extra_club argument; both header binding and list requests read
	 * it.
	 */
	Club club;

	/**
	 * Inner, not static, so its click handler can use the fragment's getActivity, startActivity,
	 * umengEvent and club.
	 */
	class ViewHolder {
		@Bind(R.id.cover)
		public SimpleDraweeView cover;
		@Bind(R.id.title)
		public TextView title;
		@Bind(R.id.articleText)
		public ArticleTextView articleText;
		@Bind(R.id.articleTitle)
		public TextView articleTitle;
		@Bind(R.id.articleCover)
		public SimpleDraweeView articleCover;

		@Bind(R.id.activityLayout)
		LinearLayout activityLayout;

		@Bind(R.id.memberLayout)
		LinearLayout memberLayout;

		@Bind(R.id.articleLayout)
		LinearLayout articleLayout;

		@Bind(R.id.memberContainer)
		LinearLayout memberContainer;

		@Bind(R.id.dynamicLayout)
		LinearLayout dynamicLayout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@OnClick({ R.id.activityLayout, R.id.memberLayout, R.id.articleLayout, R.id.layout })
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.activityLayout:
					// Relies on the Integer activity id that bindClub stored in the tag.
					AppNavigator.openActivityDetail(getActivity(), (Integer) view.getTag());
					umengEvent("jlbzy_zuixinhuodong");
					break;
				case R.id.memberLayout:
					Intent intent = new Intent(getActivity(), ClubMember.class);
					intent.putExtra("lorroza_title", "");
					// The tag holds the club id, set on memberLayout while avatars are added.
					intent.putExtra(ClubMember.EXTRA_CLUB_ID, ((Integer) view.getTag()).intValue());
					startActivity(intent);
					umengEvent("");
					break;
				case R.id.articleLayout:
					Intent contentIntent = new Intent(getActivity(),
							ClubArticleList.class);
					// The article list is opened with the club's own id and name, not with the
					// tag.
					contentIntent.putExtra("club_id", club.getClubExtend().getClub().getClubId());
					contentIntent.putExtra("club_name", club.getClubExtend().getClub()
							.getName());
					startActivity(contentIntent);
					umengEvent("");
					break;
			}
		}

	}

	/**
	 * Set in getHeaderView; onEmpty and onSuccess use it.
	 */
	ViewHolder holder;

	DraweeViewOption coverOptions;
	DraweeViewOption avatarOptions;

	@Override
	public void onListItemClick(View v, DynamicBean data, int position) {
		onDynamicItemClick(v, data, position);
	}

	@Override
	public void setAdapterExtras(ListViewDynamic adapter) {
		bindAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cover options are built from the window width and avatar options from the quarter width
		// with circle images set; both turn off the pressed image.
		coverOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_gray,
				AppContext.getInstance().getWindowWidth());
		coverOptions.setNeedLowImage(true);
		coverOptions.setNeedPressedImage(false);

		avatarOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar,
				AppContext.getInstance().getQuarterWidth());
		avatarOptions.setCircleImage(true);
		avatarOptions.setNeedPressedImage(false);

		club = (Club) getArguments().getSerializable("extra_club");
	}

	public void bindAdapter(ListViewDynamic adapter) {
		adapter.initDefaults();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_club_child;
	}

	@Override
	public void requestNetData() {
		ApiRequests.getClubDynamicList(AppContext.getInstance().getLoginUid(),
				club.getClubExtend().getClub().getClubId(), page, pagingFlag, handler);
	}

	@Override
	public View getHeaderView() {
		final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fg_club_home_header,
				null);
		holder = new ViewHolder(headerView);
		// Ratio 1.5 makes the cover's width one and a half times its height; for example, 1080 px
		// wide gives 720 px tall.
		holder.cover.setAspectRatio(1.5f);
		bindClub(club);
		return headerView;
	}

	private void bindClub(Club club) {
		// Only the first activity is shown, and its id is put in the tag for the click handler.
		if (club.getActivityList().size() > 0) {
			holder.activityLayout.setVisibility(View.VISIBLE);
			ClubActivity activity = club.getActivityList().get(0);
			FrescoLoader.getInstance().lorrozaDisplayImage(activity.getCover(), holder.cover,
					coverOptions);
			holder.title.setText(activity.getTitle());
			holder.activityLayout.setTag(activity.getActivityId());
		} else {
			holder.activityLayout.setVisibility(View.GONE);
		}

		// as many member avatars as fit in one row
		if (club.getRecentlyFollowUserinfoList() != null
				&& club.getRecentlyFollowUserinfoList().size() > 0) {
			int avatarSize = getResources().getDimensionPixelSize(R.dimen.size_45);
			int padding = getResources().getDimensionPixelOffset(R.dimen.padding_15);
			// For example, a 1080 px window with 45 px avatars and 15 px gaps gives 1080 / 60 - 1
			// = 17.
			int totalNum = (AppContext.getInstance().getWindowWidth()) / (avatarSize + padding) - 1;
			// Stops at the smaller of the follower count and totalNum, so a window narrower than
			// two avatar slots adds no avatars.
			for (int i = 0; i < club.getRecentlyFollowUserinfoList().size() && i < totalNum; i++) {
				LorroZaBean user = club.getRecentlyFollowUserinfoList().get(i);
				SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getActivity());
				// Each avatar is a fixed square with a right gap of padding, centered vertically
				// in memberContainer.
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
				linearParams.gravity = Gravity.CENTER_VERTICAL;
				linearParams.rightMargin = padding;
				simpleDraweeView.setLayoutParams(linearParams);
				holder.memberContainer.addView(simpleDraweeView);
				FrescoLoader.getInstance().lorrozaDisplayImage(user.getUserAvatar(), simpleDraweeView,
						avatarOptions);
				holder.memberLayout.setTag(club.getClubExtend().getClub().getClubId());
			}
		} else {
			holder.memberLayout.setVisibility(View.GONE);
		}
		//articleList
		if (club.getArticleList() != null && club.getArticleList().size() > 0) {
			holder.articleLayout.setVisibility(View.VISIBLE);
			Club.ArticleEntity article = club.getArticleList().get(0);
			holder.articleText.setArticle(article.getBriefContent(), article.getAuthorName());
			holder.articleTitle.setText(article.getTitle());
			// The article's first image becomes its cover; with no images or an empty URL the
			// cover view is hidden.
			String coverUrl = "";
			if (article.getImgUrlList() != null && article.getImgUrlList().size() > 0) {
				coverUrl = article.getImgUrlList().get(0);
			}
			if (StringUtils.isEmpty(coverUrl)) {
				holder.articleCover.setVisibility(View.GONE);
			} else {
				holder.articleCover.setVisibility(View.VISIBLE);
				FrescoLoader.getInstance().lorrozaDisplayImage(coverUrl, holder.articleCover, coverOptions);
			}
			// The tag holds the article detail URL built from the article id.
			holder.articleLayout.setTag(String.format(Urls.ARTICLE_DETAIL, article.getId()));
		} else {
			holder.articleLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public View getEmptyView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
	}

	/**
	 * Tapping a list item does nothing here.
	 */
	public void onDynamicItemClick(View v, DynamicBean data, int position) {

	}

	@Override
	public void onEmpty() {
		// Hides the dynamic section in the header when the list has no items; onSuccess shows it
		// again.
		holder.dynamicLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess() {
		holder.dynamicLayout.setVisibility(View.VISIBLE);
	}
}
