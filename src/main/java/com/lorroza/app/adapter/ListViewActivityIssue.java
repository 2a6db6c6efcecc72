/*
 * Adapter that shows each Subject as a full-width image loaded through FrescoLoader. The row is
 * built in code rather than inflated: a FrameLayout whose only child is a SimpleDraweeView with
 * the size_135 dimension as its height and padding dimensions as margins. On reuse, the image is
 * taken back as child 0, so nothing may be added in front of it.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.Subject;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewActivityIssue extends ListBaseAdapter<Subject> {

	private DraweeViewOption imageOption = null;
	
	public ListViewActivityIssue() {
		imageOption = DraweeViewOption
				.getDefaltOpitions(10, R.drawable.lorroza_no_picture,
						AppContext.getInstance().getWindowWidth());
		imageOption.setNeedLowImage(true);
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		SimpleDraweeView image = null;
		// Recycled rows are taken to be rows built here, because the cast to SimpleDraweeView
		// relies on that layout.
		if (convertView == null) {
			FrameLayout fl = new FrameLayout(getContext());
			image = new SimpleDraweeView(getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					getContext().getResources().getDimensionPixelOffset(R.dimen.size_135));
			params.leftMargin = params.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_12);
			params.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_5);
			fl.addView(image, params);
			convertView = fl;
		} else {
			ViewGroup fl=(ViewGroup) convertView;
			image = (SimpleDraweeView) fl.getChildAt(0);
		}
		Subject subject=getItem(position);
		FrescoLoader.getInstance().lorrozaDisplayImage(subject.getUrl(), image, imageOption);
		return convertView;
	}

}
