/*
 * Shows a Find image card: title, view and reply counts, and a description split into a first line
 * and the remainder. setFindImg writes the description into descrText and registers a one-shot
 * pre-draw listener. Once descrText is laid out, the listener copies its first laid-out line into
 * firstLine and the rest of descr into secondLine. Cards whose open type is neither 1 nor 2 are
 * hidden.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.app.bean.Find;
import com.lorroza.core.baseutils.StringUtils;

/**
 * 根据获得的文本进行分行显示
 *
 */
public class BreakTextView extends LinearLayout{
	TextView firstLine;
	TextView secondLine;
	TextView viewCountText;
	TextView commentCountText;
	TextView descrText;
	TextView titleText;
	private String descr;
	public BreakTextView(Context context) {
		super(context);
		initView(context);
	}
	public BreakTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * view_breaktextview must contain all six ids, or the fields stay null.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_breaktextview, this);
		firstLine = (TextView) view.findViewById(R.id.text1);
		secondLine = (TextView) view.findViewById(R.id.text2);
		viewCountText = (TextView) view.findViewById(R.id.view_count);
		commentCountText = (TextView) view.findViewById(R.id.comment_count);
		descrText = (TextView) view.findViewById(R.id.text0);
		titleText = (TextView) view.findViewById(R.id.text_title);
	}
	public void setViewCount(int count) {
		viewCountText.setText(String.valueOf(count));	
	}
	ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			// Removes itself so the split runs once per description.
			descrText.getViewTreeObserver().removeOnPreDrawListener(this);
			Layout layout = descrText.getLayout();
			String desc = descrText.getText().toString();
			if(descrText.getLineCount()>0){
				// Example: if descr "hello world again" lays out with "hello world " on its first
				// line, firstLine shows that and secondLine "again"; when the whole text fits on
				// one line, secondLine is cleared.
				String line = desc.substring(0, layout.getLineEnd(0));	//取出第一行
				
				if(descr.length()>line.length()){
						firstLine.setText(line);
						String rest = descr.substring(line.length());
						secondLine.setText(rest);
				
				}else{
						firstLine.setText(line);
						secondLine.setText("");
				}
			}
			return true;
		}
	};
	/**
	 * 设置图片信息
	 * @param img
	 */
	public void setFindImg(Find.FindImg img) {
		if(img.getOpenType()==2 || img.getOpenType()==1){
			this.setVisibility(VISIBLE);
			titleText.setText(img.getTitle());
			viewCountText.setText(String.valueOf(img.getViewCount()));
			commentCountText.setText(String.valueOf(img.getReplyCount()));
			descr = img.getDescr();
			// An empty description hides firstLine and clears secondLine without registering the
			// listener, so descrText keeps its previous text.
			if(StringUtils.isEmpty(descr)){
				firstLine.setVisibility(View.GONE);
				secondLine.setText("");
			}else{
				firstLine.setVisibility(View.VISIBLE);
				descrText.setText(descr);
				descrText.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			}
		}else{
			this.setVisibility(GONE);
		}
	}
}
