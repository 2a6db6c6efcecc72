/*
 * Shows another user's profile header: a circular avatar, a blurred copy of that avatar as the
 * background, nickname, a gender or official badge, a leader badge, distance and a two-line
 * signature. setUser refreshes the texts on every call, but it reloads the avatar only when the
 * portrait URL changes. Once Fresco sets the image, PortraitLoadListener waits for the
 * background's next pre-draw to learn its size and then starts a BlurAvatarTask thread. That
 * thread decodes Fresco's cached file, shrinks and blurs it, and passes the bitmap to handler,
 * which sets it on the background on the constructing thread's looper. setCurrentLocation reads
 * the stored user, so setUser must run first.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.User;
import com.lorroza.app.settings.ImageBlur;
import com.lorroza.app.ui.lorroza.Fans;
import com.lorroza.app.ui.dynamic.DynamicActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeZoneUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.util.Calendar;

public class PersonalInfoTopOthers extends LinearLayout implements View.OnClickListener{


	DraweeViewOption avatarOption;
	private SimpleDraweeView portraitView;
	private ImageView bgView;
	private ImageView genderView;
	private ImageView leaderView;
	private TextView nameView;
	private TextView distanceView;
	private TextView signatureView;
	private User user;
	

	public PersonalInfoTopOthers(Context context, AttributeSet attrs) {
		
		
		super(context, attrs);
		inflate(context, R.layout.personal_info_top_others, this);
		// BlurAvatarTask passes these same options to FrescoLoader.getFormatUrl when it looks up
		// the cached file. Changing them therefore also changes which cache entry the blur reads.
		avatarOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.personal_avatar, AppContext.getInstance().getWindowWidth());
		avatarOption.setCircleImage(true);
		avatarOption.setBorderColor(Color.argb(0xff, 0xff, 0xff, 0xff));
		avatarOption.setBorderWidth(getResources().getDimensionPixelOffset(R.dimen.padding_3));
		initViews();
	}

	private void initViews(){
		
		this.portraitView = (SimpleDraweeView)findViewById(R.id.personal_portrait);
		this.bgView = (ImageView)findViewById(R.id.personal_bg);
		this.genderView = (ImageView)findViewById(R.id.personal_gender);
		this.leaderView = (ImageView)findViewById(R.id.personal_leader);
		this.nameView = (TextView)findViewById(R.id.personal_name);
		ClipboardCopier.create().bindCopyOnLongClick(nameView);
		this.distanceView = (TextView)findViewById(R.id.personal_distance);
		this.signatureView=(TextView)findViewById(R.id.personal_signture);
	}
	
	public void setUser(User user){
		
		// Reloads when no user was set yet, when the stored portrait is null, or when the URL
		// differs. Re-setting the same user keeps the current avatar and blurred background
		// instead of flashing the default image.
		if(this.user == null || this.user.getPortrait() == null 
				|| !this.user.getPortrait().equals(user.getPortrait())){
			
			// Resets the background to the default picture until the new blur arrives; if the blur
			// never completes, this picture stays.
			bgView.setImageResource(R.drawable.mine_userinfo_bg);
		    String imageUrl = user.getPortrait();
		    // The listener captures this exact URL, so the blur is computed from the image that
		    // this load requested.
		    FrescoLoader.getInstance().lorrozaDisplayImage(imageUrl, portraitView, avatarOption, new PortraitLoadListener(imageUrl));
		}
		this.user = user;
		
		nameView.setText(user.getNickName());
		// The official badge takes priority over sex. Any sex value other than "女", including
		// null, shows the male icon.
		if(user.isSystemUser()){
			genderView.setImageResource(R.drawable.icon_official);
		}else if("女".equals(user.getSex())){
			genderView.setImageResource(R.drawable.icon_female);
		}else{
			genderView.setImageResource(R.drawable.icon_male);
		}
		Calendar calendar=TimeZoneUtils.getEasternEightCalendar();
		calendar.setTimeInMillis(user.getBirthday());
		if (user.isLeader()) {
			this.leaderView.setVisibility(View.VISIBLE);
		} else {
			this.leaderView.setVisibility(View.GONE);
		}
		
		// Newlines become spaces, then the text is cut into at most two lines: up to 18 characters
		// on one line, otherwise characters 0–17 and 18–31. For example, a 40-character signature
		// shows 18 plus 14 characters, and the last 8 are dropped.
		if(user.getSignature()!=null&&!user.getSignature().equals("")){
			 String strs=user.getSignature().replaceAll("\n", " ");
			 if(strs.length()<=18){
				 this.signatureView.setText(strs);
			 }else{
				  
		         // When this check reports true for index 17, a leading space shifts the text
		         // right by one. The cut at 18 then falls one character earlier in the original
		         // signature.
		         if (User.checkIsEmojCenterInPosition(strs, 17)){ strs=" "+strs; } 
		         String str1=strs.substring(0, 18);
		         String str2=strs.substring(18);
		         if(strs.length()>32)
		          str2=strs.substring(18, 32);
		         this.signatureView.setText(str1+"\n"+str2);
			 }	 
		}else{
			this.signatureView.setText(getResources().getString(R.string.personal_signture_null));
			this.signatureView.setTextColor(getResources().getColor(R.color.personal_page_signture_null_textcolor));
		}
	}
	
	/**
	 * The background and the avatar share one listener, so tapping either triggers the same
	 * action.
	 */
	public void setOnAvatarClick(OnClickListener listener){
		
		bgView.setOnClickListener(listener);
		portraitView.setOnClickListener(listener);
	}
	
	public void setCurrentLocation(Location loc){
		
		// Hides the distance when there is no location or when any coordinate on either side is
		// exactly 0. Dereferences user, so it throws if setUser has not been called.
		if (loc == null || user.getLat() == 0 || user.getLng() == 0 ||
				loc.getLatitude() == 0 || loc.getLongitude() == 0) {
			this.distanceView.setVisibility(View.GONE);
		} else {
			this.distanceView.setVisibility(View.VISIBLE);
			double distance = StringUtils.gps2m(loc.getLatitude(), loc.getLongitude(), user.getLat(), user.getLng());
			this.distanceView.setText(StringUtils.friendlyDistance(distance));
		}
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.personal_dynamic:
			intent = new Intent(getContext(), DynamicActivity.class);
			intent.putExtra("dynamic_type", "type_personal");
			intent.putExtra("target_user_id", user.getUid());
			intent.putExtra("target_user_name", user.getNickName());
			getContext().startActivity(intent);
			break;
			
		case R.id.personal_attentions:
			intent = new Intent(getContext(),Fans.class);
			intent.putExtra("index", 0);
			intent.putExtra("home_page_id", user.getUid());
			getContext().startActivity(intent);	
			break;
		case R.id.personal_fans:
			intent = new Intent(getContext(),Fans.class);
			intent.putExtra("index", 1);
			intent.putExtra("home_page_id", user.getUid());
			getContext().startActivity(intent);
			break;
		}
	}

    public View getAvater(){
    	return portraitView;
    }
    private class PortraitLoadListener extends BaseControllerListener<ImageInfo> {
    	private String portraitUrl;
    	
    	public PortraitLoadListener(String portraitUrl) {
			this.portraitUrl = portraitUrl;
		}
    	
    	@Override
		public void onFinalImageSet(String id, final ImageInfo imageInfo, Animatable animatable) {
    			// With an empty URL there is nothing cached to blur, so the background keeps the
    			// default picture.
    			if (!TextUtils.isEmpty(portraitUrl)) {
    				// Wait until the background is laid out so its size is known
        			bgView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
    					
    					@Override
    					public boolean onPreDraw() {
    						// Removing the listener first makes the blur start only once, on the
    						// first pre-draw after the image is set. Returning true lets that draw
    						// go ahead.
    						bgView.getViewTreeObserver().removeOnPreDrawListener(this);  
    						
    						try {
    							// If the background has not been laid out yet, both sizes are 0.
    							// The task then computes a 0 target and posts nothing.
    							int vw = bgView.getWidth();
    							int vh = bgView.getHeight();
    							new BlurAvatarTask(portraitUrl, vw, vh).start();
    						}catch (Exception e) {
							}
    							
    						return true;
    					}
    				});
        		}
		}
		
	}
	
    /**
     * Created during field initialisation, so the handler runs on the looper of the thread that
     * constructs the view. Null bitmaps are ignored.
     */
    private Handler handler  = new Handler(){
    	@Override
    	public void handleMessage(android.os.Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap != null) {
				try {
					bgView.setImageBitmap(bitmap);
					
				} catch (Exception e) {
				   e.printStackTrace();
				}
			}
		};
    };

	// Decodes the cached portrait at low resolution, blurs it and posts it as the background
	private class BlurAvatarTask extends Thread {
		private String url = null;
		
		int targetWidth;
		int targetHeight;
		public BlurAvatarTask(String url, int w, int h) {
			this.url = url;
			targetWidth = w;
			targetHeight = h;
		}
		
		@Override
		public void run() {
			// Any failure, such as a missing cache file or a failed decode, is caught at the end
			// of run. In that case nothing is posted and the background is left unchanged.
			try {

				BitmapFactory.Options options;
				Bitmap bitmap;
				int bitmapWidth;
				int bitmapHeight;
				options = new BitmapFactory.Options();
				String formatURl = FrescoLoader.getFormatUrl(url,  avatarOption);
				final File sourceFile = FrescoLoader.findCacheFile(formatURl);
				// The first decode reads only the dimensions, and the second decode does the real
				// work.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
				bitmapHeight = options.outHeight;
				bitmapWidth = options.outWidth;
				options.outHeight = (int) (bitmapHeight/16.0);
				options.outWidth = (int) (bitmapWidth/16.0);
				// Decodes at 1/16 per side; for example, an 800×800 cached file becomes 50×50. The
				// bitmap is mutable ARGB_8888.
				options.inSampleSize = 16;
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inMutable = true;
				bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
				
				// Shrinks again to 1/50 per side, or to 1/2 when 1/50 would round to 0. A 50-pixel
				// side becomes 1, and a 40-pixel side becomes 20.
				Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/50==0?
						bitmap.getWidth()/2:bitmap.getWidth()/50, 
						bitmap.getHeight()/50==0?
						bitmap.getHeight()/2:bitmap.getHeight()/50, true);
       		    
       		    int imgSrcWidth = bitmap.getWidth();
       			int imgSrcHeight = bitmap.getHeight();
       			int targetWidthTemp;
       			int targetHeightTemp;
       			
       			// Fits the 1/16 bitmap's aspect ratio inside the view by using the smaller of the
       			// two scale ratios. For example, a 50×50 source in a 1080×600 view gives 1080/50 =
       			// 21.6 ≥ 600/50 = 12, so the target is 600×600.
       			if (targetWidth / (float)imgSrcWidth >= targetHeight / (float)imgSrcHeight) {
       				targetHeightTemp = targetHeight;
       				targetWidthTemp = imgSrcWidth * targetHeight / imgSrcHeight;
       			}else {
       				targetWidthTemp = targetWidth;
       				targetHeightTemp = imgSrcHeight * targetWidth / imgSrcWidth;
       			}
       			if (targetWidthTemp != 0 && targetHeightTemp != 0) {
       				// Scales the tiny bitmap up to half the fitted size (300×300 in the example).
       				// Filtered upscaling of so few pixels already smears detail before stackBlur
       				// applies radius 10.
       				bitmap = Bitmap.createScaledBitmap(smallBitmap, targetWidthTemp/2, targetHeightTemp/2, true);
       				bitmap = ImageBlur.stackBlur(bitmap, 10);
       				Message message = Message.obtain();
       				message.obj=bitmap;
       				// View changes must happen on the UI thread, so the bitmap is sent through
       				// handler instead of being set here.
       				handler.sendMessage(message);
       			}
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}
	
}
