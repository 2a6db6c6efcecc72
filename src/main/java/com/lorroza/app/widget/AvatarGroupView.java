/*
 * Shows a row of circular avatar images loaded from URL strings into a fixed number of slots
 * declared in XML. The XML constructor creates visibleCount SimpleDraweeView slots, wrapping every
 * slot except the last in a weighted horizontal LinearLayout so the wrapped slots share the row
 * width. refresh fills the first slots from avatars, makes the rest INVISIBLE and attaches the
 * click listener. setAvatars and setItemOnClickListener only store values, so refresh must be
 * called after them before anything changes on screen.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AvatarGroupView extends LinearLayout {

	private List<String> avatars = null;
	private Context context = null;
	private int itemSize = 0;
	private int visibleCount = 0;
	private AvatarItemClickListener listener = null;
	/**
	 * Shared by every slot, with R.drawable.avatar as the placeholder; refresh turns on circle
	 * cropping on this same object.
	 */
	private DraweeViewOption options = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar,AppContext.getInstance().getQuarterWidth());
	public AvatarGroupView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarGroupView);
		// Styleable index 0 is the slot size in pixels, defaulting to 50 dp, e.g. 100 px at
		// density 2.0; index 1 is the slot count, where 0 creates no slots.
		itemSize = a.getDimensionPixelOffset(0, (int)(50*AppContext.getInstance().getDensity()));
		visibleCount = a.getInt(1, 0);
		if(visibleCount!=0){
			for(int i=0;i<visibleCount;i++){
				SimpleDraweeView item = new SimpleDraweeView(this.context);
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
				// The last slot is added directly, so getChildAt returns the SimpleDraweeView
				// itself; earlier slots sit inside a wrapper, which refresh unwraps through child
				// 0.
				if(i==visibleCount-1){
					itemParams.gravity = Gravity.CENTER_VERTICAL;
					this.addView(item, itemParams);
				}else{
					LinearLayout itemLayout = new LinearLayout(this.context);
					itemLayout.setOrientation(LinearLayout.HORIZONTAL);
					itemLayout.setGravity(Gravity.LEFT);
					
					LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					itemLayoutParams.weight = 1f;
					itemLayoutParams.gravity = Gravity.CENTER_VERTICAL;
					
					itemLayout.addView(item, itemParams);
					this.addView(itemLayout,itemLayoutParams);
				}
			}
		}
		// Recycled only after both attributes have been read.
		a.recycle();
	}
	public AvatarGroupView(Context context, List<String> avatars) {
		super(context);
		this.context = context;
		this.avatars = avatars;
		refresh();
	}
	
	public List<String> getAvatars() {
		return avatars;
	}

	public void setAvatars(List<String> avatars) {
		this.avatars = avatars;
	}
	
	public void refresh(){
		if(avatars!=null){
			options.setCircleImage(true);
			OnClickListener itemOnClickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener!=null){
						// Reports the clicked slot's index among this view's direct children,
						// which is the avatar index because the listener sits on the direct child.
						listener.onItemClick(v, indexOfChild(v));
					}
				}
			};
			int count = avatars.size();
			for(int i=0;i<visibleCount;i++){
				View item = getChildAt(i);
				// Example: five slots and three avatars leave slots 0 to 2 visible and 3 and 4
				// INVISIBLE, so they still take their space. Avatars beyond visibleCount are not
				// shown.
				item.setVisibility(i<count ? VISIBLE : INVISIBLE);
				if(item.getVisibility()==VISIBLE){
					SimpleDraweeView sview = null;
					if(item instanceof SimpleDraweeView){
						sview = (SimpleDraweeView)item;
					}else{
						sview = (SimpleDraweeView) ((ViewGroup)item).getChildAt(0);
					}
					// The click listener is attached only if one was set before this refresh.
					if(listener!=null){
						item.setOnClickListener(itemOnClickListener);
					}
					FrescoLoader.getInstance().lorrozaDisplayImage(avatars.get(i), sview, options);
				}
			}
		}
	}
	
	public void setItemOnClickListener(AvatarItemClickListener listener){
		this.listener = listener;
	}
	
	public interface AvatarItemClickListener{
		public void onItemClick(View view,int position);
	}
}
