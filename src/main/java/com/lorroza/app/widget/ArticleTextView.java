/*
 * Splits an article text into a first line, a second line and the remainder, shown in text1, text2
 * and text3, with the author name in autor. setArticle puts the full text into the measuring view
 * textTemp and registers a one-shot pre-draw listener. Once textTemp is laid out, the listener
 * reads its line breaks and hands the text out. The listener shortens the field text as it goes,
 * so each new article must come in through setArticle.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.R;

public class ArticleTextView extends LinearLayout{
	@Bind(R.id.text1)
	TextView text1;
	@Bind(R.id.text2)
	TextView text2;
	@Bind(R.id.text3)
	TextView text3;
	@Bind(R.id.text_temp)
	TextView textTemp;
	@Bind(R.id.autor)
	TextView autor;
	private String text;
	public ArticleTextView(Context context) {
		super(context);
		initView(context);
	}
	public ArticleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * Inflates the layout into this view and binds the fields; this must run before setArticle,
	 * which dereferences them.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_articletextview, this);
		ButterKnife.bind(this, view);
	}
	ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			// Removes itself first so the split runs once per setArticle call, not on every frame.
			textTemp.getViewTreeObserver().removeOnPreDrawListener(this);
			Layout layout = textTemp.getLayout();
			String desc = textTemp.getText().toString();
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			// Zero lines hides both line views; one line hides only text2.
			if(textTemp.getLineCount()==0){
				text1.setVisibility(View.GONE);
				text2.setVisibility(View.GONE);
			}else if(textTemp.getLineCount()==1){
				text2.setVisibility(View.GONE);
			}
			int temp = 0;
			// Example: "abcdefgh" laid out as "abc"/"def"/"gh": i=0 sets text1 "abc" and text
			// becomes "defgh"; i=1 sets text2 "def" and text3 "gh", then stops. Lines come from
			// desc, while the length test uses the shrinking text.
			for(int i=0;i<textTemp.getLineCount();i++){
				int index = layout.getLineEnd(i);	//获取行末偏移量
				String line = desc.substring(temp, index);	//取出第i行
				if(text.length()>line.length()){
					if(i==0)
						text1.setText(line);
					else
						text2.setText(line);
					text = text.substring(line.length());
					text3.setText(text);
				}else{
					if(i==0)
						text1.setText(line);
					else
						text2.setText(line);
					text3.setText("");
				}
				// Only two lines are split out; anything after the second stays in text3.
				if(i>=1){
					break;
				}
				temp = index;
			}
			return true;
		}
	};
	public void setArticle(String str,String autorName){
		this.setVisibility(VISIBLE);
		text = str;
		textTemp.setText(text);
		// Removing before adding keeps the listener registered at most once if setArticle runs
		// again before a draw.
		textTemp.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		textTemp.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		setAutor(autorName);
	}
	public void setAutor(String autorName){
		autor.setText(autorName);
	}
}
