/*
 * setData stores the praise list and the dynamic, resets the visible cap to 20, and rebuilds the
 * text through buildContent. Each shown nickname becomes a ClickableNameSpan that opens that
 * user's personal page, asks for login first, or shows a toast for users without an ID. The expand
 * link opens Registration for the dynamic with status 4 and logs an analytics event. The hosting
 * context must be an Activity that is also a UmengActivity.
 */
package com.lorroza.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.bean.DynamicBean.Praise;
import com.lorroza.app.ui.lorroza.Registration;
import com.lorroza.core.basecomponent.UmengActivity;

import java.util.List;

/**
 * Lists the nicknames of users who liked a dynamic. Each name is clickable, and a "show all" link
 * appears when the total count exceeds the names shown.
 */
public class PraiseView extends LinearLayout {

	TextView contentView;
	TextView expandView;
	boolean expanded;
	DynamicBean dynamicBean;
	
	final int defaultMaxShow = 20;
	int maxShow;
	List<Praise> praises;
	
	int normalColor;
	
	int lightColor;
	
	int linkColor;
	
	public PraiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.praise_view, this);
		contentView = (TextView) findViewById(R.id.praise_content);
		expandView = (TextView) findViewById(R.id.praise_expand);
		contentView.setHighlightColor(Color.WHITE);
		this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.normalColor = getResources().getColor(R.color.gray_6);
		this.lightColor = getResources().getColor(R.color.gray_9);
		// A fixed opaque blue-gray used as the colour of each name link.
		this.linkColor = Color.argb(0xff, 83, 104, 147);
		expandView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getContext(), Registration.class);
				intent.putExtra("dynamic_id", dynamicBean.getDynamic().getDynamicId());
				intent.putExtra("dynamic_date", dynamicBean.getDynamic().getCreateDate());
				intent.putExtra("status", 4);
				getContext().startActivity(intent);
				// The cast runs after the new screen has started, and it throws if the host
				// context is not a UmengActivity.
				UmengActivity activity = (UmengActivity)getContext();
				activity.umengEvent("dt_gengduozan");
			}
		});
	}

	public void setData(List<Praise> praises, DynamicBean dynamicBean) {
		this.dynamicBean = dynamicBean;
		expanded = false;
		this.praises = praises;
		this.maxShow = defaultMaxShow;
		buildContent();
	}

	private void buildContent() {
		// Name spans receive taps only when the TextView has a link movement method, so it is set
		// on each rebuild.
		contentView.setMovementMethod(new ClickableNameSpan.SafeLinkMovement());
		SpannableStringBuilder content = new SpannableStringBuilder();
		if (praises.size() > 0) {
			for (int index = 0; index < praises.size() && index < maxShow; index ++) {
				final Praise praise = praises.get(index);
				String name = praise.getNickname();
				// Every name after the first gets a leading space, and every name except the last
				// shown one gets a "、" separator. Three likes render as "A、 B、 C". With 25 likes,
				// the 20th name has no trailing separator.
				if (index != 0) {
					name = " " + name;
				}
				
				if (index != praises.size() - 1 && index != maxShow - 1) {
					name += "、";
				}
				SpannableString nameSpan = new SpannableString(name);
				ClickableNameSpan ns = new ClickableNameSpan(linkColor,
						lightColor, Color.WHITE) {

					@Override
					public void onClick(View widget) {
						// A user ID of 0 means the liker has no platform account, so a toast
						// replaces navigation.
						if (praise.getUserId() == 0) {
							Toast.makeText(PraiseView.this.getContext(),
									"非平台注册用户", Toast.LENGTH_SHORT).show();
						} else {
							if ( ! AppContext.getInstance().isLogin()) {
								// Casts the host context to Activity to start the login flow.
								AppNavigator.startLoginWithToast((Activity)getContext(), R.string.message_unlogin);
							}else {
								AppNavigator.startPersonalPage(getContext(),
										praise.getUserId());
							}
						}

					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						// Keeps the name links without underline or shadow.
						ds.setUnderlineText(false);
						ds.clearShadowLayer();
					}

				};
				nameSpan.setSpan(ns, 0, name.length(), 0);
				content.append(nameSpan);
			}
		}

		// The count is compared with the number of names shown, not with the full list size.
		if (dynamicBean.getDynamicStatistic().getPraiseCount() > Math.min(praises.size(), maxShow)) {
			expandView.setVisibility(View.VISIBLE);
			// For example, 35 likes with 20 names shown produce the link "查看全部35个赞". Three likes
			// with three names shown hide the link.
			String strExpand = "查看全部" + dynamicBean.getDynamicStatistic().getPraiseCount() + "个赞";
			expandView.setText(strExpand);
			
		} else {
			expandView.setVisibility(View.GONE);
		}

		contentView.setText(content);
	}

}
