/*
 * Turns hot labels into checkbox rows, building a fresh InterestCheckBoxItem for each request and
 * wiring it to the single listener passed in, so every row reports check changes to the same
 * place.
 */
package com.lorroza.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorroza.app.bean.HotLabel;
import com.lorroza.app.widget.InterestCheckBoxItem;

import java.util.List;

public class HotLabelAdapter extends BaseAdapter {

	Context context;
	List<HotLabel.Label> labels;
	InterestCheckBoxItem.OnCheckedChangeListener checkedListener;

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	public HotLabelAdapter(Context context, List<HotLabel.Label> labels, InterestCheckBoxItem.OnCheckedChangeListener checkedListener) {
		super();
		this.context = context;
		this.labels = labels;
		this.checkedListener = checkedListener;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	public HotLabel.Label getLabel(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new item is built on every call, so a row starts with
		// nothing but its label and the shared listener.
		InterestCheckBoxItem checkBoxItem = new InterestCheckBoxItem(context);
		checkBoxItem.setLabel(labels.get(position));
		checkBoxItem.setOnCheckedChangeListener(checkedListener);
		return checkBoxItem;
	}

}
