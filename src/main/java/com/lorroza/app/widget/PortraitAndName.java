/*
 * A compound view that inflates portrait_and_name into a circular avatar and a name label. It has
 * setters for the image URL, the text, the text size, the avatar size, the gap between the two and
 * the name's maximum length.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class PortraitAndName extends LinearLayout {

	private DraweeViewOption avatarOption = null;
	private SimpleDraweeView portraitView = null;
	private TextView nameView = null;

	public PortraitAndName(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		initView(context);
	}

	public PortraitAndName(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.portrait_and_name, this);
		portraitView = (SimpleDraweeView) findViewById(R.id.portrait);
		nameView = (TextView) findViewById(R.id.name);
		avatarOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, AppContext.getInstance().getQuarterWidth());
		avatarOption.setCircleImage(true);
	}

	/**
	 * A null URL leaves the current image untouched. An empty string shows the local avatar
	 * drawable, and any other value is loaded through Fresco with the circular options.
	 */
	public void setPortraitUrl(String url) {
		if(portraitView !=null){
			if(url !=null){
			if(url.equals("")){
				portraitView.setImageResource(R.drawable.avatar);
			}else{
				FrescoLoader.getInstance().lorrozaDisplayImage(url, portraitView, avatarOption);
			}
			
			}
		}
	}

	/**
	 * A null name hides the label. A later non-null name sets the text but does not make the label
	 * visible again.
	 */
	public void setName(String name) {
		
		if (nameView != null) {
			if(name !=null){
				nameView.setText(name);
			}
		}
		
		if(name ==null){
			
			nameView.setVisibility(View.GONE);
		}
	}
     
	/**
	 * The size is taken as raw pixels, not scaled pixels, so callers must convert any dimension
	 * themselves.
	 */
	public void setTextSize(int size) {
		
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
	}
	/**
	 * Forces a square avatar. The cast requires the portrait's parent in the layout to be a
	 * LinearLayout.
	 */
	public void setWidthAvatar(int width){
		
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)portraitView.getLayoutParams();
		p.width= width;
		p.height = width;
		portraitView.setLayoutParams(p);
		
	}
    public void setMarginOfPortraitAndName(int margin){

      if(nameView !=null){
    	  
    	  LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)nameView.getLayoutParams();
    	  p.topMargin = margin;
    	  nameView.setLayoutParams(p);
      }
    }
	
    /**
     * TextView applies its input filters on setText, so this must be called before setName for the
     * limit to truncate the name.
     */
    public void setMaxLengthOfName(int length){
    	
    	nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    } 
}
