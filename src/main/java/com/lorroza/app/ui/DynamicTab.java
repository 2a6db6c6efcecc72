/*
 * Hosts a two-page pager of dynamic feed fragments and shows a tip when new feed messages arrive.
 * Two radio tabs and a ViewPager share one list of DynamicItemFg pages, indexed by pager position.
 * The tip is filled by the doInBackGroud/onPostExecute pair using the code 1000. updateNewCount
 * keeps the tip's visibility in step with a count it broadcasts to other listeners. A broadcast
 * receiver is registered in onStart and removed in onStop. Posting a new entry returns through
 * onActivityResult and is added to whichever page is current.
 */
package com.lorroza.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.base.BaseLazyFragment;
import com.lorroza.app.bean.Dynamic;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.common.LocalImageHelper;
import com.lorroza.core.baseutils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态标签页
 */
public class DynamicTab extends BaseLazyFragment implements OnClickListener,AsyncTaskInterface{
	
	final private int initialStatus = 0;
	ViewPager viewPager;
	DynamicPagerAdapter pagerAdapter;
	List<DynamicItemFg> fragments = null;
	View messageView = null;
	View postButton;

	private DisplayImageOptions imageOptions = null ;

	private RadioGroup tabGroup = null ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		reCreateViewW();
		setTaskInterface(this) ;

		// These options are used only for the image inside the new-message tip, sized to a quarter
		// of the app width.
		imageOptions = DisplayImageOptions.getDefaltOpitions(0,R.drawable.default_bar_for_store
				,AppContext.getInstance().getQuarterWidth());

		View view = inflater.inflate(R.layout.fg_dynamic, null);
		initViews(view, savedInstanceState);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Registered here and removed in onStop so the receiver only listens while the
			// fragment is started; a failure is printed and ignored.
			getActivity().registerReceiver(newDynamicReceiver, new IntentFilter("get_new_dynamic"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A logged-out user never sees a count or the second tab, so each resume resets both.
		if (!AppContext.getInstance().isLogin()) {
			updateNewCount(0);
			selectTab(0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The adapter's fragment tags are saved so initViews can find the same child fragments
		// again rather than creating duplicates.
		outState.putStringArray("dynamic_child_fragment_names_array", pagerAdapter.getFragmentTags());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			getActivity().unregisterReceiver(newDynamicReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews(View view, Bundle savedInstanceState) {

		tabGroup = (RadioGroup)view.findViewById(R.id.dynamic_tab_group) ;
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

		postButton = view.findViewById(R.id.dynamic_writedynamic);
		messageView = view.findViewById(R.id.dynamic_new_message_tip);
		messageView.setOnClickListener(this);
		postButton.setOnClickListener(this);
		viewPager = (ViewPager) view.findViewById(R.id.recommend_pager);
		fragments = new ArrayList<DynamicItemFg>();

		// On restore, exactly the first two saved tags are looked up, so the saved array must hold
		// at least two entries.
		if (savedInstanceState != null && savedInstanceState.containsKey("dynamic_child_fragment_names_array")) {
			String[] array = savedInstanceState.getStringArray("dynamic_child_fragment_names_array");
			DynamicItemFg f = (DynamicItemFg) getActivity().getSupportFragmentManager().findFragmentByTag(array[0]);
			fragments.add(f);
			f = (DynamicItemFg) getActivity().getSupportFragmentManager().findFragmentByTag(array[1]);
			fragments.add(f);
		} else {
			// Fresh pages get status 0 and 1, matching their pager positions, so
			// getCurrentFragment can index this list by the current item.
			for (int i = 0; i < 2; i++) {
				DynamicItemFg fragment = new DynamicItemFg();
				Bundle args = new Bundle();
				args.putInt("status", i);
				fragment.setArguments(args);
				fragments.add(fragment);
			}
		}
		pagerAdapter = new DynamicPagerAdapter(this, getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pagerAdapter);
		// Logged-in users open on the second page (status 1).
		if (AppContext.getInstance().isLogin())
			viewPager.setCurrentItem(1);
	}

	/**
	 * Forces the count to 0 when logged out, shows the tip only for a nonzero count, then
	 * broadcasts the count. For example, count 3 while logged out hides the tip and broadcasts 0.
	 */
	private void updateNewCount(int count) {
		if (!AppContext.getInstance().isLogin())
		{
			count = 0 ;
		}
		if (count != 0) {
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}
		Intent intent = new Intent("receiver_new_dynamic");
		intent.putExtra("count", count);
		getActivity().sendBroadcast(intent);
	}
	
	public BroadcastReceiver newDynamicReceiver = new NewDynamicReceiver(this);

	@Override
	public Message doInBackGroud(int code, String... args) {

		Message msg = Message.obtain();
		switch (code)
		{
			case 0 :
			{
				// Only a two-element result is accepted; otherwise msg.what stays at the default 0
				// and onPostExecute does nothing.
				String[] result = AppContext.getInstance().getDynamicMsgNew(AppContext.getInstance().getLoginUid()) ;
				if (result != null && result.length == 2)
				{
					msg.what = 1000;
					msg.obj = result ;
				}
			}
		}

		return msg;
	}

	@Override
	public boolean onPostExecute(Message msg) {
		switch (msg.what)
		{
			case 1000 :
			{
				// The first element is the new-message count and the second is the image source
				// for the tip; a count of 0 or less leaves the tip unchanged.
				String[] results = (String[])msg.obj ;
				if (StringUtils.toInt(results[0])>0)
				{
					messageView.setVisibility(View.VISIBLE);
					ImageView imageView = (ImageView)messageView.findViewById(R.id.dynamic_new_message_image) ;
					TextView tipText = (TextView)messageView.findViewById(R.id.dynamic_new_message_tip_text) ;
					ImageLoader.getInstance().lorrozaDisplayImage(results[1], imageView, imageOptions);
					tipText.setText(results[0]+"条新动态");
					updateNewCount(Integer.valueOf(results[0]));
				}
			}
		}
		return false;
	}

	public DynamicItemFg getCurrentFragment() {
		// Relies on the fragments list being in the same order as the pager pages.
		return fragments.get(viewPager.getCurrentItem());
	}

	/**
	 * 选中指定位置的tab子控件项
	 */
	final void selectTab(int id)
	{
		// The id is a child index in the radio group, so 0 is the first tab; checking a different
		// button fires the change listener set in initViews.
		RadioButton button = (RadioButton)tabGroup.getChildAt(id);
		button.setChecked(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2000 is the request code used by the post button; the returned Dynamic goes to the page
		// that is showing now.
		if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
			Dynamic dynamic = (Dynamic) data.getSerializableExtra("dynamic");
			DynamicItemFg frag = fragments.get(viewPager.getCurrentItem());
			frag.addDynamic(dynamic);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dynamic_writedynamic: {
				// 如果用户尚未登录
				if (!AppContext.getInstance().isLogin()) {
					AppContext.getInstance().showLoginActivity(getActivity());
				} else {
					Intent i = new Intent(getActivity(), DynamicPost.class);
					getActivity().startActivityForResult(i, 2000);
					getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					LocalImageHelper.getInstance().clear();
					// Records an analytics event for opening the post screen.
					com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"dt_fabujiemian") ; //umeng_event
				}
			}
				break;
			case R.id.dynamic_new_message_tip: {
				Intent i = new Intent(getActivity(), DynamicMessage.class);
				getActivity().startActivity(i);
				updateNewCount(0);
				// Alpha stays at 1 from start to end, so the tip does not fade; the animation only
				// gives a 500 ms delay that ends in MessageAnimationListener.
				AlphaAnimation animation = new AlphaAnimation(1f, 1f);
				animation.setDuration(500);
				animation.setAnimationListener(new MessageAnimationListener(this));
				messageView.startAnimation(animation);
			}
				break;
			default:
				break;
		}
	}

	public boolean isCurrentFragmentReady() {
		// Reports whether the current page's comment bar is shown.
		return  getCurrentFragment().isCommentBarShown();
	}
	
	public void setCurrentFragmentState(boolean hide) {
		 getCurrentFragment().hideCommentBar(hide);
	}
}
