/*
 * Displays one ClubActivity as a card with cover image, title, start time and price, built from
 * the leadactivities_center_gray layout. Both constructors inflate the layout and then create the
 * image options. After that, setActivityInfo fills in or replaces the contents.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.utils.DateTimeUtil;

public class ClubActivityItem extends LinearLayout {
	public SimpleDraweeView coverImage;
	public TextView titleText;
	public TextView timeText;
	public TextView priceText;
	
	/**
	 * Kept for inflating the layout and for reading the rmb string in setActivityInfo.
	 */
	private Context context = null;
	private ClubActivity activity = null;
	private DraweeViewOption options = null;
	
	public ClubActivityItem(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		initViews();
		initOptions();
	}
	
	public ClubActivityItem(Context context){
		super(context);
		this.context = context;
		initViews();
		initOptions();
	}

	private void initOptions() {
		// The small no-picture drawable is the placeholder for the cover image.
		options = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small,AppContext.getInstance().getQuarterWidth());
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then added with MATCH_PARENT on both axes, so the root layout
		// params from the layout file do not apply.
		View view = inflater.inflate(R.layout.leadactivities_center_gray, null);
		
		coverImage = (SimpleDraweeView) view.findViewById(R.id.personal_leadactivity_image);
		titleText = (TextView) view.findViewById(R.id.personal_leadactivity_text);
		timeText = (TextView) view.findViewById(R.id.personal_leadactivity_time);
		priceText = (TextView) view.findViewById(R.id.personal_leadactivity_price);
		
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * 设置活动信息
	 * 
	 * @param activity
	 */
	public void setActivityInfo(ClubActivity activity) {
		this.activity = activity;
		// 加载图片
		FrescoLoader.getInstance().lorrozaDisplayImage(this.activity.getCover(), coverImage, options);
		titleText.setText(this.activity.getTitle());
		// The leading space is part of the shown text; DateTimeUtil formats the begin time with
		// style 5.
		timeText.setText(" " + DateTimeUtil.format(this.activity.getBeginTime(),5));
		// The amount is appended exactly as String.valueOf prints it, e.g. 120 shows as the rmb
		// string followed by 120, with no decimal formatting.
		priceText.setText(context.getString(R.string.rmb)+String.valueOf(this.activity.getAmount()));
	}
}
