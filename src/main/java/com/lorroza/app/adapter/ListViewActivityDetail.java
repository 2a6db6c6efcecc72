/*
 * Adapter that shows a list of parsed HTML tags, each tag as its own kind of row. A tag class's
 * position in tagTypes is its view type, so rows are recycled only among tags of the same class.
 * Each tag builds or reuses its own view, and the ViewHolder stored in that view's tag then binds
 * the content.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lorroza.app.html.factory.ActivityTag;
import com.lorroza.app.html.factory.HtmlTag;
import com.lorroza.app.html.factory.ImageTag;
import com.lorroza.app.html.factory.NativeViewTag;
import com.lorroza.app.html.factory.TableTag;
import com.lorroza.app.html.factory.TextTag;
import com.lorroza.app.html.factory.VideoTag;
import com.lorroza.core.basedatatype.ListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListViewActivityDetail extends ListBaseAdapter<HtmlTag> implements View.OnClickListener{
	public List<Class> tagTypes=new ArrayList<Class>();
	
	public ListViewActivityDetail() {
		tagTypes.add(TextTag.class);
		tagTypes.add(ImageTag.class);
		tagTypes.add(TableTag.class);
		tagTypes.add(NativeViewTag.class);
		tagTypes.add(ActivityTag.class);
		tagTypes.add(VideoTag.class);
	}
	
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		HtmlTag item = getItem(position);
		convertView=buildTagView(item, convertView);
		HtmlTag.ViewHolder vh = (HtmlTag.ViewHolder) convertView.getTag();
		vh.bind();
		return convertView;
	}
	
	private View buildTagView(HtmlTag tag,View convertView) {
		convertView=tag.buildConvertView(getContext(),convertView,tag instanceof NativeViewTag);
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return tagTypes.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		HtmlTag item = getItem(position);
		for(int i=0;i<tagTypes.size();i++){
			// A tag whose class or direct superclass is listed gets that index, so a VideoTag
			// gives 5. Any other tag falls back to 0, the TextTag type.
			if(item.getClass()==tagTypes.get(i)||item.getClass().getSuperclass()==tagTypes.get(i))
				return i;
		}
		return 0;
	}
	@Override
	public void onClick(View v) {
	}

}
