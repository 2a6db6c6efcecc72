/*
 * Runs the launch screen. It shows a locally saved start image, then after 500 ms either opens the
 * Main activity or shows a four-page guide pager whose last page has the start button. While that
 * happens it fetches personal labels, hot locations and a boot-page subject, and it requests a
 * location. The boot-page subject's modify date is compared with the stored
 * "start_img_time_stamp". If they differ, the image is downloaded to external storage on a
 * background thread and its stamp and path are stored. All state passes between these steps
 * through AppContext properties, so showStartImage reads whatever path is stored when it runs.
 */
package com.lorroza.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.HotLabel;
import com.lorroza.app.bean.Subject;
import com.lorroza.app.settings.CacheDatabase;
import com.lorroza.core.AppException;
import com.lorroza.core.BaseAppContext;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.BaseResponseHandler;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStart extends BaseActivity {
	/**
	 * Four page-indicator views, indexed by guide page position; GuidePageListener indexes this
	 * list with both the old and the new page number.
	 */
	private List<View> dots;
	ViewPager viewPager;
	View dotContainer;
	View startButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setSwipeBackEnable(false);
		View view = View.inflate(this, R.layout.start, null);
		// The translucent status-bar flag is added only from KitKat on, the level where it was
		// introduced.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    Window window = this.getWindow();
		    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(view);
		initView();
		// 启动动画结束后展示启动图
		playEntryAnimation(view);
		/**
		 * 载入数据
		 */
		loadPersonalLabel();//获取个人标签
		// This and the calls around it start asynchronous work and return at once, so the entry
		// animation and these requests run together.
		loadHotLocations();//获取热门地点
		loadStartSubject();//获取闪屏
		/**
		 * 请求位置
		 */
		requestLocation();
		// Without a cache path the app cannot run. The dialog cannot be cancelled, and its only
		// button exits the app, kills the process and calls System.exit; the two Main launches
		// below also refuse to start Main in this case.
		if (BaseAppContext.getInstance().getCachePath() == null) {
			new AlertDialog(this).builder().setCanceledOnTouchOutside(false)
					.setCancelable(false).setMessage("获取SD卡路径错误，应用无法正常运行，请检查设备")
					.setPositiveButton("关闭应用", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppNavigator.getAppManager().AppExit(AppStart.this);
							android.os.Process.killProcess(android.os.Process
									.myPid());
							System.exit(0);
						}
					}).show();
		}
		// The restart tag is reset to 0 on every creation of this screen.
		AppContext.getInstance().setProperty(AppException.RESTART_TAG, 0);
	}

	private void requestLocation(){
		// Requests the location through AppContext with the flag true; nothing here reads the
		// result.
		AppContext.getInstance().getLastLocation(true);
	}

	private void loadStartSubject(){
		ApiRequests.getBootPage(new CommonResponseHandler<Subject>() {
			@Override
			public void onSuccess(Subject entity) {
				checkSubjectChanged(entity);
			}

			@Override
			public void onError(String msg) {

			}

			@Override
			public void onException(Exception e) {

			}

			public void checkSubjectChanged(Subject subject){
				long tempStamp = StringUtils.toLong(AppContext.getInstance().getProperty(
						"start_img_time_stamp"));
				// Any difference triggers a download, older or newer. For example, a stored stamp
				// of 1500 against a modify date of 1600 downloads again, while equal values keep
				// the existing file.
				if(tempStamp != subject.getModifyDate()){
					downloadStartImage(subject);
				}
			}
		});
	}

	private void loadHotLocations(){
			ApiRequests.getHotLocation(new BaseResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// Decodes the body with the platform default charset before parsing it as
					// JSON.
					String resStr = new String(responseBody);
					try {
						JSONObject json = new JSONObject(resStr);
						JSONArray locations = json.getJSONArray("result");
						// Joins the "result" array with "-", so ["A","B","C"] becomes "A-B-C", a
						// single entry gets no separator, and an empty array stores an empty
						// string.
						StringBuffer hotCity = new StringBuffer();
						for (int i = 0; i < locations.length(); i++) {
							hotCity.append(locations.getString(i));
							if (i != (locations.length() - 1))
								hotCity.append("-");
						}
						AppContext.getInstance().setProperty("hot_location",hotCity.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

				}
			});
	}
	/**
	 * 获取个人标签
	 */
	private void loadPersonalLabel(){
		// getPersonalLabel is called synchronously, so it runs on a new thread and not on the UI
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				long timeStamp = AppContext.getInstance().getTimeStamp();
				try {
					HotLabel hotLabel = AppContext.getInstance().getPersonalLabel(timeStamp);
					if (hotLabel != null && hotLabel.getCode() == 200) {
						// The cache is written only for a 200 code whose timestamp differs from
						// the local one, so an unchanged timestamp leaves "cache_hobby" as it is.
						if(hotLabel.getTimeStamp() != timeStamp) {
							AppContext.getInstance().setProperty("cache_hobby", hotLabel.getCache());
						}
					}
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void downloadStartImage(final Subject subject){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = subject.getUrl();
					String startImg = Environment
							.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/Lorroza/startImg/";
					File dir = new File(startImg);
					// An existing folder has every plain file deleted and both properties cleared
					// before downloading. If the download then fails, no stale path or stamp
					// remains recorded.
					if(!dir.exists()){
						dir.mkdirs();
					} else {
						deleteFiles(dir);
						AppContext.getInstance().setProperty("start_img_time_stamp", "");
						AppContext.getInstance().setProperty("start_img_path", "");
					}
					// The file name is the current time as 14 digits with no extension, so each
					// download gets a fresh name.
					String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					String imgPath = startImg + timeStamp;
					// The stamp and path are stored only after a complete download; on failure
					// both stay empty from the clearing above.
					if(downloadImgByUrl(url, new File(imgPath))){
						AppContext.getInstance().setProperty(
								"start_img_time_stamp", String.valueOf(subject.getModifyDate()));
						AppContext.getInstance().setProperty("start_img_path", String.valueOf(imgPath));
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * Removes only the direct plain-file children. Subfolders are kept, and a null, non-directory
	 * or unlistable folder is ignored.
	 */
	private static void deleteFiles(File dir){
		if(dir == null || !dir.isDirectory()){
			return;
		}
		File[] files = dir.listFiles();
		if(files == null){
			return;
		}
		for(File file : files){
			if(!file.isDirectory()){
				file.delete();
			}
		}
	}

	/**
	 * Copies the HTTP response body into the file and returns true once it is fully written and
	 * flushed. Any exception is logged and returns false, possibly leaving a partial file behind.
	 */
	public static boolean downloadImgByUrl(String urlStr, File file) {
		FileOutputStream fos = null;
		InputStream is = null;
		try {

			URL url = new URL(FrescoLoader.getFormatUrl(urlStr, null));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			byte[] buf = new byte[512];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {

				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {

				}
			}
		}


		return false;
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.vp);
		// A limit of 4 keeps all four guide pages alive once created, so swiping back never
		// re-inflates them.
		viewPager.setOffscreenPageLimit(4);
		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.v_dot0));
		dots.add(findViewById(R.id.v_dot1));
		dots.add(findViewById(R.id.v_dot2));
		dots.add(findViewById(R.id.v_dot3));
		dotContainer = findViewById(R.id.dot_container);
		startButton = findViewById(R.id.img_button);

		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the current version code before leaving. Main opens only when a cache
				// path exists; otherwise the screen stays put.
				AppContext.getInstance().setProperty("guide_version_code", DeviceUtils.getVersionCode());
				if (BaseAppContext.getInstance().getCachePath() != null) {
					Intent intent = new Intent(AppStart.this, Main.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	private void playEntryAnimation(View view) {
		// A fade from 1.0 to 1.0 over 1 ms leaves the view unchanged; it exists only so
		// onAnimationEnd calls showStartImage once the view starts animating.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
		animation.setDuration(1);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) { // 动画结束
showStartImage();

			}
		});
		// The listener is attached here, before showStartImage sets the adapter, so the first page
		// change already updates the dots.
		viewPager.setOnPageChangeListener(new GuidePageListener());
	}

	private void showStartImage(){
		final ImageView image = (ImageView)findViewById(R.id.start_img);
		String imagePath = AppContext.getInstance().getProperty(
				"start_img_path");
		// If a path is stored but the file is gone, both properties are cleared. That way the next
		// boot-page check compares against an empty stamp and downloads again.
		if(!StringUtils.isEmpty(imagePath)){
			try {
				File file = new File(imagePath);
				if(file.exists()){
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					image.setImageBitmap(bitmap);
				} else {
					AppContext.getInstance().setProperty(
							"start_img_time_stamp", "");
					AppContext.getInstance().setProperty("start_img_path", "");
				}
			} catch (Exception e) {
			}
		}
		// The image view is shown even when no bitmap was set, for example on a first launch with
		// no stored path.
		image.setVisibility(View.VISIBLE);
		image.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The guide branch clears the home cache and the cache database. It also cleans
				// login info when the stored "guide_version_code" (read with default 0) is at most
				// 11; an unset value gives 0, which cleans it.
				if (AppContext.getInstance().showGuidePage()) {
					AppContext.getInstance().clearHomeCache();
					CacheDatabase.clearAll();
					int guide_version_code = StringUtils
							.toInt(AppContext.getInstance().getProperty(
									"guide_version_code", 0));
					if (guide_version_code <= 11) {
						AppContext.getInstance().cleanLoginInfo();
					}
					findViewById(R.id.dot_container).setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					viewPager.setAdapter(new GuidePagerAdapter(
							AppStart.this));
				} else {
					// The non-guide branch goes straight to Main, unless the cache path is null,
					// in which case the dialog from onCreate stays.
					if (BaseAppContext.getInstance().getCachePath() != null) {
						Intent intent = new Intent(AppStart.this, Main.class);
						startActivity(intent);
						finish();
					}

				}
			}
		}, 500);
	}

	@Override public void onBackPressed() {
		// Back exits the whole app through AppNavigator instead of just closing this screen.
		AppNavigator.getAppManager().AppExit(this);
	}

	private class GuidePageListener implements ViewPager.OnPageChangeListener {

		/**
		 * The previously selected page, so its dot can be reset before the new one is highlighted.
		 */
		private int currentPage = 0;

		@Override public void onPageScrollStateChanged(int state) {
		}

		@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override public void onPageSelected(int position) {
			dots.get(currentPage).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);

			// Moving from the last page (3) back to an earlier one, such as 3 to 2, fades the dots
			// in and fades the start button out, then hides it.
			if (position < 3 && currentPage == 3) { // 离开最后一页
				dotContainer.setVisibility(View.VISIBLE);
				AlphaAnimation am = new AlphaAnimation(0.0f, 1.0f);
				am.setDuration(500);
				dotContainer.startAnimation(am);

				// 淡出动画
				AnimationSet as = new AnimationSet(true);
				am = new AlphaAnimation(1.0f, 0.0f);
				am.setDuration(500);//设置动画时间
				as.addAnimation(am);

				startButton.startAnimation(as);
				startButton.setVisibility(View.INVISIBLE);
			} else if (position == 3) { // 进入第四页
				dotContainer.setVisibility(View.INVISIBLE);
				//淡入动画
				AnimationSet as = new AnimationSet(true);
				AlphaAnimation am = new AlphaAnimation(0.2f, 1.0f);
				am.setDuration(500);//设置动画时间
				as.addAnimation(am);

				startButton.startAnimation(as);
				startButton.setVisibility(View.VISIBLE);
			}

			currentPage = position;
		}
	}

	private class GuidePagerAdapter extends PagerAdapter {
		/**
		 * Four images, matching the four dots and the last-page index 3 hard-coded in
		 * GuidePageListener.
		 */
		private int[] guideImages = new int[] { R.drawable.guide_1,
				R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4 };
		private Context context;

		public GuidePagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated view itself as the page key, so identity
			// comparison is enough.
			return view == object;
		}

		private void addImageView(ViewGroup container, View view, int id) {
			ImageView image = (ImageView) view.findViewById(R.id.img);
			image.setImageResource(id);
			container.addView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is inflated without a parent and then added to the container by
			// addImageView.
			View view = LayoutInflater.from(context).inflate(R.layout.guide_item, null);
			addImageView(container, view, guideImages[position]);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}
	}
}
