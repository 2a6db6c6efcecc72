/*
 * Shows up to five Subject banners in a LoopViewPager with matching indicator dots, optional
 * auto-scroll every six seconds, and click handling that routes each subject by its open type.
 * setImages trims the list to five, shows the dots and installs a fresh adapter and page listener,
 * or shows the static bannerImage when the list is empty. startAutoScroll runs AutoScrollTask on a
 * background scheduler; the task advances currentPage and posts to handler, so setCurrentItem runs
 * on the thread that built the Banner. bannerType, set through setType, picks which family of
 * event ids the clicks report.
 */
package com.lorroza.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.Subject;
import com.lorroza.app.ui.activity.ArticleRecommend;
import com.lorroza.app.ui.activity.SubjectDetail;
import com.lorroza.app.ui.lorroza.Nearby;
import com.lorroza.app.ui.lorroza.Star;
import com.lorroza.app.ui.dynamic.DynamicActivity;
import com.lorroza.app.widget.LoopViewPager;
import com.lorroza.core.basecomponent.UmengActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Banner extends LinearLayout {
	/**
	 * dotViews holds the five layout dots in order; visibleDots is the leading part shown for the
	 * current subjects and is indexed by page position.
	 */
	private List<View> dotViews, visibleDots;
	LoopViewPager viewPager;
	View bannerImage;
	List<Subject> subjects;
	/**
	 * Null while no auto-scroll runs; each start creates a new single-thread scheduler.
	 */
	private ScheduledExecutorService scheduler;
	private DraweeViewOption options;
	/**
	 * Written by AutoScrollTask on the scheduler thread and by the page listener on the UI thread.
	 */
	private int currentPage = 0;
	// 0 时使用 hd_banner 统计事件，其它使用 fx_banner
	private int bannerType = 0;

	/**
	 * A Handler made without a looper uses the constructing thread's looper, which moves the page
	 * change off the scheduler thread onto the thread that owns the views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentPage);
		};
	};

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		options = DraweeViewOption.getDefaltOpitions(0,
				R.drawable.lorroza_no_picture, ((AppContext) context
						.getApplicationContext()).getWindowWidth());
		initView(context);
	}
	
	public void setType(int type){
		this.bannerType = type;
	}

	public void initView(Context context) {
		inflate(context, R.layout.activity_banners, this);
		viewPager = (LoopViewPager) findViewById(R.id.vp);
		bannerImage = findViewById(R.id.banner_img);

		// Keeps four pages on each side of the current one instead of destroying and re-inflating
		// them.
		viewPager.setOffscreenPageLimit(4);
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		
		// Falls back to new params if the pager has none; the height is overwritten either way,
		// e.g. a 1080 px window gives 1080*2/3 = 720 px.
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// pageWidth:pageHeight = 3:2
		params.height = AppContext.getInstance().getWindowWidth() * 2 / 3;
		viewPager.setLayoutParams(params);
		// The order of the ids sets dot index i for page i, and the layout must contain all five.
		dotViews = new ArrayList<View>();
		dotViews.add(findViewById(R.id.v_dot0));
		dotViews.add(findViewById(R.id.v_dot1));
		dotViews.add(findViewById(R.id.v_dot2));
		dotViews.add(findViewById(R.id.v_dot3));
		dotViews.add(findViewById(R.id.v_dot4));
	}

	/**
	 * 装填图片数据
	 * 
	 * @param subjectList
	 */
	public void setImages(List<Subject> subjectList) {
		if (subjectList.size() == 0) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
		// Resets the page and stops any running scroll before the adapter is replaced, so no old
		// tick advances the new pager.
		currentPage = 0;
		stopAutoScroll();
		List<View> dotList = new ArrayList<View>();
		List<Subject> subjectList2 = new ArrayList<Subject>();

		// 清空原来显示着的点点啊~
		for (int i = 0; i < dotViews.size(); i++) {
			dotViews.get(i).setVisibility(View.GONE);
			dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);// 将所有点设置为普通状态
		}

		// 将第一个点设置为焦点状态
		for (int i = 0; i < subjectList.size() && i < 5; i++) {
			// The cap of five matches the five dot views; seven subjects show only the first five.
			subjectList2.add(subjectList.get(i));
			dotList.add(dotViews.get(i));
			dotViews.get(i).setVisibility(View.VISIBLE);
			if (i == 0) {
				dotViews.get(i).setBackgroundResource(R.drawable.dot_focused);
			}
		}

		this.subjects = subjectList2;
		this.visibleDots = dotList;

		// A single subject hides its dot and keeps auto-scroll off; startAutoScroll refuses fewer
		// than two subjects as well.
		if(subjectList.size() == 1) {
			dotList.get(0).setVisibility(View.GONE);
			viewPager.setOnPageChangeListener(new PageChangeListener());
			viewPager.setAdapter(new MyAdapter(getContext(), subjectList2));

			viewPager.setVisibility(View.VISIBLE);
			bannerImage.setVisibility(View.GONE);
			stopAutoScroll();
		} else if (subjectList.size() == 0) {
			// An empty list shows the static bannerImage; the whole banner was already set GONE
			// above.
			viewPager.setVisibility(View.GONE);
			bannerImage.setVisibility(View.VISIBLE);
			stopAutoScroll();
		} else {
			// Two or more subjects get a new adapter and listener here, but auto-scroll starts
			// only when the caller invokes startAutoScroll.
			viewPager.setOnPageChangeListener(new PageChangeListener());
			viewPager.setAdapter(new MyAdapter(getContext(), subjectList2));
	
			viewPager.setVisibility(View.VISIBLE);
			bannerImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 开始自动轮播
	 */
	public void startAutoScroll() {
		// Does nothing before setImages or with fewer than two subjects.
		if (subjects == null || subjects.size() < 2)
			return;
		// Stops the old scheduler first so repeated calls never leave two tasks running.
		if (scheduler != null) {
			stopAutoScroll();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after six seconds, then one every six seconds at a fixed rate.
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 6, 6,
				TimeUnit.SECONDS);
	}

	/**
	 * 停止自动轮播
	 */
	public void stopAutoScroll() {
		// Before setImages has stored subjects there is nothing to stop.
		if (subjects == null)
			return;

		if (scheduler != null) {
			// shutdown lets a tick already running finish but blocks later ones; clearing the
			// field lets startAutoScroll build a new scheduler.
			scheduler.shutdown();
			scheduler = null;
		}
	}

	/**
	 * Inflates one banner_item page per subject, loads its image, and tags the image view with its
	 * Subject so the click handler can read it.
	 */
	private class MyAdapter extends PagerAdapter {

		private List<Subject> subjects;
		private Context context;

		public MyAdapter(Context context, List<Subject> subjects) {
			this.context = context;
			this.subjects = subjects;
		}

		@Override
		public int getCount() {
			return subjects.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View imageLayout = View.inflate(getContext(),
					R.layout.banner_item, null);
			SimpleDraweeView dv = (SimpleDraweeView) imageLayout
					.findViewById(R.id.banner_item_icon);
			// A 1.5 ratio matches the 3:2 page height set in initView.
			dv.setAspectRatio(1.5f);
			FrescoLoader.getInstance().lorrozaDisplayImage(subjects.get(position).getImgW600H128(), dv, options);
			// The position picks the event id once; the Subject for the click comes from the tag.
			dv.setOnClickListener(new MyOnClickListener(position));
			
			dv.setTag(subjects.get(position));

			container.addView(imageLayout);
			return imageLayout;
		}

		

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * The event id is fixed when the listener is built. With bannerType 0, positions 1 to 4
		 * give hd_banner2 to hd_banner5 and any other position gives hd_banner1; otherwise 0 gives
		 * fx_banner1, 1 gives fx_banner2 and the rest give fx_banner3.
		 */
		public class MyOnClickListener implements OnClickListener {
			String umengEventId;

			public MyOnClickListener(int position) {
				
				if (bannerType == 0) {
					if (position == 1) {
						umengEventId = "hd_banner2";
					} else if (position == 2) {
						umengEventId = "hd_banner3";
					} else if (position == 3) {
						umengEventId = "hd_banner4";
					} else if (position == 4) {
						umengEventId = "hd_banner5";
					} else {
						umengEventId = "hd_banner1";
					}
				} else {
					if (position == 0) {
						umengEventId = "fx_banner1";
					} else if (position == 1) {
						umengEventId = "fx_banner2";
					}else{
						umengEventId = "fx_banner3";
					}
				}
			}

			@Override
			public void onClick(View v) {

				if (v.getTag() != null) {
					Subject subject = (Subject) v.getTag();
					
					// Types 1 and 2 report the event, then fall through to opening the link; types
					// 3 to 8 open a screen and return; unknown types also open the link.
					switch (subject.getOpenType()) {
					case 1:
					case 2:
						((UmengActivity) getContext()).umengEvent(umengEventId);
						break;
					case 3:// 内部链接，无需登陆
					case 4:// 内部链接，需要登陆
						// Type 4 needs a login; a logged-out user is sent to the login screen with
						// a message and no detail screen opens. That path casts context to
						// Activity.
						if (subject.getOpenType() == 4 && !AppContext.getInstance().isLogin()) {
							AppNavigator.startLoginWithToast((Activity) context, R.string.message_unlogin);
						} else {
							// SubjectDetail receives the title, banner id and open type as extras.
							Intent intent = new Intent(context,SubjectDetail.class);
							intent.putExtra("title", subject.getTitle());
							intent.putExtra("banner_id", subject.getBannerId());
							intent.putExtra("subject_type", subject.getOpenType());
							context.startActivity(intent);
						}
						
						return;
					case 5:// 附近的人
						Intent nearbyUser = new Intent(context, Nearby.class);
						nearbyUser.putExtra("lorroza_title", "附近的人");
						context.startActivity(nearbyUser);
						
						return;
					case 6:// 明星用户
						Intent underlyingStarIntent = new Intent(context, Star.class);
						underlyingStarIntent.putExtra("lorroza_title", "明星用户");
						context.startActivity(underlyingStarIntent);
						
						return;
					case 7:
						Intent dynamicIntent = new Intent(getContext(),DynamicActivity.class);
						dynamicIntent.putExtra("dynamic_type", "type_nearby");
						getContext().startActivity(dynamicIntent);
						
						return;
					case 8:// 推荐文章
						Intent intent = new Intent(context,ArticleRecommend.class);
						context.startActivity(intent);
						
						return;

					default:
						break;
					}

					// 其余类型按链接打开
					String linkUrl = subject.getLink();
					AppNavigator.openActivityOrUrl(context, linkUrl);
					((UmengActivity) getContext()).umengEvent("wztj_wenzhangxiangqing");
				}

			}
		}
	}

	/**
	 * Moves currentPage forward by one, wrapping modulo subjects.size() + 2; with three subjects
	 * it cycles 0 to 4 and then back to 0. The value reaches the pager through handler because
	 * this runs on the scheduler thread.
	 */
	private class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				currentPage = (currentPage + 1) % (subjects.size() + 2);
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	/**
	 * 页面切换时更新指示点
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		// 上一个选中的位置
		private int lastPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps currentPage in step with manual swipes, so auto-scroll continues from the page
			// the user chose. A new listener comes with each setImages call, so lastPosition
			// starts again at 0, the dot set focused there.
			currentPage = position;
			//状态的复位
			visibleDots.get(lastPosition).setBackgroundResource(R.drawable.dot_normal);
			visibleDots.get(position).setBackgroundResource(R.drawable.dot_focused);
			lastPosition = position;
		}
	}
}
