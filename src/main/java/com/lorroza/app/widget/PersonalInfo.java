/*
 * Profile header view that inflates the personal_info layout, binds its child views and fills them
 * from a User. setUser stores that user, reloads the avatar only when the portrait URL changes,
 * and sets the counts, icons, constellation and shortened signature. setCurrentLocation and the
 * click handler both read the stored user, so setUser must run first. Taps on the fan, follow,
 * post and signature views go to onClick, which starts the matching activity with the user's id or
 * signature.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.User;
import com.lorroza.app.ui.lorroza.Fans;
import com.lorroza.app.ui.dynamic.DynamicActivity;
import com.lorroza.app.ui.user.UserInfoSignture;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.baseutils.TimeZoneUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.Calendar;

public class PersonalInfo extends LinearLayout  implements
View.OnClickListener{

	Handler uiHandler = new PersonalInfoHandler(this);

	private ImageView genderIcon;
	ImageView defaultAvatar;
	private ImageView avatar;
	private TextView ageText;
	private ImageView leaderIcon;
	private TextView nickname;
	private TextView constellationText;
	private TextView distanceText;
	private TextView fansCountText;
	private TextView followCountText;
	private TextView postCountText;
	private TextView signatureText;

	private Drawable fansDrawable;
	private Drawable followDrawable;

	private User user;

	DisplayImageOptions displayOptions;
	private AppContext appContext;
	public PersonalInfo(Context context, AttributeSet attrs) {
		super(context, attrs); 
		inflate(context,R.layout.personal_info, this);
		// Casts the application object, so the app's Application class must be AppContext or
		// construction fails with ClassCastException.
		appContext=(AppContext) context.getApplicationContext(); 
		
		// RGB_565 uses 2 bytes per pixel with no alpha, which halves avatar bitmap memory compared
		// with ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_avatar_loading) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_avatar_loading)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_avatar_loading) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build(); // 创建配置过的DisplayImageOption对象
		 
		// Runs after inflate because the findViewById lookups need the inflated children to exist.
		initViews();
	}

	private void initViews()
	{
		avatar     = (ImageView)findViewById(R.id.photo);
		defaultAvatar=(ImageView) findViewById(R.id.default_photo);
		ageText   = (TextView)findViewById(R.id.age_text);
		genderIcon = (ImageView)findViewById(R.id.gender_icon);
		leaderIcon = (ImageView)findViewById(R.id.leader_icon);
		nickname   = (TextView)findViewById(R.id.nick_name);
		TextStyler.getInstance().apply(nickname);
		constellationText = (TextView)findViewById(R.id.constellation_text);
		fansCountText     = (TextView)findViewById(R.id.fans_count);
		followCountText   = (TextView)findViewById(R.id.follow_count);
		postCountText     = (TextView)findViewById(R.id.post_count);
		signatureText     = (TextView)findViewById(R.id.signature_text);
		distanceText      = (TextView)findViewById(R.id.distance_text);

		fansDrawable = getResources().getDrawable(R.drawable.icon_fans);
		fansDrawable.setBounds(0, 0, fansDrawable.getMinimumWidth(), fansDrawable.getMinimumHeight());
		followDrawable = getResources().getDrawable(R.drawable.icon_like);
		followDrawable.setBounds(0, 0, followDrawable.getMinimumWidth(), followDrawable.getMinimumHeight());
		// All four views share this class's onClick, which tells them apart by view id.
		fansCountText.setOnClickListener(this);
		followCountText.setOnClickListener(this);
		postCountText.setOnClickListener(this);
		signatureText.setOnClickListener(this);
	}

	/**
	 * The user must be non-null. isOther picks between the own-profile layout (false) and the
	 * layout for viewing someone else (true).
	 */
	public void setUser(User user, boolean isOther)
	{
		// Reloads the avatar when there is no previous user, when the previous portrait is null,
		// or when the URL differs, so repeated calls with the same portrait don't restart loading.
		if(this.user == null || this.user.getPortrait() == null || !this.user.getPortrait().equals(user.getPortrait())){
			defaultAvatar.setImageResource(2130838816);
			String path = user.getPortrait();
			// Only non-empty paths get the quality/width query. Empty ones reach the loader
			// unchanged, so its empty-URI placeholder is shown.
			if (!StringUtils.isEmpty(path)) {
				path = path+"?imageView2/0/q/30/w/"+appContext.getHalfWidth();
			}
			ImageLoader.getInstance().displayImage(path, avatar, displayOptions,
					new AvatarLoadListener(this)); 
		}
		// Assigned only after the check above, which compares the old portrait with the new one.
		this.user = user;

		nickname.setText(user.getNickName());

		int fansCount = user.getFans();
		int followCount = user.getAttentions();

		// Counts of 1000 or more are shown in thousands with one decimal: 1234 gives 1234 / 1000.0
		// = 1.234, formatted "1.2k粉丝", while 999 stays "999粉丝".
		if(fansCount < 1000){
			fansCountText.setText(fansCount + "粉丝");
		}else{
			String fans = String.format("%.1f", fansCount / 1000.0) + "k粉丝";
			fansCountText.setText(fans);
		}
		if(followCount < 1000){
			followCountText.setText(followCount + "关注");
		}else{
			String follows = String.format("%.1f", followCount / 1000.0) + "k关注";
			followCountText.setText(follows);
		}

		// Own profile: distance, constellation and age are hidden, and the gender icon is forced
		// visible.
		if(!isOther){
			distanceText.setVisibility(View.GONE);
			constellationText.setVisibility(View.GONE);
			ageText.setVisibility(View.GONE);

			genderIcon.setVisibility(View.VISIBLE);
			if("女".equals(user.getSex()))
				genderIcon.setImageResource(R.drawable.icon_girl);
			else
				genderIcon.setImageResource(R.drawable.icon_boy);

		}
		else {
			// For other users, system accounts show the system icon instead of a gender icon.
			ageText.setVisibility(View.GONE);
			if (user.isSystemUser())
				genderIcon.setImageResource(R.drawable.icon_system);
			else {
				if("女".equals(user.getSex()))
					genderIcon.setImageResource(R.drawable.icon_girl);
				else
					genderIcon.setImageResource(R.drawable.icon_boy);
			}

			// The birthday millis are loaded into the calendar from TimeZoneUtils before
			// TimeUtils.star derives the constellation text from it.
			Calendar cal = TimeZoneUtils. getEasternEightCalendar();
			cal.setTimeInMillis(user.getBirthday());

			String constellation = TimeUtils.star(cal);
			constellationText.setText(constellation);
		}

		if(user.isLeader())
			leaderIcon.setVisibility(View.VISIBLE);
		else
			leaderIcon.setVisibility(View.GONE);

		String signature = user.getSignature();
		if(StringUtils.isEmpty(signature))
		{
			// An empty signature is replaced by a prompt asking the user to enter one.
			signature = "点击输入个性签名";
		}
		if(User.checkIsEmojCenterInPosition(signature, 17)){
			// The leading space moves every character one index to the right, so the 18-character
			// cut below ends one character earlier in the original text.
			signature = " " + signature;
		}
		// Text longer than 18 characters is cut to its first 18 plus "...": a 20-character
		// signature shows 18 characters and the ellipsis, while one of 18 or fewer is shown whole.
		String text = signature.length() > 18 ? signature.substring(0,18) + "..." : signature;

		signatureText.setText(text);
	}

	/**
	 * The same listener goes on both the placeholder and the loaded avatar, so a tap works on
	 * either.
	 */
	public void setOnAvatarClick(View.OnClickListener l)
	{
		defaultAvatar.setOnClickListener(l);
		avatar.setOnClickListener(l);
	}

	/**
	 * Hides the distance when the location is null or any of the four coordinates is exactly 0,
	 * treating 0 as unknown. It reads the stored user, so setUser must run first.
	 */
	public void setCurrentLocation(Location location)
	{
		if(location == null || user.getLat() == 0 || user.getLng() == 0 || location.getLatitude() == 0 || location.getLongitude() == 0){
			distanceText.setVisibility(View.GONE);
			return ;
		}
		distanceText.setVisibility(View.VISIBLE);
		double distance = StringUtils.gps2m(location.getLatitude(), location.getLongitude(), user.getLat(), user.getLng());
		String text = StringUtils.friendlyDistance(distance);
		distanceText.setText(text);
	}

	/**
	 * Unlike setUser, this does not abbreviate to thousands: 1500 shows as "1500粉丝".
	 */
	public void setFans(int fans)
	{
		fansCountText.setText(fans+"粉丝");
	}

	public void setFollow(int follow)
	{
		followCountText.setText(follow+"关注");
	}

	/**
	 * The fan and follow counts open the same Fans screen, with index 1 for fans and 0 for
	 * follows. The post count opens the personal feed and the signature opens the signature
	 * editor. Each reads the user stored by setUser.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.fans_count:
			Intent intentFans = new Intent(getContext(), Fans.class);
			intentFans.putExtra("index", 1);
			intentFans.putExtra("home_page_id", user.getUid());
			getContext().startActivity(intentFans);
			break;
		case R.id.follow_count:
			Intent intentFollw = new Intent(getContext(), Fans.class);
			intentFollw.putExtra("index", 0);
			intentFollw.putExtra("home_page_id", user.getUid());
			getContext().startActivity(intentFollw);
			break;
		case R.id.post_count:
			Intent intentPost = new Intent(getContext(), DynamicActivity.class);
			intentPost.putExtra("dynamic_type", "type_personal");
			intentPost.putExtra("target_user_id", user.getUid());
			intentPost.putExtra("target_user_name", user.getNickName());
			getContext().startActivity(intentPost);
			break;
		case R.id.signature_text:
			Intent intentSign = new Intent(getContext(),UserInfoSignture.class);
			intentSign.putExtra("signture", user.getSignature());
			intentSign.putExtra("key", "user.signture");
			getContext().startActivity(intentSign);
			break;

		default:break;
		}

	}

}
